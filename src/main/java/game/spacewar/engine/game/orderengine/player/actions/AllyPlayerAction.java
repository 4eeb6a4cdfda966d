package game.spacewar.engine.game.orderengine.player.actions;

import game.spacewar.engine.game.orderengine.player.PlayerAction;
import game.spacewar.engine.game.orderengine.player.PlayerController;

/**
 * A recorded request to ally with the player at playerId in getPlayersEx().
 */
public final class AllyPlayerAction implements PlayerAction {
	private final int playerId;

	public AllyPlayerAction(final int playerId) {
		this.playerId = playerId;
	}

	@Override
	public void execute(final PlayerController controller) {
		controller.ally(this.playerId);
	}

}
