package game.spacewar.engine.world;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;

import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;

import java.awt.geom.Point2D;

/**
 * A round surface with two cloud layers turning over it, drawn as SurfacePlanet draws its clouds.
 */
public class CloudyRoundSurface extends RoundSurface {

    public static final Color CLOUDS_COLOR = new Color(0.67f, 0.6f, 1f, 0.34f);

    double cloudsAnim = 0.0;

    public CloudyRoundSurface(final Point2D.Double center, final int size, final Color color, final int maxStructs) {
        super(center, size, color, maxStructs);
    }

    @Override
    public void renderSurface(final PWGraphics g) {
        super.renderSurface(g);
        int px = (int) this.center.x - this.size / 2, py = (int) this.center.y - this.size / 2;
        // Additive blending, so the clouds only brighten the planet; the usual blend is restored
        // after.
        g.getSpriteBatch().setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        g.getSpriteBatch().setColor(CLOUDS_COLOR);
        g.getSpriteBatch().draw(PWImages.planetClouds, px, py, this.size / 2, this.size / 2, this.size, this.size, 1, 1, (float) this.cloudsAnim, 0, 0, PWImages.planetClouds.getWidth(), PWImages.planetClouds.getHeight(), false, false);
        g.getSpriteBatch().draw(PWImages.planetClouds2, px, py, this.size / 2, this.size / 2, this.size, this.size, 1, 1, (float) -this.cloudsAnim, 0, 0, PWImages.planetClouds2.getWidth(), PWImages.planetClouds2.getHeight(), false, false);
        g.getSpriteBatch().setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * The clouds turn 10 degrees a second, as on SurfacePlanet.
     */
    @Override
    public void update(final float delta) {
        this.cloudsAnim = (this.cloudsAnim + delta * 1000.0f * 0.01) % 360;
    }

    @Override
    public SpaceSurface shallowClone() {
        return new CloudyRoundSurface(this.center, this.size, this.color, this.maxStructs);
    }

    @Override
    public String getName() {
        return "Cloudy Planet";
    }
}
