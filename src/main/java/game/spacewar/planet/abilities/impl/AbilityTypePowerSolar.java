/*
 * Describes solar power for satellites, a passive that generates AbilityPowerSolar.POWER_PER_TURN
 * power each turn. That constant feeds the long tooltip and the price from
 * AbilityCostCalculator.powerSolar. createAbility picks one of three runtime variants from the
 * planet's powers.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityPowerSolar;
import game.spacewar.engine.game.abilities.impl.AbilityPowerSolarDeficient;
import game.spacewar.engine.game.abilities.impl.AbilityPowerSolarGreen;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AbstractAbilityType;
import game.spacewar.planet.powers.PlanetPower;

public class AbilityTypePowerSolar extends AbstractAbilityType {
	public AbilityTypePowerSolar() {
		super();
	}

	@Override
	public String canBeLearned(PlanetType p, UnitType what) {
		// Only satellites pass, and only when no solar ability other than this instance is already
		// on the unit.
		if (what.getType() != UnitType.Type.SATELLITE) {
			return "Solar Power Plants can only be given to Satellites.";
		}
		int count = what.getAbilityCount(AbilityTypePowerSolar.class);
		if (count > 0 && !what.getAbilities().contains(this) || count > 1) {
			return "The unit can only have one instance of the Solar Power ability.";
		}

		return null;
	}

	public String toString() {
		return String.format("Solar Power");
	}

	public String getToolTip() {
		// The 75 here is AbilityPowerSolar.POWER_PER_TURN, which getUberTip and computeCost read.
		return "Solar Power: 75";
	}

	@Override
	public String getUberTip() {
		return String.format("This unit contains a Solar Power Plant that will generate %d units of power every turn.", AbilityPowerSolar.POWER_PER_TURN);
	}

	@Override
	public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
		// MEAN_AND_DIRTY is checked first, so a planet holding both it and MEANANDGREEN gets the
		// deficient variant. A planet with neither power gets the plain AbilityPowerSolar.
		if (planetType.hasPower(PlanetPower.MEAN_AND_DIRTY)) {
			return new AbilityPowerSolarDeficient(id, this);
		}
		else if (planetType.hasPower(PlanetPower.MEANANDGREEN)) {
			return new AbilityPowerSolarGreen(id, this);
		}
		else {
			return new AbilityPowerSolar(id, this);
		}
	}

	@Override
	public <E> E visit(AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}

	@Override
	public Cost computeCost(PlanetType planetType, UnitType unitType, AbilityCostCalculator calculator) {
		return calculator.powerSolar(planetType, unitType, AbilityPowerSolar.POWER_PER_TURN);
	}
}
