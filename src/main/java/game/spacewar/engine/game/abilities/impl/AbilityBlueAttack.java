/*
 * Defines a Combat-phase ability aimed at a single unit. It makes its own checks: every target
 * unit is accepted and use is always allowed. Firing builds an AbilityActuatorBlueAttack that
 * receives this ability object itself, not just the ability type.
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
import game.spacewar.engine.game.abilities.view.AbilityBlueAttackView;
import game.spacewar.engine.game.actuators.AbilityActuatorBlueAttack;
import game.spacewar.engine.game.actuators.Actuator;
import game.spacewar.planet.abilities.impl.AbilityTypeBlueAttack;
import game.spacewar.planet.abilities.prices.Cost;

public final class AbilityBlueAttack extends
		AbstractUnitTargetAbility<AbilityTypeBlueAttack> implements
		AbilityBlueAttackView {

	
	public AbilityBlueAttack(long id, Cost displayCost,
			AbilityTypeBlueAttack abilityType) {
		super(id, displayCost, abilityType, PWGameState.Phase.Combat);
	}

	@Override
	public UpdatableAbility copy() {
		// The copy keeps the id, display cost and ability type reference.
		return new AbilityBlueAttack(getId(), getDisplayCost(), getAbilityType());
	}

	@Override
	protected Actuator createActuator(PWGameState galaxy, Unit caster,
			Unit target) {
		// The actuator is handed this ability object, so it is given the instance and not only its
		// type.
		return new AbilityActuatorBlueAttack(caster, target, this);
	}

	@Override
	protected void checkValidTarget(PWGameState gameView, Unit unit,
			Unit target, AbilityTargetCheckReceiver<Unit> receiver) {
		// Any unit is accepted here, with no allegiance test, so allied units pass as well.
		receiver.targetOk(target);
	}

	@Override
	protected void internalCheckCanUse(PWGameState gameView, Unit unit,
			AbilityActivationReceiver receiver) {
		// This class adds no precondition, so use is always reported as allowed.
		receiver.useOk();
	}

	@Override
	public <E> E visit(UpdatableAbilityVisitor<E> visitor) {
		// Dispatch passes this with its concrete static type to pick the visitor's most specific
		// overload.
		return visitor.accept(this);
	}

	@Override
	public <E> E visit(AbilityVisitor<E> visitor) {
		return visitor.accept(this);
	}

}
