/*
 * Build-phase ability aimed at a single unit with no restrictions of its own: checkValidTarget
 * accepts any target and internalCheckCanUse accepts any use. The repair itself is left to the
 * AbilityActuatorRepair made in createActuator, which receives the caster, the chosen target and
 * the ability type.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityActivationReceiver;
import game.spacewar.engine.game.abilities.AbilityTargetCheckReceiver;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractUnitTargetAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityRepairView;
import game.spacewar.engine.game.actuators.AbilityActuatorRepair;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.planet.abilities.impl.AbilityTypeRepair;
import game.spacewar.planet.abilities.prices.Cost;

public final class AbilityRepair
        extends AbstractUnitTargetAbility<AbilityTypeRepair>
        implements AbilityRepairView {

    public AbilityRepair(long id, Cost displayCost, AbilityTypeRepair abilityType) {
        // Build is given to the base class as this ability's phase, unlike the Combat phase that
        // the shield and receiver abilities pass.
        super(id, displayCost, abilityType, PWGameState.Phase.Build);
    }

    @Override
    public UpdatableAbility copy() {
        return new AbilityRepair(getId(), getDisplayCost(), getAbilityType());
    }

    @Override
    protected AbilityTypeActuator createActuator(PWGameState galaxy, Unit caster, Unit target) {
        return new AbilityActuatorRepair(caster, target, getAbilityType());
    }

    @Override
    public <E> E visit(UpdatableAbilityVisitor<E> visitor) {
        return visitor.accept(this);
    }

    @Override
    public <E> E visit(AbilityVisitor<E> visitor) {
        return visitor.accept(this);
    }

    @Override
    protected void checkValidTarget(PWGameState gameView, Unit unit, Unit target, AbilityTargetCheckReceiver<Unit> receiver) {
        // No visibility, alliance or cost test is made here, so allies, enemies and hidden units
        // all pass.
        receiver.targetOk(target);
    }

    @Override
    protected void internalCheckCanUse(PWGameState gameView, Unit unit, AbilityActivationReceiver receiver) {
        receiver.useOk();
    }
}
