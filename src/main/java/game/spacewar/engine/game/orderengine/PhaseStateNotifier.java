/*
 * Fans each phase event out to the subscribed listeners: PhaseManager calls end once all players
 * finish a phase, and startRound then start when the next phase begins.
 */
package game.spacewar.engine.game.orderengine;

import com.normerel.util.SubscriberSetNotifier;

import game.spacewar.engine.PWGameState;

/**
 * Sends each PhaseStateListener call to every subscribed listener, in the set's iteration order.
 */
public final class PhaseStateNotifier extends SubscriberSetNotifier<PhaseStateListener> implements PhaseStateListener {

	@Override
	public void startRound() {
		// A listener that throws ends the loop, so the listeners after it miss this call.
		for (final PhaseStateListener listener : this.set) {
			listener.startRound();
		}
	}

	@Override
	public void start(final PWGameState.Phase phase) {
		for (final PhaseStateListener listener : this.set) {
			listener.start(phase);
		}
	}

	@Override
	public void end(final PWGameState.Phase phase) {
		for (final PhaseStateListener listener : this.set) {
			listener.end(phase);
		}
	}

}
