/*
 * Describes a passive logistics ability for command-center units. It supplies text, a cost from
 * the calculator's logistics method, and a runtime AbilityLogistics built from the id and this
 * type. canBeLearned returns a refusal on every path, checking for non-command units and
 * duplicates before falling back to the generic reason.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityLogistics;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AbstractAbilityType;

public class AbilityTypeLogistics extends AbstractAbilityType {
	char hotKey;
    int ecUseCost;

    @Override
    public String canBeLearned(PlanetType p, UnitType what) {
        if(what.getSpecialization() != UnitType.Specialization.COMMAND_CENTER)
            return "Only a Command unit can have the Logistics ability.";
        int abilityCount = what.getAbilityCount(AbilityTypeLogistics.class);
        // Counting the class and checking membership catches a second copy whether or not this
        // instance is already on the unit.
        if((abilityCount > 0 && !what.getAbilities().contains(this)) || abilityCount > 1)
            return "The unit can only have one instance of the Logistics ability.";
        // Reached only by a command unit with no duplicate, and it still refuses.
        return "This ability is not currently permitted.";
    }

    @Override
	public String toString() {
		return String.format("Logistics");
	}

	@Override
	public String getToolTip() {
		return "Logistics";
	}

    @Override
    public String getUberTip() {
        // The capacity figure is a literal in the text, not read from the runtime ability.
        return String.format("Increases your Logistics Capacity by %d, which increases the maximum number of units that can be produced..", 20);
    }

    @Override
	public UpdatableAbility createAbility(int id, PlanetType planetType,
										  UnitType unitType) {
		// The runtime ability receives no usage cost and nothing from the planet or unit.
		return new AbilityLogistics(id , this);
	}

	@Override
	public <E> E visit(AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}

	@Override
	public Cost computeCost(PlanetType planetType, UnitType print,
							AbilityCostCalculator costCalculator) {
		return costCalculator.logistics(planetType, print);
	}

}
