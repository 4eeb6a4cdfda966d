package game.spacewar.engine.game.orderengine;

import game.spacewar.engine.PWGameState;

/**
 * What the phase manager needs to know about the game.
 */
public interface GameView {
	boolean arePlayersFinished(PWGameState.Phase phase);
}
