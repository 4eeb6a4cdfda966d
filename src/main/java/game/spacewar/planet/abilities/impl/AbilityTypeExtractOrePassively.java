/*
 * Describes a passive ore-mine ability with no tunable fields. The ore amount shown comes from
 * AbilityExtractOrePassively.ORE_PER_TURN, the cost from the calculator's extractOrePassively, and
 * createAbility builds the runtime mine from only the id and this type. canBeLearned rejects ships
 * and satellites by name and otherwise returns a generic refusal, so it yields a message on every
 * path.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityExtractOrePassively;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AbstractAbilityType;

public class AbilityTypeExtractOrePassively extends AbstractAbilityType {
    @Override
    public String canBeLearned(PlanetType p, UnitType what) {
        // Unit-type checks run first so ships and satellites get a specific reason instead of the
        // generic one.
        if(what.getType() == UnitType.Type.SHIP) return "Ships cannot be Ore Mines.";
        if(what.getType() == UnitType.Type.SATELLITE) return "Satellites cannot be Ore Mines.";

        return "Singular Economies only work with Unimass Conversion.";
    }

    @Override
    public String toString() {
        return String.format("Ore Mine");
    }

    public String getToolTip() {
        return "Ore Mine";
    }

    @Override
    public String getUberTip() {
        return String.format("Mines up to %d Ore from nearby Ore Veins at the end of the Build phase.", AbilityExtractOrePassively.ORE_PER_TURN);
    }

    public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
        // Unlike the active types, the runtime ability is not given a usage cost.
        return new AbilityExtractOrePassively(id, this);
    }

    @Override
    public <E> E visit(AbilityTypeVisitor<E> visitor) {
        return visitor.accept(this);
    }

    @Override
    public Cost computeCost(PlanetType planetType, UnitType print, AbilityCostCalculator costCalculator) {
        return costCalculator.extractOrePassively(planetType, print);
    }
}
