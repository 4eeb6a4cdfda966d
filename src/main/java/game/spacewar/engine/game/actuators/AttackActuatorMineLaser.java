package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.abilities.impl.AbilityTypeExtractOre;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

import java.awt.geom.Point2D;

/**
 * The ore extraction laser turned on an enemy unit in the Combat phase. It deals the ability's
 * orePerTurn as Energy damage, and looks like the mining laser.
 */
public class AttackActuatorMineLaser extends AbilityTypeActuator {

	public AttackActuatorMineLaser(Unit parent, Object target, AbilityTypeExtractOre type) {
		super(parent, target, type);
	}

	boolean started = false;
	boolean atkFinished = false;
	boolean damageDealt = false;

	int maxWidth = 55;
	int width = 0;
	int count = 0;
	int countMax = 20;

	@Override
	public boolean start() {
		return true;
	}

	@Override
	public boolean update() {
		started = true;
		if (!atkFinished && target instanceof Unit) {
			// As with mining: the beam widens one step every 20 updates, damages at maxWidth, then
			// narrows back to zero.
			count++;
			if (count >= countMax) {
				if (!damageDealt) {
					width++;
					if (width >= maxWidth) {
						((Unit) target).damage(((AbilityTypeExtractOre) type).orePerTurn, AttackAbilityType.Type.ENERGY, parent);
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

	/**
	 * Draws a flare at the caster, a beam from the target to the caster, and a flare twice as wide
	 * at the target, as the mining laser does.
	 */
	@Override
	public void postrender(PWGraphics g) {
		if (!started || atkFinished) return;
		Point2D.Double enemyPoint = ((Unit) target).getPoint();
		Point2D.Double castPoint = parent.getPoint();
		float length = (float) castPoint.distance(enemyPoint);

		float randAng = (float) (Math.random() * 360);
		g.rotate((float) castPoint.x, (float) castPoint.y, randAng);
		g.drawImage(PWImages.purpleLaserBlast, (float) castPoint.x - width, (float) castPoint.y - width, (float) castPoint.x + width,
				(float) castPoint.y + width, 0, 0, PWImages.purpleLaserBlast.getWidth(), PWImages.purpleLaserBlast.getHeight());
		g.rotate((float) castPoint.x, (float) castPoint.y, -randAng);

		float angle = (float) Math.toDegrees(Math.atan2(castPoint.y - enemyPoint.y, castPoint.x - enemyPoint.x));
		g.translate((float) enemyPoint.x, (float) enemyPoint.y);
		g.rotate(0, 0, angle);
		g.drawImage(PWImages.purpleLaser, 0, -width, length, width, 0, 0, PWImages.purpleLaser.getWidth(), PWImages.purpleLaser.getHeight());
		g.rotate(0, 0, -angle);
		g.translate((float) -enemyPoint.x, (float) -enemyPoint.y);

		int dWidth = width * 2;
		randAng = (float) (Math.random() * 360);
		g.rotate((float) enemyPoint.x, (float) enemyPoint.y, randAng);
		g.drawImage(PWImages.purpleLaserBlast, (float) enemyPoint.x - dWidth, (float) enemyPoint.y - dWidth, (float) enemyPoint.x + dWidth,
				(float) enemyPoint.y + dWidth, 0, 0, PWImages.purpleLaserBlast.getWidth(), PWImages.purpleLaserBlast.getHeight());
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
