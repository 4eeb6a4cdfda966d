package game.spacewar.engine.game;

import game.spacewar.engine.PWGameState;

/**
 * The player takes back its finish in the given phase. It is ignored once another phase is
 * current.
 */
public final class PlayerOrderTurnCancelFinish extends PlayerOrder {
	private final PWGameState.Phase phase;

	public PlayerOrderTurnCancelFinish(final Player player, final PWGameState.Phase phase) {
		super(player);
		this.phase = phase;
	}

	@Override
	public void start() {
		if (this.phase == this.player.getGame().getPhase()) {
			this.player.cancelFinishTurn();
		}
	}
}
