package com.normerel.spacewar.util;

/**
 * A colour that belongs to neither AWT nor LibGDX. Each channel runs from 0 to 1.
 */
public class Color {

    private final float red;
    private final float green;
    private final float blue;
    private final float alpha;

    public Color(final float red, final float green, final float blue, final float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public float getRed() {
        return this.red;
    }

    public float getGreen() {
        return this.green;
    }

    public float getBlue() {
        return this.blue;
    }

    public float getAlpha() {
        return this.alpha;
    }
}
