/*
 * Binds TypedAbility to AbilityTypeShield with Phased and SingleUseAbility, distinct from the
 * passive shield view, which adds neither.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.SingleUseAbility;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeShield;

public interface AbilityShieldView
        extends TypedAbility<AbilityTypeShield>, Phased, SingleUseAbility {}
