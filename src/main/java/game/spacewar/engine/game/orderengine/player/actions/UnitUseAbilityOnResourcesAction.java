/*
 * Records a unit's ability use on a resource node that is identified only by its id. Executing it
 * calls unitUseAbilityOnResources; ImmediatePlayerController resolves the id through the world at
 * that moment, so a node missing then is reported as an invalid target.
 */
package game.spacewar.engine.game.orderengine.player.actions;

import game.spacewar.engine.game.orderengine.player.PlayerAction;
import game.spacewar.engine.game.orderengine.player.PlayerController;

public final class UnitUseAbilityOnResourcesAction extends AbstractPlayerUnitAction implements PlayerAction {
	private final int resourceNodeId;

	public UnitUseAbilityOnResourcesAction(final int unitId, final long abilityId, final int resourceNodeId) {
		super(unitId, abilityId);
		this.resourceNodeId = resourceNodeId;
	}

	@Override
	public void execute(final PlayerController controller) {
		controller.unitUseAbilityOnResources(this.unitId, this.abilityId, this.resourceNodeId);
	}

}
