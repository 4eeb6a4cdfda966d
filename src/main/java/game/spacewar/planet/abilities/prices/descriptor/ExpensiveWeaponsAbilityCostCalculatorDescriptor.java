/*
 * Wraps another descriptor. create lets the delegate build a calculator from the same seven
 * values, then wraps that result in an ExpensiveWeaponsCostIncreaseCalculator. Putting this
 * descriptor around others adds its wrapper outside theirs.
 */
package game.spacewar.planet.abilities.prices.descriptor;

import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.ExpensiveWeaponsCostIncreaseCalculator;

public final class ExpensiveWeaponsAbilityCostCalculatorDescriptor implements BaseAbilityCostCalculatorDescriptor {
    /**
     * Supplies the inner calculator. Any descriptor works, including STANDARD or another wrapper.
     */
    private final BaseAbilityCostCalculatorDescriptor delegateDescriptor;

    public ExpensiveWeaponsAbilityCostCalculatorDescriptor(BaseAbilityCostCalculatorDescriptor delegateDescriptor) {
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
        // The tuning values are not read here; they are only passed down to the delegate.
        return new ExpensiveWeaponsCostIncreaseCalculator(delegateDescriptor.create(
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
