/*
 * Defines a passive ability that, at the start of each Build phase, orders the caster to mine the
 * first resource node on its surface that still has ore. It mines at the fixed ORE_PER_TURN rate.
 * The create and remove hooks do nothing, and the ore is taken through the ordered actuator rather
 * than changed here.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractPassiveAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityExtractOrePassivelyView;
import game.spacewar.engine.game.actuators.AbilityActuatorMineOreLaserUnimassBadCode;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.planet.abilities.impl.AbilityTypeExtractOrePassively;

public final class AbilityExtractOrePassively
	extends AbstractPassiveAbility<AbilityTypeExtractOrePassively>
	implements AbilityExtractOrePassivelyView {

	/**
	 * Ore extracted per turn.
	 */
	public static final int ORE_PER_TURN = 50;

	public AbilityExtractOrePassively(
			final long id,
			final AbilityTypeExtractOrePassively abilityType) {
		super(id, abilityType);
	}

	@Override
	public UpdatableAbility copy() {
		// A copy needs only the id and ability type; the rate is a class constant.
		return new AbilityExtractOrePassively(getId(),
				getAbilityType());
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
	public void onCreate(final PWGameState state, final Unit caster) {
	}

	@Override
	public final void onRemove(final PWGameState state, final Unit caster) {
	}

	@Override
	public void onStart(final PWGameState state, final Unit caster,
			final PWGameState.Phase currentPhase) {
		// Phases other than Build start without any order.
		if (currentPhase == PWGameState.Phase.Build) {
			// Mine the first resource node that still has ore.
			for (final ResourcesNode ore : caster.getSurface().resources()) {
				// Nodes with no ore left are skipped; if no node has ore, no order is given that
				// turn.
				if (ore.getOreAmount() > 0) {
					caster.order(new AbilityActuatorMineOreLaserUnimassBadCode(
							caster, ore,
							this.getAbilityType(), ORE_PER_TURN));
					// Stopping after one order means one node per Build phase, and the order the
					// surface lists its nodes in decides which node.
					break;
				}
			}
		}
	}
}
