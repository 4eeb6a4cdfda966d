/*
 * Active command for a single-target ability that draws no preview. Both base-class hooks are left
 * empty. The class is not final, so a subclass can override them to add drawing.
 */
package game.spacewar.engine.ui.commandcard;

import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.engine.renderers.PWGraphics;

import java.awt.Point;

public class SingleTargetAbilityActiveCommand extends AbstractAbilityActiveCommand<Ability>
{
    /**
     * Range and ability go straight to the base class, and no state is kept here.
     */
    public SingleTargetAbilityActiveCommand(int maxRange, Ability ability)
    {
        super(maxRange, ability);
    }

    @Override
    protected void prerender(PWGraphics g, Vector2 mousePointInWorld, PWGameState game,
            LocalPlayer currentLocalPlayer, Unit pwuiSubSelection, int maxRange)
    {
    }

    @Override
    protected void render(PWGraphics g, int mouseScreenX, int mouseScreenY, Point mousePointInWorld,
            PWGameState game, LocalPlayer currentLocalPlayer, Unit subSelection, int maxRange)
    {
        
    }
}
