/*
 * Turns the outcome of an ability target check into text for the player. A caller resets the
 * shared instance, hands it to the check, then reads getMessage() for the last failure and
 * getTarget() for the target to order. A check that reports nothing leaves both null.
 */
package game.spacewar.engine.game.abilities.receivers;

import game.spacewar.engine.game.abilities.AbilityTargetCheckReceiver;

/**
 * Shared singleton, so reset() before each check. targetOk keeps the (possibly adjusted) target
 * and leaves the message null; each failure sets a message, and only the last one is kept.
 */
public final class StringMsgTargetCheckReceiver<T> implements AbilityTargetCheckReceiver<T> {

	private static final StringMsgTargetCheckReceiver<Object> INSTANCE = new StringMsgTargetCheckReceiver<Object>();

	/**
	 * Generic types are erased at run time, so every caller shares the same INSTANCE whatever T it
	 * names, and target holds whatever the last check passed in.
	 */
	@SuppressWarnings("unchecked")
	public static <T> StringMsgTargetCheckReceiver<T> getInstance() {
		return (StringMsgTargetCheckReceiver<T>) INSTANCE;
	}

	/**
	 * Null from reset() onward until some failure method runs during the check.
	 */
	private String message;

	/**
	 * The target as passed to targetOk, which may differ from the one asked about; null if
	 * targetOk was not called.
	 */
	private T target;

	/**
	 * Returns this so the reset receiver can be passed straight into a check.
	 */
	public StringMsgTargetCheckReceiver<T> reset() {
		this.message = null;
		this.target = null;
		return this;
	}

	public String getMessage() {
		return message;
	}

	public T getTarget() {
		return target;
	}

	@Override
	public void targetOk(T target) {
		// The message is left as it is, so a failure reported earlier in the same check still
		// shows after a later targetOk.
		this.target = target;
	}

	@Override
	public void targetOutsideRange(double excess) {
		// The excess distance is not part of the text.
		message = "The target is out of range.";
	}

	@Override
	public void mustTargetType(AbilityTargetCheckReceiver.TargetType type) {
		// Each of the seven TargetType values has a case; with no default, a value without a case
		// would leave the message unchanged.
		switch (type) {
		case NULL:
			message = "That ability does not take a target.";
			break;
		case POINT:
			message = "Must target a point.";
			break;
		case UNIT:
			message = "Must target a unit.";
			break;
		case UNIT_OR_POINT:
			message = "Must target a unit or a point.";
			break;
		case RESOURCES:
			message = "Must target a resource node.";
			break;
		case SHIP_MOVABLE:
			message = "Only ships can be transported.";
			break;
		case TRANSPORTED_UNIT:
			message = "Must target a unit in transport.";
			break;
		}
	}

	@Override
	public void mustTargetTeamType(AbilityTargetCheckReceiver.TeamType type) {
		// Each of the three TeamType values has its own text.
		switch (type) {
		case ALLIED:
			message = "Must target an allied unit.";
			break;
		case ENEMY:
			message = "Must target an enemy unit.";
			break;
		case PLAYER_UNITS:
			message = "Must target one of your own units.";
			break;
		}
	}

	@Override
	public void targetNotVisible() {
		message = "The target is not visible.";
	}

	@Override
	public void targetNotInPlayableMap() {
		message = "The target is outside the playable map.";
	}

	@Override
	public void notAnActiveAbility() {
		message = "Not an active ability.";
	}

	@Override
	public void notBuildableSurface() {
		message = "Unable to build there.";
	}

	@Override
	public void surfaceIsFull() {
		message = "That target can't support any more structures.";
	}

	@Override
	public void targetIsProtected() {
		message = "The target is protected by a force field.";
	}

	@Override
	public void targetAlreadyWarped() {
		message = "The target is already warping.";
	}

	@Override
	public void targetTooComplicated() {
		message = "The target is too complicated to transport.";
	}

}
