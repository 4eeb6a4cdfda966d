/*
 * Defines an electricity attack for the Combat phase, aimed at a single unit. Target and use
 * checks come from its unit-target attack base. Its own behaviour is limited to copying itself,
 * dispatching to visitors and building an AttackActuatorElectricity that receives this ability
 * object itself.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractUnitTargetAttackAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityAttackElectricityView;
import game.spacewar.engine.game.actuators.Actuator;
import game.spacewar.engine.game.actuators.AttackActuatorElectricity;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackElectricity;
import game.spacewar.planet.abilities.prices.Cost;

public final class AbilityAttackElectricity extends AbstractUnitTargetAttackAbility<AbilityTypeAttackElectricity>
		implements AbilityAttackElectricityView {

	public AbilityAttackElectricity(long id, Cost displayCost,
			AbilityTypeAttackElectricity abilityType) {
		super(id, displayCost, abilityType, PWGameState.Phase.Combat);
	}

	/**
	 * The copy gets the same id, display cost and ability type reference.
	 */
	@Override
	public UpdatableAbility copy() {
		return new AbilityAttackElectricity(getId(), getDisplayCost(),
				getAbilityType());
	}

	@Override
	protected Actuator createActuator(PWGameState galaxy, Unit caster,
			Unit target) {
		// The actuator is given this ability object, not only its type, together with the caster
		// and the chosen unit.
		return new AttackActuatorElectricity(caster, target, this);
	}


	@Override
	public <E> E visit(UpdatableAbilityVisitor<E> visitor) {
		// Passing this with its concrete static type lets the visitor's most specific accept
		// overload handle it.
		return visitor.accept(this);
	}

	@Override
	public <E> E visit(AbilityVisitor<E> visitor) {
		return visitor.accept(this);
	}

}
