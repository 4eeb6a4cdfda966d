package game.spacewar.engine.game.mapgeneration;

/**
 * World size chosen in the game options. The ordinal feeds the shared ability random seed, so the
 * order of the constants must be the same for every peer.
 */
public enum MapSize {
	SMALL,
	MEDIUM,
	GIANT,
	HUGE,
	/** As large as HUGE; the outer sectors are filled and units may leave the map. */
	ENDLESS
}
