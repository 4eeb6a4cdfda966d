/*
 * The base for tinted round planets: subclasses such as Asteroid swap getImage and getName, while
 * renderSurface draws whatever getImage returns and maxStructs reports the limit set at
 * construction.
 */
package game.spacewar.engine.world;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;

import java.awt.geom.Point2D;

/**
 * A plain round surface drawn with a planet image tinted in its colour.
 */
public class RoundSurface extends AbstractRoundSurface {

    int maxStructs;

    public RoundSurface(final Point2D.Double center, final int size, final Color color, final int maxStructs) {
        super(center, size, color);
        this.maxStructs = maxStructs;
    }

    /**
     * The image is size by size, centred on the centre.
     */
    @Override
    public void renderSurface(final PWGraphics g) {
        g.getSpriteBatch().setColor(this.color);
        // The corner is the truncated centre minus half the size by integer division: with centre
        // (100.7, 50) and size 25 the corner is (100 - 12, 50 - 12) = (88, 38).
        g.getSpriteBatch().draw(getImage(), (int) this.center.x - this.size / 2, (int) this.center.y - this.size / 2, this.size, this.size);
    }

    @Override
    public int maxStructs() {
        return this.maxStructs;
    }

    @Override
    public SpaceSurface shallowClone() {
        return new RoundSurface(this.center, this.size, this.color, this.maxStructs);
    }

    @Override
    public String getName() {
        return "Planet";
    }

    @Override
    public Texture getImage() {
        return PWImages.planetImgs[0];
    }
}
