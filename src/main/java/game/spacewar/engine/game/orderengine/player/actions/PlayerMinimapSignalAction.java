/*
 * Records a minimap ping so it can travel as a signal and replay on the acting player's
 * controller; the all-players form calls minimapSignalAllPlayers instead.
 */
package game.spacewar.engine.game.orderengine.player.actions;

import game.spacewar.engine.game.orderengine.player.PlayerAction;
import game.spacewar.engine.game.orderengine.player.PlayerController;

/**
 * A recorded minimap ping at a world point.
 */
public final class PlayerMinimapSignalAction implements PlayerAction {
	private final int x;
	private final int y;

	public PlayerMinimapSignalAction(final int x, final int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public void execute(final PlayerController controller) {
		// The stored coordinates replay unchanged, so every peer pings the same point.
		controller.minimapSignal(this.x, this.y);
	}

}
