package game.spacewar.engine.game;

import java.awt.geom.Point2D;

/**
 * A projectile flying from a start point along a fixed angle. Its owner moves it by changing the
 * point that getPoint() returns.
 */
public class Missile {

    private final Point2D.Double point;
    private final double angle;

    /**
     * @param kind every caller passes 0; it has no effect
     */
    public Missile(final Point2D.Double point, final double angle, final int kind) {
        this.point = point;
        this.angle = angle;
    }

    /**
     * The live position, not a copy.
     */
    public Point2D.Double getPoint() {
        return this.point;
    }

    public double getAngle() {
        return this.angle;
    }

    /**
     * The angle toward the unit, in radians from +x, as Unit.ang.
     */
    public double ang(final Unit other) {
        final double dx = other.getPoint().x - this.point.x;
        final double dy = other.getPoint().y - this.point.y;
        return Math.atan2(dy, dx);
    }

    public double dist(final Unit other) {
        return this.point.distance(other.getPoint());
    }

    public double dist(final Point2D.Double other) {
        return this.point.distance(other);
    }
}
