package game.spacewar.engine.game.orderengine.player.actions;

import com.normerel.collections.ListView;

import game.spacewar.engine.game.orderengine.player.PlayerAction;
import game.spacewar.engine.game.orderengine.player.PlayerController;

/**
 * Several recorded actions that replay together, in list order, as one executeBatch call.
 */
public final class BatchPlayerAction implements PlayerAction {
	private final ListView<PlayerAction> actions;

	public BatchPlayerAction(final ListView<PlayerAction> actions) {
		this.actions = actions;
	}

	@Override
	public void execute(final PlayerController controller) {
		controller.executeBatch(this.actions);
	}

}
