/*
 * Describes a Warp Jump template for ships that has no range or amount fields. Its price comes
 * from a calculator method that takes only the planet and unit, and createAbility passes that
 * usage cost into an AbilityWarpJump.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityWarpJump;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;

/**
 * This is the backend for the WarpJump Ability. It allows ships to jump across infinite distances
 * at the cost of two turns of transition time.
 */
public class AbilityTypeWarpJump extends ActiveAbilityType {

	static final int rangecap = 30;

	/**
	 * Initializes a new AbilityTypeWarpJump instance.
	 */
	public AbilityTypeWarpJump() { 
	}

	@Override
	public String toString() {
		return String.format("Warp Jump");
	}

	@Override
	public String canBeLearned(PlanetType p, UnitType what) {
		int count;
		// The checks run in order, so a non-ship gets the movement message before any duplicate
		// check.
		if(what.getType() != UnitType.Type.SHIP) return "Only Ships can move.";
		count = what.getAbilityCount(AbilityTypeWarpJump.class);
		// && binds before ||. A blueprint with one Warp Jump that is not this instance, or with
		// two or more, gets the duplicate message; one that holds only this instance falls through
		// to the final refusal.
		if(count > 0 && !what.getAbilities().contains(this) || count > 1) return "The Ship can only have one instance of a Warp Jump ability.";
		return "Warp Jump is currently not an available ability";
	}

	@Override
	public void onBlueprintAdd(UnitType print) {}

	@Override
	public String getToolTip() {
		return String.format(
				"%C: Warp Jump",
				hotKey
				);
	}

	@Override
	public String getUberTip() {
		return String.format(
				"Transports the ship over an infinite distance to a target point at the cost of 2 turns of transition time."
				);
	}

	@Override
	public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
		return new AbilityWarpJump(id, getUsageCost(planetType, unitType), this);
	}

	@Override
	public <E> E visit(AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}
	
	@Override
	public Cost computeCost(PlanetType planetType, UnitType unitType, AbilityCostCalculator calculator) {
		return calculator.warpJump(planetType, unitType);
	}
}
