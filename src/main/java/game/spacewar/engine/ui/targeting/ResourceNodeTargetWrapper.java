/*
 * Checks and queues an ability order aimed at a resource node for one caster. A single static
 * instance is loaded with the node by reset before use is called. use checks that the caster can
 * use the ability, then that the node is a valid target. On success it queues the order with the
 * target the check returned. On either failure it traces the message to the local player and
 * returns false without queuing. There is no cancel-and-recast path.
 */
package game.spacewar.engine.ui.targeting;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.engine.game.abilities.receivers.StringMsgAbilityActivationReceiver;
import game.spacewar.engine.game.abilities.receivers.StringMsgTargetCheckReceiver;
import game.spacewar.engine.game.ordersignals.OrderBatchBuilder;
import game.spacewar.engine.world.ResourcesNode;

public final class ResourceNodeTargetWrapper implements TargetWrapper
{
    private static final ResourceNodeTargetWrapper INSTANCE = new ResourceNodeTargetWrapper();
    /**
     * Set by reset and read only inside use. Every caller of getInstance shares it.
     */
    private ResourcesNode target;
    
    public static ResourceNodeTargetWrapper getInstance()
    {
        return INSTANCE;
    }
    
    public ResourceNodeTargetWrapper reset(ResourcesNode target)
    {
        this.target = target;
        return this;
    }

    @Override
    public boolean use(PWGameState game, Unit caster, Ability toCast, OrderBatchBuilder orderBatchBuilder,
            LocalPlayer currentLocalPlayer)
    {
        boolean good = true;
        Object targetForThisUnit = target;
        StringMsgAbilityActivationReceiver stringMsgActivationReceiver = StringMsgAbilityActivationReceiver.getInstance().reset();
        toCast.checkCanUse(game, caster, stringMsgActivationReceiver);
        if (stringMsgActivationReceiver.isUseOk())
        {
            StringMsgTargetCheckReceiver<ResourcesNode> targetCheckReceiver = StringMsgTargetCheckReceiver.<ResourcesNode>getInstance().reset();
            toCast.checkCanTarget(game, caster, target, targetCheckReceiver);
            // A null target means the node was rejected, and the receiver's message explains why.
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
        // The order is queued only when both the usability and target checks succeeded.
        if (good)
            orderBatchBuilder.unitUseAbility(caster, toCast, targetForThisUnit);
        return good;
    }
}
