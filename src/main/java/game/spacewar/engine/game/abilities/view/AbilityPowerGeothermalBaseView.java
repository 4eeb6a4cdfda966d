/*
 * Common parent binding TypedAbility to AbilityTypePowerGeothermal, so the geothermal variants
 * share one ability type.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypePowerGeothermal;

public interface AbilityPowerGeothermalBaseView
        extends TypedAbility<AbilityTypePowerGeothermal> {}
