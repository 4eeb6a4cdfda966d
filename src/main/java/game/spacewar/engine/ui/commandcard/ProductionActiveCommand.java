/*
 * Draws placement feedback for a production ability while it waits for a target. It uses the base
 * class's prerender and render hooks, which receive the range. A satellite product gets an orbit
 * preview, drawn in world space around the nearest orbitable surface to the cursor. A structure
 * product gets a translucent circle under the cursor, green when the ability's target check
 * accepts the cursor point and red otherwise. Other product types draw nothing.
 */
package game.spacewar.engine.ui.commandcard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.receivers.BooleanAbilityTargetCheckReceiver;
import game.spacewar.engine.game.abilities.view.AbilityProductionView;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWUI;
import game.spacewar.engine.world.SpaceSurface;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeProduction;

import java.awt.Point;

public final class ProductionActiveCommand extends AbstractAbilityActiveCommand<AbilityProductionView> implements ActiveCommand
{
    /**
     * This is also passed to the base class. It is kept here with its production type so the
     * product's unit type can be read directly.
     */
    private final AbilityProductionView abilityProduction;

    public ProductionActiveCommand(int maxRange, AbilityProductionView abilityProduction)
    {
        super(maxRange, abilityProduction);
        this.abilityProduction = abilityProduction;
    }

    @Override
    final protected void prerender(PWGraphics g, Vector2 mousePointInWorld, PWGameState game,
            LocalPlayer currentLocalPlayer, Unit pwuiSubSelection, int maxRange)
    {
        if(abilityProduction.getAbilityType().product.getType() == UnitType.Type.SATELLITE)
        {
            SpaceSurface nearestOrbitable = game.getWorld().getNearestOrbitable(currentLocalPlayer, abilityProduction.getAbilityType().product, mousePointInWorld);
            // The ring radius is the cursor's distance from the surface centre, but never less
            // than the surface's minimum orbit radius. For example, a cursor 30 away from a
            // surface with a minimum of 50 draws the ring at 50.
            double distance = Math.max(nearestOrbitable.getCenterVector().dst(mousePointInWorld), SpaceSurface.Util.getMinimumOrbitRadius(nearestOrbitable));
            PWUI.drawOrbital(g, nearestOrbitable, distance);
        }
    }

    @Override
    public void render(PWGraphics g, int mouseScreenX, int mouseScreenY, Point mousePointInWorld, PWGameState game,
            LocalPlayer currentLocalPlayer, Unit subSelection, int maxRange)
    {
        UnitType blueprint = abilityProduction.getAbilityType().product;
        if (blueprint.getType() == UnitType.Type.STRUCTURE)
        {
            float ringScale = Unit.getScaledSizeFor(blueprint);
            // Blending is on only around the fill, so the 0.2 alpha shows through, and it is
            // switched off again straight after.
            Gdx.gl.glEnable(GL20.GL_BLEND);
            // This is a shared receiver instance. reset runs inside the call argument before
            // checkCanTarget writes into it, so isTargetable reflects only this frame's cursor
            // point.
            BooleanAbilityTargetCheckReceiver<Point> targetCheckReceiver = BooleanAbilityTargetCheckReceiver.getInstance();
            abilityProduction.checkCanTarget(game, subSelection, mousePointInWorld, targetCheckReceiver.reset());
            if (targetCheckReceiver.isTargetable())
            {
                g.getShapeRenderer().setColor(0, 0.45f, 0, 0.2f);
            } else
            {
                g.getShapeRenderer().setColor(0.45f, 0, 0, 0.2f);
            }
            // The diameter follows the zoom, so the circle matches the structure's size on screen.
            g.fillCircle(mouseScreenX, mouseScreenY, (float) (ringScale * currentLocalPlayer.getZoom()));
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }
    }

}
