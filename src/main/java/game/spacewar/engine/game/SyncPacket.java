package game.spacewar.engine.game;

import game.spacewar.engine.PWGameState;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A snapshot of the game taken at the end of a phase: each real player's ships, materials and
 * power, with the phase and the phase step count. Two peers in step take equal snapshots.
 */
public final class SyncPacket {
	private final List<PlayerSyncData> players;
	private final PWGameState.Phase phase;
	private final int phaseStepCount;

	public SyncPacket(final List<PlayerSyncData> players, final PWGameState.Phase phase, final int phaseStepCount) {
		this.players = players;
		this.phase = phase;
		this.phaseStepCount = phaseStepCount;
	}

	@Override
	public boolean equals(final Object other) {
		if (!(other instanceof SyncPacket)) {
			return false;
		}
		final SyncPacket packet = (SyncPacket) other;
		return this.players.equals(packet.players) && this.phase == packet.phase
				&& this.phaseStepCount == packet.phaseStepCount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.players, this.phase, this.phaseStepCount);
	}

	@Override
	public String toString() {
		return "phase " + this.phase + ", phase step " + this.phaseStepCount + ", players " + this.players;
	}

	/**
	 * One player's part of the snapshot: its ships by ship id, its materials and its power.
	 */
	public static final class PlayerSyncData {
		private final Map<Integer, ShipSyncData> ships;
		private final int materials;
		private final int power;

		public PlayerSyncData(final Map<Integer, ShipSyncData> ships, final int materials, final int power) {
			this.ships = ships;
			this.materials = materials;
			this.power = power;
		}

		@Override
		public boolean equals(final Object other) {
			if (!(other instanceof PlayerSyncData)) {
				return false;
			}
			final PlayerSyncData data = (PlayerSyncData) other;
			return this.ships.equals(data.ships) && this.materials == data.materials && this.power == data.power;
		}

		@Override
		public int hashCode() {
			return Objects.hash(this.ships, this.materials, this.power);
		}

		@Override
		public String toString() {
			return "{materials " + this.materials + ", power " + this.power + ", ships " + this.ships + "}";
		}
	}

	/**
	 * One ship's part of the snapshot: its hit points.
	 */
	public static final class ShipSyncData {
		private final int hitPoints;

		public ShipSyncData(final Unit unit) {
			this.hitPoints = unit.getHp();
		}

		@Override
		public boolean equals(final Object other) {
			return other instanceof ShipSyncData && this.hitPoints == ((ShipSyncData) other).hitPoints;
		}

		@Override
		public int hashCode() {
			return this.hitPoints;
		}

		@Override
		public String toString() {
			return "hp " + this.hitPoints;
		}
	}
}
