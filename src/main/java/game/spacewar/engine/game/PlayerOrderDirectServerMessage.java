package game.spacewar.engine.game;

/**
 * A server message about the player, for the receiver only. The message follows the player's
 * name, so it begins with a space.
 */
public final class PlayerOrderDirectServerMessage extends PlayerOrder {
	private final String message;
	private final Player receiver;

	public PlayerOrderDirectServerMessage(final Player player, final String message, final Player receiver) {
		super(player);
		this.message = message;
		this.receiver = receiver;
	}

	@Override
	public void start() {
		this.player.getGame().serverMessageForPlayer(this.player, this.message, this.receiver);
	}
}
