/*
 * An Asteroid with its own name and image; drawing, the structure limit and construction all come
 * from Asteroid and RoundSurface unchanged.
 */
package game.spacewar.engine.world;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import game.spacewar.engine.ui.PWImages;

import java.awt.geom.Point2D;

/**
 * An asteroid that the map generators cover with ore veins.
 */
public class OreRichAsteroid extends Asteroid {

    public OreRichAsteroid(final Point2D.Double center, final int size, final Color color, final int maxStructs) {
        super(center, size, color, maxStructs);
    }

    @Override
    public SpaceSurface shallowClone() {
        // Overridden so a clone stays ore-rich instead of becoming a plain Asteroid; resource
        // nodes are not passed along, only centre, size, colour and limit.
        return new OreRichAsteroid(this.center, this.size, this.color, this.maxStructs);
    }

    @Override
    public String getName() {
        return "Ore-Rich Asteroid";
    }

    @Override
    public Texture getImage() {
        return PWImages.planetImgs[2];
    }
}
