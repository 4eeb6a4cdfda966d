/*
 * Holds when the AI player's materials strictly exceed count; equal amounts fail.
 */
package game.spacewar.planet.ai;

import game.spacewar.engine.game.AI;

public class ConditionMaterialsCount extends Condition 
{
	public int count;
	
	@Override
	public boolean evaluate(AI ai) 
	{
		return (ai.player.getMaterials() > this.count);
	}
}
