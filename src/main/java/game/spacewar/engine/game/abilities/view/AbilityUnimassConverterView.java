/*
 * Binds TypedAbility to AbilityTypeUnimassConverter only, adding no phase, single-use or attack
 * contract.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeUnimassConverter;

public interface AbilityUnimassConverterView
        extends TypedAbility<AbilityTypeUnimassConverter> {}
