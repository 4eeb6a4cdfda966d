/*
 * Describes a passive detection ability with a radius fixed at construction that validation never
 * changes. The radius feeds the tooltips and the cost calculator's passiveDetection, and it
 * reaches the runtime AbilityPassiveDetection through this type. canBeLearned rejects duplicate
 * copies and otherwise returns a refusal, so it yields a message on every path.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityPassiveDetection;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AbstractAbilityType;

public class AbilityTypePassiveDetection extends AbstractAbilityType {
    public int area;

    public AbilityTypePassiveDetection(int area) {
        this.area = area;
    }

    @Override
    public String toString() {
        return String.format("Detection");
    }

    @Override
    public String getToolTip() {
        return String.format("Detection: %d area", area);
    }

    @Override
    public String getUberTip() {
        return String.format("This unit can see nearby invisible opponents up to a distance of %d.", area);
    }

    @Override
    public String canBeLearned(PlanetType p, UnitType what) {
        int count = what.getAbilityCount(getClass());
        // getClass() counts copies of exactly this class; a positive count without this instance,
        // or more than one, means a duplicate.
        if((count > 0 && !what.getAbilities().contains(this)) || count > 1) return "The unit can only have one instance of this ability.";
        return "Detection is currently not an available ability";
    }

    @Override
    public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
        // Only the id and this type are handed on; no usage cost is computed.
        return new AbilityPassiveDetection(id, this);
    }

    @Override
    public <E> E visit(AbilityTypeVisitor<E> visitor) {
        return visitor.accept(this);
    }

    @Override
    public Cost computeCost(PlanetType planetType, UnitType print, AbilityCostCalculator costCalculator) {
        // Cost depends only on the detection area.
        return costCalculator.passiveDetection(planetType, print, area);
    }
}
