package game.spacewar.engine.game.actuators;

import com.badlogic.gdx.graphics.Texture;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackLaser;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

/**
 * The Laser Attack: Beam Weapon damage to every enemy along a beam of the ability's range, aimed
 * at a unit or a point.
 */
public class AttackActuatorLaser extends AttackActuatorLaserGeneric {

	public AttackActuatorLaser(Unit parent, Object target, AbilityTypeAttackLaser type) {
		super(parent, target, type, type.damageAmount, type.maxRange, defaultPixelWidth(type.damageAmount), false);
	}

	@Override
	protected boolean onStart() {
		return true;
	}

	@Override
	protected Texture getLaserBlast() {
		return PWImages.laserBlast;
	}

	@Override
	protected Texture getLaser() {
		return PWImages.laser;
	}

	@Override
	protected AttackAbilityType.Type getDamageType() {
		return AttackAbilityType.Type.LASER;
	}

	@Override
	protected void onCancel() {
	}
}
