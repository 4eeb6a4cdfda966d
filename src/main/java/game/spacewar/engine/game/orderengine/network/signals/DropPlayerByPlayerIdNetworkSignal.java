package game.spacewar.engine.game.orderengine.network.signals;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.orderengine.network.NetworkSignal;

/**
 * Takes a player who left out of the game: the others are told (the message follows the player's
 * name) and the player is defeated, so the phases no longer wait for it.
 */
public final class DropPlayerByPlayerIdNetworkSignal implements NetworkSignal {
	private final int playerId;
	private final String message;

	public DropPlayerByPlayerIdNetworkSignal(final int playerId, final String message) {
		this.playerId = playerId;
		this.message = message;
	}

	@Override
	public boolean canProceed(final PWGameState game) {
		return true;
	}

	@Override
	public void executeLocally(final PWGameState game) {
		final Player player = game.getPlayer(this.playerId);
		game.serverMessageForPlayer(player, this.message);
		player.defeat();
	}
}
