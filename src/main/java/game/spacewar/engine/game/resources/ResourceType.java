/*
 * Enumerates the two resource kinds, materials and power.
 */
package game.spacewar.engine.game.resources;

public enum ResourceType {
    MATERIALS, POWER
}
