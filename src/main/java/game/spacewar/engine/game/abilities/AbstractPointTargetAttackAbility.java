package game.spacewar.engine.game.abilities;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

import java.awt.Point;

/**
 * Point-targeted attack whose damage and range come straight from its AttackAbilityType.
 */
public abstract class AbstractPointTargetAttackAbility<ABILITY_TYPE extends AttackAbilityType>
        extends AbstractPointTargetAbility<ABILITY_TYPE>
        implements AttackAbility {
    public AbstractPointTargetAttackAbility(long id, Cost displayCost, ABILITY_TYPE abilityType, PWGameState.Phase phase) {
        super(id, displayCost, abilityType, phase);
    }

    @Override
    public int getDamageAmount() { return getAbilityType().damageAmount; }

    @Override
    public int getMaxRange(UnitType unitType) { return getAbilityType().getMaxRange(unitType); }

    /**
     * Any in-range, on-map point is accepted; no team or visibility rule applies to a bare point.
     */
    @Override
    protected void checkValidTarget(PWGameState gameView, Unit unit, Point target, AbilityTargetCheckReceiver<Point> receiver) {
        receiver.targetOk(target);
    }

    /**
     * No extra use condition beyond the base resource, phase and once-per-turn checks.
     */
    @Override
    protected void internalCheckCanUse(PWGameState gameView, Unit unit, AbilityActivationReceiver receiver) { receiver.useOk(); }
}
