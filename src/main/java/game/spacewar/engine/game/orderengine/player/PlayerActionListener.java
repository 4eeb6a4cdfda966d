package game.spacewar.engine.game.orderengine.player;

/**
 * Receives each action a ForwardingPlayerController records.
 */
public interface PlayerActionListener {
	void onAction(PlayerAction action);
}
