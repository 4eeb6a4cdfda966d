/*
 * Abstract base for interface elements that keeps their screen bounds and a drawable image; a
 * point hits the element when it lies inside those bounds.
 */
package game.spacewar.engine.ui;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * An interface element with screen bounds and an image.
 */
public abstract class UIObject {

    protected Rectangle bounds;

    protected Drawable texture;

    public UIObject(final Rectangle bounds, final Drawable texture) {
        this.bounds = bounds;
        this.texture = texture;
    }

    public boolean hitTest(final float x, final float y) {
        return this.bounds.contains(x, y);
    }
}
