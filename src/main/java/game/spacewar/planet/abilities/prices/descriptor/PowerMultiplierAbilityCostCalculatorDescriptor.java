/*
 * Wraps another descriptor so that its calculators are enclosed in a
 * PowerMultiplierCostIncreaseCalculator. The three power cost factors fixed at construction go
 * only to the wrapper. The seven tuning values go to the delegate unchanged.
 */
package game.spacewar.planet.abilities.prices.descriptor;

import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.PowerMultiplierCostIncreaseCalculator;

public final class PowerMultiplierAbilityCostCalculatorDescriptor implements BaseAbilityCostCalculatorDescriptor {
    private final BaseAbilityCostCalculatorDescriptor delegateDescriptor;
    private final double solarPowerCostFactor;
    private final double geothermalCostFactor;
    private final double massConversionCostFactor;

    /**
     * The constructor takes the factors as solar, then mass conversion, then geothermal, which is
     * not the order the fields are declared. Callers must follow this constructor order.
     */
    public PowerMultiplierAbilityCostCalculatorDescriptor(BaseAbilityCostCalculatorDescriptor delegateDescriptor, double solarPowerCostFactor, double massConversionCostFactor, double geothermalCostFactor) {
        this.delegateDescriptor = delegateDescriptor;
        this.solarPowerCostFactor = solarPowerCostFactor;
        this.massConversionCostFactor = massConversionCostFactor;
        this.geothermalCostFactor = geothermalCostFactor;
    }

    @Override
    public AbilityCostCalculator create(int maximumFreeRange,
                                        int rangeFalloffCap,
                                        int rocketAreaCap,
                                        int forceFieldAreaCap,
                                        int pointDefenseRangeFalloffCap,
                                        int movementSpeedCap,
                                        double rangeCostFactor) {
        // The factors are passed in the same solar, mass conversion, geothermal order this
        // constructor takes them, so the wrapper sees them as the caller supplied them.
        return new PowerMultiplierCostIncreaseCalculator(delegateDescriptor.create(
                maximumFreeRange,
                rangeFalloffCap,
                rocketAreaCap,
                forceFieldAreaCap,
                pointDefenseRangeFalloffCap,
                movementSpeedCap,
                rangeCostFactor
        ), solarPowerCostFactor, massConversionCostFactor, geothermalCostFactor);
    }
}
