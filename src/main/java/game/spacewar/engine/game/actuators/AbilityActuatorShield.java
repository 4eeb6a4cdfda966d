/*
 * Sends a shield projectile from the parent toward a target unit and, on arrival, shields the unit
 * and shows a shrinking splash.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Missile;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.abilities.impl.AbilityTypeShield;

import java.awt.geom.Point2D;

/**
 * Each update moves the projectile toward the target's current position by speed*0.01. It counts
 * as arrived once it is at least as far from the parent as the target is. tailLength is then set
 * to 1.5*rocketSize and shrinks by one on every third update until zero, which finishes the
 * actuator. postrender draws the launch glow while damageDealt is false and the splash afterwards.
 */
public class AbilityActuatorShield extends AbilityTypeActuator {

	static final int DEFAULT_SPEED = 120;

	Missile mis;
	
	public AbilityActuatorShield(Unit parent, Object target, AbilityTypeShield type) {
		super(parent, target, type);
	}

	boolean atkFinished = false;
	boolean damageDealt = false;
	int rocketSize = 0;
	int tailLength = 0;
	int tailLengthRate = 1;
	int miniStep = 0;
	
	private int speed;

		
	@Override
	public boolean start() {
		if(target instanceof Unit) {
			Unit targ = (Unit)target;
			// Size grows with shield strength: shieldHp 20 gives 68, so the splash starts at 102
			// and lasts 306 updates.
			rocketSize = 48+((AbilityTypeShield)type).shieldHp;
			double distanceToTarget = parent.dist(targ);
			
			// Beyond 640 units speed is distance/5, so a long flight takes about 500 updates.
			if(distanceToTarget>640) speed = (int) (distanceToTarget/5);
			else speed=DEFAULT_SPEED;
			
			mis = new Missile(new Point2D.Double(parent.getPoint().x,parent.getPoint().y),parent.ang(targ),0);
		}
		return true;
	}
	
	
	@Override
	public boolean update() {
		if(!atkFinished&&target instanceof Unit) {
			Unit targ = (Unit)target;
			if(!damageDealt) {
				// Arrival is judged by distance from the parent, not by touching the target.
				if(mis.dist(parent)<targ.dist(parent)) {
					double ang = mis.ang(targ);
					Point2D.Double p = mis.getPoint();
					p.x+=Math.cos(ang)*speed*.01;
					p.y+=Math.sin(ang)*speed*.01;

					if(miniStep==0) {
						tailLength+=tailLengthRate;
						// While in flight tailLength swings between 0 and rocketSize, stepping
						// only when miniStep is 0.
						if(tailLength>=rocketSize) tailLengthRate=-1;
						if(tailLength<=0) tailLengthRate=1;
					}
				}
				else {
					targ.shield(((AbilityTypeShield)type).shieldHp,((AbilityTypeShield)type).shieldRate);
					// The missile is dropped here, so postrender relies on damageDealt and never
					// reads mis afterwards.
					mis = null;
					damageDealt = true;
					tailLength = rocketSize*3/2;
				}
			}
			else {
				if(miniStep==0) {
					tailLength--;
					if(tailLength<=0) atkFinished = true;
				}
			}
			miniStep++;
			// miniStep cycles 0, 1, 2, so the tail steps on every third update.
			miniStep%=3;
		}
		else {
			atkFinished = true;			
		}
		return atkFinished;
	}

	@Override
	public void postrender(PWGraphics g) {		
		Unit targ = (Unit)target;
		Point2D.Double enemyPoint = targ.getPoint();
		
		if(!damageDealt) {
			Point2D.Double misPoint = mis.getPoint();
			g.translate((float)misPoint.x,(float)misPoint.y);
			float mDist = (float) mis.dist(parent);
			// Using the distance travelled as the rotation in degrees makes the glow spin as it
			// flies, and it grows by mDist/5 on each side.
			g.rotate(0, 0, mDist);
			g.drawImage(PWImages.shieldGlowLaunch, -rocketSize/2- mDist/5, -rocketSize/2- mDist/5,rocketSize/2+ mDist/5, rocketSize/2+ mDist/5, 0,0, PWImages.shieldGlowLaunch.getWidth(), PWImages.shieldGlowLaunch.getHeight());
			g.rotate(0, 0, -mDist);
			g.translate((float)-misPoint.x,(float)-misPoint.y);
		}
		else {
			g.drawImage(PWImages.shieldSplash,
					(float)enemyPoint.x-tailLength,
					(float)enemyPoint.y-tailLength,
					(float)enemyPoint.x+tailLength,
					(float)enemyPoint.y+tailLength,
					0,0,
					PWImages.shieldSplash.getWidth(),
					PWImages.shieldSplash.getHeight());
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
