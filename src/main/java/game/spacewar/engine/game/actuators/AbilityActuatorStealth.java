/*
 * Puts a single stealth buff on the parent on the first update and reports completion on every
 * call.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Buff;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.impl.AbilityStealth;
import game.spacewar.planet.abilities.impl.AbilityTypeStealth;

/**
 * Applies a stealth buff to the parent once.
 */
public class AbilityActuatorStealth extends AbilityActuator<AbilityTypeStealth,AbilityStealth> {

	/**
	 * Field initializers run after the superclass constructor, so the buff is built from the
	 * parent and ability that exist once super returns.
	 */
	Buff buff = new Buff(parent,ability, Buff.Type.STEALTH);
	boolean gone = false;
	
	public AbilityActuatorStealth(Unit parent, Object target, final AbilityStealth type) {
		super(parent, target, type);
	}

	@Override
	public boolean start() {
		return true;
	}

	@Override
	public boolean update() {
		// The gone flag keeps repeated update calls from stacking the buff.
		if(!gone) {
			parent.buff(buff);
			gone = true;
		}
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
