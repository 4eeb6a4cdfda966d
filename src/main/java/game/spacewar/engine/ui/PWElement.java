package game.spacewar.engine.ui;

import game.spacewar.engine.renderers.PWGraphics;

/**
 * Something on the game screen that is set up once, updated every tick and drawn every frame.
 */
public interface PWElement {

    void render(PWGraphics g);

    void init();

    /**
     * @param seconds time since the last update
     */
    void update(float seconds);
}
