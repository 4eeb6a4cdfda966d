/*
 * Contract for a buff: hooks run on the unit when it is applied and when it expires, plus display
 * text and flags for stacking and for being dispelled on upgrade.
 */
package game.spacewar.engine.game.actuators.buff;

import game.spacewar.engine.game.Unit;

public interface BuffActuator {

	void onExpire(Unit us);

	void onApplied(Unit us);

	String getName();

	String getToolTip();

	String getUberTip();

	boolean isDispelledOnUpgrade();

	boolean stacks();

}
