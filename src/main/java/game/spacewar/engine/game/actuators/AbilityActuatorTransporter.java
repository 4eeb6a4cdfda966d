/*
 * Marks the target unit as warped when the action finishes; targets that are not structures also
 * become unselectable.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Unit;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;

public class AbilityActuatorTransporter extends AbilityTypeActuator {
	boolean success = false;
	public AbilityActuatorTransporter(Unit parent, Object target, ActiveAbilityType type) {
		super(parent, target, type);
	}

	@Override
	public boolean start() {
		// finish acts only after start has run, since success is set only here.
		success = true;
		return true;
	}

	@Override
	public boolean update() {
		return true;
	}

	@Override
	public void finish() {
		if(success){
			// The target must be a Unit, or this cast throws.
			Unit targ = (Unit)target;
			targ.setWarped(true);
			if(targ.getBlueprint().getType() != UnitType.Type.STRUCTURE)
				targ.setSelectable(false);
		}
	}
	@Override
	public boolean cancel() {
		return true;
	}
}
