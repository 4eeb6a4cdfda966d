package game.spacewar.engine.game;

import game.spacewar.engine.renderers.PWGraphics;

/**
 * A short-lived effect that the game draws in world space and updates once per simulation step.
 */
public interface SpecialEffect {

    /**
     * Drawn before the units.
     */
    void prerender(PWGraphics g, float delta);

    /**
     * Drawn after the units.
     */
    void postrender(PWGraphics g, float delta);

    /**
     * Called once per 1 ms simulation step.
     *
     * @return false once the effect is over; the game then drops it
     */
    boolean update();
}
