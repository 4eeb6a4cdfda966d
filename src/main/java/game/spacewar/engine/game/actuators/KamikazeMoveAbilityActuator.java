package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Unit;
import game.spacewar.planet.abilities.impl.AbilityTypeMove;

/**
 * The move that FANATICISM gives in place of the normal one. It flies exactly like a move, but
 * once ordered it cannot be called back.
 */
public class KamikazeMoveAbilityActuator extends MoveAbilityActuator
{
	public KamikazeMoveAbilityActuator(Unit parent, Object target, AbilityTypeMove type)
	{
		super(parent, target, type);
	}

	@Override
	public boolean cancel()
	{
		return false;
	}
}
