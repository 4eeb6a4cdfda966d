/*
 * Sends the parent unit flying at a target point as a self-destructing strike. start pays the
 * power cost and records the heading and start position. update moves and turns the unit, then on
 * arrival damages non-allied units in an area, kills the parent and runs a shrinking explosion.
 * postrender draws the rocket flame and then the explosion, driven by the same tail and damage
 * state. setTarget can re-aim while in flight.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.abilities.impl.AbilityTypeKamikazeStrike;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

import java.awt.Point;
import java.awt.geom.Point2D;

public class AbilityActuatorKamikazeStrike extends
		AbilityTypeActuator {
	public AbilityActuatorKamikazeStrike(Unit parent, Object target,
			AbilityTypeKamikazeStrike type) {
		super(parent, target, type);
	}

	Point2D.Double startPoint;
	static final int DEFAULT_SPEED = 30;

	boolean atkFinished = false;
	boolean damageDealt = false;
	boolean started = false;
	int rocketSize = 0;
	int tailLength = 0;
	int tailLengthRate = 1;
	double ang = 0;
	double dang = 0;
	int miniStep = 0;
	int miniStep2 = 0;

	@Override
	public boolean start() {
		if (target instanceof Point) {
			Point targ = (Point) target;
			// If the player cannot pay the power cost, atkFinished is set, so the first update
			// returns true without moving anything.
			int useCost = ((ActiveAbilityType) type).ecUseCost;
			if (parent.getPlayer().chargePower(useCost)) {
				
				ang = this.parent.ang(targ);
				// Heading in degrees, shifted by 90 and wrapped into 0 to 360: a radian angle of 0
				// becomes 90.
				dang = (Math.toDegrees(ang) + 90.0 + 360) % 360;
				// Flame size grows with area damage but is capped at 256: areaDamage 100 gives
				// 196, and 200 gives 256.
				this.rocketSize = Math.min(256, 96 + ((AbilityTypeKamikazeStrike)type).areaDamage);
				startPoint = new Point2D.Double(this.parent.getPoint().x,
						this.parent.getPoint().y);
					} else {
				atkFinished = true;
			}

		}
		return true;
	}
	
	@Override
	public void setTarget(Object target) {
	    super.setTarget(target);
	    
        // Re-aiming recomputes both the radian heading and the wrapped degree heading used for
        // turning.
        ang = this.parent.ang((Point) target);
        dang = (Math.toDegrees(ang) + 90 + 360) % 360.0;
	}

	@Override
	public boolean update() {
		started = true;
		if (atkFinished == false && target instanceof Point) {
			Point targ = (Point) target;
			if (damageDealt == false) {
				// The unit keeps flying until it has covered from startPoint at least the distance
				// from startPoint to the target.
				if (this.parent.dist(startPoint) < targ
						.distance(startPoint)) {
					
					double ang = this.parent.ang(targ);
					this.parent.getPoint();
					// Each update moves the unit 30 × 0.08 = 2.4 units toward the current target.
					this.parent.translate(Math.cos(ang) * DEFAULT_SPEED * 0.08, Math.sin(ang) * DEFAULT_SPEED * 0.08);
					
					//determine turn direction, adjust angle
					double delta = dang - (this.parent.getFacing() + 360.0) % 360.0;
					// Wraps the turn into the range −180 to 180 so the unit turns the short way:
					// dang 10 with facing 350 gives −340, which becomes 20.
					if(delta < -180.0) {
						delta = 360.0 + delta;
					}
					if(delta > 180.0) {
						delta = -360.0 + delta;
					}
					// Each update turns by one sixtieth of the remaining difference, easing the
					// facing toward the heading.
					this.parent.setFacing(this.parent.getFacing() + delta * 1.0 / 60.0);
					
					if (miniStep == 0) {
						tailLength += tailLengthRate;
						if (tailLength >= rocketSize) {
							tailLengthRate = -1;
						}
						if (tailLength <= 0) {
							tailLengthRate = 1;
						}
					}
				} else {
					for (Unit other : this.parent.getPlayer().getGame().getWorld()) {
						// Hits units whose distance from the point is within area × 128 plus half
						// their own size, skipping allies of the owner.
						if(other.dist(targ) <= ((AbilityTypeKamikazeStrike)type).area * 128 + other.getSize()/2 && this.parent.getPlayer().isAlliedWith(other.getPlayer()) == false) {
							other.damage(((AbilityTypeKamikazeStrike)type).areaDamage, AttackAbilityType.Type.KAMIKAZE, this.parent);
						}
					}
					damageDealt = true;
					this.parent.kill();
					// The explosion starts at one and a half times the blast radius: area 2 gives
					// 384.
					tailLength = ((AbilityTypeKamikazeStrike)type).area * 128 * 3 / 2;
					tailLengthRate = 1;
				}
			} else {
				// The explosion shrinks on one update in eight, by a step that grows each time (1,
				// 2, 3…), so it collapses faster and faster.
				if (miniStep2 == 0) {
					tailLength -= tailLengthRate;
					if(miniStep2 == 0) 
						tailLengthRate++;
					if (tailLength <= 0) {
						atkFinished = true;
					}
				}
			}
			miniStep = (miniStep + 1) % 3;
			miniStep2 = (miniStep2 + 1) % 8;
		} else {
			atkFinished = true;
		}
		return atkFinished;
	}

	@Override
	public void postrender(PWGraphics g) {
		// Nothing is drawn until update has run at least once.
		if(!started)
			return;
		Point targ = (Point) target;
		Point2D.Double enemyPoint = new Point2D.Double(targ.x, targ.y);
		if (!damageDealt) {
			{
				Point2D.Double misPoint = this.parent.getPoint();
				g.translate((float) misPoint.x, (float) misPoint.y);
				g.rotate(0,0, (float)Math.toDegrees(Math.atan2(misPoint.y - enemyPoint.y, misPoint.x - enemyPoint.x)));
				// The flame length is capped both by the distance flown so far and by rocketSize
				// plus tailLength.
				float mDist = (float) this.parent.dist(startPoint);
				g.drawImage(PWImages.rocketFire,
						0, -rocketSize / 2, Math.min(mDist, rocketSize + tailLength), rocketSize / 2,
						0, 0, PWImages.rocketFire.getWidth(),
						PWImages.rocketFire.getHeight());

				g.rotate(0,0,-(float)Math.toDegrees(Math.atan2(misPoint.y - enemyPoint.y, misPoint.x - enemyPoint.x)));
				g.translate((float) -misPoint.x, (float) -misPoint.y);
			}
		} else {
			// A random rotation on each call makes the explosion flicker.
			float randAng = (float) (Math.random() * 360);
			g.rotate((float) enemyPoint.x, (float) enemyPoint.y, randAng);

			g.drawImage(PWImages.explodeFlash, (float) enemyPoint.x - tailLength,
					(float) enemyPoint.y - tailLength, (float) enemyPoint.x
							+ tailLength, (float) enemyPoint.y + tailLength, 0,
					0, PWImages.explodeFlash.getWidth(),
					PWImages.explodeFlash.getHeight());

			g.rotate((float) enemyPoint.x, (float) enemyPoint.y, -randAng);
		}

	}

	@Override
	public void finish() {
	}

	@Override
	public boolean cancel() {
		return true;
	}

}
