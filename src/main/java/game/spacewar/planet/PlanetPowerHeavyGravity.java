/*
 * Gravity attack ability type that only carries a power and a range for its text: toString,
 * getToolTip and getUberTip describe it, canBeLearned always refuses, and creating an ability,
 * visiting and computing a cost all throw UnsupportedOperationException.
 */
package game.spacewar.planet;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeVisitor;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;


public class PlanetPowerHeavyGravity extends ActiveAbilityType {
	static final int DEFAULT_SPEED = 10;
	public int gravityPower;
	public int maxRange;
	static final int rangecap = 20;


	public PlanetPowerHeavyGravity(int gravityPower,int maxRange) {
		this.gravityPower = gravityPower;
		this.maxRange = maxRange;

	}


	/**
	 * Returns the same refusal text whatever planet or unit is passed.
	 */
	public String canBeLearned(PlanetType p, UnitType what) {
		return "You can't learn a dummy ability";
	}

	@Override
	public String toString() {
		return String.format("Gravity Attack");
	}

	public String getToolTip() {
		// %C prints the inherited hotKey in upper case: with key q, power 3 and range 5 this gives
		// "Q: Gravity Attack: 3 pwr, 5 rng".
		return String.format("%C: Gravity Attack: %d pwr, %d rng",this.hotKey, this.gravityPower, this.maxRange);
	}

	public String getUberTip() {
		return String.format("Grips an enemy up to %d %s away with a force of synthetic gravity that slows their travel by %d %s for this move phase.", this.maxRange,"gigameters",this.gravityPower, "gigameters");
	}

	@Override
	public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
		throw new UnsupportedOperationException();
	}


	@Override
	public <E> E visit(AbilityTypeVisitor<E> visitor) {
		throw new UnsupportedOperationException();
	}



	@Override
	public Cost computeCost(PlanetType planetType, UnitType unitType,
			AbilityCostCalculator calculator) {
		throw new UnsupportedOperationException();
	}




}
