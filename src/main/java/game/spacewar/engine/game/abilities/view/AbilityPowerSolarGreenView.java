/*
 * Green solar variant, adding nothing beyond the base view's AbilityTypePowerSolar binding.
 */
package game.spacewar.engine.game.abilities.view;

public interface AbilityPowerSolarGreenView
        extends AbilityPowerSolarBaseView {}
