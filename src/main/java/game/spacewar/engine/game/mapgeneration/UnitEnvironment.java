package game.spacewar.engine.game.mapgeneration;

import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Unit;
import game.spacewar.planet.UnitType;

/** Places units for players during map generation. */

public interface UnitEnvironment {
	
	
	/**
	 * Hands a generated unit, such as debris, to its owning player.
	 */
	public void putShipForPlayer(Unit ship, Player player);
	
	/**
	 * Same, but with a unit type given as overrideUnitStrength.
	 */
	public void putShipForPlayer(Unit ship, Player player, UnitType overrideUnitStrength);

	/** Prepares the given ship for the player. Returns true if the
	 * preparation was successful, and false otherwise.
	 */
	public boolean prepShipForPlayer(Unit ship, Player player);
	/**
	 * Same preparation, with a unit type override.
	 */
	public boolean prepShipForPlayer(Unit ship, Player players, UnitType overrideUnitStrength);

	/** Cancels the preparations for the given ship. */
	public void cancelShipForPlayer(Unit unit, Player players);

	/** Cancels the preparations for the given ship, using the given unit type.
	 */
	public void cancelShipForPlayer(Unit unit, Player players, UnitType unitType);
}
