package game.spacewar.engine.world;

import com.badlogic.gdx.graphics.Color;

import java.awt.geom.Point2D;

/**
 * A materials crystal lying on a surface. Refineries draw materials from it; it is gone once empty.
 */
public class MaterialsCrystal extends CrystalNode {

    public static final Color MATERIALS_COLOR = new Color(Color.CYAN);

    public MaterialsCrystal(final Point2D.Double center, final int materialsAmount) {
        super(center, 0, materialsAmount);
    }

    @Override
    public boolean isDead() {
        return materialsAmount <= 0;
    }

    @Override
    public Color getMinimapColor() {
        return MATERIALS_COLOR;
    }
}
