package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypePassiveShield;

/**
 * Passive shield ability.
 */
public interface AbilityPassiveShieldView
        extends TypedAbility<AbilityTypePassiveShield> {}
