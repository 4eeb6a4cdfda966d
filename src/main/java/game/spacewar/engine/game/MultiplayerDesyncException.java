package game.spacewar.engine.game;

/**
 * Thrown when the snapshot the server took at the end of a phase differs from this peer's own. The
 * crash report prints both.
 */
public final class MultiplayerDesyncException extends RuntimeException {
	private final SyncPacket local;
	private final SyncPacket server;

	public MultiplayerDesyncException(final SyncPacket local, final SyncPacket server) {
		super("Multiplayer desync: this game no longer matches the server's.");
		this.local = local;
		this.server = server;
	}

	public SyncPacket getLocal() {
		return this.local;
	}

	public SyncPacket getServer() {
		return this.server;
	}
}
