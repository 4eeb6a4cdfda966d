package game.spacewar.engine.game.orderengine.player.actions;

import game.spacewar.engine.game.orderengine.player.PlayerAction;
import game.spacewar.engine.game.orderengine.player.PlayerController;

/**
 * A recorded request to end the alliance with the player at playerId in getPlayersEx().
 */
public final class UnallyPlayerAction implements PlayerAction {
	private final int playerId;

	public UnallyPlayerAction(final int playerId) {
		this.playerId = playerId;
	}

	@Override
	public void execute(final PlayerController controller) {
		controller.unally(this.playerId);
	}

}
