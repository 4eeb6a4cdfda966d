/*
 * Binds TypedAbility to AbilityTypePowerMassConversion and combines Phased with
 * ToggleableAbilityView, the only power view here that is toggleable or phased.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.ToggleableAbilityView;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypePowerMassConversion;

public interface AbilityPowerMassConversionView
        extends TypedAbility<AbilityTypePowerMassConversion>, Phased, ToggleableAbilityView {
}
