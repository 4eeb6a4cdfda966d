package game.spacewar;

import com.normerel.games.net.GameServer;

import game.spacewar.engine.PWGameContainer;
import game.spacewar.engine.game.AIPlayer;
import game.spacewar.engine.game.GameOptions;
import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.NetPlayer;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Team;
import game.spacewar.engine.net.LobbyServer;
import game.spacewar.engine.net.NetworkInterface;
import game.spacewar.engine.net.PWN;
import game.spacewar.menus.PanelManager;
import game.spacewar.planet.PlanetType;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

/**
 * The game setup screen: the slots, the game options and Start. It sets up a single-player game,
 * or, as the LAN host's lobby, opens a LobbyServer that adds the players who join to the open
 * slots.
 * <p>
 * The slot state lives on the Swing thread; the LobbyServer calls from its network threads wait
 * until the Swing thread has applied them. While the lobby is open, serveUpdate sends every
 * registered client the whole slot state, one slot at a time:
 * <ul>
 * <li>{@code SLOT <index> <type> <team> <color> <name>}: type is HUMAN (the host), COMPUTER, LAN (a
 * client; the one whose WELCOME index it is plays it), OPEN or CLOSED; team 0-14 plays and 15
 * watches; color indexes Player.Util.DEFAULT_COLORS; the name has its spaces as "&lt;/SPACE&gt;"
 * and is empty for OPEN and CLOSED. It starts the slot afresh.</li>
 * <li>{@code SLOTPLANET <index> <planet xml>} and then {@code SLOTSPRITE <index> <sprite xml>} for
 * each of its sprites: the tech tree of a slot that plays, in the single-line forms that
 * PlanetType.loadFrom(String, List) reads.</li>
 * </ul>
 * Start sends it once more, so the clients build their players from the final state.
 */
public class GamePanel extends JPanel implements SlotsPanel.SlotListener {

    /** The default port of a LAN lobby. */
    public static final int DEFAULT_PORT = 4455;

    static final String YOU = "You";
    static final String COMPUTER = "Computer";
    static final String CLOSED = "Closed";
    static final String LAN = "LAN player";
    /** The number of slots. */
    public static final int SIZE = 8;

    /**
     * What one slot holds. The planet travels in its single-line forms, so every player is loaded
     * from the same text as on the clients.
     */
    private static final class SlotData {
        String type;
        String name = "";
        String planetName;
        String planet;
        List<String> sprites;
        int team;
        int color;
    }

    private final PanelManager panelManager;
    private final boolean lanHost;
    private final SlotData[] slots = new SlotData[SIZE];
    private final SlotsPanel slotsPanel;
    private final GameOptionsPanel optionsPanel = new GameOptionsPanel(() -> {
    });
    private final JButton start = new JButton("Start");
    private final JTextField port = new JTextField(Integer.toString(DEFAULT_PORT), 6);
    private List<Player> spectators = new ArrayList<>();
    private LobbyServer lobbyServer;
    private NetworkInterface previousClient;

    public GamePanel(final PanelManager panelManager, final boolean lanHost) {
        super(new MigLayout("", "[grow, fill][]", "[][grow, fill][]"));
        this.panelManager = panelManager;
        this.lanHost = lanHost;
        final List<String> choosable = lanHost ? Arrays.asList(COMPUTER, SlotsPanel.OPEN, CLOSED) : Arrays.asList(COMPUTER, CLOSED);
        this.slotsPanel = new SlotsPanel(SIZE, new String[] { YOU, COMPUTER, LAN, SlotsPanel.OPEN, CLOSED }, choosable, this);

        final SlotData defaultPlanet = new SlotData();
        final File[] techtrees = new File("techtrees/").listFiles((dir, name) -> name.endsWith(".pw-techtree"));
        if ((techtrees != null) && (techtrees.length > 0)) {
            Arrays.sort(techtrees);
            this.loadPlanet(defaultPlanet, techtrees[0]);
        }
        for (int i = 0; i < SIZE; i++) {
            final SlotData slot = new SlotData();
            slot.planetName = defaultPlanet.planetName;
            slot.planet = defaultPlanet.planet;
            slot.sprites = defaultPlanet.sprites;
            slot.team = i;
            slot.color = i;
            this.slots[i] = slot;
            this.setType(i, (i == 0) ? YOU : lanHost ? SlotsPanel.OPEN : (i == 1) ? COMPUTER : CLOSED);
        }

        final JPanel top = new JPanel(new MigLayout("insets 0"));
        top.add(new JLabel(lanHost ? "Host a LAN game" : "Single-player game"));
        if (lanHost) {
            final JButton open = new JButton("Open lobby");
            open.addActionListener(e -> this.openLobby(open));
            top.add(new JLabel("Port:"), "gapleft 24");
            top.add(this.port);
            top.add(open);
            this.start.setEnabled(false);
        }
        this.add(top, "span 2, wrap");
        this.add(new JScrollPane(this.slotsPanel), "w 720::, h 300::");
        this.add(this.optionsPanel, "top, wrap");
        final JButton back = new JButton("Back");
        back.addActionListener(e -> this.back());
        this.start.addActionListener(e -> this.start());
        this.add(back, "split 2, span 2, right, growx 0");
        this.add(this.start, "growx 0");
        this.refresh();
    }

    private void openLobby(final JButton open) {
        final int portNumber;
        try {
            portNumber = Integer.parseInt(this.port.getText().trim());
        }
        catch (final NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "The port must be a number.", "Host LAN game", JOptionPane.WARNING_MESSAGE);
            return;
        }
        this.previousClient = PWN.client;
        try {
            this.lobbyServer = new LobbyServer(this, new GameServer(portNumber));
        }
        catch (final RuntimeException e) {
            JOptionPane.showMessageDialog(this, "Could not open port " + portNumber + ": " + e.getMessage(), "Host LAN game",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        this.port.setEnabled(false);
        open.setEnabled(false);
        this.start.setEnabled(true);
    }

    /**
     * Closes the lobby, if one is open, and gives the connection back to what it was before.
     */
    private void back() {
        if (this.lobbyServer != null) {
            PWN.client.close();
            PWN.client = this.previousClient;
        }
        this.panelManager.returnToMainMenu();
    }

    private void start() {
        for (final SlotData slot : this.slots) {
            if (isPlaying(slot) && (slot.planet == null)) {
                JOptionPane.showMessageDialog(this, "Every player needs a techtree.", "Start", JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        this.start.setEnabled(false);
        final GameOptions opts = this.optionsPanel.getOptions();
        opts.setRandomSeed(new Random().nextLong());
        // The game is started off the Swing thread, because the start waits until it has loaded.
        final Thread thread = new Thread(() -> {
            this.panelManager.setVisible(false);
            if (this.lobbyServer != null) {
                this.lobbyServer.startGame(opts);
                return;
            }
            final List<Player> players = this.buildPlayersList();
            final PWGameContainer game = PWGDXUtils.createGameSetup(players, opts, this.buildSpectatorList());
            PWGDXUtils.startGame("Spacewar", game.getStateHandler(), PWGameContainer.fullscreen);
            while ((game.getPWGameState() == null) || !game.getPWGameState().isLoaded()) {
                try {
                    Thread.sleep(100);
                }
                catch (final InterruptedException e) {
                    e.printStackTrace();
                }
            }
            game.getStateHandler().setScreen(game.getPWGameState());
        }, "Game start");
        thread.setDaemon(true);
        thread.start();
    }

    private static boolean isPlaying(final SlotData slot) {
        return YOU.equals(slot.type) || COMPUTER.equals(slot.type) || LAN.equals(slot.type);
    }

    /**
     * Builds one player per playing slot, in slot order, each with a tech tree of its own. Players
     * on the spectator team go to the list that buildSpectatorList returns.
     */
    public List<Player> buildPlayersList() {
        final List<Player> players = new ArrayList<>();
        onSwingThread(() -> {
            if (this.lobbyServer != null) {
                this.serveUpdate();
            }
            final List<Team> teams = new ArrayList<>();
            for (int i = 0; i <= SlotsPanel.SPECTATOR_TEAM; i++) {
                teams.add(new Team());
            }
            this.spectators = new ArrayList<>();
            for (final SlotData slot : this.slots) {
                if (!isPlaying(slot)) {
                    continue;
                }
                final PlanetType planet = PlanetType.loadFrom(slot.planet, new ArrayList<>(slot.sprites));
                final Player player;
                if (YOU.equals(slot.type)) {
                    player = new LocalPlayer(slot.name, planet);
                }
                else if (COMPUTER.equals(slot.type)) {
                    player = new AIPlayer(slot.name, planet);
                }
                else {
                    player = new NetPlayer(slot.name, planet, null);
                }
                player.setColor(Player.Util.DEFAULT_COLORS[slot.color]);
                player.putInTeam(teams.get(slot.team));
                if (slot.team == SlotsPanel.SPECTATOR_TEAM) {
                    this.spectators.add(player);
                }
                else {
                    players.add(player);
                }
            }
        });
        return players;
    }

    /**
     * The spectators of the last buildPlayersList call.
     */
    public List<Player> buildSpectatorList() {
        return this.spectators;
    }

    /**
     * The place in buildPlayersList of the slot's player, or -1 for a spectator.
     */
    public int playerIndexOf(final int slot) {
        int index = 0;
        for (int i = 0; i < slot; i++) {
            if (isPlaying(this.slots[i]) && (this.slots[i].team != SlotsPanel.SPECTATOR_TEAM)) {
                index++;
            }
        }
        return (!isSlot(slot) || (this.slots[slot].team == SlotsPanel.SPECTATOR_TEAM)) ? -1 : index;
    }

    public SlotsPanel getSlotsPanel() {
        return this.slotsPanel;
    }

    /**
     * Puts a player who joined into the next open slot; remote players are LAN players.
     */
    public void addPlayer(final String name, final boolean remote) {
        onSwingThread(() -> {
            final SlotsPanel.Slot next = this.slotsPanel.getNext();
            if (next != null) {
                final int index = this.slotsPanel.getSlots().indexOf(next);
                this.setType(index, remote ? LAN : YOU);
                this.slots[index].name = name;
                this.refresh();
            }
        });
    }

    /**
     * Sends the slot state to every client of the lobby (see the class comment).
     */
    public void serveUpdate() {
        onSwingThread(() -> {
            for (int i = 0; i < SIZE; i++) {
                final SlotData slot = this.slots[i];
                final String type = YOU.equals(slot.type) ? "HUMAN" : LAN.equals(slot.type) ? "LAN" : slot.type.toUpperCase();
                LobbyServer.send("SLOT " + i + " " + type + " " + slot.team + " " + slot.color + " " + slot.name.replace(" ", "</SPACE>"));
                if (isPlaying(slot) && (slot.planet != null)) {
                    LobbyServer.send("SLOTPLANET " + i + " " + slot.planet);
                    for (final String sprite : new ArrayList<>(slot.sprites)) {
                        LobbyServer.send("SLOTSPRITE " + i + " " + sprite);
                    }
                }
            }
        });
    }

    /**
     * A client sent its tech tree. The sprite list is the client's own and fills up after this
     * call, so it is kept and read when the players are built.
     */
    public void updatePlanet(final int index, final String planet, final List<String> sprites) {
        onSwingThread(() -> {
            if (!isSlot(index)) {
                return;
            }
            final SlotData slot = this.slots[index];
            slot.planet = planet;
            slot.sprites = sprites;
            slot.planetName = PlanetType.loadFrom(planet, new ArrayList<>()).getName();
            this.changed();
        });
    }

    public void updateColor(final int index, final int color) {
        onSwingThread(() -> {
            if (isSlot(index) && (color >= 0) && (color < Player.Util.DEFAULT_COLORS.length)) {
                this.slots[index].color = color;
                this.changed();
            }
        });
    }

    public void updateTeam(final int index, final int team) {
        onSwingThread(() -> {
            if (isSlot(index) && (team >= 0) && (team <= SlotsPanel.SPECTATOR_TEAM)) {
                this.slots[index].team = team;
                this.changed();
            }
        });
    }

    /**
     * A client left before the game: its slot is open again.
     */
    public void removePlayer(final int index) {
        onSwingThread(() -> {
            if (isSlot(index)) {
                this.setType(index, SlotsPanel.OPEN);
                this.changed();
            }
        });
    }

    /**
     * A client let into a full lobby was told WELCOME -1, which is no slot.
     */
    private static boolean isSlot(final int index) {
        return (index >= 0) && (index < SIZE);
    }

    @Override
    public void typeChosen(final int index, final String type) {
        this.setType(index, type);
        this.changed();
    }

    @Override
    public void planetChosen(final int index, final File techtree) {
        try {
            this.loadPlanet(this.slots[index], techtree);
        }
        catch (final RuntimeException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Could not load " + techtree.getName() + ": " + e, "Techtree", JOptionPane.WARNING_MESSAGE);
        }
        this.changed();
    }

    @Override
    public void teamChosen(final int index, final int team) {
        this.slots[index].team = team;
        this.changed();
    }

    @Override
    public void colorChosen(final int index, final int color) {
        this.slots[index].color = color;
        this.changed();
    }

    private void setType(final int index, final String type) {
        final SlotData slot = this.slots[index];
        slot.type = type;
        slot.name = YOU.equals(type) ? "Player " + (index + 1) : COMPUTER.equals(type) ? "Computer " + (index + 1) : "";
    }

    private void loadPlanet(final SlotData slot, final File techtree) {
        final PlanetType planet = PlanetType.loadFrom(techtree, false);
        slot.planetName = planet.getName();
        slot.planet = planet.toXMLString();
        slot.sprites = Arrays.asList(planet.spritesToXMLStrings());
    }

    private void changed() {
        this.refresh();
        if (this.lobbyServer != null) {
            this.serveUpdate();
        }
    }

    /**
     * Shows the slot state; a LAN player's slot is the client's to edit.
     */
    private void refresh() {
        for (int i = 0; i < SIZE; i++) {
            final SlotData slot = this.slots[i];
            final SlotsPanel.Slot view = this.slotsPanel.getSlot(i);
            view.display(slot.type, slot.name, slot.planetName, slot.team, slot.color);
            view.setLocked(LAN.equals(slot.type));
        }
    }

    /**
     * Runs the task on the Swing thread and waits for it, so the slot state is only touched there.
     */
    private static void onSwingThread(final Runnable task) {
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(task);
        }
        catch (final InterruptedException e) {
            throw new RuntimeException(e);
        }
        catch (final InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}
