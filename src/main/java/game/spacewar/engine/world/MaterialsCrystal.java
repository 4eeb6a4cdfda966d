package game.spacewar.engine.world;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.selection.SelectableWorldObject;

import java.awt.geom.Point2D;

/**
 * A materials crystal lying on a surface. Refineries draw materials from it; it is gone once empty.
 */
public class MaterialsCrystal extends ResourcesNode implements Doodad, SelectableWorldObject {

    public static final int RADIUS = 48;

    public static final Color MATERIALS_COLOR = new Color(Color.CYAN);

    /**
     * Loaded by the first init(), on the render thread.
     */
    static Texture image;

    public MaterialsCrystal(final Point2D.Double center, final int materialsAmount) {
        super(center, RADIUS, 0, materialsAmount, 0);
    }

    @Override
    public void init() {
        if (image == null) {
            image = new Texture("game/spacewar/engine/world/orecrystal.png");
        }
    }

    @Override
    public void render(final PWGraphics g) {
        // The crystal sprite is one diameter wide, centred on the node.
        g.getSpriteBatch().setColor(MATERIALS_COLOR);
        g.getSpriteBatch().draw(image, (float) (center.x - radius), (float) (center.y - radius), (float) radius * 2, (float) radius * 2);
        g.getSpriteBatch().setColor(Color.WHITE);
    }

    @Override
    public void update(final float seconds) {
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
