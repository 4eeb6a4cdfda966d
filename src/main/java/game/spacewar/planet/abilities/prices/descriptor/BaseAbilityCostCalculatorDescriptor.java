/*
 * An AbilityCostCalculator is built from seven tuning values: ranges, caps, a speed cap and a
 * range cost factor. STANDARD builds a BaseCostIncreaseCalculator directly from them. The wrapping
 * descriptors in this package each take another descriptor as a delegate, so STANDARD can sit at
 * the base of such a chain.
 */
package game.spacewar.planet.abilities.prices.descriptor;

import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.BaseCostIncreaseCalculator;

public interface BaseAbilityCostCalculatorDescriptor {
    /**
     * Implementations in this package forward the values in this exact order, so reordering
     * parameters here changes every chain.
     */
    AbilityCostCalculator create(int maximumFreeRange,
                                 int rangeFalloffCap,
                                 int rocketAreaCap,
                                 int forceFieldAreaCap,
                                 int pointDefenseRangeFalloffCap,
                                 int movementSpeedCap,
                                 double rangeCostFactor);

    BaseAbilityCostCalculatorDescriptor STANDARD = new BaseAbilityCostCalculatorDescriptor() {
        @Override
        public AbilityCostCalculator create(int maximumFreeRange, int rangeFalloffCap, int rocketAreaCap, int forceFieldAreaCap, int pointDefenseRangeFalloffCap, int movementSpeedCap, double rangeCostFactor) {
            // Each call builds a new calculator, passing all seven values in the order received.
            return new BaseCostIncreaseCalculator(maximumFreeRange, rangeFalloffCap, rocketAreaCap, forceFieldAreaCap, pointDefenseRangeFalloffCap, movementSpeedCap, rangeCostFactor);
        }
    };
}
