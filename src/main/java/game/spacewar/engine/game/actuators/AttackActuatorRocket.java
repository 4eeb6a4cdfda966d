package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackRocket;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * A rocket that flies to a unit (following it) or to a point and explodes there. Every enemy
 * within area*128 of the blast, measured to its edge, takes the damage as Collision damage.
 */
public class AttackActuatorRocket extends AttackActuatorAbstract {

	public AttackActuatorRocket(Unit parent, Object target, AbilityTypeAttackRocket type) {
		super(parent, target, type);
	}

	static final int DEFAULT_SPEED = 60;

	boolean damageDealt = false;

	Point2D.Double rocket;
	Point2D.Double blastPoint;
	int speed;
	int rocketSize = 0;
	int blastSize = 0;
	double ang = 0;

	private Point2D.Double aimPoint() {
		if (target instanceof Unit) {
			return ((Unit) target).getPoint();
		}
		Point targ = (Point) target;
		return new Point2D.Double(targ.x, targ.y);
	}

	@Override
	public boolean start() {
		if (target instanceof Unit || target instanceof Point) {
			double distanceToTarget = parent.getPoint().distance(aimPoint());
			// As with the energy missile: beyond 640 the speed is distance/10, otherwise 60, so
			// the rocket moves 0.6 per update.
			if (distanceToTarget > 640) {
				speed = (int) (distanceToTarget / 10);
			} else {
				speed = DEFAULT_SPEED;
			}
			rocketSize = Math.min(256, 48 + ((AttackAbilityType) type).damageAmount);
			rocket = new Point2D.Double(parent.getPoint().x, parent.getPoint().y);
		}
		return true;
	}

	@Override
	public boolean update() {
		started = true;
		if (!atkFinished && rocket != null) {
			if (!damageDealt) {
				Point2D.Double aim = aimPoint();
				// The rocket flies until it is as far from the caster as the aim point is.
				if (rocket.distance(parent.getPoint()) < aim.distance(parent.getPoint())) {
					ang = Math.atan2(aim.y - rocket.y, aim.x - rocket.x);
					rocket.x += Math.cos(ang) * speed * .01;
					rocket.y += Math.sin(ang) * speed * .01;
				} else {
					AbilityTypeAttackRocket rocketType = (AbilityTypeAttackRocket) type;
					blastPoint = new Point2D.Double(aim.x, aim.y);
					for (Unit other : parent.getPlayer().getGame().getWorld()) {
						if (isEnemy(other) && other.dist(blastPoint) <= rocketType.area * 128 + other.getSize() / 2) {
							other.damage(rocketType.damageAmount, AttackAbilityType.Type.ROCKET, parent);
						}
					}
					damageDealt = true;
					// The flash starts at the blast radius and shrinks by 1 per update.
					blastSize = rocketType.area * 128;
				}
			} else {
				blastSize--;
				if (blastSize <= 0) {
					atkFinished = true;
				}
			}
		} else {
			atkFinished = true;
		}
		return atkFinished;
	}

	@Override
	public void postrender(PWGraphics g) {
		if (!started || atkFinished) return;
		if (!damageDealt) {
			float flown = (float) rocket.distance(parent.getPoint());
			// The flame points back along the flight path and grows to rocketSize.
			drawBeam(g, PWImages.rocketFire, rocket, ang + Math.PI, Math.min(flown, rocketSize), rocketSize / 4);
		} else {
			drawFlare(g, PWImages.explodeFlash, blastPoint, blastSize, (float) (Math.random() * 360));
		}
	}
}
