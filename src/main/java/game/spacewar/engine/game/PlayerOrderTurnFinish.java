package game.spacewar.engine.game;

import game.spacewar.engine.PWGameState;

/**
 * The player finishes its turn in the given phase. A vote that arrives once another phase is
 * current is ignored.
 */
public final class PlayerOrderTurnFinish extends PlayerOrder {
	private final PWGameState.Phase phase;

	public PlayerOrderTurnFinish(final Player player, final PWGameState.Phase phase) {
		super(player);
		this.phase = phase;
	}

	@Override
	public void start() {
		if (this.phase == this.player.getGame().getPhase()) {
			this.player.finishTurn();
		}
	}
}
