/*
 * Checks and queues an ability order aimed at a world point for one caster. A single static
 * instance holds the point: callers load it with reset and then call use for each caster. If the
 * ability has been used and can be cancelled, use queues a cancel and then a fresh use after only
 * a target check. Otherwise it checks usability first, then the target. A failed check traces the
 * receiver's message to the local player and returns false.
 */
package game.spacewar.engine.ui.targeting;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.engine.game.abilities.receivers.StringMsgAbilityActivationReceiver;
import game.spacewar.engine.game.abilities.receivers.StringMsgTargetCheckReceiver;
import game.spacewar.engine.game.abilities.visitors.BooleanBeenUsedAbilityVisitor;
import game.spacewar.engine.game.ordersignals.OrderBatchBuilder;

import java.awt.Point;

public final class PointTargetWrapper implements TargetWrapper
{
    private static final PointTargetWrapper INSTANCE = new PointTargetWrapper();
    /**
     * This is shared mutable state. Because the instance is static, each reset replaces the point
     * for every holder.
     */
    private Point target;

    public static PointTargetWrapper getInstance()
    {
        return INSTANCE;
    }

    public PointTargetWrapper reset(Point target)
    {
        this.target = target;
        return this;
    }
    
    public Point getTarget()
    {
        return target;
    }

    @Override
    public boolean use(PWGameState game, Unit caster, Ability toCast, OrderBatchBuilder orderBatchBuilder,
            LocalPlayer currentLocalPlayer)
    {
        boolean good = true;
        // Starts as the clicked point and is replaced by the target the check hands back. The
        // order uses that returned target.
        Object targetForThisUnit = target;
        if (toCast.visit(BooleanBeenUsedAbilityVisitor.getInstance()) && toCast.canCancel())
        {
            // The cancel is queued before the target check. If the target is then rejected, the
            // cancel stays in the batch even though false is returned.
            orderBatchBuilder.unitCancelAbility(caster, toCast);
            StringMsgTargetCheckReceiver<Point> targetCheckReceiver = StringMsgTargetCheckReceiver.<Point> getInstance().reset();
            toCast.checkCanTarget(game, caster, target, targetCheckReceiver);
            // A null target from the receiver means the check rejected the point, and getMessage
            // holds the reason.
            if (targetCheckReceiver.getTarget() != null)
            {
                targetForThisUnit = targetCheckReceiver.getTarget();
                orderBatchBuilder.unitUseAbility(caster, toCast, targetForThisUnit);
                return true;
            } else
            {
                currentLocalPlayer.traceError(targetCheckReceiver.getMessage());
                return false;
            }
        } else
        {
            // On this path usability is checked before targeting. If it fails, the target check is
            // skipped and only the usability message is traced.
            StringMsgAbilityActivationReceiver stringMsgActivationReceiver = StringMsgAbilityActivationReceiver.getInstance().reset();
            toCast.checkCanUse(game, caster, stringMsgActivationReceiver);
            if (stringMsgActivationReceiver.isUseOk())
            {
                StringMsgTargetCheckReceiver<Point> targetCheckReceiver = StringMsgTargetCheckReceiver.<Point> getInstance().reset();
                toCast.checkCanTarget(game, caster, target, targetCheckReceiver);
                if (targetCheckReceiver.getTarget() != null)
                {
                    targetForThisUnit = targetCheckReceiver.getTarget();
                    
                } else
                {
                    currentLocalPlayer.traceError(targetCheckReceiver.getMessage());
                    good = false;
                }
                
            } else
            {
                // trace error
                currentLocalPlayer.traceError(stringMsgActivationReceiver.getMessage());
                good = false;
            }
            // The order is added only when both checks passed, so a false return here leaves the
            // batch untouched.
            if (good)
                orderBatchBuilder.unitUseAbility(caster, toCast, targetForThisUnit);
        }
        return good;
    }
}
