package game.spacewar.engine.ui.selection;

import game.spacewar.engine.world.SpaceSurface;

/**
 * Makes a surface selectable. Two adapters are equal when they wrap the same surface, so a fresh
 * adapter finds the one the world holds.
 */
public class SpaceSurfaceSelectionAdapter implements SelectableWorldObject {

    private final SpaceSurface surface;

    public SpaceSurfaceSelectionAdapter(final SpaceSurface surface) {
        this.surface = surface;
    }

    public SpaceSurface getSurface() {
        return this.surface;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof SpaceSurfaceSelectionAdapter && ((SpaceSurfaceSelectionAdapter) other).surface == this.surface;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.surface);
    }
}
