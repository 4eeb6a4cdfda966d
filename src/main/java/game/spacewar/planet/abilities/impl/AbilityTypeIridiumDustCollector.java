/*
 * Describes a passive iridium dust collector ability. Its text reports the fixed rate
 * AbilityIridiumDustCollector.IRIDIUM_PER_TURN, its cost comes from the calculator's
 * iridiumDustCollector, and createAbility builds the runtime collector without a usage cost. The
 * learn check refuses ships, structures and pure-energy planets with specific reasons, then
 * returns a generic refusal, so every path yields a message.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityIridiumDustCollector;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AbstractAbilityType;
import game.spacewar.planet.powers.PlanetPower;

public class AbilityTypeIridiumDustCollector extends AbstractAbilityType {
    @Override
    public String canBeLearned(PlanetType p, UnitType what) {
        // Ships and structures are rejected by type first; only other unit types reach the
        // planet-power check.
        if(what.getType() == UnitType.Type.SHIP) return "Ships cannot be Iridium Dust Collectors.";
        if(what.getType() == UnitType.Type.STRUCTURE) return "Structures cannot be Iridium Dust Collectors.";
        if(p.hasPower(PlanetPower.PURE_ENERGY)) return "Iridium Dust Collectors are useless to beings made of Pure Energy.";

        return "Singular Economies only work with Unimass Conversion.";
    }

    @Override
    public String toString() {
        return "Iridium Dust Collector";
    }

    public String getToolTip() {
        return "Iridium Dust Collector";
    }

    @Override
    public String getUberTip() {
        return String.format("Collects %d iridium dust every turn, provided that the nearby Iridium Comet still has iridium dust. Constructing this satellite will also prefer to orbit Iridium Comets when possible.", AbilityIridiumDustCollector.IRIDIUM_PER_TURN);
    }

    public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
        // The runtime ability gets only the id and this type; the planet and unit arguments are
        // not used.
        return new AbilityIridiumDustCollector(id, this);
    }

    @Override
    public <E> E visit(AbilityTypeVisitor<E> visitor) {
        return visitor.accept(this);
    }

    @Override
    public Cost computeCost(PlanetType planetType, UnitType print, AbilityCostCalculator costCalculator) {
        return costCalculator.iridiumDustCollector(planetType, print);
    }
}
