package game.spacewar.engine.game.abilities;

import game.spacewar.planet.abilities.AbilityType;

/**
 * Ability that exposes its ability type, with the type bounded to AbilityType subclasses.
 */
public interface TypedAbility<ABILITY_TYPE extends AbilityType> extends Ability {
    ABILITY_TYPE getAbilityType();
}
