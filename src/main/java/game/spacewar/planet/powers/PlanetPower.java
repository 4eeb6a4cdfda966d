/*
 * Lists every planet power with its display name, rank cost, kind and whether it may repeat. These
 * values are fixed at construction and read through getters. Every BONUS here costs 1 and every
 * DRAWBACK costs -1, so three bonuses and one drawback come to 1 + 1 + 1 - 1 = 2 ranks. Constants
 * are saved by name, so renaming one leaves saved planets holding the old name without a match.
 * toString gives the display name, which is the text a JList of values() shows.
 */
package game.spacewar.planet.powers;

/**
 * A techtree specialization. A planet's powers may cost at most PlanetType.POWERPOINTS ranks in
 * total; a power costs one rank and a drawback gives one back. Only the powers whose effect grows
 * with PlanetType.count may be taken more than once. XStream saves a power by its constant name,
 * so loaded powers are the same instances.
 */
public enum PlanetPower {
	ASTEROIDBELT("Asteroid Belt", 1, PlanetPowerType.BONUS, true),
	BROKEN_TRACING("Broken Tracing", -1, PlanetPowerType.DRAWBACK, false),
	BUDGET_CUTS("Budget Cuts", 1, PlanetPowerType.BONUS, false),
	BURNBABYBURN("Burn Baby Burn", 1, PlanetPowerType.BONUS, false),
	CENTRALIZED_CENTRAL_PRODUCTION("Centralized Central Production", 1, PlanetPowerType.BONUS, false),
	DEATH_DEFYING("Death Defying", 1, PlanetPowerType.BONUS, false),
	ECOTHERMAL("Ecothermal", 1, PlanetPowerType.BONUS, false),
	ENHANCED_DEFENSES("Enhanced Defenses", 1, PlanetPowerType.BONUS, false),
	EQUIVALENT_EXCHANGE("Equivalent Exchange", 1, PlanetPowerType.BONUS, false),
	EVOLUTION("Evolution", 1, PlanetPowerType.BONUS, true),
	FANATICISM("Fanaticism", 1, PlanetPowerType.BONUS, false),
	GETTHEPOINTDEFENSE("Get the Point, Defense?", 1, PlanetPowerType.BONUS, true),
	INWITHTHETIMES("In With the Times", 1, PlanetPowerType.BONUS, true),
	I_AM_WEI("I Am Wei", 1, PlanetPowerType.BONUS, false),
	MASTEROFTIME("Master of Time", 1, PlanetPowerType.BONUS, false),
	MATERIAL_SALVAGE("Material Salvage", 1, PlanetPowerType.BONUS, false),
	MEANANDGREEN("Mean and Green", 1, PlanetPowerType.BONUS, false),
	MEAN_AND_DIRTY("Mean and Dirty", -1, PlanetPowerType.DRAWBACK, false),
	MINECRAFTER("Minecrafter", 1, PlanetPowerType.BONUS, true),
	/**
	 * The only DRAWBACK constant whose stacks flag is true.
	 */
	MISSING_BLUEPRINTS("Missing Blueprints", -1, PlanetPowerType.DRAWBACK, true),
	MOON("Moon", 1, PlanetPowerType.BONUS, false),
	NEUTRAL_PLAYER("Neutral Player", 1, PlanetPowerType.BONUS, false),
	OLD_SCHOOL("Old School", 1, PlanetPowerType.BONUS, false),
	PRECISION_DEFENSES("Precision Defenses", 1, PlanetPowerType.BONUS, true),
	PSIONIC_OFFENSIVE("Psionic Offensive", 1, PlanetPowerType.BONUS, false),
	PURE_ENERGY("Pure Energy", 1, PlanetPowerType.BONUS, false),
	RAGE("Rage", 1, PlanetPowerType.BONUS, false),
	REINFORNCED_SHIELDS("Reinforced Shields", 1, PlanetPowerType.BONUS, false),
	REMOTE_NANOWORKERS("Remote Nanoworkers", 1, PlanetPowerType.BONUS, false),
	RESTRICTED_SHIPS("Restricted Ships", -1, PlanetPowerType.DRAWBACK, false),
	SALVAGE("Salvage", 1, PlanetPowerType.BONUS, true),
	SATA_COMMAND("Sata Command", 1, PlanetPowerType.BONUS, false),
	SINGULAR_ECONOMY("Singular Economy", 1, PlanetPowerType.BONUS, false),
	SLOW_AND_STEADY("Slow and Steady", 1, PlanetPowerType.BONUS, true),
	SOLO_COMMAND("Solo Command", 1, PlanetPowerType.BONUS, false),
	STARCRUISER("Starcruiser", 1, PlanetPowerType.BONUS, false),
	THROUGH_THIS_PORTAL("Through This Portal", 1, PlanetPowerType.BONUS, false),
	TROLOLOLOLOL("Trololololol", 1, PlanetPowerType.BONUS, false),
	VOLATILE_POWER_SOURCE("Volatile Power Source", -1, PlanetPowerType.DRAWBACK, false),
	WARPFACTORSIX("Warp Factor Six", 1, PlanetPowerType.BONUS, true),
	WARP_STABILIZERS("Warp Stabilizers", 1, PlanetPowerType.BONUS, false),
	WERESTARS("We're Stars!", 1, PlanetPowerType.BONUS, false);

	/**
	 * The text that toString and getName return; the constant's own name is what gets saved.
	 */
	private final String displayName;
	/**
	 * Ranks the power uses: 1 for each bonus, -1 for each drawback listed here.
	 */
	private final int cost;
	private final PlanetPowerType type;
	/**
	 * Whether the power may appear more than once on a planet; true for ten constants.
	 */
	private final boolean stacks;

	/**
	 * Runs once per constant when the enum loads, so every planet that uses a power shares these
	 * values.
	 */
	PlanetPower(final String name, final int cost, final PlanetPowerType type, final boolean stacks) {
		this.displayName = name;
		this.cost = cost;
		this.type = type;
		this.stacks = stacks;
	}

	public String getName() {
		return this.displayName;
	}

	public int getCost() {
		return this.cost;
	}

	public PlanetPowerType getType() {
		return this.type;
	}

	public boolean stacks() {
		return this.stacks;
	}

	/**
	 * The text shown in the editor's power list.
	 */
	@Override
	public String toString() {
		// Returns the same value as getName, and PlanetPowerChooser's list shows each entry with
		// this text.
		return this.displayName;
	}
}
