/*
 * Describes an Upgrade template that turns a unit into a product unit type. validate caches the
 * materials share of the usage cost in mpUseCost, while the tooltips and the cost calculator read
 * the product directly, and the product may be null throughout.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityUpgrade;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;

public class AbilityTypeUpgrade extends ActiveAbilityType {
	
	public UnitType product;
	
	public int mpUseCost;
	public int iridiumUseCost;
	public int oreUseCost;
	
	public AbilityTypeUpgrade(UnitType product) {
		super();
		this.product = product;
	}
	
	@Override
	public int getMaxRange(UnitType bp) {
		// Fixed at 1 whatever blueprint is passed.
		return 1;
	}

	@Override
	public void validate(PlanetType planetType, UnitType bp) {
		super.validate(planetType,bp);
		Cost usageCost = getUsageCost(planetType, bp);
		// Caches the materials share of the usage cost, computed after the superclass validation
		// has run.
		mpUseCost = Math.min(usageCost.getMaterials(), Integer.MAX_VALUE);
	}
	
	@Override
	public String toString() {
		return String.format("Upgrade");
	}
	
	@Override
	public String canBeLearned(PlanetType p, UnitType what) {
		boolean hasSame = false; 
		
		// Returns null for any planet and unit.
		return null;
	}
	
	@Override
	public String getToolTip() {
		return String.format(
				"%C: Upgrade to: %s",
				hotKey,
				product == null ? "Unspecified" : product.getName());
	}
	
	@Override
	public String getUberTip() {
		// Defers to the product's own tooltip when one is set, and falls back to generic text
		// otherwise.
		if(product != null) {
			return product.getTooltip();
		}
		else {
			return "Upgrades into a new ship, structure, or satellite.";
		}
	}
	
	@Override
	public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
		return new AbilityUpgrade(id, getUsageCost(planetType, unitType), this);
	}
	
	@Override
	public <E> E visit(AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}
	
	@Override
	public Cost computeCost(PlanetType planetType, UnitType unitType, AbilityCostCalculator calculator) {
		// The product, possibly null, is handed to the calculator unchanged.
		return calculator.upgrade(planetType, unitType, product);
	}
}
