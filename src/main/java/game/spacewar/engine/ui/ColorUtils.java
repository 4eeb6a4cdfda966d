package game.spacewar.engine.ui;

import com.badlogic.gdx.graphics.Color;

/**
 * Colour arithmetic. LibGDX colours are mutable and the callers pass the shared constants, so every
 * method returns a new Color and leaves its argument untouched.
 */
public class ColorUtils {

    /**
     * Half as bright.
     */
    public static Color darker(final Color color) {
        return darker(color, 0.5f);
    }

    /**
     * Red, green and blue are multiplied by 1 - scale, and alpha is kept. A scale of 0.08 darkens by
     * 8%.
     */
    public static Color darker(final Color color, final float scale) {
        return new Color(color.r * (1 - scale), color.g * (1 - scale), color.b * (1 - scale), color.a);
    }
}
