package game.spacewar.engine.game.abilities;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

import java.awt.Point;

/**
 * Attack aimed at a unit or a point, with damage and range taken from its AttackAbilityType.
 */
public abstract class AbstractUnitOrPointTargetAttackAbility<ABILITY_TYPE extends AttackAbilityType> extends AbstractUnitOrPointTargetAbility<ABILITY_TYPE> implements AttackAbility {
    public AbstractUnitOrPointTargetAttackAbility(long id, Cost displayCost, ABILITY_TYPE abilityType, PWGameState.Phase phase) {
        super(id, displayCost, abilityType, phase);
    }

    @Override
    public int getDamageAmount() { return getAbilityType().damageAmount; }

    @Override
    public int getMaxRange(UnitType unitType) { return getAbilityType().getMaxRange(unitType); }

    @Override
    protected void checkValidTarget(PWGameState gameView, Unit unit, Unit target, AbilityTargetCheckReceiver<Unit> receiver) {
        // The alliance test comes first, so an allied unit is refused as a non-enemy whether or
        // not it is visible; only enemy units are checked for visibility.
        if(unit.getPlayer().isAlliedWith(target.getPlayer())) receiver.mustTargetTeamType(AbilityTargetCheckReceiver.TeamType.ENEMY);
        else if(!target.isVisible(unit.getPlayer())) receiver.targetNotVisible();
        else receiver.targetOk(target);
    }

    @Override
    protected void checkValidTarget(PWGameState gameView, Unit unit, Point target, AbilityTargetCheckReceiver<Point> receiver) {
        // Any in-range point is accepted; team and visibility rules apply only to unit targets.
        receiver.targetOk(target);
    }

    @Override
    protected void internalCheckCanUse(PWGameState gameView, Unit unit, AbilityActivationReceiver receiver) { receiver.useOk(); }
}
