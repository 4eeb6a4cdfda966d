/*
 * Implements a multi-use ability that targets a unit and hands the actual effect to an
 * AbilityActuatorTransporter. Before that, checkValidTarget filters targets by production cost,
 * unit type and owner. No extra use condition is added beyond what the base class does.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityActivationReceiver;
import game.spacewar.engine.game.abilities.AbilityTargetCheckReceiver;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractMultiUseUnitTargetAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityTransporterView;
import game.spacewar.engine.game.actuators.AbilityActuatorTransporter;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeTransporter;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.powers.PlanetPower;

public final class AbilityTransporter extends AbstractMultiUseUnitTargetAbility<AbilityTypeTransporter> implements AbilityTransporterView {
	public AbilityTransporter(long id,
			Cost displayCost,
			AbilityTypeTransporter abilityType) {
		// The base class is given Combat as this ability's phase.
		super(id, displayCost, abilityType, PWGameState.Phase.Combat);
	}

	@Override
	public UpdatableAbility copy() {
		return new AbilityTransporter(getId(), getDisplayCost(), getAbilityType());
	}

	@Override
	protected AbilityTypeActuator createActuator(PWGameState galaxy, Unit caster, Unit target) {
		// A new actuator is built per activation from the caster, the target and the shared
		// ability type.
		return new AbilityActuatorTransporter(caster, target, getAbilityType());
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
	protected void checkValidTarget(PWGameState gameView, Unit unit, Unit targ, AbilityTargetCheckReceiver<Unit> receiver) {
		// The checks run in this order and the first failing one wins: with maxMpCost 100, a
		// target costing 120 is reported as too complicated even if it also belongs to another
		// player.
		if (targ.getBlueprint().computeProductionCost().total() > getAbilityType().maxMpCost) {
			receiver.targetTooComplicated();
		} else if (targ.getBlueprint().getType() != UnitType.Type.SHIP && !unit.getPlayer().getPlanet().hasPower(PlanetPower.THROUGH_THIS_PORTAL)) {
			receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.SHIP_MOVABLE);
		} else if (targ.getPlayer() != unit.getPlayer()) {
			receiver.mustTargetTeamType(AbilityTargetCheckReceiver.TeamType.PLAYER_UNITS);
		} else {
			receiver.targetOk(targ);
		}
	}

	@Override
	protected void internalCheckCanUse(PWGameState gameView, Unit unit, AbilityActivationReceiver receiver) {
		// Always approves use; every restriction lives in the target check.
		receiver.useOk();
	}
}
