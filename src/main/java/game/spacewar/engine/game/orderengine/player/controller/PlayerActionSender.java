package game.spacewar.engine.game.orderengine.player.controller;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.orderengine.network.NetworkSignal;
import game.spacewar.engine.game.orderengine.player.PlayerAction;
import game.spacewar.engine.game.orderengine.player.PlayerActionListener;

import java.util.Queue;

/**
 * Puts each action on a signal queue, wrapped in a signal that names the acting player by its
 * position in getPlayersEx(). Wherever the signal runs, the action is executed by that player's
 * action executor.
 */
public final class PlayerActionSender implements PlayerActionListener {
	private final int playerIndex;
	private final Queue<NetworkSignal> signalQueue;

	public PlayerActionSender(final int playerIndex, final Queue<NetworkSignal> signalQueue) {
		this.playerIndex = playerIndex;
		this.signalQueue = signalQueue;
	}

	@Override
	public void onAction(final PlayerAction action) {
		this.signalQueue.offer(new PlayerActionSignal(this.playerIndex, action));
	}

	/**
	 * One player's action as it travels between peers.
	 */
	private static final class PlayerActionSignal implements NetworkSignal {
		private final int playerIndex;
		private final PlayerAction action;

		PlayerActionSignal(final int playerIndex, final PlayerAction action) {
			this.playerIndex = playerIndex;
			this.action = action;
		}

		@Override
		public boolean canProceed(final PWGameState game) {
			return true;
		}

		@Override
		public void executeLocally(final PWGameState game) {
			this.action.execute(game.getPlayerEx(this.playerIndex).getActionExecutor());
		}
	}
}
