/*
 * Defines a zero-cost movement ability that targets a point and is tied to the Move phase through
 * its base class. Any point passes the target check and any use request is accepted, so this class
 * adds no range rule. The chosen point and the move ability type are handed to a
 * KamikazeMoveAbilityActuator.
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
import game.spacewar.engine.game.abilities.view.AbilityKamikazeMoveView;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.engine.game.actuators.KamikazeMoveAbilityActuator;
import game.spacewar.planet.abilities.impl.AbilityTypeMove;
import game.spacewar.planet.abilities.prices.Cost;

import java.awt.Point;

public final class AbilityKamikazeMove
	extends AbstractPointTargetAbility<AbilityTypeMove>
	implements AbilityKamikazeMoveView {

	public AbilityKamikazeMove(final long id,
			final AbilityTypeMove abilityType) {
		// Always uses a zero cost instead of one from the caller, and Move is the phase handed to
		// the base class.
		super(id, Cost.createZero(), abilityType, PWGameState.Phase.Move);
	}

	@Override
	public UpdatableAbility copy() {
		return new AbilityKamikazeMove(getId(), getAbilityType());
	}

	@Override
	protected AbilityTypeActuator createActuator(final PWGameState state,
			final Unit caster, final Point target) {
		// The actuator gets the raw target point and the move type, with no clamping here.
		return new KamikazeMoveAbilityActuator(caster, target, getAbilityType());
	}

	@Override
	public <E> E visit(final UpdatableAbilityVisitor<E> visitor) {
		return visitor.accept(this);
	}

	@Override
	public <E> E visit(final AbilityVisitor<E> visitor) {
		return visitor.accept(this);
	}

	@Override
	protected void checkValidTarget(final PWGameState state, final Unit caster,
			final Point target, final AbilityTargetCheckReceiver<Point> receiver) {
		// Every point is accepted without a distance check, unlike the range-limited mining
		// ability.
		receiver.targetOk(target);
	}

	@Override
	protected void internalCheckCanUse(final PWGameState state,
			final Unit caster, final AbilityActivationReceiver receiver) {
		// No caster state is checked; every request is accepted.
		receiver.useOk();
	}
}
