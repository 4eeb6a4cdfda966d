/*
 * Describes a Unimass Converter template that stores one per-turn amount and feeds it both to the
 * cost calculator and to the uber tip text. createAbility builds an AbilityUnimassConverter from
 * the template alone, with no usage cost passed in, unlike the active templates beside it.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityUnimassConverter;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AbstractAbilityType;

public class AbilityTypeUnimassConverter extends AbstractAbilityType {

	public int unimassPerTurn;
	char hotKey;
	int ecUseCost;

	public AbilityTypeUnimassConverter(int mpPerTurn) {
		// The constructor's mpPerTurn is stored unchanged as the per-turn amount.
		unimassPerTurn = mpPerTurn;
	}

	@Override
	public String canBeLearned(PlanetType p, UnitType what) {
		// Every branch returns a message: ships and satellites get type-specific text and any
		// other unit type gets the general one.
		if(what.getType() == UnitType.Type.SHIP) return "Ships cannot be Unimass Converters.";
		if(what.getType() == UnitType.Type.SATELLITE) return "Satellites cannot be Unimass Converters.";
		return "Unimass is only usable by a singular economy.";
	}

	@Override
	public String toString() {
		return String.format("Unimass Converter");
	}
	
	@Override
	public String getToolTip() {
		// This tooltip has no hotkey prefix, unlike the active templates.
		return "Unimass Converter: " + unimassPerTurn;
	}
	
	@Override
	public String getUberTip() {
		return String.format(
				"Refines up to %d material points every turn from nearby Crystallized Materials nodes on the same"
				+ " Planet or Asteroid as this structure. If it is out of Crystallized Materials, then it will mine"
				+ " an equivalent amount of Iridium. If it is out of Iridium, then it will extract and equivalent"
				+ " amount of Ore.",
				unimassPerTurn
				);
	}

	@Override
	public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
		return new AbilityUnimassConverter(id, this);
	}

	@Override
	public <E> E visit(AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}
	
	@Override
	public Cost computeCost(PlanetType planetType, UnitType unitType, AbilityCostCalculator calculator) {
		// The stored per-turn amount is passed as the calculator's mpPerTurn argument.
		return calculator.unimassConverter(planetType, unitType, unimassPerTurn);
	}

}
