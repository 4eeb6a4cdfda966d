/*
 * Geothermal variant that only inherits the base view's AbilityTypePowerGeothermal binding.
 */
package game.spacewar.engine.game.abilities.view;

public interface AbilityPowerGeothermalGreenView
        extends AbilityPowerGeothermalBaseView {}
