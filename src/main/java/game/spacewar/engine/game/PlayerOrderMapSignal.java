package game.spacewar.engine.game;

import java.awt.Point;

/**
 * Shows the player's minimap ping at a world point.
 */
public final class PlayerOrderMapSignal extends PlayerOrder {
	private final Point point;

	public PlayerOrderMapSignal(final Player player, final Point point) {
		super(player);
		this.point = point;
	}

	@Override
	public void start() {
		this.player.getGame().signalForPlayer(this.player, this.point);
	}
}
