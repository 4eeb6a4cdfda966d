/*
 * Defines a Combat-phase mass accelerator shot aimed at a map point. Every point is accepted and
 * use is always allowed, so any further limits come from its base class and from getMaxRange.
 * Firing builds an AbilityActuatorMassAccelerator from the caster, the point and the ability type.
 * Damage and range are taken from the type's strength and speed fields.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityActivationReceiver;
import game.spacewar.engine.game.abilities.AbilityTargetCheckReceiver;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractPointTargetAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityAttackMassAcceleratorView;
import game.spacewar.engine.game.actuators.AbilityActuatorMassAccelerator;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeMassAccelerator;
import game.spacewar.planet.abilities.prices.Cost;

import java.awt.Point;

public final class AbilityAttackMassAccelerator extends
		AbstractPointTargetAbility<AbilityTypeMassAccelerator> implements
		AbilityAttackMassAcceleratorView {

	public AbilityAttackMassAccelerator(long id, Cost displayCost,
			AbilityTypeMassAccelerator abilityType) {
		super(id, displayCost, abilityType, PWGameState.Phase.Combat);
	}

	@Override
	public UpdatableAbility copy() {
		// The copy keeps the id, display cost and the same ability type reference.
		return new AbilityAttackMassAccelerator(getId(), getDisplayCost(),
				getAbilityType());
	}

	@Override
	protected AbilityTypeActuator createActuator(PWGameState galaxy,
			Unit caster, Point target) {
		// The actuator is given only the ability type, not this ability object.
		return new AbilityActuatorMassAccelerator(caster, target,
				getAbilityType());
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
	protected void checkValidTarget(PWGameState gameView, Unit unit,
			Point target, AbilityTargetCheckReceiver<Point> receiver) {
		// Any point passes; no distance or occupancy test is made here.
		receiver.targetOk(target);
	}

	@Override
	protected void internalCheckCanUse(PWGameState gameView, Unit unit,
			AbilityActivationReceiver receiver) {
		// There is no extra precondition, so use is always reported as allowed.
		receiver.useOk();
	}
	
	@Override
	public int getDamageAmount() {
		// Damage equals the type's strength field.
		return getAbilityType().strength;
	}

	@Override
	public int getMaxRange(UnitType unitType) {
		// Range is speed plus one, whatever unit type is passed in: speed 3 gives range 4, and
		// speed 0 still gives 1.
		return getAbilityType().speed + 1;
	}
}
