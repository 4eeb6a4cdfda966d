package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackPsionic;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

/**
 * A psionic blast on a single enemy unit. Its damage is true damage: armour does not reduce it.
 */
public class AttackActuatorPsionic extends AttackActuatorBeamAbstract {

	public AttackActuatorPsionic(Unit parent, Object target, AbilityTypeAttackPsionic type) {
		super(parent, target, type, 0);
	}

	@Override
	public boolean start() {
		if (target instanceof Unit) {
			// The glow grows to 3 + 3*damage, capped at 128, like the beam weapons.
			maxWidth = AttackActuatorLaserGeneric.defaultPixelWidth(((AttackAbilityType) type).damageAmount);
		}
		return true;
	}

	@Override
	protected void hit() {
		((Unit) target).damage(((AttackAbilityType) type).damageAmount, AttackAbilityType.Type.PSIONIC, parent);
	}

	@Override
	public void postrender(PWGraphics g) {
		if (!started || atkFinished) return;
		// Using width as the angle makes the glow turn as it grows and shrinks.
		drawFlare(g, PWImages.psionic, ((Unit) target).getPoint(), width, width);
	}
}
