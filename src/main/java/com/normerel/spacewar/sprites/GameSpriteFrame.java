package com.normerel.spacewar.sprites;

import java.util.ArrayList;
import java.util.List;

/**
 * A named vector sprite: filled polygons, each drawn in the planet colour or in the player colour.
 * Points lie in a unit square, x to the right and y downwards, so one frame draws at any size.
 * The sprite faces up. The name is the file base name and the link from unit types, so it must be
 * unique within a planet. A frame with no shapes draws as nothing.
 */
public class GameSpriteFrame {

    private String name;
    private List<SpriteShape> shapes = new ArrayList<SpriteShape>();

    public GameSpriteFrame(final String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Drawn in list order, so later shapes cover earlier ones.
     */
    public List<SpriteShape> getShapes() {
        return this.shapes;
    }

    /**
     * One filled polygon of a sprite.
     */
    public static class SpriteShape {

        private boolean playerColored;
        private float shade;
        private float[] points;

        /**
         * @param playerColored drawn in the player colour if true, else in the planet colour
         * @param shade from 0 to 1, scales the colour's red, green and blue; 1 keeps the colour
         * @param points x0, y0, x1, y1, ... in the unit square
         */
        public SpriteShape(final boolean playerColored, final float shade, final float... points) {
            this.playerColored = playerColored;
            this.shade = shade;
            this.points = points;
        }

        public boolean isPlayerColored() {
            return this.playerColored;
        }

        public float getShade() {
            return this.shade;
        }

        public float[] getPoints() {
            return this.points;
        }
    }
}
