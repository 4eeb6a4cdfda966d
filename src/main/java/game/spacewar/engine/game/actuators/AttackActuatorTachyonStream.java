package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackTachyonStream;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

import java.awt.geom.Point2D;

/**
 * A focused beam to a single enemy unit that deals Beam Weapon damage to it alone.
 */
public class AttackActuatorTachyonStream extends AbilityTypeActuator {

	public AttackActuatorTachyonStream(Unit parent, Object target, AbilityTypeAttackTachyonStream type) {
		super(parent, target, type);
	}

	boolean started = false;
	boolean atkFinished = false;
	boolean damageDealt = false;

	int maxWidth = 0;
	int width = 0;
	int count = 0;
	int countMax = 20;

	@Override
	public boolean start() {
		if (target instanceof Unit) {
			// A quarter of a laser beam of the same damage, at least 2.
			maxWidth = Math.max(2, AttackActuatorLaserGeneric.defaultPixelWidth(((AttackAbilityType) type).damageAmount) / 4);
		}
		return true;
	}

	@Override
	public boolean update() {
		started = true;
		if (!atkFinished && target instanceof Unit) {
			// The width moves one step every 20 updates. It grows to maxWidth, deals damage once,
			// then shrinks to 0 and finishes.
			count++;
			if (count >= countMax) {
				if (!damageDealt) {
					width++;
					if (width >= maxWidth) {
						((Unit) target).damage(((AttackAbilityType) type).damageAmount, AttackAbilityType.Type.ION_CANNON, parent);
						damageDealt = true;
						width = maxWidth;
					}
				} else {
					width--;
					if (width <= 0) {
						atkFinished = true;
					}
				}
				count = 0;
			}
		} else {
			// A non-Unit target ends the attack at once.
			atkFinished = true;
		}
		return atkFinished;
	}

	@Override
	public void postrender(PWGraphics g) {
		if (!started || atkFinished) return;
		Point2D.Double enemyPoint = ((Unit) target).getPoint();
		Point2D.Double castPoint = parent.getPoint();
		float angle = (float) Math.toDegrees(Math.atan2(castPoint.y - enemyPoint.y, castPoint.x - enemyPoint.x));

		g.translate((float) enemyPoint.x, (float) enemyPoint.y);
		g.rotate(0, 0, angle);
		g.drawImage(PWImages.laser, 0, -width, (float) enemyPoint.distance(castPoint), width, 0, 0, PWImages.laser.getWidth(), PWImages.laser.getHeight());
		g.rotate(0, 0, -angle);
		g.translate((float) -enemyPoint.x, (float) -enemyPoint.y);

		int dWidth = width * 2;
		float randAng = (float) (Math.random() * 360);
		g.rotate((float) enemyPoint.x, (float) enemyPoint.y, randAng);
		g.drawImage(PWImages.laserBlast, (float) enemyPoint.x - dWidth, (float) enemyPoint.y - dWidth, (float) enemyPoint.x + dWidth,
				(float) enemyPoint.y + dWidth, 0, 0, PWImages.laserBlast.getWidth(), PWImages.laserBlast.getHeight());
		g.rotate((float) enemyPoint.x, (float) enemyPoint.y, -randAng);
	}

	@Override
	public void finish() {
	}

	@Override
	public boolean cancel() {
		return true;
	}
}
