package game.spacewar.engine.world;

import com.badlogic.gdx.graphics.Color;

import java.awt.geom.Point2D;

/**
 * An ore deposit lying on a surface. Mining lasers draw ore from it; it is gone once empty.
 */
public class OreVein extends CrystalNode {

    public static final Color ORE_COLOR = new Color(0.7f, 0.45f, 1f, 1f);

    public OreVein(final Point2D.Double center, final int oreAmount) {
        super(center, oreAmount, 0);
    }

    @Override
    public boolean isDead() {
        return oreAmount <= 0;
    }

    @Override
    public Color getMinimapColor() {
        return ORE_COLOR;
    }
}
