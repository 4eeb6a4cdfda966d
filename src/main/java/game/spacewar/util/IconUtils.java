package game.spacewar.util;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JTree;

/**
 * Small helpers for Swing icons and trees.
 */
public final class IconUtils {

    private IconUtils() {
    }

    public static ImageIcon getScaledIcon(final ImageIcon icon, final int width, final int height) {
        return new ImageIcon(icon.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH));
    }

    /**
     * Expands the rows from startRow up to rowCount, then the rows that this uncovered, until no
     * folder is left closed.
     */
    public static void expandAllNodes(final JTree tree, final int startRow, final int rowCount) {
        for (int i = startRow; i < rowCount; i++) {
            tree.expandRow(i);
        }
        if (tree.getRowCount() != rowCount) {
            expandAllNodes(tree, rowCount, tree.getRowCount());
        }
    }
}
