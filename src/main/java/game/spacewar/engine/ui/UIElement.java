package game.spacewar.engine.ui;

import game.spacewar.engine.renderers.PWGraphics;

/**
 * A piece of the in-game interface, drawn in screen coordinates. The tooltip is a short text and
 * the ubertip a long one, both for the point (x, y) on the element.
 */
public interface UIElement {

    void render(PWGraphics g);

    void init();

    void update(float delta);

    boolean hitTest(float x, float y);

    String getTooltip(float x, float y);

    String getUberTip(float x, float y);
}
