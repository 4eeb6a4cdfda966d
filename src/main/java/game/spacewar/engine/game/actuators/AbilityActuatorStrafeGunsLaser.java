/*
 * Laser variant of the strafe run: each chosen target gets a laser attack order on the source
 * unit, built from the ability's damage and range and drawn with strafe-specific textures.
 */
package game.spacewar.engine.game.actuators;

import com.badlogic.gdx.graphics.Texture;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.PlanetPowerHeavyGravity;
import game.spacewar.planet.abilities.impl.AbilityTypeStrafeGunsLaser;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

/**
 * Weaponized strafe run. Fires lasers at combatants nearby.
 */
public final class AbilityActuatorStrafeGunsLaser 
		extends AbilityActuatorStrafeGunsAbstract<AbilityTypeStrafeGunsLaser> {

	/**
	 * One shared instance, built with arguments 0, 0, passed as the attacker argument to every
	 * attack this class orders.
	 */
	private static final PlanetPowerHeavyGravity BAD_CODE_DUMMY = new PlanetPowerHeavyGravity(0, 0);
	
	public AbilityActuatorStrafeGunsLaser(Unit parent, Object target, AbilityTypeStrafeGunsLaser type, int repeatCount) {
		super(parent, target, type, repeatCount);
	}

	@Override
	protected void launchAttack(Unit source, AbilityTypeStrafeGunsLaser strafeAbilityType, Unit target) {
		// Beam width comes from defaultPixelWidth of the damage; onStart returns true and onCancel
		// does nothing, so the attack adds no start or cancel behaviour.
		source.order(new AttackActuatorLaserGeneric(source, target, 
				BAD_CODE_DUMMY, // dummy attacker
				strafeAbilityType.damageAmount, 
				strafeAbilityType.maxRange,
				AttackActuatorLaserGeneric.defaultPixelWidth(strafeAbilityType.damageAmount),
				true) {
			@Override
			protected boolean onStart() {
				return true;
			}
			
			@Override
			protected Texture getLaserBlast() {
				return PWImages.strafeLaserBlast;
			}
			
			@Override
			protected Texture getLaser() {
				return PWImages.strafeLaser;
			}

			@Override
			protected AttackAbilityType.Type getDamageType() {
				return AttackAbilityType.Type.LASER;
			}

			@Override
			protected void onCancel() {
			}
		});
	}

}
