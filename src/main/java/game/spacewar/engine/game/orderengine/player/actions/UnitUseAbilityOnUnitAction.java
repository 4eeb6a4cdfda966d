/*
 * Records a unit's ability use on another unit, addressed by the owning player's id plus that
 * player's unit id, and replays it through unitUseAbilityOnUnit. The pair is needed because
 * ImmediatePlayerController resolves the player first and then finds the unit within that player.
 */
package game.spacewar.engine.game.orderengine.player.actions;

import game.spacewar.engine.game.orderengine.player.PlayerAction;
import game.spacewar.engine.game.orderengine.player.PlayerController;

public final class UnitUseAbilityOnUnitAction extends AbstractPlayerUnitAction implements PlayerAction {
	private final int targetPlayerId;
	private final int targetPlayerUnitId;

	public UnitUseAbilityOnUnitAction(final int unitId, final long abilityId, final int targetPlayerId,
			final int targetPlayerUnitId) {
		super(unitId, abilityId);
		this.targetPlayerId = targetPlayerId;
		this.targetPlayerUnitId = targetPlayerUnitId;
	}

	@Override
	public void execute(final PlayerController controller) {
		controller.unitUseAbilityOnUnit(this.unitId, this.abilityId, this.targetPlayerId, this.targetPlayerUnitId);
	}

}
