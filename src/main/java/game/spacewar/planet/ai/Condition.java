package game.spacewar.planet.ai;

import game.spacewar.engine.game.AI;

/**
 * A test on an AI's state, such as its materials or how many units of a type it has.
 */
public abstract class Condition
{
	public abstract boolean evaluate(AI ai);
}
