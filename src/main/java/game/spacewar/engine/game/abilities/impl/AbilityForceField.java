/*
 * Defines a no-target ability tied to the Combat phase through its base class. Using it queues an
 * AbilityActuatorForceField on the caster. The use check accepts every request, so this class adds
 * no condition beyond the phase passed to the base class.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityActivationReceiver;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractNoTargetAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityForceFieldView;
import game.spacewar.engine.game.actuators.AbilityActuatorForceField;
import game.spacewar.engine.game.actuators.Actuator;
import game.spacewar.planet.abilities.impl.AbilityTypeForceField;
import game.spacewar.planet.abilities.prices.Cost;

public final class AbilityForceField
	extends AbstractNoTargetAbility<AbilityTypeForceField>
	implements AbilityForceFieldView {

	public AbilityForceField(final long id,
			final Cost displayCost, final AbilityTypeForceField abilityType) {
		// Combat is the phase this ability is tied to in the base class.
		super(id, displayCost, abilityType, PWGameState.Phase.Combat);
	}

	@Override
	public UpdatableAbility copy() {
		// A copy keeps the id, display cost and ability type, which are all the state the class
		// uses.
		return new AbilityForceField(getId(),
			getDisplayCost(), getAbilityType());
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
	protected void internalCheckCanUse(final PWGameState state,
			final Unit caster, final AbilityActivationReceiver receiver) {
		// No caster state is checked here; every request is accepted.
		receiver.useOk();
	}

	@Override
	protected Actuator createActuator(final PWGameState state,
			final Unit caster) {
		// The target is null because the ability has none, and the actuator gets this ability
		// along with the caster.
		return new AbilityActuatorForceField(caster, null, this);
	}
}
