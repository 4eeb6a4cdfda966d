/*
 * Describes the production ability, which builds a given product unit type; a null product is
 * allowed and shows as unspecified. validate copies the product's production material cost into
 * mpUseCost, and getMaxRange sets how far away the build may happen. createAbility chooses a
 * command center or an ordinary runtime object, each given this type and its usage cost. Pricing
 * goes to AbilityCostCalculator.production together with the product.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityCommandCenterBuild;
import game.spacewar.engine.game.abilities.impl.AbilityProduction;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;
import game.spacewar.planet.powers.PlanetPower;

public class AbilityTypeProduction extends ActiveAbilityType {
	public UnitType product;

	public int mpUseCost;

	public AbilityTypeProduction(UnitType product) {
		super();
		this.product = product;
	}

	@Override
	public int getMaxRange(UnitType bp) {
		// The command center test comes first, so a command center gets 6 even on a planet with
		// REMOTE_NANOWORKERS. Other units get 2 with that power and 1 without it.
		if (bp.getSpecialization() == UnitType.Specialization.COMMAND_CENTER) {
			return 6;
		}
		else if (bp.getPlanetType().hasPower(PlanetPower.REMOTE_NANOWORKERS)){
			return 2;
		}
		else {
			return 1;
		}
	}

	@Override
	public void validate(PlanetType planetType, UnitType bp) {
		super.validate(planetType, bp);
		// With no product, mpUseCost keeps its previous value, which is 0 if it was never set.
		if (product != null) {
			Cost c = product.computeProductionCost();
			mpUseCost = Math.min(c.getMaterials(), Integer.MAX_VALUE);
		}
	}

	public String toString() {
		return String.format("Production");
	}

	@Override
	public String canBeLearned(PlanetType p, UnitType what) {
		boolean hasSame = false;
		// The only refusal is a planet with SOLO_COMMAND; otherwise any unit type may learn it,
		// with no limit on copies.
		if (p.hasPower(PlanetPower.SOLO_COMMAND)) {
			return "As a Solo Command planet, Production is removed from your techtree.";
		}
		return null;
	}

	public String getToolTip() {
		return String.format("%C: Produce: %s", hotKey, product == null ? "Unspecified" : product.getName());
	}
	/**
	 * Falls back to a generic description when no product is set.
	 */
	public String getUberTip() {
		if (product != null)
			return product.getTooltip();
		else
			return "Builds, trains, or constructs a unit.";
	}

	@Override
	public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
		// Uses the same specialization test as getMaxRange to pick AbilityCommandCenterBuild.
		if (unitType.getSpecialization() == UnitType.Specialization.COMMAND_CENTER) {
			return new AbilityCommandCenterBuild(id, getUsageCost(planetType, unitType), this);
		} else {
			return new AbilityProduction(id, getUsageCost(planetType, unitType), this);
		}
	}

	@Override
	public <E> E visit(AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}


	@Override
	public Cost computeCost(PlanetType planetType, UnitType unitType, AbilityCostCalculator calculator) {
		return calculator.production(planetType, unitType, product);
	}
}
