package game.spacewar.engine.game.orderengine.player.actions;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.orderengine.player.PlayerAction;
import game.spacewar.engine.game.orderengine.player.PlayerController;

/**
 * A recorded withdrawal of the vote to finish the given phase. It replays as cancelFinish.
 */
public final class CancelVoteFinishPlayerAction implements PlayerAction {
	private final PWGameState.Phase phase;

	public CancelVoteFinishPlayerAction(final PWGameState.Phase phase) {
		this.phase = phase;
	}

	@Override
	public void execute(final PlayerController controller) {
		controller.cancelFinish(this.phase);
	}

}
