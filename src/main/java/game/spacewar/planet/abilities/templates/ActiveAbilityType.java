package game.spacewar.planet.abilities.templates;

import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.prices.UsageCostCalculator;

/**Helper class for common functionality for ability types.*/
public abstract class ActiveAbilityType extends AbstractAbilityType {
	/**
	 * Every active ability starts on 'Q' until setHotKey is called.
	 */
	public char hotKey = 'Q';
	public int ecUseCost;
	
	//TODO consider implementing ToggleableAbilityType

	public void setHotKey(char c) {
		hotKey = c;
	}
	
	public char getHotKey() {
		return hotKey;
	}
	
	public final Cost getUsageCost(PlanetType planetType, UnitType unitType){
		return computeCost(planetType, unitType, UsageCostCalculator.INSTANCE);
	}
	
	/**Compute the usage power cost and the material cost for the given planet and blueprint.*/
	@Override
	public void validate(PlanetType planetType, UnitType unitType) {
		ecUseCost = getUsageCost(planetType, unitType).power;
		super.validate(planetType, unitType);
	}

	public int getMaxRange(UnitType blueprint) {
		//Read the public "maxRange" field by reflection, falling back to "speed", else 0.
		try {
			// getField sees only public fields, including inherited ones. A field that cannot
			// widen to int makes getInt throw IllegalArgumentException, which falls through to the
			// next lookup.
			return getClass().getField("maxRange").getInt(this);
		} catch (IllegalArgumentException | IllegalAccessException
				| NoSuchFieldException | SecurityException e1) {
			try {
				return getClass().getField("speed").getInt(this);
			} catch (IllegalArgumentException | IllegalAccessException
					| NoSuchFieldException | SecurityException e2) {
				return 0;
			}
		}
	}
}
