/*
 * Moves a unit in a straight line to a target point at its ability speed, while turning its facing
 * gradually toward the direction of travel. start() removes any ore-extracting buff and captures
 * the launch point, angle and speed. update() then runs each step and returns true on arrival.
 * blockMove() and unblockMove() adjust a pending block, which a later update applies once to cut
 * the path short.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Buff;
import game.spacewar.engine.game.Unit;
import game.spacewar.planet.abilities.impl.AbilityTypeMove;

import java.awt.Point;
import java.awt.geom.Point2D;

public class MoveAbilityActuator extends AbilityTypeActuator
{
	public MoveAbilityActuator(Unit parent, Object target, AbilityTypeMove type)
	{
		super(parent, target, type);
	}

	boolean started = false;
	final static int DEFAULT_SPEED = 10;
	boolean finished = false;
	double ang = 0;
	double dang = 0;
    Point2D.Double start;
	int distanceBlocked = 0;
	boolean performedBlock = false;
	boolean hasSkippedFirstUpdate = false;
	int speed = 0;

	/**
	 * Blocks add up in cells. Only the total present at the first update with a positive total is
	 * applied, since performedBlock stays true afterwards.
	 */
	public void blockMove(int power)
	{
		distanceBlocked += power;
	}

	public void unblockMove(int power)
	{
		distanceBlocked -= power;
		if (distanceBlocked < 0)
		{
			parent.getPlayer().traceError("One of your ships was given negative move damage, report to Alex. Val: " + distanceBlocked);
		}
	}

	@Override
	public boolean start()
	{
		Buff oreExtract = parent.get(Buff.Type.EXTRACTING_ORE);
		if (oreExtract != null)
		{
			parent.unbuff(oreExtract);
		}

		ang = parent.ang((Point)target);
		// dang is the travel heading in degrees, offset by -90 and wrapped into 0 to 360, so a
		// heading of 0 radians gives 270.
		dang = (Math.toDegrees(ang) - 90 + 360) % 360;
		start = (Point2D.Double)parent.getPoint().clone();
		speed = ((AbilityTypeMove)type).getSpeed();
		started = true;
		return true;
	}

    @Override
    public void setTarget(Object target) {
        super.setTarget(target);
        ang = parent.ang((Point)target);
        dang = (Math.toDegrees(ang) - 90 + 360) % 360;
    }

    @Override
    public boolean update() {
		if (finished)
		{
			return true;
		}
		Point target = (Point)this.target;

		if (distanceBlocked > 0 && !performedBlock)
		{
			double worldBlockDist = distanceBlocked * 128;
			double dx = target.x - start.x;
			double dy = target.y - start.y;
			double dh = Math.sqrt(dx * dx + dy * dy);
			// A zero-length path gives a ratio of 0 instead of dividing by zero.
			double decreaseRatio = dh > 0 ? Math.max(0, dh - worldBlockDist)/dh : 0;
			speed = (int)Math.max(1, speed * (decreaseRatio));

			Point newTarget = new Point((int)(start.x + dx * decreaseRatio), (int)(start.y + dy * decreaseRatio));
			this.target = newTarget;
			target = newTarget;
			performedBlock = true;
		}
		//The first update does not move the unit.
		if (!hasSkippedFirstUpdate)
		{
			hasSkippedFirstUpdate = true;
			return false;
		}
		Point2D.Double shipPt = parent.getPoint();
		double prevX = shipPt.x;
		double prevY = shipPt.y;
		parent.translate(Math.cos(ang) * .07 * speed, Math.sin(ang) * .07 * speed);

		// The facing error is wrapped into -180 to 180 so the unit turns the short way. With dang
		// 10 and facing 350 the raw error is -340, which wraps to 20.
		double delta = dang - (parent.getFacing() + 360)%360;
		if (delta < -180)
		{
			delta = 360 + delta;
		}
		if (delta > 180)
		{
			delta = -360 + delta;
		}

		//Turn towards the travel direction by a sixtieth of the remaining angle each update.
		parent.setFacing(parent.getFacing() + delta * 1.0/60.0);

		if (shipPt.distance(start) >= target.distance(start))
		{
			parent.setPoint(target.x, target.y);
			finished = true;
		}
		else
		{

			parent.setPoint(shipPt.x, shipPt.y);
		}
		return finished;
	}

	@Override
	public void finish()
	{
	}

	@Override
	public boolean cancel()
	{
		return true;
	}


}
