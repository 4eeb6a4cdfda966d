package game.spacewar.engine;

import java.awt.geom.Point2D;

/**
 * Coordinate helpers with the same maths as Unit.ang.
 */
public final class CoordUtils {
	private CoordUtils() {
	}

	/**
	 * The angle in radians from one point to another, as atan2(dy, dx).
	 */
	public static double ang(final Point2D.Double from, final Point2D.Double to) {
		return Math.atan2(to.y - from.y, to.x - from.x);
	}
}
