/*
 * Homing energy-ball attack. start fixes the speed and ball size and spawns a missile at the
 * caster, so it must run before update. Each update moves the ball toward the target's current
 * position until the ball is as far from the caster as the target is. It then deals damage once
 * and shrinks a burst at the target until the attack finishes. postrender draws the ball or the
 * burst to match.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Missile;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackEnergy;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

public class AttackActuatorEnergy extends AbilityTypeActuator {

	public AttackActuatorEnergy(Unit parent, Object target, AbilityTypeAttackEnergy type) {
		super(parent, target, type);
	}
	
	boolean started = false;
	
	static final int DEFAULT_SPEED = 60;

	Missile mis;
	
	boolean atkFinished = false;
	boolean damageDealt = false;

	int rocketSize = 0;
	int tailLength = 0;
	int tailLengthRate = 1;
	
	private int miniStep = 0;
	
	private int speed;
	
	@Override
	public boolean start() {
		if (target instanceof Unit) {
			Unit targ = (Unit) target;
			double distanceToTarget = parent.dist(targ);
			// Beyond 640 units the speed scales with distance: at 1000 the speed is 100, which
			// moves 1 unit per update, against 0.6 per update at the default speed.
			if (distanceToTarget > 640) {
				speed = (int) (distanceToTarget/10);
			} else {
				speed = DEFAULT_SPEED;
			}
			// Both the ball size and the tail peak grow with damage; damageAmount 10 gives 58.
			rocketSize = 48+((AttackAbilityType)type).damageAmount;
			mis = new Missile(new java.awt.geom.Point2D.Double(parent.getPoint().x, parent.getPoint().y), parent.ang(targ), 0);
		}
		
		return true;
	}

	@Override
	public boolean update() {
		started = true;
		if (!atkFinished && target instanceof Unit) {
			Unit targ = (Unit) target;
			
			if (!damageDealt) {
				// Travel stops when the ball is as far from the caster as the target is, so a
				// target that moves away lengthens the flight.
				if (mis.dist(parent) < targ.dist(parent)) {
					double ang = mis.ang(targ);
					java.awt.geom.Point2D.Double p = mis.getPoint();
					p.x += Math.cos(ang)*speed*.01;
					p.y += Math.sin(ang)*speed*.01;
					// miniStep cycles 0..2, so the tail changes on one update in three and bounces
					// between 0 and rocketSize.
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
					// damage enemy
					targ.damage(((AttackAbilityType)type).damageAmount, AttackAbilityType.Type.ENERGY, parent);
					damageDealt = true;
					// The burst starts at 1.5 times the ball size and loses 1 every third update;
					// 87 lasts about 261 updates.
					tailLength = rocketSize*3/2;
				}
			} else {
				if (miniStep == 0) {
					tailLength--;
					if (tailLength <= 0) {
						atkFinished = true;
					}
				}
			}
			
			miniStep = (miniStep + 1) % 3;
		} else {
			atkFinished = true;
		}
		
		return atkFinished;
	}
	
	@Override
	public void postrender(PWGraphics g) {
		// Nothing is drawn before the first update or after the attack ends.
		if (atkFinished || !started) return;
		Unit targ = (Unit) target;
		
		java.awt.geom.Point2D.Double enemyPoint = targ.getPoint();
		
		if (!damageDealt) {
			java.awt.geom.Point2D.Double misPoint = mis.getPoint();
			g.translate((float)misPoint.x, (float)misPoint.y);
			float mDist = (float)mis.dist(parent);
			// The ball spins by its travelled distance in degrees and grows by a fifth of that
			// distance on each side.
			g.rotate(0, 0, mDist);
			g.drawImage(PWImages.energy, -rocketSize/2-mDist/5, -rocketSize/2-mDist/5, rocketSize/2 + mDist/5, rocketSize/2+mDist/5, 0,0,PWImages.energy.getWidth(), PWImages.energy.getHeight());
			g.rotate(0, 0, -mDist);
			g.translate((float)-misPoint.x, (float)-misPoint.y);
		} else {
			float randAng = (float) ((Math.random()*360));
			g.rotate((float)enemyPoint.x, (float)enemyPoint.y, randAng);
			g.drawImage(PWImages.energy, (float)enemyPoint.x-tailLength, (float)enemyPoint.y-tailLength, (float)enemyPoint.x+tailLength, (float)enemyPoint.y+tailLength, 0,0,PWImages.energy.getWidth(), PWImages.energy.getHeight());
			g.rotate((float)enemyPoint.x, (float)enemyPoint.y, -randAng);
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
