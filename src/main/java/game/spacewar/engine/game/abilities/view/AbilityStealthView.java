package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeStealth;

/**
 * Cloaking.
 */
public interface AbilityStealthView
        extends TypedAbility<AbilityTypeStealth>, Phased {}
