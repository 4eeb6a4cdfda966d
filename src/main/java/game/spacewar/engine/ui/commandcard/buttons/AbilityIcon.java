/*
 * Contract for a command-card icon that draws itself and reports whether a point hits it.
 */
package game.spacewar.engine.ui.commandcard.buttons;

import game.spacewar.engine.renderers.PWGraphics;

public interface AbilityIcon
{
    void render(PWGraphics g);
    boolean hitTest(float x, float y);
}
