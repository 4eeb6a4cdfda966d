package game.spacewar.engine.world;

/**
 * Marks an object that has a position in the world.
 */
public interface Positioned {
}
