/*
 * Base for ability-type actuators: passes unit and target to RenderingActuator and stores the type
 * that subclasses read directly or through getAbility.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Unit;
import game.spacewar.planet.abilities.AbilityType;

public abstract class AbilityTypeActuator extends RenderingActuator{
	public AbilityTypeActuator(Unit parent, Object target, AbilityType type) {
		super(parent, target);
		this.type = type;
	}
	AbilityType type;
	public AbilityType getAbility() {
		return type;
	}

}
