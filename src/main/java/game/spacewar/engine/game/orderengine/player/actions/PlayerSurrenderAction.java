/*
 * Sends a surrender through the action path; which player gives up is set only by the controller
 * it replays on.
 */
package game.spacewar.engine.game.orderengine.player.actions;

import game.spacewar.engine.game.orderengine.player.PlayerAction;
import game.spacewar.engine.game.orderengine.player.PlayerController;

/**
 * A recorded surrender. It holds nothing.
 */
public final class PlayerSurrenderAction implements PlayerAction {

	@Override
	public void execute(final PlayerController controller) {
		controller.surrender();
	}

}
