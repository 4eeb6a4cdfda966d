/*
 * Updatable ability exposing its type; unlike TypedAbility, its type parameter has no bound.
 */
package game.spacewar.engine.game.abilities;

public interface TypedUpdatableAbility<ABILITY_TYPE> extends UpdatableAbility {
    ABILITY_TYPE getAbilityType();
}
