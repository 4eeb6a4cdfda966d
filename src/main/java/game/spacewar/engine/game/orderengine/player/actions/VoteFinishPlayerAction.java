package game.spacewar.engine.game.orderengine.player.actions;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.orderengine.player.PlayerAction;
import game.spacewar.engine.game.orderengine.player.PlayerController;

/**
 * A recorded vote to finish the given phase. It replays as finish.
 */
public final class VoteFinishPlayerAction implements PlayerAction {
	private final PWGameState.Phase phase;

	public VoteFinishPlayerAction(final PWGameState.Phase phase) {
		this.phase = phase;
	}

	@Override
	public void execute(final PlayerController controller) {
		controller.finish(this.phase);
	}

}
