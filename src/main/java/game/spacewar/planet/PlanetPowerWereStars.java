/*
 * Placeholder ability type: toString, getToolTip and getUberTip return one fixed "cannot have"
 * message, canBeLearned returns a refusal for any planet and unit, and createAbility, visit and
 * computeCost each throw UnsupportedOperationException.
 */
package game.spacewar.planet;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeVisitor;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AbstractAbilityType;

public class PlanetPowerWereStars extends AbstractAbilityType {
    public PlanetPowerWereStars() {
    }

    @Override
    public String toString() {
        return String.format("You cannot have this ability.");
    }
    
    public String getToolTip() {
        return String.format("You cannot have this ability.");
    }
    
    public String getUberTip() {
        return String.format("You cannot have this ability.");
    }
    

    
    /**
     * Refusal text is fixed; neither argument is read.
     */
    public String canBeLearned(PlanetType p, UnitType what) {
        return "You can't learn a dummy ability";
    }

    /**
     * Throws for any input, as do visit and computeCost below, so this type can be neither turned
     * into an ability nor priced.
     */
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
