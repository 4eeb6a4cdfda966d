/*
 * Defines a passive ability that holds only its id and ability type and exposes a public
 * LOGISTICS_PER_PROVIDER constant. Like the other passives, it hands itself to both visitor kinds,
 * and its create and remove hooks do nothing.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractPassiveAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityLogisticsView;
import game.spacewar.planet.abilities.impl.AbilityTypeLogistics;

public final class AbilityLogistics
	extends AbstractPassiveAbility<AbilityTypeLogistics>
	implements AbilityLogisticsView {

	public static final int LOGISTICS_PER_PROVIDER = 20;

	public AbilityLogistics(final long id,
			final AbilityTypeLogistics abilityType) {
		super(id, abilityType);
	}

	@Override
	public UpdatableAbility copy() {
		// A copy needs only the id and ability type, the only state the class holds.
		return new AbilityLogistics(getId(), getAbilityType());
	}

	@Override
	public <E> E visit(final UpdatableAbilityVisitor<E> visitor) {
		// Passes the concrete type so updatable visitors can pick out logistics.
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
		if (currentPhase == PWGameState.Phase.Resources) {
		}
	}
}
