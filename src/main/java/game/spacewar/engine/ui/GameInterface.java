package game.spacewar.engine.ui;

import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.game.Player;

/**
 * What the minimap needs from the in-game interface.
 */
public interface GameInterface {

    /**
     * How the minimap colours units.
     */
    enum MapColorMode {
        /** Every unit in its owner's colour. */
        NORMAL,
        /** The current player's units white, the others in their owner's colour. */
        WHITE,
        /** Allied units blue, the others red. */
        RVB,
        /** The current player's units white, other allied units blue, the others red. */
        RVBWHITE,
        /** Allied units green, the others red. */
        RVG
    }

    /**
     * Factor on the size of unit dots on the minimap.
     */
    int dotSizeMultiplier();

    double getZoom();

    Player getCurrentPlayer();

    /**
     * The camera's world point, the lower left corner of the view. Callers change it in place.
     */
    Vector2 getCamPoint();

    Background getBackground();

    MapColorMode getMapColorMode();
}
