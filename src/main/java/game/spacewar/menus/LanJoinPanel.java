package game.spacewar.menus;

import game.spacewar.GamePanel;
import game.spacewar.PWGDXUtils;
import game.spacewar.SlotsPanel;
import game.spacewar.engine.PWGameContainer;
import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.GameOptions;
import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.NetPlayer;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Team;
import game.spacewar.engine.net.NetworkInterface;
import game.spacewar.engine.net.PWN;
import game.spacewar.planet.PlanetType;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

/**
 * The way into a LAN game: the host's address and port and the player's name. Connect joins the
 * host's LobbyServer and shows the lobby's slots as GamePanel.serveUpdate sends them; the player's
 * own slot sets its techtree (the default one to start with), team and colour. At the start the
 * players are built from the slots as the host builds them, with this player's slot the
 * LocalPlayer, and the game then runs in CLIENT mode through the same connection.
 */
public class LanJoinPanel extends JPanel implements SlotsPanel.SlotListener {

    /** The slot types of the SLOT lines and how they are shown. */
    private static final List<String> TYPES = Arrays.asList("HUMAN", "COMPUTER", "LAN", "OPEN", "CLOSED");
    private static final String[] LABELS = { "Host", "Computer", "LAN player", SlotsPanel.OPEN, "Closed" };

    /**
     * One slot as the host last sent it; only the connection's thread changes it.
     */
    private static final class Slot {
        String type;
        String name;
        String planet;
        String planetName = "";
        final List<String> sprites = new ArrayList<>();
        int team;
        int color;
    }

    private final PanelManager panelManager;
    private final JTextField host = new JTextField("localhost", 16);
    private final JTextField port = new JTextField(Integer.toString(GamePanel.DEFAULT_PORT), 6);
    private final JTextField name = new JTextField(System.getProperty("user.name"), 16);
    private final JButton connect = new JButton("Connect");
    private final JLabel status = new JLabel(" ");
    private final SlotsPanel slotsPanel = new SlotsPanel(GamePanel.SIZE, LABELS, Collections.emptyList(), this);
    private final Slot[] slots = new Slot[GamePanel.SIZE];
    private File techtree = new File("techtrees/default.pw-techtree");
    private Socket socket;
    private PrintWriter out;
    /** This player's slot, from WELCOME. */
    private int index = -1;
    private GameOptions options;
    private PWGameContainer game;
    private boolean inGame = false;

    public LanJoinPanel(final PanelManager panelManager) {
        super(new MigLayout("", "[][grow, fill]"));
        this.panelManager = panelManager;
        this.add(new JLabel("Join a LAN game"), "span 2, wrap");
        this.add(new JLabel("Host:"));
        this.add(this.host, "wrap");
        this.add(new JLabel("Port:"));
        this.add(this.port, "wrap");
        this.add(new JLabel("Name:"));
        this.add(this.name, "wrap");
        this.add(new JScrollPane(this.slotsPanel), "span 2, w 720::, h 300::, wrap");
        this.add(this.status, "span 2, wrap");
        for (int i = 0; i < GamePanel.SIZE; i++) {
            this.slotsPanel.getSlot(i).display(SlotsPanel.OPEN, "", "", i, i);
            this.slotsPanel.getSlot(i).setLocked(true);
        }
        if (!this.techtree.isFile()) {
            this.techtree = null;
        }
        final JButton back = new JButton("Back");
        back.addActionListener(e -> this.back());
        this.connect.addActionListener(e -> this.connect());
        this.add(back, "split 2, span 2, right");
        this.add(this.connect);
    }

    private void connect() {
        final int portNumber;
        try {
            portNumber = Integer.parseInt(this.port.getText().trim());
        }
        catch (final NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "The port must be a number.", "Join LAN game", JOptionPane.WARNING_MESSAGE);
            return;
        }
        final String hostName = this.host.getText().trim();
        final String playerName = this.name.getText().trim();
        this.connect.setEnabled(false);
        this.status.setText("Connecting to " + hostName + ":" + portNumber + "...");
        // Connecting and reading wait on the network, so they run off the Swing thread.
        final Thread thread = new Thread(() -> this.run(hostName, portNumber, playerName), "LAN client");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Joins the lobby, then handles each line the host sends until the connection ends.
     */
    private void run(final String hostName, final int portNumber, final String playerName) {
        String reason = "the host closed the connection.";
        try (Socket s = new Socket(hostName, portNumber)) {
            this.socket = s;
            this.out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
            final BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            // The server takes the first line as the client's name; PLAYER asks for a slot.
            this.send(playerName);
            this.send("PLAYER " + playerName.replace(" ", "</SPACE>"));
            this.setStatus("Connected; waiting for the host to start.");
            String line;
            while ((line = in.readLine()) != null) {
                this.received(line);
            }
        }
        catch (final IOException e) {
            reason = e.getMessage();
        }
        catch (final RuntimeException | InterruptedException e) {
            e.printStackTrace();
            reason = e.toString();
        }
        if (!this.inGame) {
            this.index = -1;
            this.setStatus("Disconnected: " + reason);
            SwingUtilities.invokeLater(() -> this.connect.setEnabled(true));
        }
    }

    private void received(final String line) throws InterruptedException, IOException {
        if (this.inGame) {
            // In game every line is a signal, except the raw results a client reports.
            if (!line.equals("win") && !line.equals("lose")) {
                this.game.getPWGameState().getGameNetworkManager().getClientListener().messageReceived(line);
            }
            return;
        }
        final String[] m = line.split(" ", 3);
        final String rest = line.substring(line.indexOf(' ') + 1);
        switch (m[0]) {
        case "WELCOME":
            this.index = Integer.parseInt(m[1]);
            if (this.index < 0) {
                // No slot was free; closing the connection frees the host's entry for it.
                throw new IOException("the game is full.");
            }
            this.sendPlanet();
            this.send("COLOR " + this.index);
            this.send("TEAM " + this.index);
            this.send("READY");
            break;
        case "SLOT": {
            // <index> <type> <team> <color> <name>; it starts the slot afresh.
            final String[] f = m[2].split(" ", 4);
            final Slot slot = new Slot();
            slot.type = f[0];
            slot.team = Integer.parseInt(f[1]);
            slot.color = Integer.parseInt(f[2]);
            slot.name = f[3].replace("</SPACE>", " ");
            this.slots[Integer.parseInt(m[1])] = slot;
            this.show(Integer.parseInt(m[1]));
            break;
        }
        case "SLOTPLANET":
            this.slots[Integer.parseInt(m[1])].planet = m[2];
            this.slots[Integer.parseInt(m[1])].planetName = PlanetType.loadFrom(m[2], new ArrayList<>()).getName();
            this.show(Integer.parseInt(m[1]));
            break;
        case "SLOTSPRITE":
            this.slots[Integer.parseInt(m[1])].sprites.add(m[2]);
            break;
        case "SEED":
            PWGameState.setRandomSeed(Long.parseLong(m[1]));
            break;
        case "GAMEOPTIONS":
            this.options = GameOptions.fromXML(rest);
            break;
        case "STARTGAME":
            this.startGame();
            break;
        case "MAPBOUNDS":
            this.game.getPWGameState().getWorld().setBounds(rest);
            break;
        case "ENDMAP":
            // A client skips the player points while loading; they are set once the bounds are.
            this.game.getPWGameState().updatePlayerPoints();
            this.send("LOADED");
            break;
        case "ENTERGAME":
            this.game.getStateHandler().setScreen(this.game.getPWGameState());
            this.inGame = true;
            break;
        default:
            break;
        }
    }

    /**
     * Builds one player per slot that has a techtree, in slot order, as GamePanel.buildPlayersList
     * does on the host, and waits until the game has loaded. The connection becomes the game's
     * before the game is set up, since the game keeps the interface it finds.
     */
    private void startGame() throws InterruptedException {
        final List<Team> teams = new ArrayList<>();
        for (int i = 0; i <= SlotsPanel.SPECTATOR_TEAM; i++) {
            teams.add(new Team());
        }
        final List<Player> players = new ArrayList<>();
        final List<Player> spectators = new ArrayList<>();
        for (int i = 0; i < this.slots.length; i++) {
            final Slot slot = this.slots[i];
            if (slot.planet == null) {
                continue;
            }
            final PlanetType planet = PlanetType.loadFrom(slot.planet, slot.sprites);
            final Player player = (i == this.index) ? new LocalPlayer(slot.name, planet) : new NetPlayer(slot.name, planet, null);
            player.setColor(Player.Util.DEFAULT_COLORS[slot.color]);
            player.putInTeam(teams.get(slot.team));
            (slot.team == SlotsPanel.SPECTATOR_TEAM ? spectators : players).add(player);
        }
        PWN.client = NetworkInterface.of(NetworkInterface.Mode.CLIENT, this::send, this::close);
        this.game = PWGDXUtils.createGameSetup(players, this.options, spectators);
        this.panelManager.setVisible(false);
        PWGDXUtils.startGame("Planetary War", this.game.getStateHandler(), PWGameContainer.fullscreen);
        while ((this.game.getPWGameState() == null) || !this.game.getPWGameState().isLoaded()) {
            Thread.sleep(100);
        }
    }

    private void send(final String message) {
        this.out.println(message);
    }

    /**
     * Sends the chosen techtree in the form PlanetType.asReadable gives, after clearing the sprites
     * sent before.
     */
    private void sendPlanet() {
        if (this.techtree != null) {
            this.send("SPRITSCLEAR");
            for (final String line : PlanetType.loadFrom(this.techtree, false).asReadable()) {
                this.send(line);
            }
        }
    }

    private void show(final int i) {
        final Slot slot = this.slots[i];
        final boolean locked = i != this.index;
        SwingUtilities.invokeLater(() -> {
            this.slotsPanel.getSlot(i).display(LABELS[TYPES.indexOf(slot.type)], slot.name, slot.planetName, slot.team, slot.color);
            this.slotsPanel.getSlot(i).setLocked(locked);
        });
    }

    private void setStatus(final String text) {
        SwingUtilities.invokeLater(() -> this.status.setText(text));
    }

    private void close() {
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        }
        catch (final IOException e) {
            // already closed
        }
    }

    /**
     * Leaving closes the connection, which frees the slot on the host.
     */
    private void back() {
        this.close();
        this.panelManager.returnToMainMenu();
    }

    @Override
    public void typeChosen(final int slot, final String type) {
    }

    @Override
    public void planetChosen(final int slot, final File file) {
        this.techtree = file;
        this.sendPlanet();
    }

    @Override
    public void teamChosen(final int slot, final int team) {
        this.send("TEAM " + team);
    }

    @Override
    public void colorChosen(final int slot, final int color) {
        this.send("COLOR " + color);
    }
}
