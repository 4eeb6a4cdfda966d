/*
 * Checks and builds a single-use ability that only takes a unit as its target. The unit check
 * compares the source-to-target distance with a limit built from the ability type's range and both
 * units' sizes. Targets within that limit go to the subclass hook checkValidTarget; otherwise the
 * overshoot is reported. Point, resource-node and no-target checks all report that a unit is
 * required, and the matching createActuator overloads throw IllegalArgumentException.
 */
package game.spacewar.engine.game.abilities;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;

import java.awt.Point;

public abstract class AbstractUnitTargetAbility<ABILITY_TYPE extends ActiveAbilityType> extends AbstractSingleUseAbility<ABILITY_TYPE> {

    public AbstractUnitTargetAbility(final long id, final Cost displayCost, final ABILITY_TYPE at, final PWGameState.Phase phase) {
        super(id, displayCost, at, phase);
    }

    @Override
    public final void checkCanTarget(final PWGameState gameView, final Unit sourceUnit, final Unit targetUnit, final AbilityTargetCheckReceiver<Unit> receiverUnit) {
        // Worked example: a max range of 3 and sizes 20 and 40 give a limit of 3 * 128 + 30 = 414.
        // A distance of 500 fails by 86, while a distance of exactly 414 still counts as in range.
        final double distanceToTarget = sourceUnit.dist(targetUnit);
        // Ability range is scaled by 128, plus half of both units' combined size
        final double rangeLimit = getAbilityType().getMaxRange(sourceUnit.getBlueprint()) * 128
                + (sourceUnit.getSize() + targetUnit.getSize()) / 2;
        if (distanceToTarget <= rangeLimit) {
            checkValidTarget(gameView, sourceUnit, targetUnit, receiverUnit);
        } else {
            receiverUnit.targetOutsideRange(distanceToTarget - rangeLimit);
        }
    }

    @Override
    public final void checkCanTarget(final PWGameState gameView, final Unit sourceUnit, final Point targetPoint, final AbilityTargetCheckReceiver<Point> receiverPoint) {
        receiverPoint.mustTargetType(AbilityTargetCheckReceiver.TargetType.UNIT);
    }

    @Override
    public final void checkCanTargetNoTarget(final PWGameState gameView, final Unit sourceUnit, final AbilityTargetCheckReceiver<Void> receiverVoid) {
        receiverVoid.mustTargetType(AbilityTargetCheckReceiver.TargetType.UNIT);
    }

    @Override
    public final void checkCanTarget(final PWGameState gameView, final Unit sourceUnit, final ResourcesNode targetResourceNode, final AbilityTargetCheckReceiver<ResourcesNode> receiverResNode) {
        receiverResNode.mustTargetType(AbilityTargetCheckReceiver.TargetType.UNIT);
    }

    /**
     * Called only after the range check passes, so implementations judge only the target itself
     * and must report the outcome to the receiver, since nothing else reports for an in-range
     * unit.
     */
    protected abstract void checkValidTarget(final PWGameState gameView, final Unit sourceUnit, final Unit targetUnit, final AbilityTargetCheckReceiver<Unit> receiverUnit);

    @Override
    protected final AbilityTypeActuator createActuator(final PWGameState galaxy, final Unit sourceUnit, final Point targetPoint) {
        // Final, so no subclass can make this ability act on a point; the unit overload is the
        // only createActuator variant not rejected here.
        throw new IllegalArgumentException("Must target a Unit.");
    }

    @Override
    protected final AbilityTypeActuator createActuator(final PWGameState galaxy, final Unit sourceUnit, final ResourcesNode targetResourcesNode) {
        throw new IllegalArgumentException("Must target a Unit.");
    }

    @Override
    protected final AbilityTypeActuator createActuator(final PWGameState galaxy, final Unit sourceUnit) {
        throw new IllegalArgumentException("Must target a Unit.");
    }
}
