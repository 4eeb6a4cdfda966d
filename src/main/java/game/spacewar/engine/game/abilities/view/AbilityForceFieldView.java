package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeForceField;

/**
 * Force field ability.
 */
public interface AbilityForceFieldView
        extends TypedAbility<AbilityTypeForceField>, Phased {}
