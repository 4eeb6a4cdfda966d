/*
 * Records a request to cancel one unit's ability as a PlayerAction. Executing it replays the
 * request on a given PlayerController by calling unitCancelAbility with the stored ids.
 */
package game.spacewar.engine.game.orderengine.player.actions;

import game.spacewar.engine.game.orderengine.player.PlayerAction;
import game.spacewar.engine.game.orderengine.player.PlayerController;

public final class UnitCancelAbilityAction extends AbstractPlayerUnitAction implements PlayerAction {

	public UnitCancelAbilityAction(final int unitId, final long abilityId) {
		super(unitId, abilityId);
	}

	@Override
	public void execute(final PlayerController controller) {
		controller.unitCancelAbility(this.unitId, this.abilityId);
	}

}
