/*
 * Defines a single-use, ranged ability that either fires a mining laser at an enemy unit or mines
 * ore from a resource node, depending on the target. Unit and node targets are measured against
 * the ability type's range for the caster's blueprint. A point or no-target request is redirected:
 * UNIT is expected during Combat, and RESOURCES in any other phase. The matching createActuator
 * overload then builds AttackActuatorMineLaser for a unit or AbilityActuatorMineOreLaser for a
 * node; the point and no-target overloads throw. Use is allowed only in the Build and Combat
 * phases.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityActivationReceiver;
import game.spacewar.engine.game.abilities.AbilityTargetCheckReceiver;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractSingleUseAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityExtractOreView;
import game.spacewar.engine.game.actuators.AbilityActuatorMineOreLaser;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.engine.game.actuators.Actuator;
import game.spacewar.engine.game.actuators.AttackActuatorMineLaser;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeExtractOre;
import game.spacewar.planet.abilities.prices.Cost;

import java.awt.Point;

public final class AbilityExtractOre
	extends AbstractSingleUseAbility<AbilityTypeExtractOre>
	implements AbilityExtractOreView {

	public AbilityExtractOre(final long id,
			final Cost displayCost, final AbilityTypeExtractOre abilityType) {
		// ANY is handed to the base class, and the Build/Combat limit is applied in
		// internalCheckCanUse and canUseDuring instead.
		super(id, displayCost, abilityType, PWGameState.Phase.ANY);
	}

	@Override
	public final void checkCanTarget(final PWGameState state,
			final Unit caster, final Unit target,
			final AbilityTargetCheckReceiver<Unit> receiver) {
		final double distance = caster.dist(target);
		// Range is given in blocks of 128 world units.
		final double maxRange = getAbilityType().getMaxRange(caster.getBlueprint())
				* 128;
		// Example: a max range of 3 blocks gives 384 world units, so a target at 400 is reported
		// as 16 units out of range.
		if (distance <= maxRange) {
			// Range is tested before alliance, so an allied target that is too far gets an
			// out-of-range report, not a team-type report.
			if (caster.getPlayer().isAlliedWith(target.getPlayer())) {
				receiver.mustTargetTeamType(AbilityTargetCheckReceiver.TeamType.ENEMY);
			} else {
				receiver.targetOk(target);
			}
		} else {
			// Too far away.
			receiver.targetOutsideRange(distance - maxRange);
		}
	}

	@Override
	public final void checkCanTarget(final PWGameState state,
			final Unit caster, final Point target,
			final AbilityTargetCheckReceiver<Point> receiver) {

		// A point is never accepted; the receiver is told which target type the current phase
		// expects.
		if (state.getPhase() == PWGameState.Phase.Combat) {
			receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.UNIT);
		} else {
			receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.RESOURCES);
		}
	}

	@Override
	public final void checkCanTargetNoTarget(final PWGameState state, final Unit caster,
			final AbilityTargetCheckReceiver<Void> receiver) {
		// Same redirection as the Point overload, so a no-target request learns which target type
		// the phase expects.
		if (state.getPhase() == PWGameState.Phase.Combat) {
			receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.UNIT);
		} else {
			receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.RESOURCES);
		}
	}

	@Override
	public final void checkCanTarget(final PWGameState state,
			final Unit caster, final ResourcesNode target,
			final AbilityTargetCheckReceiver<ResourcesNode> receiver) {
		// Measured to the node's center with the same 128-unit block scale as for units; nodes get
		// no alliance or ore-amount test.
		final double distance = caster.dist(target.getCenter());
		final double maxRange = getAbilityType().getMaxRange(caster.getBlueprint())
				* 128;
		if (distance <= maxRange) {
			receiver.targetOk(target);
		} else {
			// Too far away.
			receiver.targetOutsideRange(distance - maxRange);
		}
	}

	@Override
	protected void internalCheckCanUse(final PWGameState state,
			final Unit user, final AbilityActivationReceiver receiver) {
		// Any other phase is reported back through notPhase together with the current phase.
		if (state.getPhase() == PWGameState.Phase.Build
				|| state.getPhase() == PWGameState.Phase.Combat) {
			receiver.useOk();
		} else {
			receiver.notPhase(state.getPhase());
		}
	}

	@Override
	public boolean canUseDuring(final PWGameState.Phase phase) {
		// Must stay in step with internalCheckCanUse, which accepts the same two phases.
		return phase == PWGameState.Phase.Build
				|| phase == PWGameState.Phase.Combat;
	}

	@Override
	public UpdatableAbility copy() {
		return new AbilityExtractOre(this.getId(), this.getDisplayCost(),
				this.getAbilityType());
	}

	@Override
	protected AbilityTypeActuator createActuator(final PWGameState state,
			final Unit caster, final Unit target) {
		// A unit target becomes a mining-laser attack driven by the ability type.
		return new AttackActuatorMineLaser(caster, target, getAbilityType());
	}

	@Override
	protected AbilityTypeActuator createActuator(final PWGameState state,
			final Unit caster, final Point target) {
		// The Point target check never accepts, so this overload only throws.
		throw new IllegalArgumentException("Unable to target a Point.");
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
	protected Actuator createActuator(final PWGameState state,
			final Unit caster, final ResourcesNode target) {
		// Passes this ability and the type's orePerTurn as the amount mined each turn.
		return new AbilityActuatorMineOreLaser(caster, target, this,
				this.getAbilityType().orePerTurn);
	}

	@Override
	protected AbilityTypeActuator createActuator(final PWGameState state,
			final Unit caster) {
		throw new IllegalArgumentException("Must target a Unit or Resources.");
	}

	@Override
	public int getDamageAmount() {
		// The reported damage is the ore-per-turn value, the same number used when mining a node.
		return getAbilityType().orePerTurn;
	}

	@Override
	public int getMaxRange(final UnitType unitType) {
		return this.getAbilityType().getMaxRange(unitType);
	}
}
