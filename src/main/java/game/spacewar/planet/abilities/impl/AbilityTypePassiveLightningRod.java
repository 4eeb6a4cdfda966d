/*
 * Defines the lightning rod passive as an ability type that a unit design can learn. It supplies
 * display text and decides which unit types may take it. createAbility builds the runtime
 * AbilityPassiveLightningRod bound to this type, and computeCost hands pricing to
 * AbilityCostCalculator.passiveLightningRod. The class holds no fields, so every instance behaves
 * the same.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityPassiveLightningRod;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AbstractAbilityType;

public class AbilityTypePassiveLightningRod extends AbstractAbilityType {

	@Override
	public String toString() {
		return String.format("Lightning Rod");
	}

	@Override
	public String getToolTip() {
		return String.format("Lightning Rod");
	}

	@Override
	public String getUberTip() {
		return String.format("Causes bouncing electricity attacks to cease bouncing when they reach this unit. " +
				"Also draws enemy electricity attack bounces to prioritize this unit. " +
				"This unit will take no damage from a secondary electricity attack bounce, and half damage from a direct electricity attack bounce.");
	}

	public AbilityTypePassiveLightningRod() {
	}

	@Override
	public String canBeLearned(PlanetType p, UnitType what) {
		// Ships and satellites are refused here; every other unit type goes on to the duplicate
		// check.
		if (what.getType() == UnitType.Type.SHIP || what.getType() == UnitType.Type.SATELLITE) {
			return "Lightning Rods are designed only to be used on Structures.";
		}

		int count = what.getAbilityCount(this.getClass());
		// && binds tighter than ||, so this refuses when another instance is on the unit (count 1,
		// this one absent) or when two or more are present (count 2). Re-checking a unit whose
		// only rod is this very instance (count 1, present) passes.
		if (count > 0 && !what.getAbilities().contains(this) || count > 1) {
			return "The unit can only have one instance of this ability.";
		}

		return null;
	}

	@Override
	public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
		return new AbilityPassiveLightningRod(id, this);
	}

	@Override
	public <E> E visit(AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}

	@Override
	public Cost computeCost(PlanetType planetType, UnitType unitType, AbilityCostCalculator calculator) {
		return calculator.passiveLightningRod(planetType, unitType);
	}
}
