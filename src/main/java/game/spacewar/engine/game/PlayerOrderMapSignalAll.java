package game.spacewar.engine.game;

import java.awt.Point;

/**
 * Shows the player's minimap ping at a world point to all players.
 */
public final class PlayerOrderMapSignalAll extends PlayerOrder {
	private final Point point;

	public PlayerOrderMapSignalAll(final Player player, final Point point) {
		super(player);
		this.point = point;
	}

	@Override
	public void start() {
		this.player.getGame().signalForPlayerToAll(this.player, this.point);
	}
}
