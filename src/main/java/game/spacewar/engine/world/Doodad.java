package game.spacewar.engine.world;

import com.badlogic.gdx.graphics.Color;

import game.spacewar.engine.ui.PWElement;

import java.awt.geom.Point2D;

/**
 * A small object lying in the world, drawn with the sprite batch already begun and shown as a dot
 * on the minimap. The game removes it once it is dead.
 */
public interface Doodad extends PWElement {

    boolean isDead();

    Color getMinimapColor();

    Point2D.Double getCenter();

    double getRadius();
}
