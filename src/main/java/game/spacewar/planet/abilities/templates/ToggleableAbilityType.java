package game.spacewar.planet.abilities.templates;

import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.prices.Cost;

/**An {@link AbilityType} for abilities that can be toggled.*/
public interface ToggleableAbilityType extends AbilityType {
	/**
	 * Drain cost of the ability for the given planet type and unit type.
	 */
	Cost getDrainCost(PlanetType planetType, UnitType unitType);
}
