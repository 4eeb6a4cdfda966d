package com.normerel.spacewar.sprites;

import com.normerel.spacewar.util.Color;

/**
 * The two colours a sprite is drawn in: the planet colour and the player colour. One palette is
 * shared by everything that draws with it, so a change shows everywhere on the next paint.
 */
public class ColorPalette {

    /** The planet colour a tech tree has until one is chosen, 1,170,1. */
    public static final Color DEFAULT_PLANET_COLOR = new Color(1 / 255f, 170 / 255f, 1 / 255f, 1f);

    /** The player colour a player has until one is chosen, 1,130,235. */
    public static final Color DEFAULT_PLAYER_COLOR = new Color(1 / 255f, 130 / 255f, 235 / 255f, 1f);

    private Color planetColor;
    private final Color playerColor;

    public ColorPalette(final Color planetColor, final Color playerColor) {
        this.planetColor = planetColor;
        this.playerColor = playerColor;
    }

    public Color getPlanetColor() {
        return this.planetColor;
    }

    public void setPlanetColor(final Color planetColor) {
        this.planetColor = planetColor;
    }

    public Color getPlayerColor() {
        return this.playerColor;
    }
}
