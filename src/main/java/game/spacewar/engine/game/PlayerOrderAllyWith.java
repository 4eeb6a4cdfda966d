package game.spacewar.engine.game;

/**
 * The player counts the other player as an ally from now on.
 */
public final class PlayerOrderAllyWith extends PlayerOrder {
	private final Player other;

	public PlayerOrderAllyWith(final Player player, final Player other) {
		super(player);
		this.other = other;
	}

	@Override
	public void start() {
		this.player.allyWith(this.other);
	}
}
