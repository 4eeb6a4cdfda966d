/*
 * Fires a blue projectile from the parent unit at a target unit, applies a BLUE_ATTACK buff when
 * it arrives, then shrinks a splash image at the target. start builds the missile and picks its
 * speed. update moves it each step and reports completion. postrender draws the missile while it
 * flies and the splash once it has hit, using the same tail and damage state. When the target is
 * not a Unit, update ends the action immediately.
 */
package game.spacewar.engine.game.actuators;

import com.badlogic.gdx.graphics.Color;

import game.spacewar.engine.game.BonusTextEffect;
import game.spacewar.engine.game.Buff;
import game.spacewar.engine.game.Missile;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.impl.AbilityBlueAttack;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.abilities.impl.AbilityTypeBlueAttack;

import java.awt.Point;
import java.awt.geom.Point2D;

public class AbilityActuatorBlueAttack extends
		AbilityActuator<AbilityTypeBlueAttack, AbilityBlueAttack> {
	public AbilityActuatorBlueAttack(Unit parent, Object target,
			AbilityBlueAttack type) {
		super(parent, target, type);
	}

	/**
	 * Speed used for targets within 640 units; with the 0.01 step factor this moves the missile
	 * 1.2 units per update.
	 */
	static final int DEFAULT_SPEED = 120;

	boolean atkFinished = false;
	boolean damageDealt = false;
	int rocketSize = 0;
	int tailLength = 0;
	int tailLengthRate = 1;
	int miniStep = 0;
	Missile mis;
	private int speed;

	@Override
	public boolean start() {
		if (target instanceof Unit) {
			Unit targ = (Unit) target;
			rocketSize = 88;
			double distanceToTarget = this.parent.dist(targ);
			// Far targets get a speed that scales with distance, so longer shots take a bounded
			// number of steps: at 1000 units the speed is 200, or 2 units per update.
			if (distanceToTarget > 640) {
				speed = (int) (distanceToTarget / 5);
			} else {
				speed = DEFAULT_SPEED;
			}
			mis = new Missile(new Point2D.Double(this.parent.getPoint().x,
					this.parent.getPoint().y), this.parent.ang(targ), 0);
		}
		return true;
	}

	@Override
	public boolean update() {
		if (atkFinished == false && target instanceof Unit) {
			Unit targ = (Unit) target;
			if (damageDealt == false) {
				// The missile flies until it is farther from the parent than the target is; after
				// that it counts as arrived.
				if (mis.dist(this.parent) < targ.dist(this.parent)) {
					double ang = mis.ang(targ);
					Point2D.Double p = mis.getPoint();
					p.x += Math.cos(ang) * speed * 0.01;
					p.y += Math.sin(ang) * speed * 0.01;
					// The tail grows or shrinks only on one update in three, swinging between 0
					// and rocketSize (88).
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
					targ.buff(new Buff(this.parent, this.ability, Buff.Type.BLUE_ATTACK));
					this.parent.getPlayer()
							.getGame()
							.addEffect(
									new BonusTextEffect(100, "You're blue now!",
											Color.BLUE, new Point((int) targ
													.getPoint().x, (int) targ
													.getPoint().y)));
					mis = null;
					damageDealt = true;
					// The splash starts at one and a half times the rocket size, 132, and then
					// loses 1 every third update until it reaches 0.
					tailLength = rocketSize * 3 / 2;
				}
			} else {
				if (miniStep == 0) {
					tailLength--;
					if (tailLength <= 0) {
						atkFinished = true;
					}
				}
			}
			// Cycles 0, 1, 2 and gates tail changes to every third update.
			miniStep = (miniStep + 1) % 3;
		} else {
			atkFinished = true;
		}
		return atkFinished;
	}

	@Override
	public void postrender(PWGraphics g) {
		Unit targ = (Unit) target;
		Point2D.Double enemyPoint = targ.getPoint();
		if (!damageDealt) {
			{
				// Before the hit, mis is non-null because start built it; after the hit, this
				// branch is skipped.
				Point2D.Double misPoint = mis.getPoint();
				g.translate((float) misPoint.x, (float) misPoint.y);
				float mDist = (float) mis.dist(this.parent);
				// The rotation angle is the missile's distance from the parent, so the glow spins
				// as it travels.
				g.rotate(0, 0, mDist);
				// The glow's half-size is rocketSize/2 plus a fifth of the distance flown, so it
				// grows with range: 44 + 20 at 100 units.
				g.drawImage(PWImages.shieldGlowLaunch,
						-rocketSize / 2 - mDist / 5, -rocketSize / 2 - mDist
								/ 5, rocketSize / 2 + mDist / 5, rocketSize / 2
								+ mDist / 5, 0, 0,
						PWImages.shieldGlowLaunch.getWidth(),
						PWImages.shieldGlowLaunch.getHeight());

				g.rotate(0, 0, -mDist);
				g.translate((float) -misPoint.x, (float) -misPoint.y);
			}
		} else {
			g.drawImage(PWImages.shieldSplash, (float) enemyPoint.x
					- tailLength, (float) enemyPoint.y - tailLength,
					(float) enemyPoint.x + tailLength, (float) enemyPoint.y
							+ tailLength, 0, 0,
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
