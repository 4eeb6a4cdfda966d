/*
 * Renders list rows of unit types with the unit's name, a 32-pixel sprite icon in the shared
 * palette, and a red background for units whose editorApproved flag is false.
 */
package game.spacewar.planet;

import com.normerel.spacewar.sprites.ColorPalette;
import com.normerel.spacewar.sprites.GameSpriteFrame;
import com.normerel.spacewar.sprites.renderers.AWTSpriteManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

public class BlueprintRenderer extends DefaultListCellRenderer {
	 GameSpriteFrame blankSprite = new GameSpriteFrame("null");
	 Font theFont = new Font("Tahoma",Font.BOLD, 16);
	private final ColorPalette colorPalette;
	private final AWTSpriteManager spriteManager;
	 
	 public BlueprintRenderer(AWTSpriteManager spriteManager, ColorPalette colorPalette) {
	     this.spriteManager = spriteManager;
	     this.colorPalette = colorPalette;
     }

	@Override
	public Component getListCellRendererComponent(final JList list, final Object value, final int index,
			final boolean isSelected, final boolean cellHasFocus) {
		// Every list value must be a UnitType; any other value throws ClassCastException here.
		final String name = ((UnitType) value).getName();
		ImageIcon myIcon = null;
		if(myIcon == null) {
			GameSpriteFrame sprite = ((UnitType) value).getSpriteRef();
			if(sprite != null) {
				myIcon = new ImageIcon(spriteManager.getBufferedImage(sprite, 32, colorPalette));
			} else {
				myIcon = new ImageIcon(spriteManager.getBufferedImage(blankSprite, 32, colorPalette));
			}
		}

		// The super call sets the usual selected or unselected background. The line below then
		// keeps that background for approved units, or replaces it with red, a darker red when the
		// row is selected.
		super.getListCellRendererComponent(list, name, index, isSelected, cellHasFocus);
		setIcon(myIcon);
		this.setFont(theFont);
		final Color errCol = isSelected ? Color.red.darker() : Color.red;
		setBackground(((UnitType) value).editorApproved ? this.getBackground() : errCol);
		return this;
	}
}
