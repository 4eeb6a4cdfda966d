/*
 * Records a unit's ability use aimed at an x, y point. Executing it passes the stored ids and
 * coordinates to the controller's unitUseAbilityOnPoint; ImmediatePlayerController then wraps them
 * in a Point target.
 */
package game.spacewar.engine.game.orderengine.player.actions;

import game.spacewar.engine.game.orderengine.player.PlayerAction;
import game.spacewar.engine.game.orderengine.player.PlayerController;

public final class UnitUseAbilityOnPointAction extends AbstractPlayerUnitAction implements PlayerAction {
	private final int x;
	private final int y;

	public UnitUseAbilityOnPointAction(final int unitId, final long abilityId, final int x, final int y) {
		super(unitId, abilityId);
		this.x = x;
		this.y = y;
	}

	@Override
	public void execute(final PlayerController controller) {
		controller.unitUseAbilityOnPoint(this.unitId, this.abilityId, this.x, this.y);
	}

}
