package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.abilities.impl.AbilityTypeExtractOre;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

/**
 * The ore extraction laser turned on an enemy unit in the Combat phase. It deals the ability's
 * orePerTurn as Energy damage, and looks like the mining laser.
 */
public class AttackActuatorMineLaser extends AttackActuatorBeamAbstract {

	public AttackActuatorMineLaser(Unit parent, Object target, AbilityTypeExtractOre type) {
		super(parent, target, type, 55);
	}

	@Override
	public boolean start() {
		return true;
	}

	@Override
	protected void hit() {
		((Unit) target).damage(((AbilityTypeExtractOre) type).orePerTurn, AttackAbilityType.Type.ENERGY, parent);
	}

	/**
	 * Draws a flare at the caster, a beam from the target to the caster, and a flare twice as wide
	 * at the target, as the mining laser does.
	 */
	@Override
	public void postrender(PWGraphics g) {
		if (!started || atkFinished) return;
		drawFlare(g, PWImages.purpleLaserBlast, parent.getPoint(), width, (float) (Math.random() * 360));
		drawBeamToTarget(g, PWImages.purpleLaser, PWImages.purpleLaserBlast);
	}
}
