/*
 * Implements a point-target ability with unlimited range that moves the caster through an
 * AbilityActuatorWarpJump. A target point is refused when it lies inside any unit's active force
 * field, widened by half the caster's size.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityActivationReceiver;
import game.spacewar.engine.game.abilities.AbilityTargetCheckReceiver;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractUnlimitedRangePointTargetAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityWarpJumpView;
import game.spacewar.engine.game.actuators.AbilityActuatorWarpJump;
import game.spacewar.engine.game.actuators.Actuator;
import game.spacewar.planet.abilities.impl.AbilityTypeWarpJump;
import game.spacewar.planet.abilities.prices.Cost;

import java.awt.Point;

public final class AbilityWarpJump extends AbstractUnlimitedRangePointTargetAbility<AbilityTypeWarpJump> implements AbilityWarpJumpView {
	public AbilityWarpJump(long id, Cost displayCost, AbilityTypeWarpJump abilityType) {
		// The base class is given Move as this ability's phase.
		super(id, displayCost, abilityType, PWGameState.Phase.Move);
	}

	@Override
	public UpdatableAbility copy() {
		return new AbilityWarpJump(getId(), getDisplayCost(), getAbilityType());
	}

	@Override
	protected Actuator createActuator(PWGameState galaxy, Unit caster, Point target) {
		// Unlike the other actuators, this one receives the ability itself rather than only its
		// type.
		return new AbilityActuatorWarpJump(caster, target, this);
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
	protected void checkValidTarget(PWGameState gameView, Unit user, Point target, AbilityTargetCheckReceiver<Point> receiver) {
		final PWGameState game = user.getPlayer().getGame();

		// Every unit in the world is scanned, and the scan stops at the first field that covers
		// the target.
		for (final Unit other: game.getWorld()) {
			// Both checks are needed: a unit reporting a force field may still return null for it.
			if (other.hasForceField() && other.getForceField() != null) {
				final double fieldSize = other.getForceField().getFieldSize();
				// The caster's half size is added so its body cannot overlap the field; with a
				// field size of 50 and a caster size of 20, any point within 60 of the field's
				// owner is protected.
				if (other.dist(target) <= fieldSize + user.getSize()/2) {
					receiver.targetIsProtected();
					return;
				}
			}
		}

		receiver.targetOk(target);
	}

	@Override
	protected void internalCheckCanUse(PWGameState gameView, Unit unit, AbilityActivationReceiver receiver) {
		receiver.useOk();
	}
}
