/*
 * Holds the acting unit id and ability id shared by the unit ability action classes; both are
 * fixed at construction.
 */
package game.spacewar.engine.game.orderengine.player.actions;

public abstract class AbstractPlayerUnitAction {
	protected final int unitId;
	protected final long abilityId;

	public AbstractPlayerUnitAction(final int unitId, final long abilityId) {
		super();
		this.unitId = unitId;
		this.abilityId = abilityId;
	}

}
