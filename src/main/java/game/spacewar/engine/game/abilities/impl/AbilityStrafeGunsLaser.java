/*
 * Untargeted Move-phase strafing ability whose effect is carried out by
 * AbilityActuatorStrafeGunsLaser, built from the caster and the ability type when the ability is
 * used. It also exposes the damage and range values of its type through its view methods. Use is
 * never refused here.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityActivationReceiver;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractNoTargetAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityStrafeGunsLaserView;
import game.spacewar.engine.game.actuators.AbilityActuatorStrafeGunsLaser;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeStrafeGunsLaser;
import game.spacewar.planet.abilities.prices.Cost;

public final class AbilityStrafeGunsLaser
        extends AbstractNoTargetAbility<AbilityTypeStrafeGunsLaser>
        implements AbilityStrafeGunsLaserView {

    public AbilityStrafeGunsLaser(long id, Cost displayCost, AbilityTypeStrafeGunsLaser abilityType) {
        super(id, displayCost, abilityType, PWGameState.Phase.Move);
    }

    @Override
    public UpdatableAbility copy() {
        return new AbilityStrafeGunsLaser(getId(), getDisplayCost(), getAbilityType());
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
        // This ability has no target unit, so null fills the actuator's target slot.
        return new AbilityActuatorStrafeGunsLaser(caster, null, getAbilityType(), 1);
    }

    @Override
    public int getDamageAmount() {
        // Damage is read from the ability type on each call rather than stored on this instance.
        return getAbilityType().damageAmount;
    }

    @Override
    public int getMaxRange(UnitType unitType) {
        // The unitType argument is not consulted, so every unit type sees the same maxRange from
        // the ability type.
        return getAbilityType().maxRange;
    }
}
