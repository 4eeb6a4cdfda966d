/*
 * Launches a railgun rock. start builds it at the target point, aimed along the angle from the
 * parent to that point. The first update puts it into the game under the neutral player and gives
 * it a move order. setTarget re-aims the rock before launch.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.SRailgunRockObject;
import game.spacewar.engine.game.Unit;
import game.spacewar.planet.abilities.impl.AbilityTypeMassAccelerator;

import java.awt.Point;
import java.awt.geom.Point2D;

public class AbilityActuatorMassAccelerator extends AbilityTypeActuator {
	public AbilityActuatorMassAccelerator(Unit parent, Object target,
			AbilityTypeMassAccelerator type) {
		super(parent, target, type);
	}

	SRailgunRockObject product;
	boolean finished = false;

	@Override
	public boolean start() {
		if (target instanceof Point) {
			Point point = (Point) target;
			product = new SRailgunRockObject(this.parent.getPlayer(),
					(AbilityTypeMassAccelerator) type);
			product.setPoint(new Point2D.Double(point.x, point.y));
			// The rock's shooting direction is the parent's angle to the target point.
			product.setShootAngle(this.parent.ang(point));
		}
		return true;
	}
	
	@Override
	public void setTarget(Object target) {
	    super.setTarget(target);
        Point point = (Point) target;
        product.setPoint(new Point2D.Double(point.x, point.y));
        product.setShootAngle(this.parent.ang(point));
	}

	@Override
	public boolean update() {
		// The finished flag makes the spawn happen on the first update only, and every later call
		// reports completion.
		if (!finished) {
			if (product != null) {
				this.parent.getPlayer().getGame()
						.putShipForPlayer(product,
								parent.getPlayer().getGame().getNeutral());
				// The spawned rock carries its own movement actuator, which uses the same ability
				// type.
				product.order(new MassAcceleratorMoveAbilityActuator(product,
						(AbilityTypeMassAccelerator) type));
			}
			finished = true;
		}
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
