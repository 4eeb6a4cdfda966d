/*
 * Defines a passive ability that is created and removed without side effects in the shown hooks.
 * It supplies only copying and visitor dispatch on top of its passive base class.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractPassiveAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityUnimassConverterView;
import game.spacewar.planet.abilities.impl.AbilityTypeUnimassConverter;

public final class AbilityUnimassConverter extends AbstractPassiveAbility<AbilityTypeUnimassConverter> implements AbilityUnimassConverterView {
	public AbilityUnimassConverter(long id, AbilityTypeUnimassConverter abilityType) {
		super(id, abilityType);
	}

	@Override
	public UpdatableAbility copy() {
		// The copy keeps the same id and ability type reference; passive abilities carry no
		// display cost here.
		return new AbilityUnimassConverter(getId(), getAbilityType());
	}

	@Override
	public <E> E visit(UpdatableAbilityVisitor<E> visitor) {
		// Double dispatch to the visitor overload for this class.
		return visitor.accept(this);
	}

	@Override
	public <E> E visit(AbilityVisitor<E> visitor) {
		return visitor.accept(this);
	}

	@Override
	public void onCreate(PWGameState gameView, Unit unit) {
	}

	@Override
	public final void onRemove(PWGameState gameView, Unit unit) {
	}

	@Override
	public void onStart(PWGameState game, Unit unit, PWGameState.Phase phase) {
		if (phase == PWGameState.Phase.Build) {
		}
	}
}
