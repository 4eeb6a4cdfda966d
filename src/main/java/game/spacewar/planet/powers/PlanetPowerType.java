package game.spacewar.planet.powers;

/**
 * Kind of a planet power. A planet may take at most one DRAWBACK (PlanetType.validate).
 */
public enum PlanetPowerType {
	BONUS,
	DRAWBACK
}
