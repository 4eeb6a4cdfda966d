/*
 * Heals the target unit by the repair ability's amount when the actuator finishes, and credits the
 * parent's player with the total amount repaired and the part that was not needed.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Unit;
import game.spacewar.planet.abilities.impl.AbilityTypeRepair;

/**
 * Repairs the unit
 */
public class AbilityActuatorRepair extends AbilityTypeActuator {

	boolean success = false;
	
	public AbilityActuatorRepair(Unit parent, Object target, AbilityTypeRepair type) {
		super(parent, target, type);
	}

	@Override
	public boolean start() {
		success = true;
		return true;
	}

	@Override
	public boolean update() {
		return true;
	}

	@Override
	public void finish() {
		if(success) {
			Unit targ = (Unit)target;
			int damageRepaired = ((AbilityTypeRepair)type).damageRepaired;
			
			//heal hp, track over repair
			int oldHp = targ.getHp();
			targ.adjustHp(damageRepaired);
			// Measures the real HP change: if 30 is repaired but HP rises only 10, overRepair
			// grows by 20.
			int actualRepairs = targ.getHp() - oldHp;
			
			//stats
			parent.getPlayer().stats.damageRepaired += damageRepaired;
			parent.getPlayer().stats.overRepair += damageRepaired - actualRepairs;
		}
	}

	@Override
	public boolean cancel() {
		return true;
	}

}
