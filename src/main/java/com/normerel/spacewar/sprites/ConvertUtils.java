package com.normerel.spacewar.sprites;

import com.normerel.spacewar.util.Color;

/**
 * Converts between AWT colours (channels 0-255) and the sprite library's colours (channels 0-1).
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    public static Color convert(final java.awt.Color color) {
        return new Color(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f,
                color.getAlpha() / 255f);
    }

    /**
     * Gives the AWT colour with its red, green and blue scaled by the shade (1 keeps them).
     */
    public static java.awt.Color convert(final Color color, final float shade) {
        return new java.awt.Color(color.getRed() * shade, color.getGreen() * shade, color.getBlue() * shade,
                color.getAlpha());
    }
}
