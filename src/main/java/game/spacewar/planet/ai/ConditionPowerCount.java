/*
 * Holds when the AI player's power strictly exceeds count; equal power fails.
 */
package game.spacewar.planet.ai;

import game.spacewar.engine.game.AI;

public class ConditionPowerCount extends Condition 
{
	public int count;
	
	@Override
	public boolean evaluate(AI ai) 
	{
		return (ai.player.getPower() > this.count);
	}
}
