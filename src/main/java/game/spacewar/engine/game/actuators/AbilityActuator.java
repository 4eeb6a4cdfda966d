/*
 * Abstract base for actuators driven by a typed active ability. It keeps the ability passed to the
 * constructor for subclasses and callers, and inherits its rendering hooks from RenderingActuator.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;

public abstract class AbilityActuator<ABILITY_TYPE extends ActiveAbilityType, ABILITY extends TypedAbility<ABILITY_TYPE>>
		extends RenderingActuator {
	ABILITY ability;

	public AbilityActuator(Unit parent, Object target, ABILITY type) {
		super(parent, target);
		this.ability = type;
	}

	public ABILITY getAbility() {
		return ability;
	}

}
