package game.spacewar.engine.game.abilities;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;

import java.awt.Point;

/**
 * Single-use ability that accepts either a unit or a map point; resource-node and no-target
 * requests are rejected.
 */
public abstract class AbstractUnitOrPointTargetAbility<ABILITY_TYPE extends ActiveAbilityType> extends AbstractSingleUseAbility<ABILITY_TYPE> {
    public AbstractUnitOrPointTargetAbility(long id, Cost displayCost, ABILITY_TYPE abilityType, PWGameState.Phase phase) {
        super(id, displayCost, abilityType, phase);
    }

    @Override
    public final void checkCanTarget(PWGameState gameView, Unit unit, Unit target, AbilityTargetCheckReceiver<Unit> receiver) {
        double dist = unit.dist(target.getPoint());
        // For unit targets both half-sizes are added, so range is measured edge to edge. For
        // example, a range of 2 with sizes 20 and 30 gives 256 + 25 = 281.
        double maxRange = 128 * getAbilityType().getMaxRange(unit.getBlueprint()) + (unit.getSize() + target.getSize()) / 2;
        if(dist <= maxRange) { checkValidTarget(gameView, unit, target, receiver); return;}
        // The reported value is how far beyond range the target lies.
        receiver.targetOutsideRange(dist - maxRange);
    }

    @Override
    public final void checkCanTarget(PWGameState gameView, Unit unit, Point target, AbilityTargetCheckReceiver<Point> receiver) {
        double dist = unit.dist(target);
        // Point targets add only the caster's half-size. Unlike point-only abilities, an
        // out-of-range point is not pulled back and there is no map check.
        double maxRange = 128*getAbilityType().getMaxRange(unit.getBlueprint()) + unit.getSize()/2;
        if(dist <= maxRange) { checkValidTarget(gameView,unit,target,receiver);return;}
        receiver.targetOutsideRange(dist - maxRange);
    }

    @Override
    public final void checkCanTarget(PWGameState game, Unit unit, ResourcesNode target, AbilityTargetCheckReceiver<ResourcesNode> receiver) {
        receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.UNIT_OR_POINT);
    }

    @Override
    public final void checkCanTargetNoTarget(PWGameState gameView, Unit unit, AbilityTargetCheckReceiver<Void> receiver) {
        receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.UNIT_OR_POINT);
    }

    @Override
    protected final AbilityTypeActuator createActuator(PWGameState galaxy, Unit unit, ResourcesNode target) {
        throw new IllegalArgumentException("Must target a Unit or Point.");
    }

    @Override
    protected final AbilityTypeActuator createActuator(PWGameState gameView, Unit unit) {
        throw new IllegalArgumentException("Must target a Unit or Point.");
    }

    protected abstract void checkValidTarget(PWGameState gameView, Unit unit, Unit target, AbilityTargetCheckReceiver<Unit> receiver);

    protected abstract void checkValidTarget(PWGameState gameView, Unit unit, Point target, AbilityTargetCheckReceiver<Point> receiver);
}
