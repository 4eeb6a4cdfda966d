/*
 * Common parent binding TypedAbility to AbilityTypePowerSolar for the solar power variants.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypePowerSolar;

public interface AbilityPowerSolarBaseView
        extends TypedAbility<AbilityTypePowerSolar> {}
