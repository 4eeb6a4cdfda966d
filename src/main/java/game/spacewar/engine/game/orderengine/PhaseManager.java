package game.spacewar.engine.game.orderengine;

import game.spacewar.engine.PWGameState.Phase;

/**
 * Walks the phases Build, BuildGraphics, Move, MoveGraphics, Combat, CombatGraphics and then a new
 * round from Build. A phase ends on its own once every player has finished it; the next one starts
 * only when startNextPhase is called, which the StartPhase signal does.
 */
public final class PhaseManager {
	private final GameView gameView;
	private final PhaseStateNotifier notifier;
	/**
	 * The first phase is current from construction, and its start is not notified: the game
	 * starts turn 1 itself.
	 */
	private volatile Phase currentPhase = Phase.FIRST;
	private volatile boolean phaseDone = false;

	public PhaseManager(final GameView gameView, final PhaseStateNotifier notifier) {
		this.gameView = gameView;
		this.notifier = notifier;
	}

	public Phase getCurrentPhase() {
		return this.currentPhase;
	}

	/**
	 * True from the end of a phase until the next one starts.
	 */
	public boolean isPhaseDone() {
		return this.phaseDone;
	}

	/**
	 * Ends the current phase, once, when every player has finished it.
	 */
	public void update() {
		if (!this.phaseDone && this.gameView.arePlayersFinished(this.currentPhase)) {
			this.phaseDone = true;
			this.notifier.end(this.currentPhase);
		}
	}

	/**
	 * After the last phase a new round begins: startRound is sent with the first phase already
	 * current, then the start of that phase.
	 */
	public void startNextPhase() {
		if (this.currentPhase == Phase.LAST) {
			this.currentPhase = Phase.FIRST;
			this.notifier.startRound();
		} else {
			this.currentPhase = Phase.values()[this.currentPhase.ordinal() + 1];
		}
		this.phaseDone = false;
		this.notifier.start(this.currentPhase);
	}
}
