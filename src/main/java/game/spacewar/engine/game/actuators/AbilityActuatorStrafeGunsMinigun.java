/*
 * Minigun variant of the strafe run: each chosen target gets a homing minigun attack ordered on
 * the source unit, dealing the ability's damage as rocket damage.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Unit;
import game.spacewar.planet.PlanetPowerHeavyGravity;
import game.spacewar.planet.abilities.impl.AbilityTypeStrafeGunsMinigun;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

/**
 * Weaponized strafe run. Launches rockets at combatants nearby.
 */
public final class AbilityActuatorStrafeGunsMinigun 
		extends AbilityActuatorStrafeGunsAbstract<AbilityTypeStrafeGunsMinigun> {

	/**
	 * One shared instance, built with arguments 0, 0, passed as the attacker argument to every
	 * attack ordered here.
	 */
	private static final PlanetPowerHeavyGravity BAD_CODE_DUMMY = new PlanetPowerHeavyGravity(0, 0);
	
	public AbilityActuatorStrafeGunsMinigun(Unit parent, Object target, AbilityTypeStrafeGunsMinigun type, int repeatCount) {
		super(parent, target, type, repeatCount);
	}

	@Override
	protected void launchAttack(Unit source, AbilityTypeStrafeGunsMinigun strafeAbilityType, Unit target) {
		source.order(new AttackActuatorHomingMinigun(source, target, 
				BAD_CODE_DUMMY, // dummy attacker
				strafeAbilityType.damageAmount,
				AttackAbilityType.Type.ROCKET));
	}

}
