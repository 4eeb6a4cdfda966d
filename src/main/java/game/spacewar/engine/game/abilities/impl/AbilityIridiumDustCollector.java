/*
 * Defines a passive ability that, at the start of each Build phase, draws up to IRIDIUM_PER_TURN
 * iridium from every resource node on the caster's surface. Each amount is credited to the
 * caster's player at once. Unlike the passive ore collector, it changes the nodes and the player
 * directly instead of ordering an actuator, and its create and remove hooks do nothing.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractPassiveAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityIridiumDustCollectorView;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.engine.world.SpaceSurface;
import game.spacewar.planet.abilities.impl.AbilityTypeIridiumDustCollector;

public final class AbilityIridiumDustCollector
	extends AbstractPassiveAbility<AbilityTypeIridiumDustCollector>
	implements AbilityIridiumDustCollectorView {

	public static final int IRIDIUM_PER_TURN = 50;

	public AbilityIridiumDustCollector(
			final long id,
			final AbilityTypeIridiumDustCollector abilityType) {
		super(id, abilityType);
	}

	@Override
	public UpdatableAbility copy() {
		return new AbilityIridiumDustCollector(getId(),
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

		if (currentPhase == PWGameState.Phase.Build) {
			final SpaceSurface surface = caster.getSurface();
			// A caster with no surface collects nothing.
			if (surface != null) {
				for (final ResourcesNode resources : surface.resources()) {
					// The draw is capped at what the node holds: a node with 30 iridium gives 30,
					// one with 200 gives 50. Every node is visited, so three full nodes give 150
					// in one phase.
					final int amount = Math.min(resources.getIridiumAmount(),
							IRIDIUM_PER_TURN);
					if (amount > 0) {
						// The node is reduced by the same amount the player then gains, and empty
						// nodes are skipped by the check above.
						resources.adjustIridiumAmount(-amount);
						caster.getPlayer().gainIridium(caster, amount);
					}
				}
			}
		}
	}
}
