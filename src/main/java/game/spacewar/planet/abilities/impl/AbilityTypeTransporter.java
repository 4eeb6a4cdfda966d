/*
 * Describes a Transporter template that keeps a cost ceiling and a range. It fits the range to the
 * owning unit in validate, passes both values to the AbilityCostCalculator for pricing, and builds
 * an AbilityTransporter with the usage cost in createAbility. Since validate overwrites maxRange,
 * tooltips and computeCost show the constructor value until validate has run.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityTransporter;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;

public class AbilityTypeTransporter extends ActiveAbilityType {
	
	public int maxMpCost;
	public int maxRange;
	
	public AbilityTypeTransporter(int maxMpCost, int maxRange) {
		super();
		this.maxMpCost = maxMpCost;
		this.maxRange = maxRange;
	}

	@Override
	public String canBeLearned(PlanetType p, UnitType what) {
		// Gives the same refusal for every planet and unit.
		return "Transporter is currently not an available ability";
	}

	@Override
	public void validate(PlanetType planetType, UnitType unitType) {
		super.validate(planetType, unitType);
		
		// Takes the unit's range times 2/3 (integer division) to the power 30/maxMpCost, floors
		// that at 3 and caps it at the unit's range. For example, range 30 with maxMpCost 60 gives
		// sqrt(20)=4.47, cast to 4, while maxMpCost 30 gives 20.
		maxRange = Math.min(unitType.getMaximumRange(), Math.max(3, (int)Math.pow(unitType.getMaximumRange() * 2 / 3, 1.0f / (maxMpCost / 30.0f))));
	}

	@Override
	public String toString() {
		return String.format("Transporter");
	}
	
	@Override
	public String getToolTip() {
		return String.format("%C: Transporter: %d max, %d rng", hotKey, maxMpCost, maxRange);
	}
	
	@Override
	public String getUberTip() {
		return String.format(
				"Begins transporting a targeted unit within %d %s of this one, so that the unit can be received by"
				+ " another with the Receiver ability. Ships that cost more than %d to produce are too complicated to"
				+ " be transported by this ability.\nAny number of ships may be transported in this way during a"
				+ " single turn.",
				maxRange,
				"gigameters",
				maxMpCost
				);
	}
	
	@Override
	public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
		return new AbilityTransporter(id, getUsageCost(planetType, unitType), this);
	}

	@Override
	public <E> E visit(AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}
	
	@Override
	public Cost computeCost(PlanetType planetType, UnitType unitType, AbilityCostCalculator calculator) {
		return calculator.transporter(planetType, unitType, maxRange, maxMpCost);
	}

}
