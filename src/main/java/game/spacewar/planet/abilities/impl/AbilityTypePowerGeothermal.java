/*
 * Describes geothermal power for structures, a passive that generates a fixed amount of power each
 * turn. The amount is AbilityPowerGeothermal.POWER_PER_TURN, which both the long tooltip and the
 * price from AbilityCostCalculator.powerGeothermal use. The runtime object built by createAbility
 * depends on the planet's powers.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityPowerGeothermal;
import game.spacewar.engine.game.abilities.impl.AbilityPowerGeothermalGreen;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AbstractAbilityType;
import game.spacewar.planet.powers.PlanetPower;

public class AbilityTypePowerGeothermal extends AbstractAbilityType {

	public AbilityTypePowerGeothermal() {
		super();
	}

	@Override
	public String canBeLearned(PlanetType p, UnitType what) {
		// Non-structures are refused before the duplicate count. A structure passes when it holds
		// no geothermal ability other than this instance.
		if (what.getType() != UnitType.Type.STRUCTURE) {
			return "Only structures can produce Geothermal Power.";
		}

		int count = what.getAbilityCount(AbilityTypePowerGeothermal.class);
		if (count > 0 && !what.getAbilities().contains(this) || count > 1) {
			return "The Structure can only have one instance of the Geothermal Power ability.";
		}

		return null;
	}

	public String toString() {
		return String.format("Geothermal Power");
	}

	public String getToolTip() {
		// The 350 here is AbilityPowerGeothermal.POWER_PER_TURN, which getUberTip and computeCost
		// read.
		return "Geothermal Power: 350";
	}

	@Override
	public String getUberTip() {
		return String.format("This unit contains a Geothermal Power Plant that will generate %d units of power every turn.", AbilityPowerGeothermal.POWER_PER_TURN);
	}

	@Override
	public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
		// A planet with the ECOTHERMAL power gets the AbilityPowerGeothermalGreen runtime variant;
		// every other planet gets the plain one.
		if (planetType.hasPower(PlanetPower.ECOTHERMAL)) return new AbilityPowerGeothermalGreen(id, this);
		return new AbilityPowerGeothermal(id, this);
	}

	@Override
	public <E> E visit(AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}

	@Override
	public Cost computeCost(PlanetType planetType, UnitType unitType, AbilityCostCalculator calculator) {
		return calculator.powerGeothermal(planetType, unitType, AbilityPowerGeothermal.POWER_PER_TURN);
	}
}
