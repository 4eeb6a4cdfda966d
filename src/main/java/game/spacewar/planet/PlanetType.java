/*
 * Stores a planet's tech tree (name, colour, planet powers, unit blueprints, starting units and
 * sprite frames) and converts it to and from XStream XML. Files are loaded through loadFrom,
 * loadFromGdxInternal or the string-based loadFrom. Each parses the XML, attaches sprites with
 * add, then matches blueprints to sprites by name and calls validate, which trims the powers,
 * resizes the blueprint array and filters the starting units. Legacy files whose parse error names
 * a retired field are rewritten line by line by translate before parsing. saveTo writes the planet
 * XML plus one .pw-sprite file per sprite into a sibling "<name>_sprites/" folder.
 */
package game.spacewar.planet;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.normerel.spacewar.sprites.GameSpriteFrame;
import com.normerel.spacewar.sprites.renderers.XStreamSpriteLoader;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackElectricity;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackEnergy;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackGravity;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackLaser;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackPsionic;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackRailgun;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackRocket;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackTachyonStream;
import game.spacewar.planet.abilities.impl.AbilityTypeBlueAttack;
import game.spacewar.planet.abilities.impl.AbilityTypeExtractOrePassively;
import game.spacewar.planet.abilities.impl.AbilityTypeForceField;
import game.spacewar.planet.abilities.impl.AbilityTypeKamikazeStrike;
import game.spacewar.planet.abilities.impl.AbilityTypeMassAccelerator;
import game.spacewar.planet.abilities.impl.AbilityTypeMove;
import game.spacewar.planet.abilities.impl.AbilityTypePassiveDetection;
import game.spacewar.planet.abilities.impl.AbilityTypePassiveShield;
import game.spacewar.planet.abilities.impl.AbilityTypePlaceMine;
import game.spacewar.planet.abilities.impl.AbilityTypePointDefenseRockets;
import game.spacewar.planet.abilities.impl.AbilityTypePowerGeothermal;
import game.spacewar.planet.abilities.impl.AbilityTypePowerMassConversion;
import game.spacewar.planet.abilities.impl.AbilityTypePowerSolar;
import game.spacewar.planet.abilities.impl.AbilityTypeProduction;
import game.spacewar.planet.abilities.impl.AbilityTypeReceiver;
import game.spacewar.planet.abilities.impl.AbilityTypeRefinery;
import game.spacewar.planet.abilities.impl.AbilityTypeRepair;
import game.spacewar.planet.abilities.impl.AbilityTypeSelfGeneratingRefinery;
import game.spacewar.planet.abilities.impl.AbilityTypeShield;
import game.spacewar.planet.abilities.impl.AbilityTypeStealth;
import game.spacewar.planet.abilities.impl.AbilityTypeStrafeGunsLaser;
import game.spacewar.planet.abilities.impl.AbilityTypeStrafeGunsMinigun;
import game.spacewar.planet.abilities.impl.AbilityTypeTimeJump;
import game.spacewar.planet.abilities.impl.AbilityTypeTradeOreForIridium;
import game.spacewar.planet.abilities.impl.AbilityTypeTradeOreForMaterials;
import game.spacewar.planet.abilities.impl.AbilityTypeTransporter;
import game.spacewar.planet.abilities.impl.AbilityTypeUnimassConverter;
import game.spacewar.planet.abilities.impl.AbilityTypeUpgrade;
import game.spacewar.planet.abilities.impl.AbilityTypeWarpJump;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.powers.PlanetPower;
import game.spacewar.planet.powers.PlanetPowerType;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

public class PlanetType {

	/**
	 * Public flag; nothing in this class reads it.
	 */
	public static final boolean USE_RELATIVE_SPRITEPATH = true;

	/**
	 * Blueprint count at level 1; validateNumPrints adds BLUEPRINTS_PER_LEVEL for each level above
	 * 1, so level 3 gives 10 + 2 * 2 = 14.
	 */
	public static final int STARTING_BLUEPRINTS = 10;
	public static final int BLUEPRINTS_PER_LEVEL = 2;
	/**
	 * Shared budget for all starting units, copied in validate before any unit is charged, so this
	 * constant itself is not spent.
	 */
	public static final Cost STARTING_UNIT_MAX_TOTAL_COST = new Cost(1400, 0);
	public static final int POWERPOINTS = 3;
	public static final Color DEFAULT_COLOR = new Color(1, 170, 1);
	String name;
	Color planetColor;
	/**
	 * Lazily built from planetColor by getSlickColor; transient, so it is never written to XML.
	 */
	transient com.badlogic.gdx.graphics.Color slickPlanetColor;
	/**
	 * Transient, so XStream does not save it and leaves it null after parsing; every access goes
	 * through getSprites first to recreate it.
	 */
	transient DefaultListModel<GameSpriteFrame> sprites = new DefaultListModel<GameSpriteFrame>();
	List<PlanetPower> powers = new ArrayList<PlanetPower>();
	List<StartingUnit> startingUnits = new ArrayList<StartingUnit>();
	/**
	 * Reset to POWERPOINTS and reduced by each accepted power's cost on every validate call.
	 */
	transient int powerPoints = POWERPOINTS; // Points left over after validating the powers.

	/**
	 * Length is set by validateNumPrints, which pads empty slots with placeholder ships, so after
	 * construction or validate no slot is null.
	 */
	UnitType[] blueprints;

	String aiFlag = null;

	float version = 0.4f;

	/**
	 * One shared instance serves every load and save, so the permissions and aliases below must be
	 * registered before any parse.
	 */
	public static final transient XStream xstream = new XStream();

	static {
		// Clears all permissions first, so only null, primitives, arrays, collections, maps,
		// String, Color and the game's own packages can be deserialized.
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.addPermission(ArrayTypePermission.ARRAYS);
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypeHierarchy(Map.class);
		xstream.allowTypes(new Class[] { String.class, Color.class });
		xstream.allowTypesByWildcard(new String[] { "game.spacewar.**", "com.normerel.spacewar.**" });
		// The alias strings are the element names stored in planet files, and several differ from
		// the class names (attackIonCannon, powerFossilFuel, abilityRailgun), so renaming an alias
		// or class stops existing files from loading.
		xstream.alias("planet", PlanetType.class);
		xstream.alias("blueprint", UnitType.class);
		xstream.alias("btype", UnitType.Type.class);
		xstream.alias("startingUnit", StartingUnit.class);
		xstream.alias("abilityKamikazeStrike", AbilityTypeKamikazeStrike.class);
		xstream.alias("abilityProduction", AbilityTypeProduction.class);
		xstream.alias("abilityUpgrade", AbilityTypeUpgrade.class);
		xstream.alias("abilityReceiver", AbilityTypeReceiver.class);
		xstream.alias("abilityRepair", AbilityTypeRepair.class);
		xstream.alias("abilityShield", AbilityTypeShield.class);
		xstream.alias("abilityTransporter", AbilityTypeTransporter.class);
		xstream.alias("abilityTimeJump", AbilityTypeTimeJump.class);
		xstream.alias("abilityWarpJump", AbilityTypeWarpJump.class);
		xstream.alias("abilityStealth", AbilityTypeStealth.class);
		xstream.alias("passiveDetection", AbilityTypePassiveDetection.class);
		xstream.alias("abilityForceField", AbilityTypeForceField.class);
		xstream.alias("attackElectricity", AbilityTypeAttackElectricity.class);
		xstream.alias("attackEnergy", AbilityTypeAttackEnergy.class);
		xstream.alias("attackLaser", AbilityTypeAttackLaser.class);
		xstream.alias("attackIonCannon", AbilityTypeAttackTachyonStream.class);
		xstream.alias("attackRocket", AbilityTypeAttackRocket.class);
		xstream.alias("attackPsionic", AbilityTypeAttackPsionic.class);
		xstream.alias("attackGravity", AbilityTypeAttackGravity.class);
		xstream.alias("attackRailgun", AbilityTypeAttackRailgun.class);
		xstream.alias("moveAbility", AbilityTypeMove.class);
		xstream.alias("attackRailgun", AbilityTypeAttackRailgun.class);
		xstream.alias("powerGeothermal", AbilityTypePowerGeothermal.class);
		xstream.alias("powerFossilFuel", AbilityTypePowerMassConversion.class);
		xstream.alias("powerSolar", AbilityTypePowerSolar.class);
		xstream.alias("refinery", AbilityTypeRefinery.class);
		xstream.alias("selfGeneratingRefinery", AbilityTypeSelfGeneratingRefinery.class);
		xstream.alias("passiveShield", AbilityTypePassiveShield.class);
		xstream.alias("planetPower", PlanetPower.class);
		xstream.alias("abilityStrafeGunsLaser", AbilityTypeStrafeGunsLaser.class);
		xstream.alias("abilityStrafeGunsMinigun", AbilityTypeStrafeGunsMinigun.class);
		xstream.alias("abilityPointDefenseRockets", AbilityTypePointDefenseRockets.class);
		xstream.alias("abilityTradeOreForIridium", AbilityTypeTradeOreForIridium.class);
		xstream.alias("abilityTradeOreForMaterials", AbilityTypeTradeOreForMaterials.class);
		xstream.alias("abilityBlueAttack", AbilityTypeBlueAttack.class);
		xstream.alias("abilityRailgun", AbilityTypeMassAccelerator.class);
		xstream.alias("unimassConverter", AbilityTypeUnimassConverter.class);
		xstream.alias("abilityMine", AbilityTypePlaceMine.class);
		xstream.alias("oreMine", AbilityTypeExtractOrePassively.class);
	}

	public List<PlanetPower> getPowers() {
		return this.powers;
	}

	public boolean hasPower(PlanetPower what) {
		return false; // Power checks are currently disabled
	}

	/**
	 * Compares by identity, so only the same PlanetPower instance is counted; validateNumPrints
	 * uses this to add or remove blueprint slots.
	 */
	public int count(PlanetPower what) {
		int count = 0;
		for (PlanetPower power : this.powers) {
			if (power == what)
				count++;
		}
		return count;
	}

	/**
	 * Returns the message from the last check that removed something, or null when nothing
	 * changed. Later checks overwrite earlier messages, so only one message is ever reported.
	 */
	public String validate() {
		String output = null;
		if (this.powers == null)
			this.powers = new ArrayList<PlanetPower>();
		else {
			// ensure the powers don't overstep their bounds.
			this.powerPoints = POWERPOINTS;
			List<PlanetPower> invalidPowers = new ArrayList<PlanetPower>();
			for (PlanetPower p : this.powers) {
				if (this.powerPoints - p.getCost() < 0) {
					invalidPowers.add(p);
				} else
					this.powerPoints -= p.getCost();
			}
			// Remove any invalid powers.
			for (PlanetPower p : invalidPowers) {
				this.powers.remove(p);

				output = "Planet Power ranks must total no more than " + PlanetType.POWERPOINTS + ".";
			}

			invalidPowers.clear();
			// Only the second and later DRAWBACK powers are marked, so the first one in list order
			// is kept.
			int drawbackCount = 0;
			// ensure there is at most one DRAWBACK
			for (PlanetPower p : this.powers) {
				if (p.getType() == PlanetPowerType.DRAWBACK) {
					drawbackCount++;
					if (drawbackCount > 1)
						invalidPowers.add(p);
				}
			}
			for (PlanetPower p : invalidPowers) {
				this.powers.remove(p);

				output = "You may have no more than one Drawback power.";
			}

			invalidPowers.clear();
			// Counts occurrences by equals and hashCode so that non-stacking powers taken more
			// than once can be found.
			Map<PlanetPower, Integer> powCount = new HashMap<PlanetPower, Integer>();
			for (PlanetPower p : this.powers) {
				Integer amt = powCount.get(p);
				if (amt == null)
					amt = 0;
				amt++;

				powCount.put(p, amt);
			}

			// populate list of powers with a stacks count greater than 1
			for (PlanetPower p : powCount.keySet()) {
				if (powCount.get(p) > 1)
					if (!p.stacks()) {
						invalidPowers.add(p);
					}
			}

			// for each of the invalid powers taken multiple times
			// remove extras
			for (PlanetPower p : invalidPowers) {
				// Removes from the end until only one copy is left, keeping the earliest. Example:
				// [A, B, A, A] loses index 3 and then index 2, leaving [A, B].
				while (this.powers.lastIndexOf(p) != this.powers.indexOf(p)) {
					this.powers.remove(this.powers.lastIndexOf(p));
				}

				output = p.getName() + " can not be taken multiple times.";
			}

		}
		// Always resizes to the level 1 count, so extra slots are truncated and missing ones are
		// filled with placeholders before the blueprint loop below.
		this.validateNumPrints(1);
		for (UnitType bp : this.blueprints) {
			bp.validateAbilities();
			for (AbilityType ab : bp.getAbilities()) {
				ab.validate(this, bp);
			}
		}
		if (this.startingUnits == null) {
			this.startingUnits = new ArrayList<StartingUnit>();
		} else {
			// Copies the budget so that each validate call starts from the full 1400.
			Cost remainingStartingUnitCost = new Cost(STARTING_UNIT_MAX_TOTAL_COST);
			List<StartingUnit> validatedStartingUnits = new ArrayList<StartingUnit>();
			for (StartingUnit unit : this.startingUnits) {
				int unitTypeIndex = unit.getUnitTypeIndex();
				// Units pointing outside the blueprint array are dropped without a message.
				if ((unitTypeIndex < 0) || (unitTypeIndex >= this.blueprints.length)) {
					// invalid units.
				} else {
					UnitType unitType = this.blueprints[unitTypeIndex];
					if (unitType.getType() == UnitType.Type.SHIP) {
						Cost productionCost = unitType.computeProductionCost();
						// Only SHIP blueprints are considered. Units are charged in list order, so
						// an earlier expensive unit can crowd out a later one.
						if (productionCost.isPayableBy(remainingStartingUnitCost)) {
							productionCost.expend(remainingStartingUnitCost);
							// Compares squared distance from the origin with 1024 squared. For
							// example, (600, 900) gives 1,170,000, which is at least 1,048,576, so
							// the unit moves to (0, 0); (600, 800) gives 1,000,000 and keeps its
							// position.
							if (((unit.getX() * unit.getX()) + (unit.getY() * unit.getY())) >= (1024 * 1024)) {
								unit.setX(0);
								unit.setY(0);
							}
							validatedStartingUnits.add(unit);
						} else {
							// not enough money for this unit.
						}
					} else {
						// unit is of wrong type.

					}
				}
			}
			// Replaces the list, so dropped units are removed from the planet for good.
			this.startingUnits = validatedStartingUnits;
		}

		return output;
	}

	public boolean hasStartingUnits() {
		return (this.startingUnits.size() > 0);
	}

	/** Registers an alias made from the simple class name with a lower-case first letter. */
	public static void quickAlias(XStream xstream, Class<?> whatClass) {
		// Example: StartingUnit becomes "startingUnit".
		xstream.alias(
				Character.toLowerCase(whatClass.getSimpleName().charAt(0)) + whatClass.getSimpleName().substring(1),
				whatClass);
	}

	/**
	 * Rewrites an older planet file into the current schema and parses it. It reads the whole file
	 * and formats it with XmlFormatter, then copies it line by line into txt while dropping or
	 * renaming legacy elements. Decisions are made on the first tag in each line.
	 */
	private static PlanetType translate(File oldPlanet) throws IOException {
		BufferedReader reader;

		reader = new BufferedReader(new FileReader(oldPlanet));
		StringBuilder txt = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				txt.append(line);
				txt.append('\n');
			}
		} finally {
			reader.close();
		}
		String formattedXmlData = XmlFormatter.format(txt.toString());

		reader = new BufferedReader(new StringReader(formattedXmlData));

		txt.delete(0, txt.length());

		// Kind of the unit currently being read; a shipType line sets it and pushes it, and a
		// closing blueprint or product tag pops it. The powerPlant rename below reads the top of
		// this stack.
		String unitType = "SHIP";
		Stack<String> unitTypeStack = new Stack<String>();
		boolean inResource = false;
		boolean inStealth = false;
		// doWipe drops every line from an opening carrier tag through its closing tag; wipeLine
		// drops only the current line and is cleared after each line.
		boolean doWipe = false;
		boolean wipeLine = false;

		while ((line = reader.readLine()) != null) {
			final String tag = tag(line);

			if (tag.equals("shipType")) {
				// If the line names no UnitType.Type constant, the previous unitType is pushed
				// again; the starting value is SHIP.
				for (final UnitType.Type type : UnitType.Type.values()) {
					if (line.contains(type.name())) {
						unitType = type.name();
					}
				}
				unitTypeStack.push(unitType);
			} else {
				// Power and refinery blocks are tracked so that their hotKey and ecUseCost
				// children can be dropped while those tags elsewhere are kept.
				if (tag.equals("refinery") || tag.startsWith("power"))
					inResource = true;
				else if (tag.equals("/refinery") || tag.startsWith("/power"))
					inResource = false;
				else if (tag.equals("abilityStealth"))
					inStealth = true;
				else if (tag.equals("/abilityStealth"))
					inStealth = false;
				else {
					if (inStealth && tag.equals("duration"))
						wipeLine = true;
					else if (inResource && (tag.equals("hotKey") || tag.equals("hotKey/") || tag.equals("ecUseCost")))
						wipeLine = true;
				}

				if (tag.contains("powerPlant")) {
					// The legacy powerPlant element becomes powerGeothermal on STRUCTURE units and
					// powerSolar on every other kind.
					if (unitTypeStack.peek().equals("STRUCTURE")) {
						line = line.replace("powerPlant", "powerGeothermal");
					} else {
						line = line.replace("powerPlant", "powerSolar");
					}
				}

				// These fields are dropped wherever they appear, not only inside the blocks
				// tracked above.
				if (tag.equals("experience") || tag.equals("researchPoints") || tag.equals("level")
						|| tag.equals("duration"))
					wipeLine = true;

				if (tag.contains("carrierMoveAbility"))
					line = line.replace("carrierMoveAbility", "moveAbility");

				if (tag.equals("carrier"))
					doWipe = true;
				// The closing carrier line is dropped through wipeLine, because doWipe is already
				// false when the append check runs.
				if (tag.equals("/carrier")) {
					doWipe = false;
					wipeLine = true;
				}

				if (tag.equals("/blueprint") || tag.equals("/product"))
					unitTypeStack.pop();
			}

			if (!doWipe && !wipeLine) {
				txt.append(line);
				txt.append('\n');
			}
			if (wipeLine) { // trap for set-once lines
				wipeLine = false;
			}

		}

		reader.close();

		return (PlanetType) xstream.fromXML(txt.toString());
	}

	/**
	 * Returns the text between the first "<" and the first ">". For "  <hotKey>5</hotKey>" this
	 * gives "hotKey"; for "<hotKey/>" it gives "hotKey/"; for a line with no "<" it returns "".
	 */
	public static String tag(String what) {
		if (!what.contains("<"))
			return "";

		final int open = what.indexOf("<") + 1;
		final int close = what.indexOf(">");
		return what.substring(open, close);
	}

	/**
	 * Loads a planet file and its sprites from the folder "<path without extension>_sprites/", so
	 * "planets/Terra.planet" uses "planets/Terra_sprites/". With loadAllSprites every .pw-sprite
	 * file there is added; otherwise only the sprites named by blueprints are added, and each one
	 * that fails shows a warning dialog.
	 */
	public static PlanetType loadFrom(File f, boolean loadAllSprites) {
		PlanetType planet = null;
		try {
			planet = (PlanetType) xstream.fromXML(f);
		} catch (Exception exc) {
			// Only errors whose message names a retired field are retried through translate; any
			// other parse error is rethrown wrapped in RuntimeException.
			if (exc.getMessage().contains("carrier") || exc.getMessage().contains("powerPlant")
					|| exc.getMessage().contains("hotKey") || exc.getMessage().contains("ecUseCost")
					|| exc.getMessage().contains("level") || exc.getMessage().contains("experience")
					|| exc.getMessage().contains("researchPoints") || exc.getMessage().contains("duration")) {
				try {
					planet = translate(f);
				} catch (IOException e) {
					e.printStackTrace();
					throw new RuntimeException(e);
				}
			} else {
				throw new RuntimeException(exc);
			}
		}

		if (planet == null)
			throw new NullPointerException("Holy cravy, the file reader died!!!!");

		new File("sprites/planets/" + f.getName().substring(0, f.getName().lastIndexOf(".")) + "_sprites/");

		File spriteDir = new File(f.getPath().substring(0, f.getPath().lastIndexOf(".")) + "_sprites/");

		if (loadAllSprites) {
			if ((spriteDir != null) && (spriteDir.listFiles() != null))
				for (File spriteFile : spriteDir.listFiles()) {
					if (spriteFile.getName().endsWith(".pw-sprite")) {
						planet.add(XStreamSpriteLoader.loadFrom(spriteFile));
					}
				}
		} else {
			// load only the sprites we need
			List<String> spriteNames = new ArrayList<String>();
			// Locate all sprite names for the ships to reference
			for (final UnitType bp : planet.blueprints){
				// Collects each distinct sprite name once, so a sprite shared by several
				// blueprints is loaded a single time.
				if (bp.getSprite() != null && !spriteNames.contains(bp.getSprite())) {
					spriteNames.add(bp.getSprite());
				}
			}

			// Load them from file
			for (String s : spriteNames) {
				try {
					File spriteFile = new File(f.getPath().substring(0, f.getPath().lastIndexOf(".")) + "_sprites/" + s + ".pw-sprite");
					planet.add(XStreamSpriteLoader.loadFrom(spriteFile));
				} catch (Exception e) {
					// A missing sprite is skipped with a warning
					e.printStackTrace();
					JOptionPane.showMessageDialog(null, "Sprite was missing in planet file: " + s, "Warning", (JOptionPane.WARNING_MESSAGE));
				}
			}
		}

		runPostLoadValidations(planet);

		return planet;
	}

	/**
	 * Reads a planet from a libGDX internal file handle. It loads only the sprites referenced by
	 * blueprints, and any sprite that fails throws a RuntimeException instead of the dialog used
	 * by the File version.
	 */
	public static PlanetType loadFromGdxInternal(FileHandle f) {
		PlanetType planet = null;
		try {
			planet = (PlanetType) xstream.fromXML(f.read());
		} catch (Exception exc){
			exc.printStackTrace();
			throw new RuntimeException(exc);
		}
		
		if (planet == null)
			throw new NullPointerException("Holy cravy, the file reader died!!!!");

		// Load only the sprites referenced by the blueprints
		List<String> spriteNames = new ArrayList<String>();

		for (final UnitType bp : planet.blueprints){
			if (bp.getSprite() != null && !spriteNames.contains(bp.getSprite())) {
				spriteNames.add(bp.getSprite());
			}
		}

		// Load them from file
		for (String s : spriteNames) {
			try {
  				FileHandle spriteFile = Gdx.files.internal(f.path().substring(0, f.path().lastIndexOf(".")) + "_sprites/" + s + ".pw-sprite");
				planet.add(XStreamSpriteLoader.loadFrom(spriteFile.readString()));
			} catch (Exception e){
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}

		runPostLoadValidations(planet);

		return planet;
	}

	/**
	 * Binds each blueprint's sprite name to the loaded GameSpriteFrame with that name, then runs
	 * validate and discards its message. add refuses duplicate names, so at most one frame can
	 * match.
	 */
	private static void runPostLoadValidations(PlanetType planet) {
		// Link each blueprint to its loaded sprite by name
		planet.getSprites();
		for (UnitType bp : planet.blueprints){
			  String goalName = bp.getSprite();
			  if (goalName != null) {
			    for (int i = 0; i < planet.sprites.size(); i++) {
					GameSpriteFrame sprite = planet.sprites.get(i);
					if (sprite == null){
						continue;
					}
			      if (goalName.equals(sprite.getName())){
			      	bp.setSprite(sprite);
			      }
			    }
			  }
			}

			planet.validate();
	}

	/**
	 * Builds a planet from the strings produced by toXMLString and spritesToXMLStrings. Sprites
	 * are added before blueprints are linked to them by name, and validate runs last.
	 */
	public static PlanetType loadFrom(String f, List<String> sprites) {
		PlanetType planet = (PlanetType) xstream.fromXML(f);
		for (String spriteStr : sprites) {
			planet.add(XStreamSpriteLoader.loadFrom(spriteStr));
		}

		// Link each blueprint to its loaded sprite by name
		planet.getSprites();
		for (UnitType bp : planet.blueprints) {
			String goalName = bp.getSprite();
			if (goalName != null) {
				for (int i = 0; i < planet.sprites.size(); i++) {
					GameSpriteFrame sprite = planet.sprites.get(i);
					if (goalName.equals(sprite.getName())) {
						bp.setSprite(sprite);
					}
				}
			}
		}

		planet.validate();

		return planet;
	}

	/**
	 * Sprite names act as keys for blueprint linking and for file names in saveTo. A second sprite
	 * with an existing name is rejected with a dialog and not added.
	 */
	public void add(GameSpriteFrame s) {
		this.getSprites();
		if (!this.containsSpriteName(s.getName())) {
			sprites.addElement(s);
		} else {
			JOptionPane.showMessageDialog(null, "That name is already in use.", "Warning", (JOptionPane.WARNING_MESSAGE));
		}
	}

	public boolean contains(GameSpriteFrame s) {
		return sprites.contains(s);
	}

	/**
	 * Identity check, so an equal but separate UnitType is not found.
	 */
	public boolean contains(UnitType blueprint) {
		for (final UnitType localBlueprint : blueprints) {
			if (localBlueprint == blueprint)
				return true;
		}
		return false;
	}

	public boolean containsSpriteName(String s) {
		boolean does = false;
		this.getSprites();
		// The loop stops at the first matching name.
		for (int i = 0; (i < sprites.size()) && !does; i++)
			does = does || sprites.get(i).getName().equals(s);
		return does;
	}

	/**
	 * Writes the planet XML to f first; if that fails, an UncheckedIOException is thrown before
	 * any sprite file is touched. Sprite write failures are only printed, so saving continues with
	 * the next sprite.
	 */
	public void saveTo(File f) {
		// Each blueprint's sprite is set from getSpriteRef before XStream writes the planet, so
		// the XML holds that value for each blueprint.
		for (UnitType bp : blueprints) {
			bp.setSprite(bp.getSpriteRef());
		}

		try (FileOutputStream out = new FileOutputStream(f)) {
			xstream.toXML(this, out);
		} catch (IOException e1) {
			throw new UncheckedIOException(e1);
		}
		this.getSprites();
		// A sprite removed from the tree leaves its file in the folder, and loadFrom would read it
		// back, so those files go first.
		File[] oldSpriteFiles = new File(f.getPath().substring(0, f.getPath().lastIndexOf(".")) + "_sprites/")
				.listFiles((dir, name) -> name.endsWith(".pw-sprite"));
		for (int i = 0; (oldSpriteFiles != null) && (i < oldSpriteFiles.length); i++) {
			boolean kept = false;
			for (int j = 0; j < sprites.size(); j++) {
				kept |= oldSpriteFiles[i].getName().equals(sprites.get(j).getName() + ".pw-sprite");
			}
			if (!kept) {
				oldSpriteFiles[i].delete();
			}
		}
		for (int i = 0; i < sprites.size(); i++) {
			GameSpriteFrame sprite = sprites.get(i);

			try {
				File parentDir = new File(f.getPath().substring(0, f.getPath().lastIndexOf(".")) + "_sprites/");
				// Creates only the last folder level; the planet file's own directory is assumed
				// to exist because the planet was already written there.
				parentDir.mkdir();
				XStreamSpriteLoader.saveTo(sprite,
						new File(f.getPath().substring(0, f.getPath().lastIndexOf(".")) + "_sprites/" + sprite.getName()
								+ ".pw-sprite"));
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public String toXMLString() {
		// Removes newlines so the whole planet fits on one line, the format the string-based
		// loadFrom is given.
		return xstream.toXML(this).replace("\n", "");
	}

	public String[] spritesToXMLStrings() {
		String[] output = new String[sprites.size()];
		this.getSprites();
		for (int i = 0; i < sprites.size(); i++) {
			GameSpriteFrame sprite = sprites.get(i);
			output[i] = XStreamSpriteLoader.asReadable(sprite).replace("\n", "");
		}
		return output;
	}

	/**
	 * Produces one line per object: a "PLANET " line with the planet XML, then one "SPRITE " line
	 * per sprite. The blueprint sprites are set from getSpriteRef before serializing, as in
	 * saveTo.
	 */
	public List<String> asReadable() {
		List<String> output = new ArrayList<String>();
		for (final UnitType bp : blueprints) {
			bp.setSprite(bp.getSpriteRef());
		}
		output.add("PLANET " + xstream.toXML(this).replace("\n", ""));
		this.getSprites();
		for (int i = 0; i < sprites.size(); i++) {
			GameSpriteFrame sprite = sprites.get(i);
			output.add("SPRITE " + XStreamSpriteLoader.asReadable(sprite).replace("\n", ""));
		}
		return output;
	}

	/**
	 * Sizes the blueprint array for the given level and fills it with placeholder ships; the name
	 * stays null.
	 */
	public PlanetType(int level) {
		this.validateNumPrints(level);
	}

	/**
	 * Level 1 gives 10 placeholder blueprints.
	 */
	public PlanetType() {
		this.validateNumPrints(1);
		this.setName("My Techtree");
	}

	/** Fills the first blueprints with a basic default set of units. */
	public void makeDefaults() {
		int id = 0;
		this.blueprints[id].setName("Basic Refinery");
		this.blueprints[id].setType(UnitType.Type.STRUCTURE);
		this.blueprints[id].add(new AbilityTypeRefinery());
		this.blueprints[id].setHp(4);

		id++;
		this.blueprints[id].setName("Refinery");
		this.blueprints[id].setType(UnitType.Type.STRUCTURE);
		this.blueprints[id].add(new AbilityTypeRefinery());
		this.blueprints[id].setHp(6);

		id++;
		this.blueprints[id].setName("Power Plant");
		this.blueprints[id].setType(UnitType.Type.STRUCTURE);
		this.blueprints[id].add(new AbilityTypePowerGeothermal());
		this.blueprints[id].setHp(10);

		id++;
		this.blueprints[id].setName("Shipyard");
		this.blueprints[id].setType(UnitType.Type.STRUCTURE);
		this.blueprints[id].add(new AbilityTypeProduction(this.blueprints[id + 1]));
		this.blueprints[id].add(new AbilityTypeProduction(this.blueprints[id + 2]));
		this.blueprints[id].setHp(10);

		id++;
		this.blueprints[id].setName("Ship");
		this.blueprints[id].setType(UnitType.Type.SHIP);
		this.blueprints[id].add(new AbilityTypeAttackEnergy(3, 4));
		this.blueprints[id].add(new AbilityTypeAttackEnergy(3, 4));
		this.blueprints[id].setSpeed(10);
		this.blueprints[id].setHp(10);

		File defSprite = new File("sprites/SpriteLibrary/Ship_StealthFighter.pw-sprite");
		File defCommandCenterSprite = new File("sprites/SpriteLibrary/Building_CommandCenter.pw-sprite");

		if (defSprite.exists()) {
			GameSpriteFrame defaultGameSpriteFrame = XStreamSpriteLoader.loadFrom(defSprite);

			this.add(defaultGameSpriteFrame);

			// Every blueprint, not only the five configured above, gets the fighter sprite; the
			// command-center sprite is only added to the list.
			for (UnitType bp : blueprints) {
				bp.setSprite(defaultGameSpriteFrame);
			}
		}

		if (defCommandCenterSprite.exists()) {
			GameSpriteFrame defaultGameSpriteFrame = XStreamSpriteLoader.loadFrom(defCommandCenterSprite);

			this.add(defaultGameSpriteFrame);
		}
	}

	public UnitType[] getUnitTypes() {
		return this.blueprints;
	}

	public void setName(String newName) {
		this.name = newName;
	}

	public String getName() {
		return this.name;
	}

	public String getAIFlag() {
		return this.aiFlag;
	}

	/**
	 * Computes the blueprint count: 10 + 2 per level above 1, plus 5 for each INWITHTHETIMES and
	 * minus 8 for each MISSING_BLUEPRINTS. Level 1 with one INWITHTHETIMES gives 15. Existing
	 * blueprints keep their slots up to the new length, and new slots get placeholder ships.
	 */
	public void validateNumPrints(int level) {
		int numPrints = PlanetType.STARTING_BLUEPRINTS + ((level - 1) * PlanetType.BLUEPRINTS_PER_LEVEL);
		if (this.hasPower(PlanetPower.TROLOLOLOLOL))
			numPrints = 0;
		numPrints += this.count(PlanetPower.INWITHTHETIMES) * 5;
		numPrints -= this.count(PlanetPower.MISSING_BLUEPRINTS) * 8;

		if ((this.blueprints != null)) {
			this.blueprints = Arrays.copyOf(this.blueprints, numPrints);
		}
		else {
			this.blueprints = new UnitType[numPrints];
		}
		for (int i = 0; i < this.blueprints.length; i++)
			if (this.blueprints[i] == null)
				this.blueprints[i] = new UnitType(this, "Incomplete Ship", UnitType.Type.SHIP);
	}

	public UnitType getBlueprint(int index) {
		return this.blueprints[index];
	}

	public void set(int index, UnitType print) {
		this.blueprints[index] = print;
	}

	public void setColor(Color planetColor) {
		this.planetColor = planetColor;
	}

	/**
	 * Falls back to DEFAULT_COLOR when no colour was set or the XML had none.
	 */
	public Color getColor() {
		if (this.planetColor != null)
			return this.planetColor;
		return DEFAULT_COLOR;
	}

	/**
	 * Converts 0–255 channels to libGDX 0–1 floats with full alpha; DEFAULT_COLOR (1, 170, 1)
	 * becomes about (0.004, 0.667, 0.004). The value is cached on the first call, and setColor
	 * does not clear the cache.
	 */
	public com.badlogic.gdx.graphics.Color getSlickColor() {
		if (this.slickPlanetColor == null) {
			Color planetColor = this.getColor();
			this.slickPlanetColor = new com.badlogic.gdx.graphics.Color(planetColor.getRed() / 255f,
					planetColor.getGreen() / 255f, planetColor.getBlue() / 255f, 1);
		}
		return this.slickPlanetColor;
	}

	/**
	 * Recreates the list when it is null, which happens after XStream parsing because the field is
	 * transient.
	 */
	public DefaultListModel<GameSpriteFrame> getSprites() {
		if (sprites == null)
			sprites = new DefaultListModel<GameSpriteFrame>();
		return sprites;
	}

	public List<StartingUnit> getStartingUnits() {
		return this.startingUnits;
	}

	public int getUnitTypeCount() {
		return this.blueprints.length;
	}

}
