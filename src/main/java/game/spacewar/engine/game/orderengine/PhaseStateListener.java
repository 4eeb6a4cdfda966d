package game.spacewar.engine.game.orderengine;

import game.spacewar.engine.PWGameState;

/**
 * Told when a phase ends, when a new round begins and when a phase starts. At a new round
 * startRound comes before the start of its first phase.
 */
public interface PhaseStateListener {
	void startRound();

	void start(PWGameState.Phase phase);

	void end(PWGameState.Phase phase);
}
