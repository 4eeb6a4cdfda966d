/*
 * A player order whose start passes the stored chat text to the game's sayForPlayer; it finishes
 * at its first update.
 */
package game.spacewar.engine.game;

/**
 * Shows the player's chat message.
 */
public final class PlayerOrderSay extends PlayerOrder {
	private final String message;

	public PlayerOrderSay(final Player player, final String message) {
		super(player);
		this.message = message;
	}

	@Override
	public void start() {
		this.player.getGame().sayForPlayer(this.player, this.message);
	}
}
