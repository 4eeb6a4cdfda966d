package game.spacewar.engine.world;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.selection.SelectableWorldObject;

import java.awt.geom.Point2D;

/**
 * An ore deposit lying on a surface. Mining lasers draw ore from it; it is gone once empty.
 */
public class OreVein extends ResourcesNode implements Doodad, SelectableWorldObject {

    public static final int RADIUS = 48;

    public static final Color ORE_COLOR = new Color(0.7f, 0.45f, 1f, 1f);

    /**
     * Loaded by the first init(), on the render thread.
     */
    static Texture image;

    public OreVein(final Point2D.Double center, final int oreAmount) {
        super(center, RADIUS, oreAmount, 0, 0);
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
        g.getSpriteBatch().setColor(ORE_COLOR);
        g.getSpriteBatch().draw(image, (float) (center.x - radius), (float) (center.y - radius), (float) radius * 2, (float) radius * 2);
        g.getSpriteBatch().setColor(Color.WHITE);
    }

    @Override
    public void update(final float seconds) {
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
