/*
 * Counts the fleet units whose blueprint is the same object as the one looked up for unitType, and
 * holds only when that count strictly exceeds count.
 */
package game.spacewar.planet.ai;

import game.spacewar.engine.game.AI;
import game.spacewar.planet.UnitType;

public class ConditionUnitTypeCount extends Condition
{
   public int count;
   public int unitType;
   transient UnitType type;
   
   @Override
   public boolean evaluate(AI ai)
   {
      int nMatches = 0;
      // The lookup is cached in a transient field, so it is resolved again after deserialization.
      if (type == null)
         type = ai.player.getPlanet().getBlueprint(unitType);
      
      synchronized (ai.fleet.getLock())
      {
         for (int i = 0; i < ai.fleet.size(); i++)
         {
            if (ai.fleet.get(i).getBlueprint() == type)
            {
               nMatches++;
            }
         }
      }
      return nMatches > count;
   }
}
