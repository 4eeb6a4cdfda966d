/*
 * Ability type that cannot be taken or used. Its three text methods return the same refusal
 * sentence, and canBeLearned returns a fixed reason for every planet and unit. The methods that
 * would build, visit or price the ability all throw UnsupportedOperationException.
 */
package game.spacewar.planet;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeVisitor;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AbstractAbilityType;

public class PlanetPowerBudgetCutsMalfunctioning extends AbstractAbilityType {

	@Override
	public String toString() {
		return String.format("You cannot have this ability.");
	}

	@Override
	public String getToolTip() {
		return String.format("You cannot have this ability.");
	}

	@Override
	public String getUberTip() {
		return String.format("You cannot have this ability.");
	}

	@Override
	public String canBeLearned(PlanetType p, UnitType what) {
		return "You can't learn a dummy ability";
	}

	/**
	 * Throws on every call, so code that creates runtime abilities, visits ability types or prices
	 * them must not be given this one.
	 */
	@Override
	public UpdatableAbility createAbility(final int doNotUseIndex, final PlanetType planetType,
			final UnitType unitType) {
		throw new UnsupportedOperationException();
	}

	@Override
	public <E> E visit(final AbilityTypeVisitor<E> visitor) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Cost computeCost(final PlanetType planetType, final UnitType unitType,
			final AbilityCostCalculator calculator) {
		throw new UnsupportedOperationException();
	}

}
