/*
 * Defines an energy attack for the Combat phase, aimed at one unit, with targeting and usability
 * inherited from its unit-target attack base. When it fires it creates an AttackActuatorEnergy.
 * Unlike abilities that pass themselves to the actuator, this one passes only the ability type, so
 * the actuator sees the type's values and not this instance.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractUnitTargetAttackAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityAttackEnergyView;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.engine.game.actuators.AttackActuatorEnergy;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackEnergy;
import game.spacewar.planet.abilities.prices.Cost;

public final class AbilityAttackEnergy extends
		AbstractUnitTargetAttackAbility<AbilityTypeAttackEnergy> implements
		AbilityAttackEnergyView {

	public AbilityAttackEnergy(long id, Cost displayCost,
			AbilityTypeAttackEnergy abilityType) {
		super(id, displayCost, abilityType, PWGameState.Phase.Combat);
	}

	@Override
	public UpdatableAbility copy() {
		// The copy keeps the id, display cost and the same ability type reference.
		return new AbilityAttackEnergy(getId(), getDisplayCost(),
				getAbilityType());
	}

	@Override
	protected AbilityTypeActuator createActuator(PWGameState galaxy,
			Unit caster, Unit target) {
		// A new actuator is built for each use from the caster, the chosen unit and the ability
		// type.
		return new AttackActuatorEnergy(caster, target, getAbilityType());
	}

	@Override
	public <E> E visit(UpdatableAbilityVisitor<E> visitor) {
		// Both visitor families are dispatched with this class's concrete static type.
		return visitor.accept(this);
	}

	@Override
	public <E> E visit(AbilityVisitor<E> visitor) {
		return visitor.accept(this);
	}


}
