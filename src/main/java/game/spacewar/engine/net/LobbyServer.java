/*
 * Runs the host side of a multiplayer match: it listens to a GameServer, tracks each client that
 * registers with a PLAYER message, and mirrors lobby choices onto the GamePanel. startGame
 * broadcasts the seed, options and map bounds, waits for the local state and then for every client
 * to report LOADED, and switches to in-game mode, after which incoming messages are passed to the
 * game's network client listener. The constructor stores this instance and an isServer flag in
 * static fields and installs a NetworkInterface in PWN.client that broadcasts through it; closing
 * that interface kills the server and clears both statics.
 */
package game.spacewar.engine.net;

import com.normerel.games.net.GameServer;
import com.normerel.games.net.GameServerListener;
import com.normerel.games.net.ServerClient;

import game.spacewar.GamePanel;
import game.spacewar.PWGDXUtils;
import game.spacewar.engine.PWGameContainer;
import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.GameOptions;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.orderengine.network.signals.DropPlayerByPlayerIdNetworkSignal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LobbyServer implements GameServerListener {

    private static boolean isServer;

    public static boolean isServer() {
        return isServer;
    }

    public static void send(final String what) {
        // Broadcasts through the most recently created instance, to every client that has
        // registered.
        server.sendMessage(what);
    }

    static LobbyServer server = null;

    /**
     * Lobby and in-game modes; startGame flips both together once all clients have loaded, and
     * messageReceived chooses its handling by them.
     */
    boolean preGame = true;
    boolean durGame = false;

    /**
     * One entry per client that sent PLAYER; its keys are the only targets of sendMessage.
     */
    Map<ServerClient, TempPlayer> players = new HashMap<>();

    Map<Player, ServerClient> playerClientIDs = new HashMap<>();

    GamePanel display;
    GameServer gserver;

    public LobbyServer(final GamePanel lobby, final GameServer gserver) {
        this.display = lobby;
        isServer = true;
        LobbyServer.server = this;
        this.gserver = gserver;
        gserver.setListener(this);

        gserver.launch();

        // Replaces the global client interface so game code sending through PWN.client broadcasts
        // from the host.
        PWN.client = new NetworkInterface() {
            @Override
            public void send(final String message) {
                LobbyServer.send(message);
            }

            @Override
            public boolean isPseudoServer() {
                return false;
            }

            @Override
            public NetworkInterface.Mode getMode() {
                return NetworkInterface.Mode.SERVER;
            }

            @Override
            public void close() {
                gserver.kill();
                LobbyServer.server = null;
                LobbyServer.isServer = false;
            }
        };

    }

    public static LobbyServer lastCreatedLobbyServer() {
        return LobbyServer.server;

    }

    PWGameContainer gameContainer;

    public void startGame(final GameOptions opts) {
        final List<Player> gplayers = this.display.buildPlayersList();

        this.shortWait();
        this.shortWait();

        // The seed is sent to clients and applied locally before the game is built, so the host
        // and the clients start from the same seed.
        final long randomSeed = new Random().nextLong();
        this.sendMessage("SEED " + randomSeed);
        PWGameState.setRandomSeed(randomSeed);
        // Newlines in the options text are replaced by spaces so the whole text travels as one
        // message.
        this.sendMessage("GAMEOPTIONS " + opts.toString().replace('\n', ' '));
        this.sendMessage("STARTGAME");
        this.gameContainer = PWGDXUtils.createGameSetup(gplayers, opts, this.display.buildSpectatorList());
        PWGDXUtils.startGame("Planetary War", this.gameContainer.getStateHandler(), PWGameContainer.fullscreen);
        // wait until the game state has finished loading before sending the map bounds
        while ((this.gameContainer == null) || (this.gameContainer.getPWGameState() == null) || !this.gameContainer.getPWGameState().isLoaded()) {
            try {
                // Polls every 100 ms; an interrupt is printed and the wait continues, so the
                // calling thread stays blocked until the state reports it has loaded.
                Thread.sleep(100);
            }
            catch (final InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Newlines are removed from the bounds text, not replaced, before it is broadcast; ENDMAP
        // marks the end of the map data.
        final String worldBounds = this.gameContainer.getPWGameState().getWorld().boundsAsReadable();
        this.sendMessage("MAPBOUNDS " + worldBounds.replaceAll("\n", ""));
        this.sendMessage("ENDMAP");

        // wait until every client has reported that it has loaded
        while (!this.gameContainer.isLoaded()) {
            try {
                // This loop ends only when markLoadedIfAllLoaded sets the container loaded, after
                // each registered client has sent LOADED or left.
                Thread.sleep(100);
            }
            catch (final InterruptedException e) {
                e.printStackTrace();
            }
        }
        // From here on messageReceived forwards traffic to the running game instead of handling
        // lobby commands, and disconnects become drop signals.
        this.preGame = false;
        this.durGame = true;
        this.sendMessage("ENTERGAME");

        this.gameContainer.getStateHandler().setScreen(this.gameContainer.getPWGameState());

    }

    public void sendMessage(final String what) {
        for (final ServerClient client : this.players.keySet()) {
            client.sendMessage(what);
        }
    }

    public void sendMessage(final Integer exludedID, final String what) {
        for (final ServerClient client : this.players.keySet()) {
        }
    }

    public void shortWait() {
    }

    /**
     * Lobby data for one client; index is the slot position on the GamePanel's slots panel and is
     * what display updates and drop handling use.
     */
    class TempPlayer {
        List<String> sprites = new ArrayList<>();
        String planet;
        String name;
        int index;
        boolean gameLoaded = false;
    }

    @Override
    public void messageReceived(final String message, final ServerClient clientID) {
        if (this.preGame) {
            // Arguments are split on single spaces; for example "TEAM 2" gives m[1] = "2".
            final String[] m = message.split(" ");
            if ((m.length > 0) && m[0].equals("PLAYER")) { // registers a TempPlayer for this client
                if (m.length < 2) {
                    return;
                }
                TempPlayer tmp;
                this.players.put(clientID, tmp = new TempPlayer());
                // Names arrive with spaces encoded as "</SPACE>" so the name stays one token of
                // the split; "Red</SPACE>Fox" becomes "Red Fox".
                tmp.name = m[1].replace("</SPACE>", " ");
                // The client gets the position of the panel's next slot, and that index is sent
                // back in WELCOME to this client alone.
                tmp.index = this.display.getSlotsPanel().getSlots().indexOf(this.display.getSlotsPanel().getNext());
                this.gserver.sendMessage("WELCOME " + tmp.index, clientID);
                this.display.addPlayer(tmp.name, true);
                this.display.serveUpdate();
            }
            else if (!this.players.containsKey(clientID)) {
                // Any other command from a client that has not registered is ignored.
                return;
            }
            else if (message.startsWith("PLANET")) {
                // Takes everything after the first space, so "PLANET Red Giant" stores "Red
                // Giant"; with no space, indexOf gives -1 and the whole message is kept.
                this.players.get(clientID).planet = message
                        .substring(message.indexOf(" ") + 1);
                this.display.updatePlanet(this.players
                        .get(clientID).index, this.players.get(clientID).planet, this.players
                                .get(clientID).sprites);
            }
            else if (message.startsWith("COLOR")) {
                // A missing or non-numeric argument yields null and the message is dropped.
                final Integer color = parseIntArgument(m);
                if (color != null) {
                    this.display.updateColor(this.players
                            .get(clientID).index, color);
                }
            }
            else if (message.startsWith("TEAM")) {
                final Integer team = parseIntArgument(m);
                if (team != null) {
                    this.display.updateTeam(this.players
                            .get(clientID).index, team);
                }
            }
            else if (message.startsWith("SPRITE")) {
                // Sprites accumulate in arrival order until SPRITSCLEAR empties the list; they
                // reach the display with the next PLANET message.
                this.players.get(clientID).sprites
                        .add(message.substring(message.indexOf(" ") + 1));
            }
            else if (message.startsWith("SPRITSCLEAR")) {
                this.players.get(clientID).sprites.clear();
            }
            else if (message.startsWith("READY")) {
                final TempPlayer tp = this.players.get(clientID);
                clientID.sendMessage("ACCEPT " + clientID.getID());
            }
            else if (message.startsWith("LOADED")) {
                final TempPlayer tp = this.players.get(clientID);
                // Once every registered client has sent LOADED the container is marked loaded,
                // which releases the second wait in startGame.
                tp.gameLoaded = true;
                this.markLoadedIfAllLoaded();
            }
        }
        else if (this.durGame && !message.equals("win") && !message.equals("lose")) {
            // In game, every message except the plain "win" and "lose" strings goes to the game's
            // network client listener.
            this.gameContainer.getPWGameState().getGameNetworkManager().getClientListener().messageReceived(message);
        }

    }

    private static Integer parseIntArgument(final String[] parts) {
        // Reads parts[1] as an int: ["COLOR","7"] gives 7, while ["COLOR"] or ["COLOR","blue"]
        // gives null.
        if (parts.length < 2) {
            return null;
        }
        try {
            return Integer.valueOf(parts[1]);
        }
        catch (final NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void onClientJoin(final ServerClient source) {
    }

    @Override
    public void onClientExit(final ServerClient source) {
        if (!this.players.containsKey(source)) {
            return;
        }
        // During a match the entry is kept. The drop signal goes on the incoming queue for local
        // handling and on the outgoing queue for the other clients. It names the player by its
        // place in the game's player list, which skips the slots without a player; a spectator
        // has none.
        if (this.durGame) {
            final int index = this.display.playerIndexOf(this.players.get(source).index);
            if (index >= 0) {
                final DropPlayerByPlayerIdNetworkSignal signal = new DropPlayerByPlayerIdNetworkSignal(index, " was disconnected.");
                this.gameContainer.getPWGameState().getGameNetworkManager().getIncomingSignalQueue().offer(signal);
                this.gameContainer.getPWGameState().getGameNetworkManager().getOutgoingSignalQueue().offer(signal);
            }
        }
        else {
            // Before the match the slot is freed and the entry removed; if loading is already
            // under way the check is rerun so the leaver no longer holds up startGame.
            this.display.removePlayer(this.players.get(source).index);
            this.players.remove(source);
            if (this.gameContainer != null) {
                this.markLoadedIfAllLoaded();
            }
        }
    }

    /**
     * Marks the game loaded once every client still connected has reported LOADED.
     */
    private void markLoadedIfAllLoaded() {
        // With no registered clients the loop finds nothing pending and marks the game loaded at
        // once.
        for (final TempPlayer tp : this.players.values()) {
            if (!tp.gameLoaded) {
                return;
            }
        }
        this.gameContainer.setLoaded(true);
    }

    @Override
    public void notifyError(final Exception what) {
        // Errors from the server are only printed; no state changes.
        what.printStackTrace();
    }
}
