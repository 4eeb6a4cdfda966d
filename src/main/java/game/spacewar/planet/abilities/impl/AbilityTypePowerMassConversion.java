/*
 * Describes a toggleable mass converter that yields ecPerTurn power each turn while burning
 * materials. validate derives mpBurned from ecPerTurn and the unit's planet powers. getDrainCost
 * turns mpBurned into the per-turn drain and the long tooltip shows it, so both see 0 for mpBurned
 * until validate has run. Pricing uses only ecPerTurn, through
 * AbilityCostCalculator.powerMassConversion.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityPowerMassConversion;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;
import game.spacewar.planet.abilities.templates.ToggleableAbilityType;
import game.spacewar.planet.powers.PlanetPower;

public class AbilityTypePowerMassConversion extends ActiveAbilityType implements ToggleableAbilityType {

	public int ecPerTurn;
	public int mpBurned;

	public AbilityTypePowerMassConversion(int ecPerTurn) {
		super();
		this.ecPerTurn = ecPerTurn;
	}

	@Override
	public void validate(PlanetType planetType, UnitType bp) {
		super.validate(planetType, bp);
		// Planets with BURNBABYBURN divide by 2.75 instead of 3.5, so 100 power burns (int)36.36 =
		// 36 materials rather than (int)28.57 = 28. The floor of 1 applies before the cast, so a
		// small output such as 2 burns 1. The planet is read from the unit type, not from the
		// planetType argument.
		if (bp.getPlanetType().hasPower(PlanetPower.BURNBABYBURN)) mpBurned = (int) Math.max(ecPerTurn / 2.75, 1);
		else mpBurned = (int) Math.max(ecPerTurn / 3.5, 1);
	}

	@Override
	public String canBeLearned(PlanetType p, UnitType what) {
		// Planets with PURE_ENERGY may not learn this at all; on any other planet only a second
		// instance is refused.
		if (p.hasPower(PlanetPower.PURE_ENERGY)) {
			return "Mass Conversion is useless to beings made of Pure Energy.";
		}

		int count = what.getAbilityCount(AbilityTypePowerMassConversion.class);
		if (count > 0 && !what.getAbilities().contains(this) || count > 1) {
			return "The unit can only have one instance of the Fossil Fuel Power ability.";
		}

		return null;
	}

	@Override
	public int getMaxRange(UnitType bp) {
		// The range is fixed at 1 whatever the unit type.
		return 1;
	}

	public String toString() {
		return String.format("Mass Conversion");
	}

	public String getToolTip() {
		return String.format("%C: Mass Conversion: %d", hotKey, ecPerTurn);
	}

	@Override
	public String getUberTip() {
		return String.format("(Toggleable)\nThis unit contains a mass converter that can generate %d units of power every turn at the cost of burning %d Materials." +
				"\nClick to toggle whether the ability is active.", ecPerTurn, mpBurned);
	}

	@Override
	public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
		return new AbilityPowerMassConversion(id, this);
	}

	@Override
	public <E> E visit(AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}

	@Override
	public Cost computeCost(PlanetType planetType, UnitType unitType, AbilityCostCalculator calculator) {
		return calculator.powerMassConversion(planetType, unitType, ecPerTurn);
	}

	@Override
	public Cost getDrainCost(PlanetType planetType, UnitType unitType) {
		// Rebuilt on each call from the current mpBurned, with the second component always 0.
		return new Cost(mpBurned, 0);
	}
}
