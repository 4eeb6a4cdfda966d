package game.spacewar.engine.world;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.selection.SelectableWorldObject;

import java.awt.geom.Point2D;

/**
 * A resource node lying on a surface, drawn as a crystal in its minimap colour.
 */
public abstract class CrystalNode extends ResourcesNode implements Doodad, SelectableWorldObject {

    public static final int RADIUS = 48;

    /**
     * Loaded by the first init(), on the render thread.
     */
    static Texture image;

    public CrystalNode(final Point2D.Double center, final int oreAmount, final int materialsAmount) {
        super(center, RADIUS, oreAmount, materialsAmount, 0);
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
        g.getSpriteBatch().setColor(getMinimapColor());
        g.getSpriteBatch().draw(image, (float) (center.x - radius), (float) (center.y - radius), (float) radius * 2, (float) radius * 2);
        g.getSpriteBatch().setColor(Color.WHITE);
    }

    @Override
    public void update(final float seconds) {
    }
}
