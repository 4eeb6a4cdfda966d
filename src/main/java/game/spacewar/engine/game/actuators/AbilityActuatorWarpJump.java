/*
 * Moves the parent unit in a straight line to a target point. start records the start point,
 * heading and a speed that grows with distance; update skips one tick, applies a warp-jump buff
 * once, then steps the unit and turns its facing toward the heading until it passes the target,
 * where it is set exactly on the target.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Buff;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.impl.AbilityWarpJump;
import game.spacewar.planet.abilities.impl.AbilityTypeWarpJump;
import game.spacewar.planet.powers.PlanetPower;

import java.awt.Point;
import java.awt.geom.Point2D;

public class AbilityActuatorWarpJump extends AbilityActuator<AbilityTypeWarpJump, AbilityWarpJump> {
	public AbilityActuatorWarpJump(Unit parent, Object target, AbilityWarpJump type) {
		super(parent, target, type);
	}

	boolean started = false;
	static final int DEFAULT_SPEED = 10;
	boolean finished = false;
	double ang = 0, dang = 0;
	Point2D.Double start;
	boolean performedBlock = false;
	boolean hasSkippedFirstUpdate = false;
	int speed = 0;
	boolean buffed = false;

	@Override
	public boolean start() {
		ang = parent.ang((Point)target);
		// Heading in degrees, offset by 90 and wrapped to 0 to 360: an angle of 0 radians gives
		// 270.
		this.dang = (Math.toDegrees(ang) - 90 + 360) % 360;
		start = (Point2D.Double) parent.getPoint().clone();
		// Speed is (unit speed + 1) times distance in 128-unit steps: speed 3 over 256 gives 8,
		// raised to at least 1.
		speed = (int) ((parent.getSpeed() + 1) * (parent.dist((Point)target) / 128.0));
		if (speed < 1)
			speed = 1;
		started = true;
		return true;
	}

	@Override
	public void setTarget(Object target) {
		super.setTarget(target);
		ang = parent.ang((Point)target);
		this.dang = (Math.toDegrees(ang) - 90 + 360) % 360;
	}

	@Override
	public boolean update() {
		if(finished)
			return true;
		Point target = (Point)this.target;
		
		if(!hasSkippedFirstUpdate){
			hasSkippedFirstUpdate = true;
			return false;
		}
		if(!buffed){
			Buff buff = new Buff(parent, this.ability, Buff.Type.WARPJUMP);
			// The buff lasts 1 with WARP_STABILIZERS, otherwise 2.
			buff.setDuration(parent.getPlayer().has(PlanetPower.WARP_STABILIZERS) ? 1 : 2);
			parent.buff(buff);
			buffed = true;
		}
		Point2D.Double shipPt = parent.getPoint();
		this.parent.translate(
				Math.cos(ang) * .07 * speed, 
				Math.sin(ang) * .07 * speed
				);
		// Wrapped into -180 to 180 so the shorter turn is taken; each tick covers 1/60 of the
		// remaining turn.
		double delta = this.dang - (this.parent.getFacing() + 360) % 360;
		if(delta < -180)
			delta = 360 + delta;
		if(delta > 180)
			delta = -360 + delta;
		this.parent.setFacing(this.parent.getFacing() + (delta * 1 / 60.0));
		//facing turns gradually toward the direction of travel
		if(shipPt.distance(start) >= target.distance(start)){
			this.parent.setPoint(target.x, target.y);
			finished = true;
		} else
			parent.setPoint(shipPt.x, shipPt.y);
		return finished;
	}


	@Override
	public void finish() {
	}

	@Override
	public boolean cancel() {
		return true;
	}

}
