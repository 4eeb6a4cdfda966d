/*
 * Flings a rock in a straight line from its spawn point along its shoot angle, spinning it and
 * trading damage with each enemy it touches. The constructor fixes the destination from the rock's
 * speed. start() records the launch point, angle and ability speed. update() then runs once per
 * step until it returns true, either when the rock reaches the destination or when it is out of
 * hit points after a hit. The target must be a Point, because start(), setTarget() and update()
 * all cast it.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.SRailgunRockObject;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.world.World;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeMassAccelerator;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.List;

public class MassAcceleratorMoveAbilityActuator extends AbilityTypeActuator
{
	public MassAcceleratorMoveAbilityActuator(SRailgunRockObject parent, AbilityTypeMassAccelerator type)
	{
		super(parent, null, type);
        Point2D.Double source = parent.getPoint();
        // The destination lies speed cells of 128 world units away along the shoot angle, so speed
        // 3 sends the rock 384 units.
        this.target = new Point((int) (source.x + Math.cos(parent.getShootAngle()) * parent.getSpeed() * 128), (int) (source.y + Math.sin(parent.getShootAngle()) * parent.getSpeed() * 128));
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

	@Override
	public boolean start()
	{
		ang = parent.ang((Point)target);
		dang = (Math.toDegrees(ang) + 90 + 360) % 360;
        start = (Point2D.Double)parent.getPoint().clone();
		speed = ((AbilityTypeMassAccelerator)type).speed;
		started = true;
		return true;
	}

    @Override
    public void setTarget(Object target) {
        super.setTarget(target);
        ang = parent.ang((Point)target);
        dang = (Math.toDegrees(ang) + 90 + 360) % 360;
    }

    @Override
    public boolean update()
	{
		if (finished)
		{
			return true;
		}
		Point target = (Point)this.target;
		
		if (distanceBlocked > 0 && !performedBlock)
		{
			// A positive block shortens the path once by distanceBlocked cells and slows the rock
			// by the same ratio, never below speed 1. For a 640-unit path with distanceBlocked 2,
			// the ratio is (640-256)/640 = 0.6, so speed 10 drops to 6.
			double worldBlockDist = distanceBlocked * 128;
			double dx = target.x - start.x;
			double dy = target.y - start.y;
			double dh = Math.sqrt(dx * dx + dy * dy);
			double decreaseRatio = Math.max(0, dh - worldBlockDist)/dh;
			speed = (int)Math.max(1, speed * (decreaseRatio));
			
			Point newTarget = new Point((int)(start.x + dx * decreaseRatio), (int)(start.y + dy * decreaseRatio));
			this.target = newTarget;
			target = newTarget;
			performedBlock = true;
		}
		//The first update does not move the rock.
		if (!hasSkippedFirstUpdate)
		{
			hasSkippedFirstUpdate = true;
			return false;
		}
		Point2D.Double shipPt = parent.getPoint();
		// Each step moves 0.07 units per point of speed, so speed 10 covers 0.7 units.
		parent.translate(Math.cos(ang) * .07 * speed, Math.sin(ang) * .07 * speed);

		// Facing grows by a constant 1/17 each step, a spin unrelated to the travel direction.
		parent.setFacing(parent.getFacing() + 1/ 17.0);
		
		// Arrival is measured as distance from the launch point, so an overshoot still snaps the
		// rock exactly onto the target and ends the move.
		if (shipPt.distance(start) >= target.distance(start))
		{
			parent.setPoint(target.x, target.y);
			finished = true;
			return true;
		}
		parent.setPoint(shipPt.x, shipPt.y);
		
		World world = parent.getPlayer().getGame().getWorld();
		Point cellPoint = world.getCellPoint(shipPt.x, shipPt.y);
		// Only the 3 by 3 block of collision cells around the rock's cell is scanned, and a unit
		// counts as touching when the centers are closer than the sum of half of each size.
		for (int i = cellPoint.x - 1; i <= cellPoint.x + 1; i++)
		{
			for (int j = cellPoint.y - 1; j <= cellPoint.y + 1; j++)
			{
				List<Unit> collisionCellList = world.getCollisionCellList(new Point(i, j));
				for (Unit obj : collisionCellList)
				{
					if (obj.dist(parent) <= parent.getSize()/2 + obj.getSize()/2)
					{
						// Units of players allied with the rock's owner are ignored, and so are
						// rocks thrown by allied players.
						if (!((SRailgunRockObject)parent).getRockPlayer().isAlliedWith(obj.getPlayer()) &&
								(!(obj instanceof SRailgunRockObject) || !((SRailgunRockObject)parent).getRockPlayer().isAlliedWith(((SRailgunRockObject)obj).getRockPlayer())))
						{
							if (obj == parent || obj.getBlueprint().getSpecialization() == UnitType.Specialization.MARKET)
							{
								continue;
							}
							//If the rock is out of health, stop it.
							if (parent.getHp() <= 0)
							{
								finished = true;
								return true;
							}
							// Both sides lose the smaller hit-point total, so a 50 hp rock
							// striking a 30 hp unit is left at 20 and the unit at 0. The rock
							// keeps going and can hit further units in the same step.
							int damage = Math.min(parent.getHp(), obj.getHp());
							if (damage >= 0)
							{
								obj.damage(damage, AttackAbilityType.Type.ASTEROID, parent);
								parent.damage(damage);
							}
							
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public void finish()
	{
	}
	
	@Override
	public boolean cancel()
	{
		return false;
	}

}
