/*
 * Defines a point-targeted ability tied to the Combat phase; using it orders an
 * AbilityActuatorKamikazeStrike at the chosen point with the strike ability type. The target check
 * accepts any point and the use check accepts every request. The area damage and per-unit-type
 * range from the ability type are exposed through getDamageAmount and getMaxRange, and the checks
 * in this class do not read either value.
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
import game.spacewar.engine.game.abilities.view.AbilityKamikazeStrikeView;
import game.spacewar.engine.game.actuators.AbilityActuatorKamikazeStrike;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeKamikazeStrike;
import game.spacewar.planet.abilities.prices.Cost;

import java.awt.Point;

public final class AbilityKamikazeStrike
	extends AbstractPointTargetAbility<AbilityTypeKamikazeStrike>
	implements AbilityKamikazeStrikeView {

	public AbilityKamikazeStrike(final long id,
			final Cost displayCost, final AbilityTypeKamikazeStrike abilityType) {
		// Unlike the kamikaze move, the display cost comes from the caller, and Combat is the
		// phase handed to the base class.
		super(id, displayCost, abilityType, PWGameState.Phase.Combat);

	}

	@Override
	public UpdatableAbility copy() {
		// A copy keeps the id, display cost and ability type.
		return new AbilityKamikazeStrike(this.getId(), this.getDisplayCost(),
				this.getAbilityType());
	}

	@Override
	protected AbilityTypeActuator createActuator(final PWGameState state,
			final Unit caster, final Point target) {
		return new AbilityActuatorKamikazeStrike(caster, target, getAbilityType());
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
	public int getDamageAmount() {
		// The reported damage figure is the type's area damage.
		return this.getAbilityType().areaDamage;
	}

	@Override
	public int getMaxRange(final UnitType unitType) {
		// Range depends on the unit type asked about and is looked up on the ability type.
		return this.getAbilityType().getMaxRange(unitType);
	}

	@Override
	protected void checkValidTarget(final PWGameState state, final Unit caster,
			final Point target, final AbilityTargetCheckReceiver<Point> receiver) {
		// Accepts every point without comparing it with getMaxRange.
		receiver.targetOk(target);
	}

	@Override
	protected void internalCheckCanUse(final PWGameState state,
			final Unit caster, final AbilityActivationReceiver receiver) {
		receiver.useOk();
	}
}
