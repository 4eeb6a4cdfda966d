/*
 * Holds one deposit's position, radius and three separate amounts, each changed only by adding a
 * signed delta, so an amount can go below zero; OreVein and MaterialsCrystal treat zero or less as
 * empty.
 */
package game.spacewar.engine.world;

import java.awt.geom.Point2D;

/**
 * A round deposit of ore, materials or iridium that units draw from. The world gives each node it
 * holds an id, which orders use to name it.
 */
public class ResourcesNode {

    int id;
    Point2D.Double center;
    double radius;
    int oreAmount;
    int materialsAmount;
    int iridiumAmount;

    /**
     * The centre object is kept as given, not copied, so setCenter and translate change that same
     * object; IridiumComet builds a fresh Point2D for its node.
     */
    public ResourcesNode(final Point2D.Double center, final double radius, final int oreAmount, final int materialsAmount, final int iridiumAmount) {
        this.center = center;
        this.radius = radius;
        this.oreAmount = oreAmount;
        this.materialsAmount = materialsAmount;
        this.iridiumAmount = iridiumAmount;
    }

    public int getId() {
        return this.id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public Point2D.Double getCenter() {
        return this.center;
    }

    public void setCenter(final double x, final double y) {
        this.center.x = x;
        this.center.y = y;
    }

    /**
     * Shifts by an offset: a node at (100, 50) translated by (3, -2) ends at (103, 48).
     */
    public void translate(final double x, final double y) {
        this.center.x += x;
        this.center.y += y;
    }

    public double getRadius() {
        return this.radius;
    }

    public int getOreAmount() {
        return this.oreAmount;
    }

    /**
     * Mining passes a negative delta.
     */
    public void adjustOreAmount(final int delta) {
        this.oreAmount += delta;
    }

    public int getMaterialsAmount() {
        return this.materialsAmount;
    }

    public void adjustMaterialsAmount(final int delta) {
        this.materialsAmount += delta;
    }

    public int getIridiumAmount() {
        return this.iridiumAmount;
    }

    public void adjustIridiumAmount(final int delta) {
        this.iridiumAmount += delta;
    }
}
