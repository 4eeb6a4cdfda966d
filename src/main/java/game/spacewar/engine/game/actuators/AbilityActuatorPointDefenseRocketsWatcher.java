/*
 * Supplies the per-attack step for point defense rockets on top of the strafe actuator base.
 * launchAttack applies the ability's rocket damage to one target and scatters cosmetic explosions
 * around it. All random values come from the shared PWGameState.abilityPseudoRandom generator.
 * Each call consumes one draw for the count plus three per explosion, so the sequence seen by
 * other users of that generator depends on these calls.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.ExplosionEffect;
import game.spacewar.engine.game.Unit;
import game.spacewar.planet.PlanetPowerHeavyGravity;
import game.spacewar.planet.abilities.impl.AbilityTypePointDefenseRockets;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

/**
 * Point defense rockets effect, watcher part.
 */
public final class AbilityActuatorPointDefenseRocketsWatcher extends AbilityActuatorStrafeGunsAbstract<AbilityTypePointDefenseRockets> {

	private final static PlanetPowerHeavyGravity BAD_CODE_DUMMY = new PlanetPowerHeavyGravity(0,0);
	
	public AbilityActuatorPointDefenseRocketsWatcher(Unit parent, Object target, final AbilityTypePointDefenseRockets type, final int repeatCount) {
		super(parent, target, type, repeatCount);
	}

	@Override
	protected void launchAttack(Unit source, AbilityTypePointDefenseRockets strafeAbilityType, Unit target) {
		target.damage(strafeAbilityType.damageAmount,AttackAbilityType.Type.ROCKET,source);

		
		// nextInt(5) yields 0..4, so each hit spawns 3 to 7 explosions.
		final int numBooms = 3+PWGameState.abilityPseudoRandom.nextInt(5);
		for(int i=0;i<numBooms;i++) {
			// Positions fall in a square of side size+128 centred on the target; for size 64, x
			// lies in [px-96, px+96).
			final double x = target.getPoint().x - (target.getSize()+128)/2 + PWGameState.abilityPseudoRandom.nextDouble()*(target.getSize()+128);
			final double y = target.getPoint().y - (target.getSize()+128)/2 + PWGameState.abilityPseudoRandom.nextDouble()*(target.getSize()+128);
			// Explosion sizes fall in [32, 96).
			double size = PWGameState.abilityPseudoRandom.nextDouble()*64+32;
			
			target.getPlayer().getGame().addEffect(new ExplosionEffect((int)size,x,y));
		}
	}

}
