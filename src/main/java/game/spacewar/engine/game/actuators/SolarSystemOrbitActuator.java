/*
 * Carries a unit in a circle around the world origin, moving an arc of about 0.1 units per step
 * and ending after MAX_STEPS updates. start() predicts the end point with the same per-step angle
 * that update() uses.
 */
package game.spacewar.engine.game.actuators;

import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.world.SpaceSurface;

import java.awt.Point;
import java.awt.geom.Point2D;

public class SolarSystemOrbitActuator extends Actuator
{
	int stepsTaken = 0;
	double ang;
	Point2D.Double endPoint;
	Point2D.Double orbitCenter = new Point2D.Double(0, 0);

    /**
     * 3250 steps. At distance 1000 each step turns 0.0001 radians, which adds up to 0.325 radians
     * in all.
     */
    public static final int MAX_STEPS = 6500/2;

	public SolarSystemOrbitActuator(Unit parent, SpaceSurface target)
	{
		super(parent, target);
	}

	@Override
	public boolean start()
	{
		Point2D.Double orbitCenter = new Point2D.Double(0, 0);
		// The radius is taken once here, and each update re-reads the current distance, so the
		// unit stays on the starting circle and the prediction differs only by rounding.
		double dist = parent.dist(orbitCenter);
		ang = parent.ang(orbitCenter);
		double endAng = ang;
		endAng += .1/dist * MAX_STEPS;
		double dx = orbitCenter.x - Math.cos(endAng) * dist - parent.getPoint().x;
		double dy = orbitCenter.y - Math.sin(endAng) * dist - parent.getPoint().y;
		endPoint = new Point2D.Double();
		endPoint.x = parent.getPoint().x + dx;
		endPoint.y = parent.getPoint().y + dy;
		return true;
	}

	@Override
	public void finish()
	{
		//Look up the surface nearest to the parent's final position.
		Vector2 vec = new Vector2((float)parent.getPoint().x, (float)parent.getPoint().y);
		parent.getPlayer().getGame().getWorld().getNearestSurface(parent.getPlayer(), parent.getBlueprint(), vec);
	}

	/**
	 * Always returns the origin, the fixed center that start() and update() use.
	 */
	public Point getOrbitCenter()
	{
		Point2D.Double ptd = new Point2D.Double(0, 0);
		return new Point((int)ptd.x, (int)ptd.y);
	}
	
	public Point2D.Double getOrbitEnd()
	{
		return endPoint;
	}

	@Override
	public boolean update()
	{
		double dist = parent.dist(orbitCenter);
		ang += .1/dist;
		double deltax = orbitCenter.x - Math.cos(ang) * dist - parent.getPoint().x;
		double deltay = orbitCenter.y - Math.sin(ang) * dist - parent.getPoint().y;
		parent.translate(deltax, deltay);
		stepsTaken++;
		return stepsTaken >= MAX_STEPS;
	}
	
	@Override
	public boolean cancel()
	{
		return false;
	}
}
