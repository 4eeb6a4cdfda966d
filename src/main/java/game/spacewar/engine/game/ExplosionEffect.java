package game.spacewar.engine.game;

import com.badlogic.gdx.graphics.Color;

import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;

/**
 * A blast at a world point that grows from half its size to its full size while it fades out.
 */
public class ExplosionEffect implements SpecialEffect {

    /**
     * In simulation steps, so a quarter of a second.
     */
    public static final int LIFETIME = 250;

    private final int size;
    private final double x;
    private final double y;
    private final Color tint = new Color(Color.WHITE);
    private int age = 0;

    public ExplosionEffect(final int size, final double x, final double y) {
        this.size = size;
        this.x = x;
        this.y = y;
    }

    @Override
    public void prerender(final PWGraphics g, final float delta) {
    }

    @Override
    public void postrender(final PWGraphics g, final float delta) {
        final float progress = (float) this.age / LIFETIME;
        // Half-width: a quarter of the size at the start, half of it at the end.
        final float half = this.size / 4f * (1f + progress);
        this.tint.a = 1f - progress;
        g.drawImage(PWImages.explode, (float) this.x - half, (float) this.y - half, (float) this.x + half, (float) this.y + half, 0, 0, PWImages.explode.getWidth(), PWImages.explode.getHeight(), this.tint);
    }

    @Override
    public boolean update() {
        this.age++;
        return this.age < LIFETIME;
    }
}
