/*
 * Defines the Command Center's build ability: a production ability with an added build range that
 * defaults to 6. It creates an AbilityCommandCenterBuild tied to this type and refuses to be
 * learned by any unit type whose specialization is not COMMAND_CENTER.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityCommandCenterBuild;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;

public class AbilityTypeCommandCenterBuild extends AbilityTypeProduction {

	/** Build range in gigameters. */ 
	public int maxRange = 6;
	
	/**
	 * @param product
	 */
	public AbilityTypeCommandCenterBuild(UnitType product) {
		super(product);
	}

	@Override
	public UpdatableAbility createAbility(int id, PlanetType p, UnitType bp) {
		return new AbilityCommandCenterBuild(id, getUsageCost(p, bp), this);
	}
	@Override
	public int getMaxRange(UnitType bp) {
		// Returns the public field, ignoring bp, so a changed maxRange takes effect on the next
		// call.
		return maxRange;
	}
	@Override
	public String canBeLearned(PlanetType p, UnitType what) {
		// The specialization is the only rule checked here; the production parent's learning rules
		// are not consulted.
		if (what.getSpecialization() != UnitType.Specialization.COMMAND_CENTER) {
			return "Only the Command Center may have this ability.";
		}
		return null;
	}
}
