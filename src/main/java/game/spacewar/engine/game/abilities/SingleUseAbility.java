/*
 * Reports whether this ability has already been used, for abilities usable once.
 */
package game.spacewar.engine.game.abilities;

public interface SingleUseAbility {

    boolean hasUsed();
}
