/*
 * A RoundSurface that differs only in its name and image; RoundSurface.renderSurface draws that
 * image tinted in the asteroid's colour, and the structure limit passes through unchanged.
 */
package game.spacewar.engine.world;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import game.spacewar.engine.ui.PWImages;

import java.awt.geom.Point2D;

/**
 * A rock drawn with the asteroid image.
 */
public class Asteroid extends RoundSurface {

    public Asteroid(final Point2D.Double center, final int size, final Color color, final int maxStructs) {
        super(center, size, color, maxStructs);
    }

    @Override
    public SpaceSurface shallowClone() {
        // The clone is again an Asteroid rather than a plain RoundSurface, built only from centre,
        // size, colour and limit.
        return new Asteroid(this.center, this.size, this.color, this.maxStructs);
    }

    @Override
    public String getName() {
        return "Asteroid";
    }

    @Override
    public Texture getImage() {
        return PWImages.planetImgs[1];
    }
}
