/*
 * Carries a chat line as a player action, so it travels through the signal queues and replays on
 * each peer in order.
 */
package game.spacewar.engine.game.orderengine.player.actions;

import game.spacewar.engine.game.orderengine.player.PlayerAction;
import game.spacewar.engine.game.orderengine.player.PlayerController;

/**
 * A recorded chat message.
 */
public final class PlayerSayAction implements PlayerAction {
	private final String message;

	public PlayerSayAction(final String message) {
		this.message = message;
	}

	@Override
	public void execute(final PlayerController controller) {
		controller.say(this.message);
	}

}
