package game.spacewar.engine.game;

/**
 * Pairs an ability id with the target of a unit's order.
 */
public final class UnitPersistOrder {
	/**
	 * Immutable pair. The target is a plain Object, and nothing here checks it or stops it being
	 * null.
	 */
	private final long abilityId;
	private final Object target;
	public UnitPersistOrder(long abilityId, Object target) {
		this.abilityId = abilityId;
		this.target = target;
	}
	
	public long getAbilityId() {
		return abilityId;
	}
	
	public Object getTarget() {
		return target;
	}
	
	
}
