/*
 * Records a request for a unit to use an ability without a target. Executing it calls
 * unitUseAbilityNoTarget on the given controller with the stored unit and ability ids.
 */
package game.spacewar.engine.game.orderengine.player.actions;

import game.spacewar.engine.game.orderengine.player.PlayerAction;
import game.spacewar.engine.game.orderengine.player.PlayerController;

public final class UnitUseAbilityNoTargetAction extends AbstractPlayerUnitAction implements PlayerAction {

	public UnitUseAbilityNoTargetAction(final int unitId, final long abilityId) {
		super(unitId, abilityId);
	}

	@Override
	public void execute(final PlayerController controller) {
		controller.unitUseAbilityNoTarget(this.unitId, this.abilityId);
	}

}
