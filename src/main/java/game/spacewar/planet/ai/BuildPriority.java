package game.spacewar.planet.ai;

import game.spacewar.planet.UnitType;

public class BuildPriority
{
	/**
	 * Transient, so it is not serialized; only unitTypeId is kept.
	 */
	transient UnitType unitType;
	int unitTypeId;//ID of the unit that's to be built
}
