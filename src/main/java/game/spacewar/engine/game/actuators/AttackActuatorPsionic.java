package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackPsionic;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

import java.awt.geom.Point2D;

/**
 * A psionic blast on a single enemy unit. Its damage is true damage: armour does not reduce it.
 */
public class AttackActuatorPsionic extends AbilityTypeActuator {

	public AttackActuatorPsionic(Unit parent, Object target, AbilityTypeAttackPsionic type) {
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
			// The glow grows to 3 + 3*damage, capped at 128, like the beam weapons.
			maxWidth = Math.min(128, 3 + ((AttackAbilityType) type).damageAmount * 3);
		}
		return true;
	}

	@Override
	public boolean update() {
		started = true;
		if (!atkFinished && target instanceof Unit) {
			// The glow moves one step every 20 updates. It grows to maxWidth, deals damage once,
			// then shrinks to 0 and finishes.
			count++;
			if (count >= countMax) {
				if (!damageDealt) {
					width++;
					if (width >= maxWidth) {
						((Unit) target).damage(((AttackAbilityType) type).damageAmount, AttackAbilityType.Type.PSIONIC, parent);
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
		// Using width as the angle makes the glow turn as it grows and shrinks.
		g.rotate((float) enemyPoint.x, (float) enemyPoint.y, width);
		g.drawImage(PWImages.psionic, (float) enemyPoint.x - width, (float) enemyPoint.y - width, (float) enemyPoint.x + width,
				(float) enemyPoint.y + width, 0, 0, PWImages.psionic.getWidth(), PWImages.psionic.getHeight());
		g.rotate((float) enemyPoint.x, (float) enemyPoint.y, -width);
	}

	@Override
	public void finish() {
	}

	@Override
	public boolean cancel() {
		return true;
	}
}
