/*
 * Replaces the parent unit with an earlier saved state of itself: update picks a past state,
 * destroys the current unit and puts the past copy in place for the same player, all in one
 * update.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Unit;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;

public class AbilityActuatorTimeJump extends AbilityTypeActuator {
	boolean gone = false;
	
	public AbilityActuatorTimeJump(Unit parent, Object target, ActiveAbilityType type) {
		super(parent, target, type);
	}

	@Override
	public boolean start() {
		return true;
	}

	@Override
	public boolean update() {
		Unit past = parent.getPastState(1);
		// Falls back from past state 1 to state 0, then to a clone of the unit.
		if(past == null){
			if(parent.getPastState(0) != null)
				past = parent.getPastState(0);
			else
				past = (Unit)parent.clone();
		}
		if (past != null){
			parent.getPlayer().getGame().destroy(parent);
			parent.getPlayer().getGame().putShipForPlayer(past, parent.getPlayer());
		} else parent.getPlayer().traceError("Time Jump failed due to an unexpected wrinkle in time.");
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
