/*
 * Defines a Combat-phase railgun attack that can be aimed at a unit or at a point, with targeting
 * inherited from its unit-or-point attack base. Both createActuator overloads build an
 * AttackActuatorRailgun with the caster and the ability type. Only the target argument changes
 * between the two, so any behaviour that depends on the aiming mode sits in the actuator.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractUnitOrPointTargetAttackAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityAttackRailgunView;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.engine.game.actuators.AttackActuatorRailgun;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackRailgun;
import game.spacewar.planet.abilities.prices.Cost;

import java.awt.Point;

public final class AbilityAttackRailgun extends
		AbstractUnitOrPointTargetAttackAbility<AbilityTypeAttackRailgun> implements AbilityAttackRailgunView {

	public AbilityAttackRailgun(long id, Cost displayCost,
			AbilityTypeAttackRailgun abilityType) {
		super(id, displayCost, abilityType, PWGameState.Phase.Combat);
	}

	@Override
	public UpdatableAbility copy() {
		// The copy shares the id, display cost and ability type.
		return new AbilityAttackRailgun(getId(), getDisplayCost(), getAbilityType());
	}

	@Override
	protected AbilityTypeActuator createActuator(PWGameState galaxy,
			Unit caster, Unit target) {
		// Unit aiming: the chosen unit becomes the actuator's target.
		return new AttackActuatorRailgun(caster, target, getAbilityType());
	}

	@Override
	protected AbilityTypeActuator createActuator(PWGameState galaxy,
			Unit caster, Point target) {
		// Point aiming: the same actuator class receives coordinates instead of a unit.
		return new AttackActuatorRailgun(caster, target, getAbilityType());
	}

	@Override
	public <E> E visit(UpdatableAbilityVisitor<E> visitor) {
		// Both visitor kinds are dispatched with this class's concrete static type.
		return visitor.accept(this);
	}

	@Override
	public <E> E visit(AbilityVisitor<E> visitor) {
		return visitor.accept(this);
	}

}
