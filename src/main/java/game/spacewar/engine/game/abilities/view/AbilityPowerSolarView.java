/*
 * Plain solar variant with no members beyond AbilityPowerSolarBaseView.
 */
package game.spacewar.engine.game.abilities.view;

public interface AbilityPowerSolarView
        extends AbilityPowerSolarBaseView {}
