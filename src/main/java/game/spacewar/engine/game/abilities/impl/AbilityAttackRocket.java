/*
 * Defines a Combat-phase rocket attack that can be aimed at a unit or at a map point, with
 * targeting rules from its unit-or-point attack base. Each aiming form has its own createActuator
 * overload. Both build an AttackActuatorRocket from the caster, the target and the ability type,
 * so rockets at units and rockets at points share one actuator class.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractUnitOrPointTargetAttackAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityAttackRocketView;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.engine.game.actuators.AttackActuatorRocket;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackRocket;
import game.spacewar.planet.abilities.prices.Cost;

import java.awt.Point;

public final class AbilityAttackRocket extends
		AbstractUnitOrPointTargetAttackAbility<AbilityTypeAttackRocket> implements AbilityAttackRocketView {

	public AbilityAttackRocket(long id, Cost displayCost,
			AbilityTypeAttackRocket abilityType) {
		super(id, displayCost, abilityType, PWGameState.Phase.Combat);
	}

	@Override
	public UpdatableAbility copy() {
		// The copy keeps the id, display cost and ability type reference.
		return new AbilityAttackRocket(getId(), getDisplayCost(), getAbilityType());
	}

	@Override
	protected AbilityTypeActuator createActuator(PWGameState galaxy,
			Unit caster, Unit target) {
		// The unit form passes the chosen unit through as the actuator target.
		return new AttackActuatorRocket(caster, target, getAbilityType());
	}

	@Override
	protected AbilityTypeActuator createActuator(PWGameState galaxy,
			Unit caster, Point target) {
		// The point form passes coordinates where the unit form passes a unit.
		return new AttackActuatorRocket(caster, target, getAbilityType());
	}

	@Override
	public <E> E visit(UpdatableAbilityVisitor<E> visitor) {
		// The concrete static type of this selects the visitor's most specific accept overload.
		return visitor.accept(this);
	}

	@Override
	public <E> E visit(AbilityVisitor<E> visitor) {
		return visitor.accept(this);
	}

}
