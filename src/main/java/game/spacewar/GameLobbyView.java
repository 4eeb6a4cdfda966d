/*
 * Builds the online lobby panel and keeps it in step with a GameLobby model. User choices in the
 * slots and options panels are turned into lobby values and sent through the edit sender; nothing
 * changes locally until the notifier reports the edit back. The listener then writes it into the
 * lobby and queues refresh on the Swing event thread, and refresh redraws every slot and the
 * options from the lobby. Chat lines, server messages, slot locks and host-only control changes
 * also reach the widgets through invokeLater.
 */
package game.spacewar;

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
import com.normerel.spacewar.bigserver.gamelobby.listener.edit.GamePanelEditActionSender;
import com.normerel.spacewar.bigserver.gamelobby.listener.edit.GamePanelEditListener;
import com.normerel.spacewar.bigserver.gamelobby.listener.edit.GamePanelEditNotifier;

import game.spacewar.engine.game.GameOptions;
import game.spacewar.engine.net.MessageListener;
import game.spacewar.menus.MainOnlinePanel;
import game.spacewar.menus.PanelManager;
import game.spacewar.planet.PlanetType;

import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

/**
 * The online lobby screen: the slots, the game options, the chat with the server's messages, and
 * Start for the host. Edits made here go to the server, and the lobby shows them once the server
 * has sent them back.
 */
public class GameLobbyView extends JPanel implements SlotsPanel.SlotListener {

    /**
     * The same label SlotsPanel uses for an open slot, so a choice coming back from it compares
     * equal.
     */
    private static final String OPEN = SlotsPanel.OPEN;
    private static final String CLOSED = "Closed";
    private static final String COMPUTER = "Computer";
    /**
     * Player labels a human who joined over the network, Human a local one, as refresh assigns
     * them.
     */
    private static final String PLAYER = "Player";
    private static final String HUMAN = "Human";

    private final GameLobby lobby;
    private final GamePanelEditActionSender editSender;
    private final GameStartListener startListener;
    private final SlotsPanel slotsPanel;
    private final GameOptionsPanel optionsPanel;
    private final JButton start = new JButton("Start");
    private final JTextArea chat = new JTextArea(8, 40);
    /** Planet names by planet XML, so each planet is read once. */
    private final Map<String, String> planetNames = new HashMap<>();

    public GameLobbyView(final PanelManager panelManager, final GameLobby lobby, final GamePanelEditActionSender editSender,
            final GamePanelEditNotifier editNotifier, final GameStartListener startListener, final SessionManager sessionManager,
            final MainOnlinePanel mainPanel, final MessageListener chatListener) {
        super(new MigLayout("", "[grow, fill][]", "[][grow, fill][][]"));
        this.lobby = lobby;
        this.editSender = editSender;
        this.startListener = startListener;
        // All five type labels are offered; typeChosen turns Computer and Open into those player
        // types and any other label into Closed.
        this.slotsPanel = new SlotsPanel(lobby.size(), new String[] { PLAYER, HUMAN, COMPUTER, OPEN, CLOSED },
                Arrays.asList(COMPUTER, OPEN, CLOSED), this);
        // Any user edit of the options sends the whole option set at once.
        this.optionsPanel = new GameOptionsPanel(this::sendOptions);
        // This listener is told before the lobby itself, so it applies each edit to the lobby
        // first; the lobby then sets the same value again.
        editNotifier.subscribe(new GamePanelEditListener() {
            @Override
            public void setPlayerType(final int index, final GameLobbyPlayer playerType) {
                // The lobby is updated on the thread that delivers the edit, while the redraw is
                // queued for the Swing thread.
                GameLobbyView.this.lobby.setPlayerType(index, playerType);
                GameLobbyView.this.refreshLater();
            }

            @Override
            public void setPlanet(final int index, final GameLobbyPlanet planet) {
                GameLobbyView.this.lobby.setPlanet(index, planet);
                GameLobbyView.this.refreshLater();
            }

            @Override
            public void setTeam(final int index, final GameLobbyTeam team) {
                GameLobbyView.this.lobby.setTeam(index, team);
                GameLobbyView.this.refreshLater();
            }

            @Override
            public void setColor(final int index, final GameLobbyColor color) {
                GameLobbyView.this.lobby.setColor(index, color);
                GameLobbyView.this.refreshLater();
            }

            @Override
            public void setGameOptions(final GameOptions options) {
                GameLobbyView.this.lobby.setGameOptions(options);
                GameLobbyView.this.refreshLater();
            }
        });

        this.add(new JLabel("Online game, signed in as " + sessionManager.getUserName()), "span 2, wrap");
        this.add(new JScrollPane(this.slotsPanel), "w 720::, h 300::");
        this.add(this.optionsPanel, "top, wrap");
        this.chat.setEditable(false);
        this.chat.setLineWrap(true);
        this.add(new JScrollPane(this.chat), "span 2, h 120::, wrap");
        final JTextField input = new JTextField();
        final JButton send = new JButton("Send");
        // Shared by the Send button and Enter in the field; empty text is not sent, and the field
        // is cleared only after a send.
        final ActionListener sendChat = e -> {
            if (!input.getText().isEmpty()) {
                chatListener.send(input.getText());
                input.setText("");
            }
        };
        send.addActionListener(sendChat);
        input.addActionListener(sendChat);
        this.add(input, "split 2, span 2");
        this.add(send, "growx 0, wrap");
        final JButton leave = new JButton("Leave");
        leave.addActionListener(e -> {
            // The session is closed before the menu is shown again.
            sessionManager.close();
            panelManager.enterMenu(mainPanel);
        });
        this.start.addActionListener(e -> this.start());
        this.add(leave, "split 2, span 2, right, growx 0");
        this.add(this.start, "growx 0");
        // Fills the slots and options from the lobby's state at construction.
        this.refresh();
    }

    private void sendOptions() {
        // The full option set is sent, not just the field that changed.
        this.editSender.setGameOptions(this.optionsPanel.getOptions());
    }

    /**
     * The host draws the game's random seed and sends it with the options before asking to start.
     */
    private void start() {
        final GameOptions opts = this.optionsPanel.getOptions();
        opts.setRandomSeed(new Random().nextLong());
        this.editSender.setGameOptions(opts);
        this.startListener.startGame();
    }

    public SlotsPanel getSlotsPanel() {
        return this.slotsPanel;
    }

    public void lockAllSlotsExcept(final int index) {
        SwingUtilities.invokeLater(() -> {
            // Locks every slot except index; an index outside the lobby locks them all.
            for (int i = 0; i < this.lobby.size(); i++) {
                if (i != index) {
                    this.slotsPanel.getSlot(i).setLocked(true);
                }
            }
        });
    }

    /**
     * The game options and Start are the host's.
     */
    public void setGameControlsEnabled(final boolean enabled) {
        SwingUtilities.invokeLater(() -> {
            this.optionsPanel.setEnabled(enabled);
            this.start.setEnabled(enabled);
        });
    }

    public void chatMessage(final String username, final String message) {
        this.appendLine(username + ": " + message);
    }

    public void serverMessage(final String message) {
        this.appendLine("* " + message);
    }

    private void appendLine(final String line) {
        // The newline keeps each message on its own line in the chat area.
        SwingUtilities.invokeLater(() -> this.chat.append(line + "\n"));
    }

    @Override
    public void typeChosen(final int index, final String type) {
        // Computer and Open map to their player types; every other label becomes a closed slot.
        final GameLobbyPlayer player = COMPUTER.equals(type) ? new GameLobbyPlayerComputer()
                : OPEN.equals(type) ? new GameLobbyPlayerOpen() : new GameLobbyPlayerClosed();
        this.editSender.setPlayerType(index, player);
    }

    @Override
    public void planetChosen(final int index, final File techtree) {
        final PlanetType planet;
        try {
            // The techtree file is read here, and its XML and sprite XML are what goes to the
            // server, so the server receives the planet itself rather than a path.
            planet = PlanetType.loadFrom(techtree, false);
        }
        catch (final RuntimeException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Could not load " + techtree.getName() + ": " + e, "Techtree", JOptionPane.WARNING_MESSAGE);
            return;
        }
        this.editSender.setPlanet(index, new GameLobbyPlanet(planet.toXMLString(), planet.spritesToXMLStrings()));
    }

    @Override
    public void teamChosen(final int index, final int team) {
        // team is an index into GameLobbyTeam.values(), the same ordinal refresh displays; an
        // index out of range throws before anything is sent.
        this.editSender.setTeam(index, GameLobbyTeam.values()[team]);
    }

    @Override
    public void colorChosen(final int index, final int color) {
        // The same ordinal mapping as for teams, applied to GameLobbyColor.
        this.editSender.setColor(index, GameLobbyColor.values()[color]);
    }

    private void refreshLater() {
        // Each notification queues its own refresh, and each one redraws the whole lobby.
        SwingUtilities.invokeLater(this::refresh);
    }

    /**
     * Shows the lobby's slots and options.
     */
    private void refresh() {
        for (int i = 0; i < this.lobby.size(); i++) {
            final GameLobbyPlayerSlot slot = this.lobby.getSlot(i);
            // The anonymous visitor cannot assign locals, so it writes the type label and the name
            // into this array.
            final String[] typeAndName = new String[2];
            slot.getPlayer().visit(new GameLobbyPlayerVisitor() {
                @Override
                public void accept(final GameLobbyPlayerHuman playerType) {
                    typeAndName[0] = HUMAN;
                    typeAndName[1] = playerType.getName();
                }

                @Override
                public void accept(final GameLobbyPlayerClosed playerType) {
                    typeAndName[0] = CLOSED;
                    typeAndName[1] = "";
                }

                @Override
                public void accept(final GameLobbyPlayerComputer playerType) {
                    typeAndName[0] = COMPUTER;
                    typeAndName[1] = "";
                }

                @Override
                public void accept(final GameLobbyPlayerNetworkHuman playerType) {
                    typeAndName[0] = PLAYER;
                    typeAndName[1] = playerType.getName();
                }

                @Override
                public void accept(final GameLobbyPlayerOpen playerType) {
                    typeAndName[0] = OPEN;
                    typeAndName[1] = "";
                }
            });
            // Team and colour are shown by ordinal, the same indices that teamChosen and
            // colorChosen turn back into values.
            this.slotsPanel.getSlot(i).display(typeAndName[0], typeAndName[1], this.planetName(slot.getPlanet()), slot.getTeam().ordinal(),
                    slot.getColor().ordinal());
        }
        // setOptions suppresses the panel's change callback, so showing the server's options does
        // not send them back as a new edit.
        this.optionsPanel.setOptions(this.lobby.getGameOptions());
    }

    private String planetName(final GameLobbyPlanet planet) {
        // A slot with no planet passes null as its planet name.
        if (planet == null) {
            return null;
        }
        // Entries are never removed, so every distinct planet XML seen during the session keeps
        // its name in the map, and a refresh after the first does not parse it again.
        return this.planetNames.computeIfAbsent(planet.getPlanet(), xml -> PlanetType.loadFrom(xml, new ArrayList<>()).getName());
    }
}
