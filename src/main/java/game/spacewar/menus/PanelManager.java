package game.spacewar.menus;

import game.spacewar.MainFrame;

import java.awt.Container;

import javax.swing.SwingUtilities;

/**
 * Shows one menu panel at a time in the main window. Its callers include network threads, so
 * every change is made on the Swing thread.
 */
public class PanelManager {

    private final MainFrame frame;

    public PanelManager(final MainFrame frame) {
        this.frame = frame;
    }

    public void enterMenu(final Container menu) {
        SwingUtilities.invokeLater(() -> {
            this.frame.setContentPane(menu);
            this.frame.pack();
            this.frame.setLocationRelativeTo(null);
        });
    }

    public void returnToMainMenu() {
        this.enterMenu(this.frame.getPWMainMenu());
    }

    /**
     * Hides the Swing side while a game window is open, or shows it again.
     */
    public void setVisible(final boolean visible) {
        SwingUtilities.invokeLater(() -> this.frame.setVisible(visible));
    }
}
