package game.spacewar.engine.game.abilities;

/**
 * Target-side twin of AbilityActivationReceiver. A target check reports exactly one outcome:
 * targetOk, or one of the failures. targetOk may carry a different target from the one asked
 * about (point abilities pull an out-of-range point back inside their range), and that target is
 * the one to order.
 */
public interface AbilityTargetCheckReceiver<T> {
	/** The kind of target an ability needs. */
	public static enum TargetType {
		NULL,
		POINT,
		UNIT,
		UNIT_OR_POINT,
		RESOURCES,
		SHIP_MOVABLE,
		TRANSPORTED_UNIT
	}

	/** Whose units an ability may target. */
	public static enum TeamType {
		ALLIED,
		ENEMY,
		PLAYER_UNITS
	}

	public void targetOk(T target);

	/**
	 * excess is how far beyond the range the target lies.
	 */
	public void targetOutsideRange(double excess);

	public void mustTargetType(TargetType type);

	public void mustTargetTeamType(TeamType type);

	public void targetNotVisible();

	public void targetNotInPlayableMap();

	public void notAnActiveAbility();

	public void notBuildableSurface();

	public void surfaceIsFull();

	/** The target point lies inside a force field. */
	public void targetIsProtected();

	public void targetAlreadyWarped();

	/** The target costs more than the ability may carry. */
	public void targetTooComplicated();
}
