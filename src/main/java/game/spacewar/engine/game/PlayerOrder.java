package game.spacewar.engine.game;

/**
 * A command to a player as a whole rather than to one of its units. Player.order starts it on the
 * game thread, then calls update on every step until it returns true; until then it keeps the
 * player's turn open.
 */
public abstract class PlayerOrder {
	protected final Player player;

	public PlayerOrder(final Player player) {
		this.player = player;
	}

	public abstract void start();

	/**
	 * The orders here take effect in start, so they are done at their first update.
	 */
	public boolean update() {
		return true;
	}
}
