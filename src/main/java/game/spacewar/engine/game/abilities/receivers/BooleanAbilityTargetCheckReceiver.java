package game.spacewar.engine.game.abilities.receivers;

import game.spacewar.engine.game.abilities.AbilityTargetCheckReceiver;

/**
 * Shared singleton with mutable state, so call reset() before each check. targetOk sets the flag
 * and every failure clears it; a check that reports nothing leaves it false after reset().
 */
public final class BooleanAbilityTargetCheckReceiver<T> implements AbilityTargetCheckReceiver<T> {

	private static final BooleanAbilityTargetCheckReceiver<Object> INSTANCE = new BooleanAbilityTargetCheckReceiver<Object>();

	/**
	 * Raw on purpose: the one instance serves every target type, and callers either assign it to
	 * the type they check or cast it.
	 */
	@SuppressWarnings("rawtypes")
	public static BooleanAbilityTargetCheckReceiver getInstance() {
		return INSTANCE;
	}

	private boolean targetable = false;

	public BooleanAbilityTargetCheckReceiver<T> reset() {
		this.targetable = false;
		return this;
	}

	public boolean isTargetable() {
		return targetable;
	}

	@Override
	public void targetOk(T target) {
		this.targetable = true;
	}

	@Override
	public void targetOutsideRange(double excess) {
		this.targetable = false;
	}

	@Override
	public void mustTargetType(AbilityTargetCheckReceiver.TargetType type) {
		this.targetable = false;
	}

	@Override
	public void mustTargetTeamType(AbilityTargetCheckReceiver.TeamType type) {
		this.targetable = false;
	}

	@Override
	public void targetNotVisible() {
		this.targetable = false;
	}

	@Override
	public void targetNotInPlayableMap() {
		this.targetable = false;
	}

	@Override
	public void notAnActiveAbility() {
		this.targetable = false;
	}

	@Override
	public void notBuildableSurface() {
		this.targetable = false;
	}

	@Override
	public void surfaceIsFull() {
		this.targetable = false;
	}

	@Override
	public void targetIsProtected() {
		this.targetable = false;
	}

	@Override
	public void targetAlreadyWarped() {
		this.targetable = false;
	}

	@Override
	public void targetTooComplicated() {
		this.targetable = false;
	}

}
