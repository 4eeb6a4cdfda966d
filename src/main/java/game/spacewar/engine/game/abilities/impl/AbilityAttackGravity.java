/*
 * Defines a Combat-phase gravity attack on a single unit. It makes its own target and use checks
 * instead of taking them from an attack base. A target is rejected when its owner is allied with
 * the caster's owner, and every other unit is accepted. The use check always passes. Damage is the
 * ability type's gravityPower, and range is looked up on the type for each unit type.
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
import game.spacewar.engine.game.abilities.view.AbilityAttackGravityView;
import game.spacewar.engine.game.actuators.Actuator;
import game.spacewar.engine.game.actuators.AttackActuatorGravity;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackGravity;
import game.spacewar.planet.abilities.prices.Cost;

public final class AbilityAttackGravity extends
		AbstractUnitTargetAbility<AbilityTypeAttackGravity> implements AbilityAttackGravityView {

	public AbilityAttackGravity(long id, Cost displayCost,
			AbilityTypeAttackGravity abilityType) {
		super(id, displayCost, abilityType, PWGameState.Phase.Combat);
	}

	@Override
	public UpdatableAbility copy() {
		return new AbilityAttackGravity(getId(), getDisplayCost(), getAbilityType());
	}

	@Override
	protected Actuator createActuator(PWGameState galaxy, Unit caster,
			Unit target) {
		// The actuator receives this ability object rather than just its type.
		return new AttackActuatorGravity(caster, target, this);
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
			Unit target, AbilityTargetCheckReceiver<Unit> receiver) {
		// For an allied target the receiver is told that an enemy is required, and targetOk is not
		// reached.
		if (unit.getPlayer().isAlliedWith(target.getPlayer())) {
			receiver.mustTargetTeamType(AbilityTargetCheckReceiver.TeamType.ENEMY);
		} else {
			receiver.targetOk(target);
		}
	}

	@Override
	protected void internalCheckCanUse(PWGameState gameView, Unit unit,
			AbilityActivationReceiver receiver) {
		// This class adds no precondition of its own, so the receiver is always told that use is
		// allowed.
		receiver.useOk();
	}

	@Override
	public int getDamageAmount() {
		// The value is read straight from the type: a type with gravityPower 5 reports 5.
		return getAbilityType().gravityPower;
	}

	@Override
	public int getMaxRange(UnitType unitType) {
		// The range can differ by unit type because the lookup is delegated to the ability type
		// with that unit type.
		return getAbilityType().getMaxRange(unitType);
	}
}
