package game.spacewar.engine.game;

/**
 * The player no longer counts the other player as an ally.
 */
public final class PlayerOrderUnAllyWith extends PlayerOrder {
	private final Player other;

	public PlayerOrderUnAllyWith(final Player player, final Player other) {
		super(player);
		this.other = other;
	}

	@Override
	public void start() {
		this.player.unallyWith(this.other);
	}
}
