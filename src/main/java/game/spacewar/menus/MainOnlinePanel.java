/*
 * A form for host, port and user name whose Connect button starts an online session away from the
 * Swing thread. Connect checks the port and disables itself. A new thread then builds a
 * SessionManager, wraps its send and close in a client NetworkInterface, and gives both to a
 * GameLobbyViewManager, which receives each incoming line. An IOException becomes a warning
 * dialog, and the button is turned back on through invokeLater in either case.
 */
package game.spacewar.menus;

import com.normerel.spacewar.bigserver.client.SessionManager;

import game.spacewar.engine.net.NetworkInterface;
import game.spacewar.engine.net.v2.GameCreationListener;
import game.spacewar.engine.net.v2.GameLobbyViewManager;

import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

/**
 * The way into an online game: the server's host and port and the user name. Connect signs in
 * and hands the connection to a GameLobbyViewManager, which shows the lobby once the server has
 * sent it.
 */
public class MainOnlinePanel extends JPanel {

    /** The default port of the online server. */
    public static final int DEFAULT_PORT = 4456;

    private final PanelManager panelManager;
    private final GameCreationListener gameCreationListener;
    private final JTextField host = new JTextField("localhost", 16);
    private final JTextField port = new JTextField(Integer.toString(DEFAULT_PORT), 6);
    private final JTextField userName = new JTextField(System.getProperty("user.name"), 16);
    private final JButton connect = new JButton("Connect");

    public MainOnlinePanel(final PanelManager panelManager, final GameCreationListener gameCreationListener) {
        // The first column sizes to the labels, and the second grows and fills, so the text fields
        // stretch with the window.
        super(new MigLayout("", "[][grow, fill]"));
        this.panelManager = panelManager;
        this.gameCreationListener = gameCreationListener;
        this.add(new JLabel("Online game"), "span 2, wrap");
        this.add(new JLabel("Server:"));
        this.add(this.host, "wrap");
        this.add(new JLabel("Port:"));
        this.add(this.port, "wrap");
        this.add(new JLabel("User name:"));
        this.add(this.userName, "wrap");
        final JButton back = new JButton("Back");
        back.addActionListener(e -> panelManager.returnToMainMenu());
        this.connect.addActionListener(e -> this.connect());
        // Back and Connect share one right-aligned cell that spans both columns; Connect, added
        // next, takes the split's second slot, so this order matters.
        this.add(back, "split 2, span 2, right");
        this.add(this.connect);
    }

    private void connect() {
        final int portNumber;
        try {
            // Only the number format is checked. " 4456 " parses after the trim, while "abc" shows
            // the warning and returns with the button still enabled.
            portNumber = Integer.parseInt(this.port.getText().trim());
        }
        catch (final NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "The port must be a number.", "Online game", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Texts are read here on the Swing thread, so the worker below uses plain strings and
        // never touches the components.
        final String hostName = this.host.getText().trim();
        final String name = this.userName.getText().trim();
        // Keeps a second attempt from starting while one is running; the worker turns the button
        // back on when it ends.
        this.connect.setEnabled(false);
        // Connecting waits on the network, so it is done off the Swing thread.
        new Thread(() -> {
            final SessionManager sessionManager = new SessionManager(hostName, portNumber, name);
            final NetworkInterface client = NetworkInterface.of(NetworkInterface.Mode.CLIENT, sessionManager::send, sessionManager::close);
            // Built before connect, so lines that arrive at once already have a receiver.
            final GameLobbyViewManager gameLobbyViewManager = new GameLobbyViewManager(this.panelManager, client, sessionManager, this,
                    this.gameCreationListener);
            try {
                sessionManager.connect(line -> gameLobbyViewManager.receive(line));
                // Reached only when connect returns without an IOException.
                gameLobbyViewManager.onConnect();
            }
            catch (final IOException e) {
                SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(this, "Could not connect to " + hostName + ":" + portNumber + ": "
                        + e.getMessage(), "Online game", JOptionPane.WARNING_MESSAGE));
            }
            // Runs after both a success and an IOException, and hands the change back to the Swing
            // thread.
            SwingUtilities.invokeLater(() -> this.connect.setEnabled(true));
        }, "Online connect").start();
    }
}
