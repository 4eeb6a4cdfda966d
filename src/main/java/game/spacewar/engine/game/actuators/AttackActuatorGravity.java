/*
 * Gravity attack. start prepares a two-unit-duration gravity buff and a swirl size that grows with
 * gravityPower. The first update applies the buff to the target. Later updates shrink the swirl by
 * 1/300 of its start size every 20 updates, and the attack finishes when it reaches zero.
 * Rendering draws a spinning swirl at the caster and a glow at the target, both scaled by the
 * current width.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Buff;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.impl.AbilityAttackGravity;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackGravity;

public class AttackActuatorGravity extends AbilityActuator<AbilityTypeAttackGravity, AbilityAttackGravity> {

	public AttackActuatorGravity(Unit parent, Object target, AbilityAttackGravity type) {
		super(parent, target, type);
	}
	
	boolean started = false;
	boolean readyForDamage = false;
	
	boolean atkFinished = false;
	boolean damageDealt = false;
	
	float startWidth = 0;
	
	float width = 0;
	int count=0;
	int countMax = 20;
	
	MoveAbilityActuator blocked = null;

	Buff buff;
	
	@Override
	public boolean start() {
		if (target instanceof Unit) {
			buff = new Buff(parent, ability, Buff.Type.GRAVITY_ATTACK);
			buff.setDuration(2);
			Unit targ = (Unit) target;
			// The size grows with power and is capped at 512; gravityPower 20 gives 128+60 = 188.
			startWidth = Math.min(128+(ability.getAbilityType().gravityPower*3), 512);
			width = startWidth;
			// Only set for a Unit target, so the cast in update is reached only in that case.
			readyForDamage = true;
		}
		
		return true;
	}

	@Override
	public boolean update() {
		started = true;
		if (readyForDamage) {
			Unit targ = (Unit) target;
			targ.buff(buff);
			
			readyForDamage = false;
		}

		if (!atkFinished && target instanceof Unit) {
			count++;
			
			if (count >= countMax) {
				// update the width of the gravity effect
				width-=startWidth/300;
				if (width <= 0) {
					atkFinished = true;
					Unit target = (Unit) this.target;
				}
				
				count = 0;
			}
		} else {
			atkFinished = true;
		}
		
		return atkFinished;
	}
	
	@Override
	public void prerender(PWGraphics g) {
		if (started) {
			java.awt.geom.Point2D.Double castPoint = parent.getPoint();
			// The swirl's rotation angle is its own width in degrees, so it turns as it shrinks.
			g.rotate((float)castPoint.x, (float)castPoint.y, width);
			g.drawImage(PWImages.gravitySwirl, (float)castPoint.x-width, (float)castPoint.y-width, (float)castPoint.x + width, (float)castPoint.y+width, 0,0,PWImages.gravitySwirl.getWidth(), PWImages.gravitySwirl.getHeight());
			g.rotate((float)castPoint.x, (float)castPoint.y, -width);
		}
	}
	
	@Override
	public void postrender(PWGraphics g) {
		if (started) {
			Unit targ = (Unit) target;
			java.awt.geom.Point2D.Double enemyPoint = targ.getPoint();
			java.awt.geom.Point2D.Double castPoint = parent.getPoint();
			// The target glow is a square of side width, half the swirl's size.
			int dWidth = (int) width/2;
			
			g.translate((float)enemyPoint.x, (float)enemyPoint.y);
			g.rotate(0, 0, (float) Math.toDegrees(Math.atan2((castPoint.y - enemyPoint.y), (castPoint.x - enemyPoint.x))));
			g.rotate(0, 0, (float)-Math.toDegrees(Math.atan2((castPoint.y - enemyPoint.y), (castPoint.x - enemyPoint.x))));
			g.translate((float)-enemyPoint.x, (float)-enemyPoint.y);
			g.drawImage(PWImages.gravityGlow, (float)enemyPoint.x-dWidth, (float)enemyPoint.y-dWidth, (float)enemyPoint.x+dWidth, (float)enemyPoint.y+dWidth, 0,0,PWImages.gravityGlow.getWidth(), PWImages.gravityGlow.getHeight());
		}
	}

	@Override
	public void finish() {
		
	}

	@Override
	public boolean cancel() {
		// Cancelling always succeeds.
		return true;
	}
}
