/*
 * Base for ability types: empty lifecycle hooks, a learning check that allows everything, and
 * validate, which computes the cost with the blueprint's own calculator and keeps its material
 * part in mpCost, which is transient and so skipped by Java serialization.
 */
package game.spacewar.planet.abilities.templates;

import game.spacewar.engine.game.Unit;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.prices.Cost;

/**Helper class for common functionality for ability types.*/
public abstract class AbstractAbilityType implements AbilityType, Cloneable {
	public transient int mpCost;
	
	@Override
	public void onUnitCreate(Unit ship) {}

	@Override
	public void onBlueprintAdd(UnitType print) {}

	@Override
	public void onBlueprintRemove(UnitType print) {}

	/**Override to restrict by number of available sockets, MP cost, etc.*/
	@Override
	public String canBeLearned(PlanetType p, UnitType what) {
		// Null means allowed; a returned string is the refusal message.
		return null;
	}

	@Override
	public void validate(PlanetType planetType, UnitType bp) {
		Cost calculator = computeCost(planetType, bp, bp.createAbilityCostCalculator());
		mpCost = calculator.getMaterials();
	}
	
	@Override
	public Object copy() {
		try {
			// Object.clone makes a shallow copy, so referenced objects are shared with the
			// original.
			return clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace(); //Should never happen...
			return null;
		}
	}
	
	public static final class Util {
		public static int getAbilityId(Unit unit, AbilityType ability){
			return unit.getBlueprint().getAbilities().indexOf(ability);
		}
	}
}
