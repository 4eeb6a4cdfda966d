/*
 * Base for attacks on units. Damage and per-unit-type range come straight from the attack ability
 * type, and the inherited range check runs first. checkValidTarget then accepts a target only if
 * its owner is not allied with the source's owner and the target is visible to the source's
 * player. Activation itself is always approved, with no extra conditions at this level.
 */
package game.spacewar.engine.game.abilities;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

public abstract class AbstractUnitTargetAttackAbility<ABILITY_TYPE extends AttackAbilityType> extends AbstractUnitTargetAbility<ABILITY_TYPE>
        implements AttackAbility {

    public AbstractUnitTargetAttackAbility(final long id, final Cost displayCost, final ABILITY_TYPE at, final PWGameState.Phase phase) {
        super(id, displayCost, at, phase);
    }

    @Override
    public int getDamageAmount() {
        return getAbilityType().damageAmount;
    }

    @Override
    public int getMaxRange(final UnitType unitType) {
        return getAbilityType().getMaxRange(unitType);
    }

    @Override
    protected void checkValidTarget(final PWGameState gameView, final Unit sourceUnit, final Unit targetUnit, final AbilityTargetCheckReceiver<Unit> receiverUnit) {
        // Alliance is tested before visibility, so an allied unit that cannot be seen is reported
        // as the wrong team, not as not visible.
        if (sourceUnit.getPlayer().isAlliedWith(targetUnit.getPlayer())) {
            receiverUnit.mustTargetTeamType(AbilityTargetCheckReceiver.TeamType.ENEMY);
        } else if (!targetUnit.isVisible(sourceUnit.getPlayer())) {
            receiverUnit.targetNotVisible();
        } else {
            receiverUnit.targetOk(targetUnit);
        }
    }

    @Override
    protected void internalCheckCanUse(final PWGameState gameView, final Unit sourceUnit, final AbilityActivationReceiver receiver) {
        receiver.useOk();
    }
}
