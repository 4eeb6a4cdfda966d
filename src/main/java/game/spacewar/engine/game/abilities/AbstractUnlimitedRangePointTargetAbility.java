/*
 * Checks and builds a single-use ability that only takes a map point, with no distance limit from
 * the source unit. The point check rejects points outside the world and hands the rest to the
 * subclass hook checkValidTarget. Unit, resource-node and no-target checks report that a point is
 * required, and the matching createActuator overloads throw IllegalArgumentException. It mirrors
 * the unit-target base, minus its range test.
 */
package game.spacewar.engine.game.abilities;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;

import java.awt.Point;

public abstract class AbstractUnlimitedRangePointTargetAbility<ABILITY_TYPE extends ActiveAbilityType> extends AbstractSingleUseAbility<ABILITY_TYPE> {

    public AbstractUnlimitedRangePointTargetAbility(final long id, final Cost displayCost, final ABILITY_TYPE at, final PWGameState.Phase phase) {
        super(id, displayCost, at, phase);
    }

    @Override
    public final void checkCanTarget(final PWGameState gameView, final Unit sourceUnit, final Point targetPoint, final AbilityTargetCheckReceiver<Point> receiverPoint) {
        // The early return keeps checkValidTarget from ever seeing an off-map point, so subclasses
        // need not test map bounds themselves.
        if (!gameView.getWorld().contains(targetPoint)) {
            receiverPoint.targetNotInPlayableMap();
            return;
        }

        checkValidTarget(gameView, sourceUnit, targetPoint, receiverPoint);
    }

    @Override
    public final void checkCanTarget(final PWGameState gameView, final Unit sourceUnit, final Unit targetUnit, final AbilityTargetCheckReceiver<Unit> receiverUnit) {
        receiverUnit.mustTargetType(AbilityTargetCheckReceiver.TargetType.POINT);
    }

    @Override
    public final void checkCanTargetNoTarget(final PWGameState gameView, final Unit sourceUnit, final AbilityTargetCheckReceiver<Void> receiverVoid) {
        receiverVoid.mustTargetType(AbilityTargetCheckReceiver.TargetType.POINT);
    }

    @Override
    public final void checkCanTarget(final PWGameState gameView, final Unit sourceUnit, final ResourcesNode targetResourceNode, final AbilityTargetCheckReceiver<ResourcesNode> receiverResNode) {
        receiverResNode.mustTargetType(AbilityTargetCheckReceiver.TargetType.POINT);
    }

    /**
     * Receives only points inside the playable world; implementations must report a result to the
     * receiver, since nothing else does for in-world points.
     */
    protected abstract void checkValidTarget(final PWGameState gameView, final Unit sourceUnit, final Point targetPoint, final AbilityTargetCheckReceiver<Point> receiverPoint);

    @Override
    protected final AbilityTypeActuator createActuator(final PWGameState galaxy, final Unit sourceUnit, final Unit targetUnit) {
        // Final, so no subclass can turn this into a unit-targeted ability; the point overload is
        // the only createActuator variant not rejected here.
        throw new IllegalArgumentException("Must target a Point.");
    }

    @Override
    protected final AbilityTypeActuator createActuator(final PWGameState galaxy, final Unit sourceUnit, final ResourcesNode targetResourcesNode) {
        throw new IllegalArgumentException("Must target a Point.");
    }

    @Override
    protected final AbilityTypeActuator createActuator(final PWGameState galaxy, final Unit sourceUnit) {
        throw new IllegalArgumentException("Must target a Point.");
    }
}
