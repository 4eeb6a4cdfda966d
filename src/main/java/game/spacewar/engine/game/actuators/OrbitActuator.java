/*
 * Carries a unit around the center of its surface, following that center as it moves and drifting
 * outward toward a minimum orbit radius. start() predicts where the orbit will end and records the
 * center. update() advances one fixed-length arc step per call and reports true after MAX_STEPS
 * steps. finish() then looks up the nearest surface for the final position.
 */
package game.spacewar.engine.game.actuators;

import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.world.SpaceSurface;

import java.awt.Point;
import java.awt.geom.Point2D;

public class OrbitActuator extends Actuator
{
	/**
	 * A unit that is more than this many units inside the minimum radius counts as still traveling
	 * outward.
	 */
	private static final int OUTWARD_TRAVEL_STOP_THRESHOLD = 5;
	int stepsTaken = 0;
	double ang;
	Point2D.Double endPoint;

	Point2D.Double lastOrbitPoint = new Point2D.Double();

	private final double minimumTargetRadius;

    public static final int MAX_STEPS = 1625;

	public OrbitActuator(Unit parent, SpaceSurface target)
	{
		super(parent, target);
		minimumTargetRadius = SpaceSurface.Util.getMinimumOrbitRadius(parent.getSurface());
	}
	public boolean isTravelingOutward()
	{
		Point2D.Double orbitCenter = parent.getSurface().getCenter();
		double dist = parent.dist(orbitCenter);
		return dist < minimumTargetRadius - OUTWARD_TRAVEL_STOP_THRESHOLD;
	}

	@Override
	public boolean start()
	{
		Point2D.Double orbitCenter = parent.getSurface().getCenter();
		double dist = parent.dist(orbitCenter);
		if (dist < minimumTargetRadius - OUTWARD_TRAVEL_STOP_THRESHOLD)
		{
			double deltaDist = minimumTargetRadius - dist;
			// update() closes 1/10000 of the remaining gap on each step, so after MAX_STEPS steps
			// a fraction 0.9999^1625 of the gap is left. The prediction places the unit at that
			// radius.
			deltaDist -= deltaDist * Math.pow(.9999, MAX_STEPS);
			dist += deltaDist;
		}

		ang = parent.ang(orbitCenter);

		double endAng = ang;
		// Each step turns 0.2/dist radians, an arc of about 0.2 units. The end angle uses the
		// final radius for every step, so at dist 400 it lands 0.8125 radians ahead.
		endAng += .2/dist * MAX_STEPS;
		double dx = orbitCenter.x - Math.cos(endAng) * dist - parent.getPoint().x;
		double dy = orbitCenter.y - Math.sin(endAng) * dist - parent.getPoint().y;
		endPoint = new Point2D.Double();
		endPoint.x = parent.getPoint().x + dx;
		endPoint.y = parent.getPoint().y + dy;
		// Recording the current center makes the first update's follow offset zero.
		lastOrbitPoint.x = orbitCenter.x;
		lastOrbitPoint.y = orbitCenter.y;
		return true;
	}

	@Override
	public void finish()
	{
		//Look up the surface nearest to the parent's final position.
		Vector2 vec = new Vector2((float)parent.getPoint().x, (float)parent.getPoint().y);
		parent.getPlayer().getGame().getWorld().getNearestSurface(parent.getPlayer(), parent.getBlueprint(), vec);
	}

	public Point getOrbitCenter()
	{
		Point2D.Double ptd = parent.getSurface().getCenter();
		return new Point((int)ptd.x, (int)ptd.y);
	}
	
	public Point2D.Double getOrbitEnd()
	{
		return endPoint;
	}

	@Override
	public boolean update()
	{
		Point2D.Double orbitCenter = parent.getSurface().getCenter();
		// Shifting the unit and the end point by the center's movement since the last step keeps
		// the orbit attached to a moving surface.
		parent.getPoint().x += orbitCenter.x - lastOrbitPoint.x;
		parent.getPoint().y += orbitCenter.y - lastOrbitPoint.y;
		endPoint.x += orbitCenter.x - lastOrbitPoint.x;
		endPoint.y += orbitCenter.y - lastOrbitPoint.y;
		double dist = parent.dist(orbitCenter);
		if (dist < minimumTargetRadius)
		{
			double deltaDist = minimumTargetRadius - dist;
			deltaDist /= 10000.0;
			dist += deltaDist;
		}
		ang += .2/dist;
		// The new position is the center minus the angle's unit vector times dist, which matches
		// ang being measured from the unit toward the center.
		double dx = orbitCenter.x - Math.cos(ang) * dist - parent.getPoint().x;
		double dy = orbitCenter.y - Math.sin(ang) * dist - parent.getPoint().y;
		parent.translate(dx, dy);
		stepsTaken++;

		lastOrbitPoint.x = orbitCenter.x;
		lastOrbitPoint.y = orbitCenter.y;
		return stepsTaken >= MAX_STEPS;
	}
	
	@Override
	public boolean cancel()
	{
		return false;
	}
}
