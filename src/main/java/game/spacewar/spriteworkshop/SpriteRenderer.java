package game.spacewar.spriteworkshop;

import com.normerel.spacewar.sprites.ColorPalette;
import com.normerel.spacewar.sprites.GameSpriteFrame;
import com.normerel.spacewar.sprites.renderers.AWTSpriteManager;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * List renderer for sprites: the sprite at 32px beside its name.
 */
public class SpriteRenderer extends DefaultListCellRenderer {
    private final Font theFont = new Font("Tahoma", Font.BOLD, 16);
    private final AWTSpriteManager spriteManager;
    private final ColorPalette colorPalette;

    public SpriteRenderer(final AWTSpriteManager spriteManager, final ColorPalette colorPalette) {
        this.spriteManager = spriteManager;
        this.colorPalette = colorPalette;
    }

    @Override
    public Component getListCellRendererComponent(final JList<?> list, final Object value, final int index,
            final boolean isSelected, final boolean cellHasFocus) {
        // Every list value must be a GameSpriteFrame; any other value fails this cast.
        final GameSpriteFrame sprite = (GameSpriteFrame) value;
        // The icon is set after this call, because DefaultListCellRenderer resets it for non-Icon
        // values.
        super.getListCellRendererComponent(list, sprite.getName(), index, isSelected, cellHasFocus);
        this.setIcon(new ImageIcon(this.spriteManager.getBufferedImage(sprite, 32, this.colorPalette)));
        this.setFont(this.theFont);
        return this;
    }
}
