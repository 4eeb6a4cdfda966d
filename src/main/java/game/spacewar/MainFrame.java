package game.spacewar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;

import game.spacewar.menus.MainOnlinePanel;
import game.spacewar.menus.PanelManager;
import game.spacewar.planet.PlanetEditor;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The main window and the program's start. Its main menu is one lasting panel with no menu bar of
 * its own; every part of the program is entered from it and hands the window back to it.
 */
public class MainFrame extends JFrame {

    /** Read by the online launch path; nothing sets it, so games open windowed. */
    public static boolean fullscreen = false;

    private final JPanel mainMenu = new JPanel();
    private final PanelManager panelManager = new PanelManager(this);

    public MainFrame() {
        super("Spacewar");
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.mainMenu.setLayout(new BoxLayout(this.mainMenu, BoxLayout.Y_AXIS));
        this.mainMenu.setBorder(BorderFactory.createEmptyBorder(24, 48, 24, 48));
        final JLabel title = new JLabel("Main Menu");
        title.setAlignmentX(CENTER_ALIGNMENT);
        this.mainMenu.add(title);
        this.addMenuEntry("Single-player game", e -> this.panelManager.enterMenu(new GamePanel(this.panelManager, false)));
        this.addMenuEntry("Host LAN game", e -> this.panelManager.enterMenu(new GamePanel(this.panelManager, true)));
        this.addMenuEntry("Join LAN game", e -> this.panelManager.enterMenu(new game.spacewar.menus.LanJoinPanel(this.panelManager)));
        // Nothing more is done when an online game is entered.
        this.addMenuEntry("Online game", e -> this.panelManager.enterMenu(new MainOnlinePanel(this.panelManager, game -> {
        })));
        this.addMenuEntry("Tech-tree editor", e -> this.openEditor());
        this.addMenuEntry("Exit", e -> System.exit(0));
        this.setContentPane(this.mainMenu);
        this.pack();
        this.setLocationRelativeTo(null);
    }

    private void addMenuEntry(final String text, final ActionListener action) {
        final JButton button = new JButton(text);
        button.setAlignmentX(CENTER_ALIGNMENT);
        button.setMaximumSize(new Dimension(240, 32));
        button.addActionListener(action);
        this.mainMenu.add(Box.createVerticalStrut(8));
        this.mainMenu.add(button);
    }

    /** The mirror of PlanetEditor.returnToMenu(). */
    private void openEditor() {
        final PlanetEditor editor = new PlanetEditor(this);
        this.setContentPane(editor);
        this.setJMenuBar(editor.createMenuBar());
        editor.doOnLoad();
        this.pack();
        // The editor's preferred size (its 1024-pixel starting-unit view) can exceed the screen.
        final Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        this.setSize(Math.min(this.getWidth(), screen.width), Math.min(this.getHeight(), screen.height));
        this.setLocationRelativeTo(null);
    }

    public Container getPWMainMenu() {
        return this.mainMenu;
    }

    public static void main(final String[] args) {
        // Swing's XRender pipeline and the game window share one X connection's error handling;
        // a late XRender error from Swing would otherwise end the program once the game opens.
        System.setProperty("sun.java2d.xrender", "false");
        // The editor reads images through Gdx.files in static initialisers, so it is set before
        // any editor class loads.
        Gdx.files = new Lwjgl3Files();
        SwingUtilities.invokeLater(() -> new MainFrame().setVisible(true));
    }
}
