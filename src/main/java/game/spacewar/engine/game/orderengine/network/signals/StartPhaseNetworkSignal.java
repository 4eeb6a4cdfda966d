package game.spacewar.engine.game.orderengine.network.signals;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.MultiplayerDesyncException;
import game.spacewar.engine.game.SyncPacket;
import game.spacewar.engine.game.orderengine.network.NetworkSignal;

/**
 * Starts the next phase. It carries the snapshot the server took when the phase ended and waits
 * until the phase has ended here too; a snapshot that differs from the local one is a desync.
 */
public final class StartPhaseNetworkSignal implements NetworkSignal {
	private final SyncPacket syncPacket;

	public StartPhaseNetworkSignal(final SyncPacket syncPacket) {
		this.syncPacket = syncPacket;
	}

	@Override
	public boolean canProceed(final PWGameState game) {
		return game.getPhaseManager().isPhaseDone();
	}

	@Override
	public void executeLocally(final PWGameState game) {
		final SyncPacket local = game.generateSyncSnapshot();
		if (!local.equals(this.syncPacket)) {
			throw new MultiplayerDesyncException(local, this.syncPacket);
		}
		game.notifyReceivedSync();
		game.getPhaseManager().startNextPhase();
	}
}
