/*
 * Turns a click into a minimap signal. No preview is drawn in either hook, and detectors stay
 * visible while the command is active. On finish, the click's screen position is converted to a
 * world point and passed to the local player's controller. The pingAllies flag chooses which of
 * the controller's two signal calls is used.
 */
package game.spacewar.engine.ui.commandcard;

import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;

import java.awt.Point;

/**
 * Sends a minimap signal at the clicked screen position.
 */
public class MinimapPingActiveCommand implements ActiveCommand
{
    /**
     * Fixed at construction. When true, finish calls minimapSignal; when false, it calls
     * minimapSignalAllPlayers.
     */
    private final boolean pingAllies;

    public MinimapPingActiveCommand(boolean pingAllies)
    {
        this.pingAllies = pingAllies;
    }

    @Override
    public void prerender(PWGraphics g, Vector2 mousePointInWorld, PWGameState game, LocalPlayer currentLocalPlayer, Unit pwuiSubSelection)
    {}

    @Override
    public void render(PWGraphics g, int mouseScreenX, int mouseScreenY, Point mousePointInWorld, PWGameState game,
            LocalPlayer currentLocalPlayer, Unit subSelection)
    {}

    @Override
    public boolean showDetectorsWhileActive()
    {
        return true;
    }

    @Override
    public boolean finish(PWGameState game, LocalPlayer currentLocalPlayer, Unit subSelection, int mouseScreenX, int mouseScreenY)
    {
        // The game state converts screen pixels to a world point first, so the signal carries
        // world coordinates rather than the mouse position on screen.
        Point sigPoint = game.screenCoords2Point(mouseScreenX, mouseScreenY);
        if (pingAllies)
        {
            currentLocalPlayer.getController().minimapSignal(sigPoint.x, sigPoint.y);
        } else
        {
            currentLocalPlayer.getController().minimapSignalAllPlayers(sigPoint.x, sigPoint.y);
        }
        // Both branches return true, and the point is not checked before it is sent.
        return true;
    }

}
