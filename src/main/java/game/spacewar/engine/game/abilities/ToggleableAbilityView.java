package game.spacewar.engine.game.abilities;

/**
 * Read-only view of whether a toggleable ability is currently switched on.
 */
public interface ToggleableAbilityView {

    boolean isActive();
}
