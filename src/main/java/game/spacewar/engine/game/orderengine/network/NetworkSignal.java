package game.spacewar.engine.game.orderengine.network;

import game.spacewar.engine.PWGameState;

/**
 * Something that happens in the game in the same order on every peer. Signals wait in the game
 * network manager's queues; a signal runs only once it can proceed, and those behind it wait.
 */
public interface NetworkSignal {
	boolean canProceed(PWGameState game);

	void executeLocally(PWGameState game);
}
