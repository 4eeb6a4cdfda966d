package game.spacewar.engine.world;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.planet.UnitType;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.List;

/**
 * A round place in space that holds structures and resource nodes and that satellites orbit.
 */
public interface SpaceSurface {

    boolean canBuildAt(Player who, UnitType type, Point pt);

    boolean canBuildAt(Player who, UnitType type, Vector2 pt);

    /**
     * Called with the sprite batch already begun, in world space.
     */
    void renderSurface(PWGraphics g);

    int getDiameter();

    /**
     * The live centre: moving the surface changes this same object.
     */
    Point2D.Double getCenter();

    Vector2 getCenterVector();

    Point getCenterPoint();

    void add(Unit what);

    void remove(Unit what);

    boolean contains(Unit what);

    int structCount();

    int maxStructs();

    Iterable<Unit> structures();

    Unit getStruct(int index);

    void add(ResourcesNode resources);

    void remove(ResourcesNode resources);

    List<ResourcesNode> resources();

    void update(float delta);

    Color getColor();

    void setColor(Color c);

    /**
     * Moves the surface. Round surfaces leave their structures where they are; the caller moves
     * them, as PWGameState.orbitSurf does.
     */
    void setPoint(double x, double y);

    SpaceSurface shallowClone();

    String getName();

    Texture getImage();

    /**
     * Measures shared by all surfaces.
     */
    public static class Util {

        /**
         * The iridium left in all resource nodes of the surface.
         */
        public static int getIridiumAmount(final SpaceSurface surface) {
            int amount = 0;
            for (ResourcesNode node : surface.resources()) {
                amount += node.getIridiumAmount();
            }
            return amount;
        }

        /**
         * The orbit a satellite is expected at: one unit of travel beyond the rim. With diameter
         * 1024, this is 640.
         */
        public static double getOrbitRadius(final SpaceSurface surface) {
            return surface.getDiameter() / 2.0 + Universe.UNIT_OF_TRAVEL;
        }

        /**
         * The closest a satellite may orbit: half a unit of travel beyond the rim. With diameter
         * 1024, this is 576.
         */
        public static double getMinimumOrbitRadius(final SpaceSurface surface) {
            return surface.getDiameter() / 2.0 + Universe.UNIT_OF_TRAVEL / 2;
        }

        private Util() {
        }
    }
}
