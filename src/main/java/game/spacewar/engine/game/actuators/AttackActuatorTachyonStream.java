package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackTachyonStream;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

/**
 * A focused beam to a single enemy unit that deals Beam Weapon damage to it alone.
 */
public class AttackActuatorTachyonStream extends AttackActuatorBeamAbstract {

	public AttackActuatorTachyonStream(Unit parent, Object target, AbilityTypeAttackTachyonStream type) {
		super(parent, target, type, 0);
	}

	@Override
	public boolean start() {
		if (target instanceof Unit) {
			// A quarter of a laser beam of the same damage, at least 2.
			maxWidth = Math.max(2, AttackActuatorLaserGeneric.defaultPixelWidth(((AttackAbilityType) type).damageAmount) / 4);
		}
		return true;
	}

	@Override
	protected void hit() {
		((Unit) target).damage(((AttackAbilityType) type).damageAmount, AttackAbilityType.Type.ION_CANNON, parent);
	}

	@Override
	public void postrender(PWGraphics g) {
		if (!started || atkFinished) return;
		drawBeamToTarget(g, PWImages.laser, PWImages.laserBlast);
	}
}
