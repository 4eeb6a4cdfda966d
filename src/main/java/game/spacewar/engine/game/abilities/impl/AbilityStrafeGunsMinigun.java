/*
 * Untargeted Move-phase ability built the same way as the laser strafe, but its effect is
 * delegated to AbilityActuatorStrafeGunsMinigun. Damage and range come straight from the minigun
 * ability type, and internalCheckCanUse approves every request, so only the base class and the
 * phase can limit use.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityActivationReceiver;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractNoTargetAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityStrafeGunsMinigunView;
import game.spacewar.engine.game.actuators.AbilityActuatorStrafeGunsMinigun;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeStrafeGunsMinigun;
import game.spacewar.planet.abilities.prices.Cost;

public final class AbilityStrafeGunsMinigun
        extends AbstractNoTargetAbility<AbilityTypeStrafeGunsMinigun>
        implements AbilityStrafeGunsMinigunView {

    public AbilityStrafeGunsMinigun(long id, Cost displayCost, AbilityTypeStrafeGunsMinigun abilityType) {
        super(id, displayCost, abilityType, PWGameState.Phase.Move);
    }

    @Override
    public UpdatableAbility copy() {
        return new AbilityStrafeGunsMinigun(getId(), getDisplayCost(), getAbilityType());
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
    protected void internalCheckCanUse(PWGameState gameView, Unit unit, AbilityActivationReceiver receiver) {
        receiver.useOk();
    }

    @Override
    protected AbilityTypeActuator createActuator(PWGameState game, Unit caster) {
        // No unit is chosen for this ability, so the actuator receives null as its target
        // alongside the caster and the type.
        return new AbilityActuatorStrafeGunsMinigun(caster, null, getAbilityType(), 1);
    }

    @Override
    public int getDamageAmount() {
        // Returns the configured damage from the ability type; this instance holds no copy of it.
        return getAbilityType().damageAmount;
    }

    @Override
    public int getMaxRange(UnitType unitType) {
        // Range ignores the unit type that is passed in, so every unit type gets the same maxRange
        // value.
        return getAbilityType().maxRange;
    }
}
