/*
 * A unit blueprint that belongs to a planet type. It holds a unit's name, kind, specialization,
 * hit points, armor percentages per damage type and an ordered list of abilities, and from these
 * it derives production cost, speed, attack slots and display data. add and remove run
 * validateAbilities, which adjusts type, hit points and armor under the planet's powers and drops
 * abilities that canBeLearned rejects. init must run after the abilities are in place and before
 * the resource flags, hotkeys or tooltip are read, because it fills all of those transient fields.
 * Pricing flows from createBaseCostCalculator through createAbilityCostCalculator into
 * computeProductionCost, and each step reads the planet's powers.
 */
package game.spacewar.planet;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.normerel.spacewar.sprites.GameSpriteFrame;
import com.normerel.spacewar.sprites.renderers.LibGDXFormatSpriteManager;

import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Unit;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.impl.AbilityTypeMove;
import game.spacewar.planet.abilities.impl.AbilityTypePowerGeothermal;
import game.spacewar.planet.abilities.impl.AbilityTypeProduction;
import game.spacewar.planet.abilities.impl.AbilityTypeRefinery;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.prices.FinalCostIncreaseCalculator;
import game.spacewar.planet.abilities.prices.descriptor.BaseAbilityCostCalculatorDescriptor;
import game.spacewar.planet.abilities.prices.descriptor.ExpensiveMiningAbilityCostCalculatorDescriptor;
import game.spacewar.planet.abilities.prices.descriptor.PowerMultiplierAbilityCostCalculatorDescriptor;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;
import game.spacewar.planet.abilities.visitors.MoveAbilityTypeVisitor;
import game.spacewar.planet.powers.PlanetPower;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class UnitType {
	String name;

	long mpBaseCost;
	/**
	 * init compares this against 4, 10, 100, 400 and 600 to choose the tooltip's size word, so a
	 * value of 50 gives "Medium"; toString also prints it.
	 */
	long mpCost;

	/**
	 * Iridium
	 */
	long iridiumBaseCost;
	long iridiumCost;

	/**
	 * Ore
	 */
	long oreBaseCost;
	long oreCost;

	/**
	 * Each constant's ordinal is its slot in the armor array, and computeCostFromDefenses reads
	 * slots 0, 1 and 2 with its own divisor for each, so reordering these constants changes both
	 * armor lookups and prices.
	 */
	public enum ArmorType {
		BEAM("Beam Weapons"), ENERGY("Energy"), COLLISION("Collision");

		final String description;
		final boolean canResist;
		/**
		 * CAP is the highest percentage any single armor entry may keep, and SUM_CAP is the
		 * default total allowed across all entries; validateAbilities enforces both.
		 */
		static final double CAP = 75;
		static final double SUM_CAP = 50;

		/**
		 * All three constants use this constructor, so each of them reports canResist as true.
		 */
		ArmorType(String description) {
			this.description = description;
			this.canResist = true;
		}

		ArmorType(String description, boolean canResist) {
			this.description = description;
			this.canResist = canResist;
		}

		public boolean canResist() {
			return canResist;
		}

		public String getDescription() {
			return description;
		}
	}

	/**
	 * validateAbilities raises any value below 1 to 1. Each full 3 hit points adds 1 to the
	 * defense cost, so the default of 2 adds nothing.
	 */
	int hp = 2;
	Type shipType;
	Specialization specialization;
	/**
	 * The order of this list sets the order of the tooltip lines, the hotkey conflict scan and the
	 * positions used by getAbility and indexOf. validateAbilities may remove entries from it.
	 */
	List<AbilityType> abilities = new ArrayList<>();
	PlanetType planet;
	String sprite;

	/**
	 * These fields are transient, so default Java serialization leaves them out; setSprite and
	 * init rebuild them from the stored sprite name and abilities.
	 */
	transient GameSpriteFrame spriteRef;
	transient TextureRegion imageRef;
	transient TextureRegion outlineRef;

	/**
	 * These flags stay false until init runs, and init only ever sets them to true.
	 */
	transient boolean acceptsMp;
	transient boolean acceptsEc;
	transient boolean powersEc = false;
	transient boolean powersMp = false;
	transient boolean providesEc = false;
	transient boolean providesMp = false;

	transient String tooltip;

	transient boolean editorApproved = false;

	/**
	 * Both hotkeys hold the zero char until init finds free keys for them.
	 */
	transient char inGameBestMoveHotkey;
	transient char inGameBestDeleteHotkey;

	public enum Type {
		SHIP("Ship"), SATELLITE("Satellite"), STRUCTURE("Structure");

		String name;

		Type(String name) {
			this.name = name;
		}

		public String getText() {
			return name;
		}
	}

	public enum Specialization {
		/**
		 * The 1/7 and 1/4 in this description match the production cost divisors 7 and 4 chosen in
		 * createAbilityCostCalculator.
		 */
		COMMAND_CENTER("Command Center", Type.STRUCTURE, "Command Centers count as Command units, which prevent you from losing the game.\n\n"
				+ "In addition, the ability to Produce or Upgrade a unit from the Command Center adds 1/7 of the other unit's price instead of adding 1/4 of the other unit's price to"
				+ " the cost of building the Command Center. Command Centers may use the Production ability any number of times per turn."),
		STANDARD_STRUCTURE("Standard", Type.STRUCTURE, "A standard structure is any non-Command-Center structure, and has default ability costs and availability. It has a maximum of 5 attack slots."),
		MARKET("Capturable", null, "--neutralunit--."),
		STANDARD_SATELLITE("Standard", Type.SATELLITE, "A satellite is an orbiting construct placed anywhere in space that cannot have controlled movement, but orbits passively. It has default ability costs and availability.\n" + "It has a maximum of 4 attack slots."),
		STANDARD_SHIP("Standard", Type.SHIP, "A ship is a mobile unit that cannot be a producer of resources and has a maximum of 3 attack slots.");

		private final String name;
		private final Type type;
		private final String description;

		private Specialization(String name, Type type, String description) {
			this.name = name;
			this.type = type;
			this.description = description;
		}

		public String getText() {
			return name;
		}

		public Type getType() {
			return type;
		}

		public String getDescription() {
			return this.description;
		}

		@Override
		public String toString() {
			return getText();
		}

	}

	double[] armor;
	{
		// Allocates one slot per ArmorType, so ordinal-based access fits from the start; every
		// entry begins at 0.
		this.armor = new double[ArmorType.values().length];
	}

	/**
	 * @return the sprite
	 */
	public String getSprite() {
		return sprite;
	}

	public GameSpriteFrame getSpriteRef() {
		return spriteRef;
	}

	/**
	 * Keeps the stored sprite name and the transient frame reference together; passing null clears
	 * both.
	 */
	public void setSprite(GameSpriteFrame s) {
		if (s == null) {
			this.sprite = null;
		} else {
			this.sprite = s.getName();
		}

		this.spriteRef = s;
	}

	public TextureRegion getImage() {
		return imageRef;
	}

	public void setImage(TextureRegion i) {
		this.imageRef = i;
	}

	public TextureRegion getOutline() {
		return outlineRef;
	}

	public void setOutline(TextureRegion i) {
		this.outlineRef = i;
	}

	public void init(LibGDXFormatSpriteManager manager, Player owner) {
		// Uses the size that Unit.getScaledSizeFor reports for this blueprint.
		init(manager, owner, Unit.getScaledSizeFor(this));
	}

	public void init(LibGDXFormatSpriteManager manager, Player owner, int sizehack) {
		imageRef = Unit.getScaledImageFor(manager, this, owner, sizehack);
		outlineRef = Unit.getScaledOutlineFor(manager, this, owner, sizehack);

		// Missing images only trigger a warning, and init continues with null image fields.
		if (this.imageRef == null || this.outlineRef == null) {
			System.err.println("WARNING: null sprite for unit: " + name);
		}

		for (AbilityType abil : abilities) {
			if (abil instanceof AbilityTypeProduction || abil instanceof AbilityTypeRefinery) {
				acceptsMp = true;
				break;
			}
		}
		for (AbilityType abil : abilities) {
			// && binds tighter than ||, so this reads as (an active ability that is not
			// Production) or Geothermal.
			if (abil instanceof ActiveAbilityType && !(abil instanceof AbilityTypeProduction) || abil instanceof AbilityTypePowerGeothermal) {
				acceptsEc = true;
				break;
			}
		}
		for (AbilityType abil : abilities) {
			if (abil instanceof AbilityTypeRefinery) {
				powersMp = true;
				break;
			}
		}
		for (AbilityType abil : abilities) {
			if (abil instanceof AbilityTypePowerGeothermal) {
				powersEc = true;
				break;
			}
		}
		// Candidate hotkeys: letters in keyboard order, then digits
		final String hKeys = "QWERASDFZXCVTYUIOPGHJKLBNM" + "1234567890";
		// The scan picks the first key no ActiveAbilityType already uses as the move key, and the
		// second such key as the delete key. If abilities take Q and W, move gets E and delete
		// gets R.
		this.inGameBestMoveHotkey = 0;
		for (int i = 0; i < hKeys.length(); i++) {
			boolean available = true;
			for (AbilityType abil : abilities) {
				if (abil instanceof ActiveAbilityType && ((ActiveAbilityType) abil).getHotKey() == hKeys.charAt(i)) {
					available = false;
					break;
				}
			}
			if (available) {
				if (this.inGameBestMoveHotkey != 0) {
					this.inGameBestDeleteHotkey = hKeys.charAt(i);
					break;
				} else {
					this.inGameBestMoveHotkey = hKeys.charAt(i);
				}
			}
		}

		// Specialization text is used when one is set, so STANDARD_SATELLITE becomes "Standard
		// satellite", STANDARD_STRUCTURE becomes "Standard structure" and COMMAND_CENTER stays
		// "Command Center".
		String typeName = specialization == null? shipType.getText(): specialization.getText();

		if (shipType == Type.SATELLITE)
			typeName += " satellite";
		if (specialization == Specialization.STANDARD_STRUCTURE)
			typeName += " structure";
		if (shipType == Type.SHIP) {
			// The size word depends on mpCost: up to 4 is Tiny, 5 to 10 Light, up to 100 Medium,
			// up to 400 Large, up to 600 Giant, and anything above is Epic. The same ladder
			// repeats for structures and satellites.
			if (this.mpCost <= 4)
				tooltip = "Tiny " + typeName + " with";
			else if (this.mpCost <= 10)
				tooltip = "Light " + typeName + " with";
			else if (this.mpCost <= 100)
				tooltip = "Medium " + typeName + " with";
			else if (this.mpCost <= 400)
				tooltip = "Large " + typeName + " with";
			else if (this.mpCost <= 600)
				tooltip = "Giant " + typeName + " with";
			else
				tooltip = "Epic " + typeName + " with";
			tooltip += " " + this.hp + " hit points.";
			tooltip += " Has the following abilities:";
			for (AbilityType abil : abilities) {
				// Move abilities are left out of a ship's list, because the speed line below
				// reports movement.
				if (!(abil instanceof AbilityTypeMove))
					tooltip += "\n- " + abil.getToolTip();
			}
			// getSpeed runs the full production cost calculation, so building the tooltip also
			// reads the planet's powers.
			int speed = getSpeed();
			if (speed > 0) {
				String rate = "typical";
				// Each threshold is an upper bound; for example, a speed of 12 falls past 10 and
				// gets "medium".
				if (speed <= 4)
					rate = "slow";
				else if (speed <= 10)
					rate = "decent";
				else if (speed <= 15)
					rate = "medium";
				else if (speed <= 25)
					rate = "pretty fast";
				else if (speed <= 30)
					rate = "fast";
				else
					rate = "epic";
				tooltip += "\nMoves at the " + rate
							+ " rate of " + speed + " " + "gigameters" + " per turn.";
			}
		}
		if (shipType == Type.STRUCTURE) {
			if (this.mpCost <= 4)
				tooltip = "Tiny " + typeName + " with";
			else if (this.mpCost <= 10)
				tooltip = "Light " + typeName + " with";
			else if (this.mpCost <= 100)
				tooltip = "Medium " + typeName + " with";
			else if (this.mpCost <= 400)
				tooltip = "Large " + typeName + " with";
			else if (this.mpCost <= 600)
				tooltip = "Giant " + typeName + " with";
			else
				tooltip = "Epic " + typeName + " with";
			tooltip += " " + this.hp + " hit points.";
			tooltip += " Has the following abilities:";
			// Structures and satellites list every ability, move abilities included.
			for (AbilityType abil : abilities) {
				tooltip += "\n- ";
				tooltip += abil.getToolTip();
			}
		}
		if (shipType == Type.SATELLITE) {
			if (this.mpCost <= 4)
				tooltip = "Tiny " + typeName + " with";
			else if (this.mpCost <= 10)
				tooltip = "Light " + typeName + " with";
			else if (this.mpCost <= 100)
				tooltip = "Medium " + typeName + " with";
			else if (this.mpCost <= 400)
				tooltip = "Large " + typeName + " with";
			else if (this.mpCost <= 600)
				tooltip = "Giant " + typeName + " with";
			else
				tooltip = "Epic " + typeName + " with";
			tooltip += " " + this.hp + " hit points.";
			tooltip += " Has the following abilities:";
			for (AbilityType abil : abilities) {
				tooltip += "\n- " + abil.getToolTip();
			}
		}
	}

	public boolean acceptsMp() {
		return acceptsMp;
	}

	public boolean acceptsEc() {
		return acceptsEc;
	}

	public boolean powersMp() {
		return powersMp;
	}

	public boolean powersEc() {
		return powersEc;
	}

	public boolean providesMp() {
		return providesMp;
	}

	public boolean providesEc() {
		return providesEc;
	}

	/**
	 * @return the armor
	 */
	public double getArmor(int type) {
		// The int index is an ArmorType ordinal; any index outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		return armor[type];
	}

	public void setArmor(int type, double percent) {
		// These setters do not clamp; the limits are applied only when validateAbilities runs.
		armor[type] = percent;
	}

	public double getArmor(ArmorType armorType) {
		return this.armor[armorType.ordinal()];
	}

	public void setArmor(ArmorType armorType, double percent) {
		this.armor[armorType.ordinal()] = percent;
	}

	/**
	 * Converts hit points and armor into a material surcharge. With hp 9 and all three armor
	 * values at 10, the cost is floor(3) + ceil(5) + ceil(3.23) + ceil(7.69) = 3 + 5 + 4 + 8 = 20.
	 */
	public int computeCostFromDefenses() {
		int costFromDefenses = 0;
		// Hit points.
		costFromDefenses += (int) Math.floor(this.hp / 3d);
		// Armor.
		costFromDefenses += (int) Math.ceil(this.armor[0] / 2d);
		costFromDefenses += (int) Math.ceil(this.armor[1] / 3.1d);
		costFromDefenses += (int) Math.ceil(this.armor[2] / 1.3d);
		return costFromDefenses;
	}

	/**
	 * Command Centers start with a flat 1000 materials, then the defense surcharge is added, then
	 * each ability's cost computed through the calculator. Planet modifiers come last: BUDGET_CUTS
	 * divides the total by 2 before SATA_COMMAND scales satellites by 0.75 and ships by 1.20.
	 * planet must be non-null.
	 */
	public Cost computeProductionCost(AbilityCostCalculator calculator) {
		Cost cost = new Cost(0, 0);
		if (this.specialization == Specialization.COMMAND_CENTER)
			cost.materials += 1000;
		int costFromDefenses = this.computeCostFromDefenses();
		cost.materials += costFromDefenses;
		for (AbilityType ability : abilities) {
			cost = cost.add(ability.computeCost(this.planet, this, calculator)); // cost of abilities
		}
		if (planet.hasPower(PlanetPower.BUDGET_CUTS)) {
			cost = cost.divide(2);
		}
		if (planet.hasPower(PlanetPower.SATA_COMMAND) && this.shipType == Type.SATELLITE)
			cost = cost.multiply(0.75);
		if (planet.hasPower(PlanetPower.SATA_COMMAND) && this.shipType == Type.SHIP)
			cost = cost.multiply(1.20);

		return cost;
	}

	public Cost computeProductionCost() {
		return computeProductionCost(createAbilityCostCalculator());
	}

	/**
	 * The divisor handed to FinalCostIncreaseCalculator is 4 by default and 7 for Command Centers.
	 */
	public AbilityCostCalculator createAbilityCostCalculator() {
		AbilityCostCalculator baseCostCalculator = createBaseCostCalculator();
		int productionCostDivisor = 4;
		if (this.specialization != null) {
			switch (this.specialization) {
				case COMMAND_CENTER:
					productionCostDivisor = 7;
					break;
				default:
					break;
			}
		}
		return new FinalCostIncreaseCalculator(baseCostCalculator, productionCostDivisor);
	}

	/**
	 * Compound assignments on these int caps truncate back to int. For a ship (range 20) with two
	 * SLOW_AND_STEADY powers, the range cap becomes 20 * 1.3 = 26 and the movement cap becomes 30
	 * * 0.8 = 24.
	 */
	public AbilityCostCalculator createBaseCostCalculator() {
		int maxFreeRange = 3;
		int rangeFalloffCap = this.getMaximumRange();
		int rocketAreaCap = 2;
		int forceFieldAreaCap = 45;
		int movementSpeedCap = 30;
		double rangeCostFactor = 1.F;
		// Copied before any modifier runs, so only GETTHEPOINTDEFENSE on a non-ship changes this
		// cap.
		int pointDefenseRangeFalloffCap = rangeFalloffCap;

		BaseAbilityCostCalculatorDescriptor priceDescriptor = BaseAbilityCostCalculatorDescriptor.STANDARD;

		if (this.planet.hasPower(PlanetPower.SLOW_AND_STEADY)) {
			rangeFalloffCap *= 1.0 + this.planet.count(PlanetPower.SLOW_AND_STEADY) * 0.15;
			movementSpeedCap *= 1.0 - (this.planet.count(PlanetPower.SLOW_AND_STEADY) * 0.1);
		}
		if (this.planet.hasPower(PlanetPower.PRECISION_DEFENSES))
			rangeFalloffCap *= 1.0 + this.planet.count(PlanetPower.PRECISION_DEFENSES) * 0.5;
		// The else pairs with the inner ship check, so ships lose 20% range cap per count, while
		// other types scale the point-defense cap. One count on a structure gives 30 * 3.25 =
		// 97.5, which truncates to 97.
		if (this.planet.hasPower(PlanetPower.GETTHEPOINTDEFENSE))
			if (this.shipType == Type.SHIP)
				rangeFalloffCap *= 1.0 - this.planet.count(PlanetPower.GETTHEPOINTDEFENSE) * 0.2;
			else
				pointDefenseRangeFalloffCap *= 1.0 + this.planet.count(PlanetPower.GETTHEPOINTDEFENSE) * 2.25;
		if (this.planet.hasPower(PlanetPower.WARPFACTORSIX))
			movementSpeedCap *= 1.0 + this.planet.count(PlanetPower.WARPFACTORSIX) * 0.2;
		// Each power wraps the descriptor chosen so far, so when several of these powers are
		// present their effects stack in this order.
		if (this.planet.hasPower(PlanetPower.OLD_SCHOOL))
			priceDescriptor = new ExpensiveMiningAbilityCostCalculatorDescriptor(priceDescriptor, 1.25);
		if (this.planet.hasPower(PlanetPower.MEANANDGREEN))
			priceDescriptor = new PowerMultiplierAbilityCostCalculatorDescriptor(priceDescriptor, 0.5, 1, 1);
		if (this.planet.hasPower(PlanetPower.ECOTHERMAL))
			priceDescriptor = new PowerMultiplierAbilityCostCalculatorDescriptor(priceDescriptor, 1, 1, 0.5);
		if (this.planet.hasPower(PlanetPower.MEAN_AND_DIRTY))
			priceDescriptor = new PowerMultiplierAbilityCostCalculatorDescriptor(priceDescriptor, 3, 3, 3);
		if (this.planet.hasPower(PlanetPower.BROKEN_TRACING))
			rangeCostFactor = rangeCostFactor * 2.0;

		return priceDescriptor.create(maxFreeRange, rangeFalloffCap, rocketAreaCap, forceFieldAreaCap, pointDefenseRangeFalloffCap, movementSpeedCap, rangeCostFactor);
	}

	public String getName() {
		return name;
	}

	public void setName(String s) {
		name = s;
	}

	/**
	 * specialization stays null until setType or validateAbilities assigns a default.
	 */
	public UnitType(PlanetType planet, Type type) {
		super();
		shipType = type;
		this.planet = planet;
	}

	public UnitType(PlanetType planet, String name, Type type) {
		super();
		this.name = name;
		shipType = type;
		this.planet = planet;
	}

	/**
	 * Validation runs after the ability is appended and notified, so an ability that canBeLearned
	 * rejects is dropped again straight away.
	 */
	public void add(AbilityType a) {
		abilities.add(a);
		a.onBlueprintAdd(this);
		validateAbilities();
	}

	/**
	 * onBlueprintRemove is called even when the list did not contain the ability.
	 */
	public void remove(AbilityType a) {
		abilities.remove(a);
		a.onBlueprintRemove(this);
		validateAbilities();
	}

	public void validateAbilities() {
		// With RESTRICTED_SHIPS, any ship blueprint becomes a standard satellite, which also
		// changes its speed, attack slots and tooltip.
		if (planet.hasPower(PlanetPower.RESTRICTED_SHIPS) && shipType == Type.SHIP) {
			shipType = Type.SATELLITE;
			specialization = Specialization.STANDARD_SATELLITE;
		}

		if (specialization == null) {
			setDefaultSpecialization();
		}

		if (this.hp < 1) {
			this.hp = 1;
		}
		// Arrays.copyOf truncates a longer array or pads a shorter one with zeros, so each
		// ArmorType has exactly one slot.
		if (armor.length != ArmorType.values().length) {
			double[] newArmor = Arrays.copyOf(armor, ArmorType.values().length);
			armor = newArmor;
		}
		double armorExpenditure = ArmorType.SUM_CAP;
		if (planet.hasPower(PlanetPower.ENHANCED_DEFENSES)) {
			armorExpenditure = ArmorType.CAP;
		}
		
		// Each entry ends between 0 and CAP (75). The limit starts at SUM_CAP (50), or 75 with
		// ENHANCED_DEFENSES, and shrinks by each value already kept. For armor 40 then 70, the first
		// stays 40, and the second's limit is min(10, 75), so it becomes 10.
		for (int i = 0; i < ArmorType.values().length; i++) {
			double cap = Math.min(armorExpenditure, ArmorType.CAP);
			if (armor[i] > cap) {
				armor[i] = cap;
			}
			if (armor[i] < 0) {
				armor[i] = 0;
			}

			// Negative values are raised to 0 first, so they never add to the remaining budget.
			armorExpenditure -= armor[i];
		}
		boolean hasMoveAbility = false;
		Iterator<AbilityType> it;
		for (it = abilities.iterator(); it.hasNext();) {
			AbilityType abil = it.next();
			// A non-null result from canBeLearned means the ability is not allowed; removing it
			// through the iterator avoids ConcurrentModificationException.
			if (abil.canBeLearned(planet, this) != null) {
				it.remove();
			}
			AbilityTypeMove moveAbility = abil.visit(MoveAbilityTypeVisitor.getInstance());
			if (moveAbility != null) {
				hasMoveAbility = true;
			}
		}
	}

	private void setDefaultSpecialization() {
		switch (this.shipType) {
			case SATELLITE:
				specialization = Specialization.STANDARD_SATELLITE;
				break;
			case SHIP:
				specialization = Specialization.STANDARD_SHIP;
				break;
			case STRUCTURE:
				specialization = Specialization.STANDARD_STRUCTURE;
				break;
			default:
				specialization = Specialization.MARKET;
				break;

		}
	}

	/**
	 * Uses the same mapping as setDefaultSpecialization but returns the result without changing
	 * the field.
	 */
	public Specialization getDefaultSpecialization() {
		Specialization specialization;
		switch (this.shipType) {
			case SATELLITE:
				specialization = Specialization.STANDARD_SATELLITE;
				break;
			case SHIP:
				specialization = Specialization.STANDARD_SHIP;
				break;
			case STRUCTURE:
				specialization = Specialization.STANDARD_STRUCTURE;
				break;
			default:
				specialization = Specialization.MARKET;
				break;

		}
		return specialization;
	}

	public AbilityType getAbility(int i) {
		return abilities.get(i);
	}

	public int getAbilityCount() {
		return abilities.size();
	}

	public List<AbilityType> getAbilities() {
		return abilities;
	}

	/**
	 * Only ships move. The range 20 * 3/2 = 30 is raised to 180/total. A total of 360 gives 30^0.5
	 * ≈ 5, which is lifted to 10, and a total of 90 gives 900, which is capped at 30. A total of 0
	 * gives an infinite power, which the cap also cuts to 30.
	 */
	public int getSpeed() {
		if (this.shipType == Type.SHIP) {
			int maximumRange = this.getMaximumRange();
			maximumRange = maximumRange * 3/2;
			return Math.min(maximumRange, Math.max(10, (int)Math.pow(maximumRange, 1.f/(this.computeProductionCost().total()/180.f))));
		}
		return 0;
	}

	public void setSpeed(int amt) {
	}

	public void setSpeed(int amt, boolean canCreate) {
	}

	public String toSring() {
		return name;
	}

	/**
	 * Counts abilities whose class is abilClass or one of its subclasses.
	 */
	public int getAbilityCount(Class<? extends AbilityType> abilClass) {
		int output = 0;
		for (AbilityType abil : abilities) {
			if (abilClass.isAssignableFrom(abil.getClass())) {
				output++;
			}
		}
		return output;
	}

	/**
	 * Returns a new list of the matching abilities, in their blueprint order.
	 */
	public <T extends AbilityType> List<T> getAbilities(Class<T> abilClass) {
		List<T> output = new ArrayList<>();
		for (int i = 0; i < abilities.size(); i++) {
			if (abilClass.isAssignableFrom(abilities.get(i).getClass())) {
				T abil = (T) abilities.get(i);
				if (abilClass.isAssignableFrom(abil.getClass())) {
					output.add(abil);
				}
			}
		}
		return output;
	}

	public int indexOf(AbilityType a) {
		return this.abilities.indexOf(a);
	}

	@Override
	public String toString() {
		return "Blueprint [name=" + name + ", mpCost=" + mpCost + ", hp=" + hp + ", shipType=" + shipType
				+ ", abilities=" + abilities + ", armor=" + Arrays.toString(armor) + "]";
	}

	public Type getType() {
		return shipType;
	}

	/**
	 * Always replaces the specialization with the new type's default, so a Command Center turned
	 * into a ship becomes STANDARD_SHIP.
	 */
	public void setType(Type type) {
		this.shipType = type;
		setDefaultSpecialization();
	}

	public Specialization getSpecialization() {
		return specialization;
	}

	public void setSpecialization(Specialization specialization) {
		// Accepts a specialization only if its Type matches the current type, so COMMAND_CENTER
		// applies only to structures; other values are ignored without notice.
		if (specialization != null && specialization.getType() == this.shipType) {
			this.specialization = specialization;
		}
	}

	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public static boolean shouldCommandCenterBuild(PlanetType planet, UnitType blueprint) {

		// && binds tighter than ||. SOLO_COMMAND makes every blueprint qualify. Without it,
		// structures qualify unless either of the two other powers is present, ships need
		// CENTRALIZED_CENTRAL_PRODUCTION, and satellites need TROLOLOLOLOL.
		return planet.hasPower(PlanetPower.SOLO_COMMAND)
				|| blueprint.getType() == Type.STRUCTURE
						&& !(planet.hasPower(PlanetPower.CENTRALIZED_CENTRAL_PRODUCTION))
						&& !(planet.hasPower(PlanetPower.TROLOLOLOLOL))
					|| blueprint.getType() == Type.SHIP
						&& planet.hasPower(PlanetPower.CENTRALIZED_CENTRAL_PRODUCTION)
					|| blueprint.getType() == Type.SATELLITE
						&& planet.hasPower(PlanetPower.TROLOLOLOLOL);
	}

	public boolean hasAbilityOfType(Class<? extends AbilityType> abilityType) {
		for (AbilityType ability : abilities) {
			if (abilityType.isAssignableFrom(ability.getClass())) {
				return true;
			}
		}
		return false;
	}

	public String getTooltip() {
		return tooltip;
	}

	public PlanetType getPlanetType() {
		return planet;
	}

	public char getInGameBestDeleteHotkey() {
		return inGameBestDeleteHotkey;
	}

	public char getInGameBestMoveHotkey() {
		return inGameBestMoveHotkey;
	}

	public int getMinimumRange() {
		return 3;
	}

	public int getMaximumRange() {
		// This value feeds both the speed formula and the range cap in the base cost calculator.
		if (shipType == Type.STRUCTURE)
			return 30;
		else
			return 20;
	}

	public int getAttackSockets() {
		// Counts follow the Specialization descriptions: 3 for ships, 4 for satellites, 5 for
		// standard structures and none for Command Centers. MARKET or null gets 2.
		if (specialization == Specialization.COMMAND_CENTER)
			return 0;
		if (specialization == Specialization.STANDARD_SHIP)
			return 3;
		if (specialization == Specialization.STANDARD_SATELLITE)
			return 4;
		if (specialization == Specialization.STANDARD_STRUCTURE)
			return 5;
		else
			return 2;
	}
}
