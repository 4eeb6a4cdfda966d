/*
 * Toggles a stealth buff on the parent unit: start removes the buff if the unit has it and applies
 * it otherwise, and the actuator does no work per tick.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Buff;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.impl.AbilityStealth;
import game.spacewar.planet.abilities.impl.AbilityTypeStealth;

public class AbilityActuatorStealthToggle extends AbilityActuator<AbilityTypeStealth, AbilityStealth> {
	Buff buff;
	
	public AbilityActuatorStealthToggle(Unit parent, Object target, AbilityStealth type) {
		super(parent, target, type);
		// The buff is built once here, so every start call applies or removes this same instance.
		buff = new Buff(parent, ability, Buff.Type.STEALTH_TOGGLE);
	}

	@Override
	public boolean start() {
		if (parent.isBuffed(buff))
			parent.unbuff(buff);
		else
			this.parent.buff(buff);
		return true;
	}
	
	@Override
	public boolean update() {
		return true;
	}

	@Override
	public void finish() {
	}

	@Override
	public boolean cancel() {
		return true;
	}
}
