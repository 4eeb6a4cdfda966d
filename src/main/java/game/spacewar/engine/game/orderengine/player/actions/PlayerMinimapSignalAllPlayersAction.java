package game.spacewar.engine.game.orderengine.player.actions;

import game.spacewar.engine.game.orderengine.player.PlayerAction;
import game.spacewar.engine.game.orderengine.player.PlayerController;

/**
 * A recorded minimap ping at a world point, shown to all players.
 */
public final class PlayerMinimapSignalAllPlayersAction implements PlayerAction {
	private final int x;
	private final int y;

	public PlayerMinimapSignalAllPlayersAction(final int x, final int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public void execute(final PlayerController controller) {
		controller.minimapSignalAllPlayers(this.x, this.y);
	}

}
