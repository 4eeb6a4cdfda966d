package game.spacewar.engine.world;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Unit;
import game.spacewar.planet.UnitType;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A disc of the given diameter around a centre. It holds the structures built on it and the
 * resource nodes lying on it; subclasses draw it and set its capacity.
 */
public abstract class AbstractRoundSurface implements SpaceSurface {

    Point2D.Double center;
    int size;
    Color color;
    List<Unit> structs = new ArrayList<Unit>();
    List<ResourcesNode> resources = new ArrayList<ResourcesNode>();

    public AbstractRoundSurface(final Point2D.Double center, final int size, final Color color) {
        this.center = center;
        this.size = size;
        this.color = color;
    }

    /**
     * A structure fits only if its whole footprint stays on the disc. For example, size 1024 and
     * structure size 64 allow a centre distance of at most 480. Whether a slot is free is checked
     * by the callers against maxStructs().
     */
    @Override
    public boolean canBuildAt(final Player who, final UnitType type, final Point pt) {
        return pt.distance(this.center) <= ((this.size / 2) - Unit.getScaledSizeFor(type) / 2);
    }

    @Override
    public boolean canBuildAt(final Player who, final UnitType type, final Vector2 pt) {
        return pt.dst((float) this.center.x, (float) this.center.y) <= ((this.size / 2) - Unit.getScaledSizeFor(type) / 2);
    }

    @Override
    public int getDiameter() {
        return this.size;
    }

    @Override
    public Point2D.Double getCenter() {
        return this.center;
    }

    @Override
    public Vector2 getCenterVector() {
        return new Vector2((float) this.center.x, (float) this.center.y);
    }

    @Override
    public Point getCenterPoint() {
        return new Point((int) this.center.x, (int) this.center.y);
    }

    @Override
    public void add(final Unit what) {
        // Duplicates are ignored, so each structure is held once.
        if (!this.structs.contains(what)) {
            this.structs.add(what);
        }
    }

    @Override
    public void remove(final Unit what) {
        this.structs.remove(what);
    }

    @Override
    public boolean contains(final Unit what) {
        return this.structs.contains(what);
    }

    @Override
    public int structCount() {
        return this.structs.size();
    }

    @Override
    public Iterable<Unit> structures() {
        return this.structs;
    }

    @Override
    public Unit getStruct(final int index) {
        return this.structs.get(index);
    }

    @Override
    public void add(final ResourcesNode node) {
        if (!this.resources.contains(node)) {
            this.resources.add(node);
        }
    }

    @Override
    public void remove(final ResourcesNode node) {
        this.resources.remove(node);
    }

    @Override
    public List<ResourcesNode> resources() {
        return this.resources;
    }

    @Override
    public void update(final float delta) {
    }

    @Override
    public Color getColor() {
        return this.color;
    }

    @Override
    public void setColor(final Color c) {
        this.color = c;
    }

    /**
     * The centre object is kept and changed in place, because orbits and comets hold on to it.
     * Resource nodes move along by the same offset; structures are moved by the caller.
     */
    @Override
    public void setPoint(final double x, final double y) {
        final double dx = x - this.center.x;
        final double dy = y - this.center.y;
        this.center.x = x;
        this.center.y = y;
        for (ResourcesNode node : this.resources) {
            node.translate(dx, dy);
        }
    }
}
