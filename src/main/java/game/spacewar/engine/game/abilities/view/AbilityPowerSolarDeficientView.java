/*
 * Solar variant inheriting only the AbilityTypePowerSolar binding from its base view.
 */
package game.spacewar.engine.game.abilities.view;

public interface AbilityPowerSolarDeficientView
        extends AbilityPowerSolarBaseView {}
