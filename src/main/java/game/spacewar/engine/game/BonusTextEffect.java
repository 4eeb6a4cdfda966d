package game.spacewar.engine.game;

import com.badlogic.gdx.graphics.Color;

import game.spacewar.engine.renderers.PWGraphics;

import java.awt.Point;

/**
 * A short text, such as "+75", that rises from a world point and fades out.
 */
public class BonusTextEffect implements SpecialEffect {

    /**
     * The lifetime is given in hundredths of a second; update() runs once per 1 ms step.
     */
    private static final int STEPS_PER_LIFE_UNIT = 10;

    /**
     * World units the text rises over its whole lifetime.
     */
    private static final float RISE = 64f;

    private final int steps;
    private final String text;
    private final Color color;
    private final Point point;
    private int age = 0;

    public BonusTextEffect(final int lifetime, final String text, final Color color, final Point point) {
        this.steps = lifetime * STEPS_PER_LIFE_UNIT;
        this.text = text;
        this.color = new Color(color);
        this.point = point;
    }

    @Override
    public void prerender(final PWGraphics g, final float delta) {
    }

    /**
     * The text is centred on the point and drawn over the units.
     */
    @Override
    public void postrender(final PWGraphics g, final float delta) {
        final float progress = (float) this.age / this.steps;
        this.color.a = 1f - progress;
        g.getFont().setColor(this.color);
        g.drawString(this.text, this.point.x - g.getTextWidth(this.text) / 2, this.point.y + RISE * progress);
    }

    @Override
    public boolean update() {
        this.age++;
        return this.age < this.steps;
    }
}
