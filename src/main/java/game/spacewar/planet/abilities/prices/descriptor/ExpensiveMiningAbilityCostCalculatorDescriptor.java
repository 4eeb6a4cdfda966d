/*
 * Wraps another descriptor so that every calculator it creates is the delegate's calculator inside
 * an ExpensiveMiningCostIncreaseCalculator. The seven tuning values go to the delegate unchanged.
 * The mining cost ratio fixed at construction goes only to the wrapper.
 */
package game.spacewar.planet.abilities.prices.descriptor;

import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.ExpensiveMiningCostIncreaseCalculator;

public final class ExpensiveMiningAbilityCostCalculatorDescriptor implements BaseAbilityCostCalculatorDescriptor {
    private final BaseAbilityCostCalculatorDescriptor delegateDescriptor;
    /**
     * Set once in the constructor, so every calculator this descriptor creates gets the same
     * ratio.
     */
    private final double miningCostRatio;

    public ExpensiveMiningAbilityCostCalculatorDescriptor(BaseAbilityCostCalculatorDescriptor delegateDescriptor, double miningCostRatio) {
        this.delegateDescriptor = delegateDescriptor;
        this.miningCostRatio = miningCostRatio;
    }

    @Override
    public AbilityCostCalculator create(int maximumFreeRange,
                                        int rangeFalloffCap,
                                        int rocketAreaCap,
                                        int forceFieldAreaCap,
                                        int pointDefenseRangeFalloffCap,
                                        int movementSpeedCap,
                                        double rangeCostFactor) {
        // The delegate is built first from the shared tuning values, and the ratio is then handed
        // only to the outer wrapper, not down the chain.
        return new ExpensiveMiningCostIncreaseCalculator(
                delegateDescriptor.create(
                        maximumFreeRange,
                        rangeFalloffCap,
                        rocketAreaCap,
                        forceFieldAreaCap,
                        pointDefenseRangeFalloffCap,
                        movementSpeedCap,
                        rangeCostFactor
                ), miningCostRatio
        );
    }
}
