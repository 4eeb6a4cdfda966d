/*
 * Declares one step that applies an active ability type to a unit; a rejected target can be
 * signalled through InvalidTargetException.
 */
package game.spacewar.engine.game.orderengine.player;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.ui.InvalidTargetException;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;

public interface UnitAbilityAction {
	void execute(Unit unit, ActiveAbilityType activeAbilityType) throws InvalidTargetException;
}
