/*
 * Runs the client side of an online game lobby. receive decodes each server line with XStream into
 * a lobby action and replays it on this manager, which implements the edit, replay and setup
 * listener interfaces. The first lobby() call builds the GameLobbyView and wires its Start button
 * and chat to the outbound setup sender; edit calls reach the lobby through inboundEditNotifier.
 * assignPlayerIndex sets the client id, own slot and host flag, which decide slot locking and
 * which kind of Player each slot becomes. startGame builds Players from the slots, launches and
 * loads the game, then reports loaded; enterGame switches to the game screen, after which receive
 * hands lines to the game instead.
 */
package game.spacewar.engine.net.v2;

import com.badlogic.gdx.graphics.Color;
import com.normerel.spacewar.bigserver.client.SessionManager;
import com.normerel.spacewar.bigserver.gamelobby.GameLobby;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyColor;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlanet;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlayer;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlayerClosed;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlayerComputer;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlayerHuman;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlayerNetworkHuman;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlayerOpen;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlayerSlot;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlayerVisitor;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyTeam;
import com.normerel.spacewar.bigserver.gamelobby.listener.LobbyActionVisitor;
import com.normerel.spacewar.bigserver.gamelobby.listener.SendableLobbyAction;
import com.normerel.spacewar.bigserver.gamelobby.listener.edit.GamePanelEditActionSender;
import com.normerel.spacewar.bigserver.gamelobby.listener.edit.GamePanelEditListener;
import com.normerel.spacewar.bigserver.gamelobby.listener.edit.GamePanelEditNotifier;
import com.normerel.spacewar.bigserver.gamelobby.listener.edit.actions.LobbyEditAction;
import com.normerel.spacewar.bigserver.gamelobby.listener.replay.LobbyReplayListener;
import com.normerel.spacewar.bigserver.gamelobby.listener.replay.actions.LobbyReplayAction;
import com.normerel.spacewar.bigserver.gamelobby.listener.setup.ClientToServerActionSender;
import com.normerel.spacewar.bigserver.gamelobby.listener.setup.ServerToClientSetupListener;
import com.normerel.spacewar.bigserver.gamelobby.listener.setup.actions.ClientToServerSetupAction;
import com.normerel.spacewar.bigserver.gamelobby.listener.setup.actions.ServerToClientSetupAction;
import com.thoughtworks.xstream.XStream;

import game.spacewar.GameLobbyView;
import game.spacewar.GameStartListener;
import game.spacewar.MainFrame;
import game.spacewar.PWGDXUtils;
import game.spacewar.engine.PWGameContainer;
import game.spacewar.engine.game.AIPlayer;
import game.spacewar.engine.game.GameOptions;
import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.NetPlayer;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Team;
import game.spacewar.engine.net.MessageListener;
import game.spacewar.engine.net.NetworkInterface;
import game.spacewar.engine.net.PWN;
import game.spacewar.menus.MainOnlinePanel;
import game.spacewar.menus.PanelManager;
import game.spacewar.planet.PlanetType;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameLobbyViewManager
        implements GamePanelEditListener, LobbyReplayListener, ServerToClientSetupListener {
    /**
     * Turns one slot's player kind into a Player for the slot's planet. It holds one result, so
     * reset must run before each visit. The result stays null for Closed and Open slots, and
     * createPlayer uses that null to skip them.
     */
    private final class PlayerInstantiator implements GameLobbyPlayerVisitor {
        private PlanetType planet;
        private Player player;
        private int index;

        /**
         * Returns this so the reset visitor can be passed straight to visit.
         */
        public PlayerInstantiator reset(final PlanetType planet, final int index) {
            this.planet = planet;
            this.index = index;
            this.player = null;
            return this;
        }

        @Override
        public void accept(final GameLobbyPlayerNetworkHuman playerType) {
            final int clientId = playerType.getPlayerId();
            // Only the network human whose id matches this client's assigned id becomes the
            // LocalPlayer. Every other network human is a NetPlayer carrying its client id.
            if (clientId == assignedClientId) {
                this.player = new LocalPlayer(playerType.getName(), this.planet);
            } else {
                this.player = new NetPlayer(playerType.getName(), this.planet, clientId);
            }
        }

        @Override
        public void accept(final GameLobbyPlayerHuman playerType) {
            // A human with no network id still becomes a NetPlayer, with a null client id.
            this.player = new NetPlayer(playerType.getName(), this.planet, null);
        }

        @Override
        public void accept(final GameLobbyPlayerComputer playerType) {
            // Only the host runs computers as AIPlayer; other clients hold them as NetPlayer with
            // no client id. The name uses the slot position, so slot 3 is named "Player 3".
            if (isHost) {
                this.player = new AIPlayer("Player " + this.index, this.planet);
            } else {
                this.player = new NetPlayer("Player " + this.index, this.planet, null);
            }
        }

        @Override
        public void accept(final GameLobbyPlayerClosed playerType) {
            // no-op
        }

        @Override
        public void accept(final GameLobbyPlayerOpen playerType) {
            // no-op
        }

        public Player getPlayer() {
            return this.player;
        }
    }

    /**
     * Stays null until assignPlayerIndex arrives. lobby() unboxes it for a non-host, so that call
     * must come first.
     */
    private Integer assignedPlayerIndex = null;
    /**
     * Built once by the first lobby() call; while it is null, chat, server text and lock changes
     * are dropped.
     */
    private GameLobbyView lobbyView;
    /**
     * Set by mapBounds and applied to the loaded world only if it arrived before startGame.
     */
    private Rectangle bounds;
    private final GamePanelEditNotifier inboundEditNotifier;
    private final NetworkInterface client;
    private final GamePanelEditActionSender outboundEditListener;
    private final ClientToServerActionSender outboundSetupListener;
    private GameLobby lobby;
    /**
     * Treated as host until assignPlayerIndex says otherwise.
     */
    private boolean isHost = true;
    private final PlayerInstantiator playerInstantiator = new PlayerInstantiator();
    private PWGameContainer gameSetup;
    private final SessionManager sessionManager;
    private final MainOnlinePanel mainPanel;
    /**
     * Compared in PlayerInstantiator to pick which network human is local; it is 0 until
     * assignPlayerIndex runs.
     */
    private int assignedClientId;
    private final GameCreationListener gameCreationListener;
    private final PanelManager panelManager;
    /**
     * Set by enterGame; decides whether receive decodes lobby actions or forwards lines to the
     * game.
     */
    private boolean gameEntered = false;

    public GameLobbyViewManager(final PanelManager panelManager, final NetworkInterface client, final SessionManager sessionManager, final MainOnlinePanel mainPanel, final GameCreationListener gameCreationListener) {
        this.client = client;
        this.sessionManager = sessionManager;
        this.mainPanel = mainPanel;
        this.gameCreationListener = gameCreationListener;
        this.inboundEditNotifier = new GamePanelEditNotifier();
        this.panelManager = panelManager;
        this.outboundEditListener = new GamePanelEditActionSender(client);
        this.outboundSetupListener = new ClientToServerActionSender(client);
    }

    @Override
    public void assignPlayerIndex(final int clientId, final int index, final boolean isHost) {
        this.assignedClientId = clientId;
        assignedPlayerIndex = index;
        this.isHost = isHost;
        // A client that becomes host after the view is built, when the host left, gets Start and
        // the options.
        if (isHost && (lobbyView != null)) {
            lobbyView.setGameControlsEnabled(true);
        }
    }

    @Override
    public void mapBounds(final Rectangle bounds) {
        // Only stored here; startGame applies it once the world exists.
        this.bounds = bounds;
    }

    /**
     * Team ordinals 0-14 select playing teams and ordinal 15 selects the spectator team appended
     * last. The lobby is iterated in slot order, and Closed or Open slots are skipped. The global
     * PWN.client is first replaced with a wrapper that reports CLIENT mode and forwards send and
     * close to this lobby connection, since the game takes its network mode while it loads.
     */
    @Override
    public void startGame() {
        PWN.client = new NetworkInterface() {
            @Override
            public Mode getMode() {
                return Mode.CLIENT;
            }

            @Override
            public boolean isPseudoServer() {
                // Reads the outer isHost at each call, so a later host handover is reflected.
                return isHost;
            }

            @Override
            public void send(final String message) {
                GameLobbyViewManager.this.client.send(message);
            }

            @Override
            public void close() {
                GameLobbyViewManager.this.client.close();
            }
        };
        final List<Player> players = new ArrayList<>();
        final List<Player> spectators = new ArrayList<>();
        final com.normerel.collections.List<Team> teams = new com.normerel.collections.ArrayList<Team>();
        for (int i = 0; i < 15; i++) {
            teams.add(new Team());
        }
        final Team spectator = new Team();
        teams.add(spectator);
        // Counts every slot, including skipped Closed and Open ones, so computer names match the
        // slot position.
        int index = 0;
        for (final GameLobbyPlayerSlot slot : lobby) {
            final Player player = createPlayer(slot, index++, teams);
            if (player != null) {
                // Compared by identity with the one spectator Team made above.
                if (player.getTeam() == spectator) {
                    spectators.add(player);
                } else {
                    players.add(player);
                }
            }
        }
        gameSetup = PWGDXUtils.createGameSetup(players, lobby.getGameOptions(), spectators);
        // Hides the menu panels before the game window starts.
        panelManager.setVisible(false);
        PWGDXUtils.startGame("Planetary War", gameSetup.getStateHandler(), MainFrame.fullscreen);
        // wait until the game state has finished loading
        while ((gameSetup == null) || (gameSetup.getPWGameState() == null) || !gameSetup.getPWGameState().isLoaded()) {
            try {
                Thread.sleep(100);
            } catch (final InterruptedException e) {
                // An interrupt only prints the trace; the loop keeps polling until the state is
                // loaded.
                e.printStackTrace();
            }
        }
        if (bounds != null) {
            gameSetup.getPWGameState().getWorld().setBounds(bounds);
        }
        // Points are computed after the players, options and bounds are in place.
        gameSetup.getPWGameState().updatePlayerPoints();
        // Tells the server this client has finished loading, which comes only after the wait
        // above.
        outboundSetupListener.loaded();
    }

    /**
     * Color and team are picked by enum ordinal, as an index into DEFAULT_COLORS and the teams
     * list; team ordinal 15 picks the spectator team. Returns null when the visitor made no
     * player, as for Closed and Open slots.
     */
    private Player createPlayer(final GameLobbyPlayerSlot slot, final int index, final com.normerel.collections.List<Team> teams) {
        final GameLobbyPlanet planetData = slot.getPlanet();
        final PlanetType planet = PlanetType.loadFrom(planetData.getPlanet(), Arrays.asList(planetData.getSprites()));
        final int colorIndex = slot.getColor().ordinal();
        final Color color = Player.Util.DEFAULT_COLORS[colorIndex];
        final Team team = teams.get(slot.getTeam().ordinal());
        // The shared visitor is reset with this slot's planet and position, then the slot's player
        // kind dispatches to the matching accept.
        slot.getPlayer().visit(playerInstantiator.reset(planet, index));
        final Player player = playerInstantiator.getPlayer();
        if (player != null) {
            player.setColor(color);
            player.putInTeam(team);
            return player;
        }
        return null;
    }

    /**
     * Requires startGame to have run, since gameSetup is used. From here on the lines received are
     * the game's signals.
     */
    @Override
    public void enterGame() {
        // The listener gets the game state before the screen switches to it.
        gameCreationListener.onCreate(gameSetup.getPWGameState());
        gameSetup.getStateHandler().setScreen(gameSetup.getStateHandler().getPwGameState());
        // From here on receive forwards lines to the game.
        this.gameEntered = true;
    }

    @Override
    public void lobby(final GameLobby lobby) {
        this.lobby = lobby;
        // Later calls only replace the stored lobby that startGame reads; the view and
        // subscription stay from the first call.
        if (lobbyView == null) {
            lobbyView = new GameLobbyView(panelManager,
                    lobby,
                    outboundEditListener,
                    inboundEditNotifier,
                    new GameStartListener() {
                        @Override
                        public void startGame() {
                            // The button only asks the server; the game starts when the server
                            // sends the start action back through receive.
                            outboundSetupListener.requestStartGame();
                        }
                    },
                    sessionManager,
                    mainPanel,
                    new MessageListener() {
                        @Override
                        public void send(final String message) {
                            outboundSetupListener.chat(message);
                        }
                    });
            // A non-host may edit only its own slot and gets no Start or option controls. This
            // unboxes assignedPlayerIndex.
            if (!isHost) {
                lobbyView.lockAllSlotsExcept(assignedPlayerIndex);
                lobbyView.setGameControlsEnabled(false);
            }
            // Registers the lobby with the notifier, so the set* calls below reach it.
            inboundEditNotifier.subscribe(lobby);
            panelManager.enterMenu(lobbyView);
        }
    }

    @Override
    public void setPlayerType(final int index, final GameLobbyPlayer playerType) {
        // Each incoming edit is passed on unchanged to the notifier, which relays it to the
        // subscribed lobby.
        inboundEditNotifier.setPlayerType(index, playerType);
    }

    @Override
    public void setPlanet(final int index, final GameLobbyPlanet planet) {
        inboundEditNotifier.setPlanet(index, planet);
    }

    @Override
    public void setTeam(final int index, final GameLobbyTeam team) {
        inboundEditNotifier.setTeam(index, team);
    }

    @Override
    public void setColor(final int index, final GameLobbyColor color) {
        inboundEditNotifier.setColor(index, color);
    }

    @Override
    public void setGameOptions(final GameOptions options) {
        inboundEditNotifier.setGameOptions(options);
    }

    @Override
    public void setIndexLocked(final int index, final boolean locked) {
        // Ignored until both the view and this client's slot are known. This client's own slot is
        // never changed here, so it stays editable.
        if ((lobbyView != null) && (assignedPlayerIndex != null)) {
            if (index != assignedPlayerIndex) {
                lobbyView.getSlotsPanel().getSlot(index).setLocked(locked);
            }
        }
    }

    @Override
    public void chatMessage(final String username, final String message) {
        if (lobbyView != null) {
            lobbyView.chatMessage(username, message);
        }
    }

    @Override
    public void serverMessage(final String message) {
        if (lobbyView != null) {
            lobbyView.serverMessage(message);
        }
    }

    public void onConnect() {
        // Asks the server to resend the lobby state; it arrives as replay actions through receive.
        this.outboundSetupListener.requestReplay();
    }

    /**
     * Decodes the server's lines, allowing only the project's own types, as the server does.
     */
    private static final XStream xstream = new XStream();
    static {
        // Default security is applied first, then the wildcards add the project packages; "**"
        // also matches sub-packages.
        XStream.setupDefaultSecurity(xstream);
        xstream.allowTypesByWildcard(new String[] { "com.normerel.**", "game.spacewar.**" });
    }

    /**
     * Replays the server's actions on this manager. A client-to-server action is not meant for a
     * client and throws.
     */
    private final LobbyActionVisitor inboundVisitor = new LobbyActionVisitor() {
        @Override
        public void accept(final ClientToServerSetupAction setupAction) {
            // Receiving an action meant for the server is treated as a protocol error.
            throw new IllegalArgumentException("Not a server!");
        }

        @Override
        public void accept(final ServerToClientSetupAction setupAction) {
            // Each action calls the matching listener method on this manager.
            setupAction.execute(GameLobbyViewManager.this);
        }

        @Override
        public void accept(final LobbyReplayAction replayAction) {
            replayAction.execute(GameLobbyViewManager.this);
        }

        @Override
        public void accept(final LobbyEditAction editAction) {
            editAction.execute(GameLobbyViewManager.this);
        }
    };

    /**
     * Takes one line received from the lobby server and replays it on this manager, or once the
     * game is entered, hands it to the game.
     */
    public void receive(final String line) {
        if (this.gameEntered) {
            // The raw line is passed on as is, without XStream decoding.
            this.gameSetup.getPWGameState().getGameNetworkManager().getClientListener().messageReceived(line);
        } else {
            ((SendableLobbyAction) xstream.fromXML(line)).visit(this.inboundVisitor);
        }
    }
}
