package game.spacewar.engine.ui.selection;

/**
 * Something in the world, other than a unit, that the local player can select: a surface or a
 * resource node.
 */
public interface SelectableWorldObject {
}
