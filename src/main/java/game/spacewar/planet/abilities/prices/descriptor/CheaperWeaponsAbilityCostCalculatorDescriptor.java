/*
 * Wraps another descriptor. create first has the delegate build a calculator from the same seven
 * values, then wraps that result in a CheaperWeaponsCostIncreaseCalculator. Chained descriptors
 * therefore nest calculators, with the outermost descriptor's wrapper around all the others.
 */
package game.spacewar.planet.abilities.prices.descriptor;

import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.CheaperWeaponsCostIncreaseCalculator;

public final class CheaperWeaponsAbilityCostCalculatorDescriptor implements BaseAbilityCostCalculatorDescriptor {
    /**
     * The inner calculator comes from this delegate. There is no null check here, so a null
     * delegate only fails when create runs.
     */
    private final BaseAbilityCostCalculatorDescriptor delegateDescriptor;

    public CheaperWeaponsAbilityCostCalculatorDescriptor(BaseAbilityCostCalculatorDescriptor delegateDescriptor) {
        this.delegateDescriptor = delegateDescriptor;
    }

    @Override
    public AbilityCostCalculator create(int maximumFreeRange,
                                        int rangeFalloffCap,
                                        int rocketAreaCap,
                                        int forceFieldAreaCap,
                                        int pointDefenseRangeFalloffCap,
                                        int movementSpeedCap,
                                        double rangeCostFactor) {
        // The delegate is built first because the wrapper's constructor needs a finished
        // calculator.
        return new CheaperWeaponsCostIncreaseCalculator(delegateDescriptor.create(
                maximumFreeRange,
                rangeFalloffCap,
                rocketAreaCap,
                forceFieldAreaCap,
                pointDefenseRangeFalloffCap,
                movementSpeedCap,
                rangeCostFactor
        ));
    }
}
