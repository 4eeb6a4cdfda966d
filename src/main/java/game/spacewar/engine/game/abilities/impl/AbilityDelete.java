/*
 * Defines a zero-cost ability that takes no target and whose only effect is to queue an
 * AbilityActuatorDelete on the caster. Each targeted check tells the receiver that the target type
 * must be NULL, and only checkCanTargetNoTarget accepts. Callers that run the checks first
 * therefore end in onUseNoTarget, while the three targeted onUse overloads and onCancel throw
 * IllegalArgumentException. The create, remove and phase-start hooks do nothing, and the ability
 * can be used in every phase but never cancelled.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityActivationReceiver;
import game.spacewar.engine.game.abilities.AbilityTargetCheckReceiver;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityDeleteView;
import game.spacewar.engine.game.actuators.AbilityActuatorDelete;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.planet.abilities.prices.Cost;

import java.awt.Point;

/**
 * Delete ability. Takes no target and destroys the caster itself.
 */
public final class AbilityDelete extends AbstractAbility
	implements UpdatableAbility, AbilityDeleteView {

	/**
	 * Key character used by the tooltip and by getHotkey, and carried into every copy.
	 */
	final private char hotkey;

	public AbilityDelete(final long id, final char hotkey) {
		// Always uses a zero cost instead of taking one from the caller, unlike most of the other
		// abilities here.
		super(id, Cost.createZero());
		this.hotkey = hotkey;
	}

	@Override
	public UpdatableAbility copy() {
		// A copy needs only the id and hotkey, because the class holds no other state of its own.
		return new AbilityDelete(this.getId(), hotkey);
	}

	@Override
	public void checkCanUse(final PWGameState state, final Unit caster,
			final AbilityActivationReceiver receiver) {
		// Accepts every request, with no check of phase, cost or caster state.
		receiver.useOk();
	}

	@Override
	public void checkCanTarget(final PWGameState state, final Unit caster,
			final Unit target, final AbilityTargetCheckReceiver<Unit> receiver) {
		// Rejects a unit target by saying no target is wanted; the Point and ResourcesNode
		// overloads answer the same way.
		receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.NULL);
	}

	@Override
	public void checkCanTarget(final PWGameState state, final Unit caster,
			final Point target, final AbilityTargetCheckReceiver<Point> receiver) {
		receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.NULL);
	}

	@Override
	public void checkCanTarget(final PWGameState state, final Unit caster,
			final ResourcesNode target,
			final AbilityTargetCheckReceiver<ResourcesNode> receiver) {
		receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.NULL);
	}

	@Override
	public void checkCanTargetNoTarget(final PWGameState state, final Unit caster,
			final AbilityTargetCheckReceiver<Void> receiver) {
		// This is the only target check that accepts; null stands in for the missing target, to
		// match the Void receiver.
		receiver.targetOk(null);
	}

	@Override
	public boolean canCancel() {
		// Goes with onCancel throwing, so callers must check this before they try to cancel.
		return false;
	}

	@Override
	public <E> E visit(final AbilityVisitor<E> visitor) {
		// Passes the concrete type so visitors can handle delete apart from the other abilities.
		return visitor.accept(this);
	}

	@Override
	public String getToolTip() {
		// %C upper-cases the hotkey, so hotkey 'd' gives "D: Delete".
		return String.format("%C: Delete", hotkey);
	}

	@Override
	public String getUberTip() {
		return String
				.format("Instantly destroys this unit, making room for other more "
						+ "powerful units to take its place.");
	}

	@Override
	public void onCreate(final PWGameState state, final Unit caster) {
	}

	@Override
	public final void onRemove(final PWGameState state, final Unit caster) {
	}

	@Override
	public void onStart(final PWGameState state, final Unit caster,
			final PWGameState.Phase currentPhase) {
	}

	@Override
	public void onUse(final PWGameState state, final Unit caster, final Unit target) {
		// Targeted use is never valid, because the checks steer callers to the no-target path;
		// calling this throws.
		throw new IllegalArgumentException("Unable to target that target.");
	}

	@Override
	public void onUse(final PWGameState state, final Unit caster, final Point target) {
		throw new IllegalArgumentException("Unable to target that target.");
	}

	@Override
	public void onUse(final PWGameState state, final Unit caster, final ResourcesNode target) {
		throw new IllegalArgumentException("Unable to target that target.");
	}

	@Override
	public void onUseNoTarget(final PWGameState state, final Unit caster) {
		// Puts the deletion into an order on the caster with a null target; the caster is not
		// changed directly here.
		caster.order(new AbilityActuatorDelete(caster, null));
	}

	@Override
	public void onCancel(final PWGameState state, final Unit caster) {
		// Throws to match canCancel() returning false.
		throw new IllegalArgumentException("Unable to cancel delete.");
	}

	@Override
	public <E> E visit(final UpdatableAbilityVisitor<E> visitor) {
		return visitor.accept(this);
	}

	@Override
	public boolean canUseDuring(final PWGameState.Phase phase) {
		// Open in every phase, while the other abilities here limit their phases.
		return true;
	}

	@Override
	public char getHotkey() {
		return hotkey;
	}
}
