/*
 * Holds one participant's state in the match: its resource balance, fleet, team and ally sets,
 * turn-finished flags, queued orders and score statistics. Setup runs the constructor, which picks
 * the command-center blueprints. Then setGame and init create the controllers and rebuild the ally
 * caches, and setPlanetPoint and buildCommandCenter seed resources and place the starting ships.
 * Each turn, startTurn refreshes the stats, checks survival, resets the turn flags and collects
 * income per unit. update decides whether the turn is finished from unit movement and queued
 * orders. endOfPhase settles unit orders and, after the LAST phase, rolls the income counters
 * over. currentResources is changed only through the adjust and charge methods, issuedOrders is
 * guarded by its own monitor, and shipIdHash is guarded by shipIdHashLock.
 */
package game.spacewar.engine.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.PWStateBasedGame;
import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.engine.game.abilities.impl.AbilityPowerMassConversion;
import game.spacewar.engine.game.abilities.receivers.BooleanAbilityActivationReceiver;
import game.spacewar.engine.game.abilities.visitors.BooleanAbilityDeleteVisitor;
import game.spacewar.engine.game.orderengine.player.PlayerController;
import game.spacewar.engine.game.orderengine.player.controller.ForwardingPlayerController;
import game.spacewar.engine.game.orderengine.player.controller.ImmediatePlayerController;
import game.spacewar.engine.game.orderengine.player.controller.PlayerActionSender;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.StartingUnit;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.impl.AbilityTypeRefinery;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.prices.Resources;
import game.spacewar.planet.abilities.prices.ResourcesImpl;
import game.spacewar.planet.powers.PlanetPower;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Subclasses supply the damage and kill logging hooks, planet placement, per-phase behaviour and
 * the controller that createController returns.
 */
public abstract class Player {
	/**
	 * Starting values for mpTransferSize and ecTransferSize; no shown code changes those fields
	 * afterwards.
	 */
	public static final int MP_TRANSFER_DEFAULT = 10;
	public static final int EC_TRANSFER_DEFAULT = 5;
	/**
	 * checkDeadOrDefeat compares the turn count with this using <=, so a player without a command
	 * center is spared through turn 6 and can die from turn 7.
	 */
	public static final int GRACE_PERIOD_TURNS = 6;
	/**
	 * getColor returns this whenever no color has been set with setColor.
	 */
	public static final Color DEFAULT_COLOR = new Color(0.003921569f, 0.50980395f, 0.92156863f, 1.0f);
	String playerName;
	PlanetType planet;
	Fleet fleet;
	int planethp;
	/**
	 * Excluded from Java serialization. It must be set with setGame before survival checks, turn
	 * start or any gain method that posts a text effect.
	 */
	transient PWGameState currentGame;
	/**
	 * defeat sets this and also calls die, so a defeated player is always dead as well; die alone
	 * leaves this false.
	 */
	boolean defeated = false;
	boolean dead = false;
	boolean victorious = false;
	private boolean mustBuildCommandCenterToSurvive = false;
	Color playerColor;
	Color antiPlanetColor;
	double planetCloudsAnim = 0.0d;
	List<UnitType> structPrints;
	PlayerOrder currentOrder;
	/**
	 * order() adds to this queue on the application thread and update drains it; both do so under
	 * synchronized(issuedOrders).
	 */
	Queue<PlayerOrder> issuedOrders = new LinkedList<PlayerOrder>();
	/**
	 * Recomputed on each update, starting from wantTurnFinished; wantTurnFinished is set by
	 * finishTurn, cancelFinishTurn and resetWantsTurn.
	 */
	boolean turnFinished = false;
	boolean wantTurnFinished = false;
	int mpTransferSize = MP_TRANSFER_DEFAULT;
	int ecTransferSize = EC_TRANSFER_DEFAULT;
	/**
	 * Mutated in place and returned as-is by getCurrentResources, so changes made through that
	 * getter change this player's balance.
	 */
	private final Resources currentResources = new ResourcesImpl(0, 0);
	/**
	 * getSupplyMax returns this constant, so it always reports 0.
	 */
	private final int supplyMax = 0;
	Team team = null;
	/**
	 * The players this one counts as allies. It stays null until putInTeam runs, so isAlliedWith
	 * and allyWith need a prior putInTeam.
	 */
	Team dynamicPersonalTeam = null;
	/**
	 * The reverse relation: players who have called allyWith on this one, directly or through
	 * init.
	 */
	Team cacheOfInwardPointingAllyRelationships = new Team();
	/**
	 * Per-player counter for ship ids, starting at 0; ids are never reused because the counter
	 * only grows.
	 */
	int currentShipId = 0;
	Map<Integer, Unit> shipIdHash = new HashMap<Integer, Unit>();
	Object shipIdHashLock = new Object();
	
	/**
	 * Snapshot of lastMaterialsIncome taken at the end of the LAST phase; the next stats refresh
	 * records it in resourceGraph.
	 */
	int priorTurnMaterialsIncome;
	int lastMaterialsIncome;
	int lastPowerIncome;
	int lastIridiumIncome;
	int lastOreIncome;
	
	/**
	 * Starts every planet at 2000 hp and keeps only the blueprints that
	 * UnitType.shouldCommandCenterBuild accepts for this planet.
	 */
	public Player(String name, PlanetType planetType) {
		playerName = name;
		planet = planetType;
		Color planetColor = planetType.getSlickColor();
		// Each RGB channel is inverted and alpha is forced to 1; for example, a planet red of 0.2
		// gives an anti-color red of 0.8.
		antiPlanetColor = 
				new Color(
						1.0f - planetColor.r, 
						1.0f - planetColor.g, 
						1.0f - planetColor.b, 
						1.0f);
		fleet = new Fleet();
		planethp = 2000;
		structPrints = new ArrayList<UnitType>();
		for (UnitType bp : planet.getUnitTypes()) {
			if (UnitType.shouldCommandCenterBuild(planet, bp)) {
				structPrints.add(bp);
			}
		}
	}
	
	/**
	 * A non-static inner class: refresh reads the enclosing player's fleet, currentResources,
	 * currentGame and priorTurnMaterialsIncome.
	 */
	public class ScoreScreenStats {
		//used for scoring
		public int minesProduced;
		public int minesDestroyed;
		public int shipsProduced;
		public int shipsDestroyed;
		public int structuresProduced;
		public int structuresDestroyed;
		public int satellitesProduced;
		public int satellitesDestroyed;
		public int upgradesPerformed;
		public int unitsDeleted;
		public int matsSpentOnDeleted;
		public Cost costSpentOnDeleted = Cost.createZero();
		public int largestFleet;
		//used for combat related scoring
		public int damageDealt;
		public int damageTaken;
		public int damageDealtAfterArmor;
		public int damageTakenAfterArmor;
		public int damageLostToArmor;
		public int damagePreventedByArmor;
		public int damageRepaired;
		public int overkill;
		public int overkillAfterArmor;
		public int overRepair;
		//used for score as well as display
		public int materialsRefined;
		public int materialsSpentToRefine;
		public int materialsSpentOnPower;
		public int powerProduced;
		public int averageUnspentMaterials;
		private int averageUnspentMaterialsN;
		public int averageUnspentPower;
		private int averageUnspentPowerN;
		//income per turn
		public Map<Integer, Integer> resourceGraph = new HashMap<Integer, Integer>();
		public List<UnitType> buildOrder = new ArrayList<UnitType>();
		public Map<UnitType, Integer> blueprintUsage = new HashMap<UnitType, Integer>();
		public int abilityPotential;
		public int abilityUsage;
		public int weightedAbilityPotential = 1;
		public int weightedAbilityUsage;
		//used for score calcs only
		public int totalUnitsScore;
		public int totalCombatScore;
		public int totalResourceScore;
		public int totalIncomeScore;
		public int totalTechtreeScore;
		public int totalScore;
		
		/**
		 * largestFleet is a high-water mark updated on every call; everything else runs only when
		 * newTurn is true, which startTurn passes.
		 */
		public void refresh(boolean newTurn) {
			if (largestFleet < fleet.size()) {
				largestFleet = fleet.size();
			}
			if (newTurn) {
				// Running mean as (avg*n + current)/(n+1), truncated at each step. With avg 10, n
				// 2 and 16 unspent, it becomes (20+16)/3 = 12; on the first call n is 0, so the
				// mean equals the current balance.
				averageUnspentMaterials *= averageUnspentMaterialsN;
				averageUnspentMaterials += currentResources.getMaterials();
				averageUnspentMaterials /= (++averageUnspentMaterialsN);
				averageUnspentPower *= averageUnspentPowerN;
				averageUnspentPower += currentResources.getPower();
				averageUnspentPower /= (++averageUnspentPowerN);
				for (Unit ship : fleet) {
					// Cumulative over turns: each new turn adds every ship's current ability count
					// again.
					abilityPotential += ship.getAbilities().size();
				}
				// Keyed by turn count, so a second refresh in the same turn overwrites that turn's
				// entry instead of adding another.
				resourceGraph.put(currentGame.getTurnCount(), priorTurnMaterialsIncome);
				
				//now compute score
				//first for unit count stats
				totalUnitsScore =
					shipsProduced * 100 +
					structuresProduced * 100 +
					satellitesProduced * 125 +
					minesProduced * 25 +
					upgradesPerformed * 50 -
					matsSpentOnDeleted +
					shipsDestroyed * 10 +
					structuresDestroyed * 10 +
					minesDestroyed * 5;
				// Only the unit score is floored at zero; the resource score is not clamped and
				// can go negative from the hoarding penalties.
				if (totalUnitsScore < 0) {
					totalUnitsScore = 0;
				}
				//now for combat stats
				totalCombatScore =
					damageDealtAfterArmor * 10 +
					damageRepaired * 5;
				//now for resource stats
				totalResourceScore =
					(materialsRefined - materialsSpentToRefine) * 10 +
					(powerProduced - materialsSpentOnPower) * 5 +
					//penalty for hoarding materials
					-(averageUnspentMaterials / 5) + 
					//ditto for power
					-(averageUnspentPower / 5);
				//now for income over time
				totalIncomeScore = 0;
				// Rebuilt from the whole graph every turn, so it is ten times the sum of all
				// recorded incomes; turns with incomes of 30 and 40 give 700.
				for (Integer time : resourceGraph.keySet()) {
					Integer incomeValue = resourceGraph.get(time);
					totalIncomeScore += 10 * incomeValue;
				}
				//now for techtree diversity
				totalTechtreeScore = 0;
				for (UnitType bp : blueprintUsage.keySet()) {
					Integer usageCount = blueprintUsage.get(bp);
					// A blueprint used exactly once adds nothing; each blueprint used more than
					// once adds 100.
					if (usageCount > 1) {
						totalTechtreeScore += 100;
					}
				}
				//now add it all up
				totalScore =
					totalUnitsScore +
					totalCombatScore +
					totalResourceScore +
					totalIncomeScore
					+ totalTechtreeScore
					;
			}
		}
		
		/**
		 * Indexes the public fields of this class through reflection, so averageUnspentMaterialsN
		 * and averageUnspentPowerN are never reached; an index past the end throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public Field get(int index) {
			return ScoreScreenStats.class.getFields()[index];
		}
	}
	
	public ScoreScreenStats stats = new ScoreScreenStats();
	
	/**
	 * The counts go to the killer's player, and only when the dead unit belongs to this player.
	 * Mines are tested before the blueprint type, and a unit matching none of the four cases
	 * counts nothing. The subclass hook runs in every case.
	 */
	public void logUnitKilled(Unit damageSource, Unit killedUnit) {
		if (killedUnit.getPlayer() == this) {
			if (killedUnit instanceof SMineObject) {
				damageSource.getPlayer().stats.minesDestroyed++;
			}
			else if (killedUnit.getBlueprint().getType() == UnitType.Type.SHIP) {
				damageSource.getPlayer().stats.shipsDestroyed++;
			}
			else if (killedUnit.getBlueprint().getType() == UnitType.Type.SATELLITE) {
				damageSource.getPlayer().stats.satellitesDestroyed++;
			}
			else if (killedUnit.getBlueprint().getType() == UnitType.Type.STRUCTURE) {
				damageSource.getPlayer().stats.structuresDestroyed++;
			}
		}
		onLogUnitKilled(damageSource, killedUnit);
	}
	
	public abstract void logUnitDamaged(Unit damageSource, int amount, Unit damagedUnit);
	public abstract void onLogUnitKilled(Unit damageSource, Unit damagedUnit);
	
	public void handleNewShipId(Unit what) {
		// Holding the lock keeps the map insert, the id assignment and the increment together, so
		// two new units can never receive the same id.
		synchronized (shipIdHashLock) {
			shipIdHash.put(currentShipId, what);
			what.setShipId(currentShipId);
			currentShipId++;
		}
	}

	public Unit getShipFromId(int id) {
		synchronized (shipIdHashLock) {
			// Returns null for an id that was never assigned.
			return shipIdHash.get(id);
		}
	}

	public void setColor(Color c) {
		playerColor = c;
	}
	
	/**
	 * Leaves the old team, joins the new one without adding itself twice, and rebuilds the ally
	 * set as a fresh copy of the team, including this player. Allies added earlier through
	 * allyWith are dropped, and a null team throws at the contains check.
	 */
	public void putInTeam(Team what) {
		if (team != null) {
			team.remove(this);
		}
		this.team = what;
		if (!team.contains(this)) {
			team.add(this);
		}
		dynamicPersonalTeam = new Team();
		for (Player player : team) {
			dynamicPersonalTeam.add(player);
		}
	}
	
	public boolean isAlliedWith(Player other) {
		// Checks only this player's outward set, so after A.allyWith(B) A is allied with B but B
		// is not allied with A unless B also calls allyWith.
		return getAlliedPlayers().contains(other);
	}
	
	public boolean isOnTheAlliesListOf(Player other) {
		return cacheOfInwardPointingAllyRelationships.contains(other);
	}
	
	public Team getCacheOfInwardPointingAllyRelationships() {
		return cacheOfInwardPointingAllyRelationships;
	}
	
	public void allyWith(Player other) {
		// The outward set of this player and the inward cache of the other player are updated
		// together; unallyWith mirrors both steps.
		this.dynamicPersonalTeam.add(other);
		other.cacheOfInwardPointingAllyRelationships.add(this);
	}
	
	public void unallyWith(Player other) {
		this.dynamicPersonalTeam.remove(other);
		other.cacheOfInwardPointingAllyRelationships.remove(this);
	}

	public Team getTeam() {
		return team;
	}
	
	/**
	 * Returns a Team containing the players this Player counts as allies.
	 */
	public Team getAlliedPlayers() {
		return dynamicPersonalTeam;
	}
	
	public static final class Util {
		/**
		 * Fifteen preset player colors.
		 */
		public static final Color[] DEFAULT_COLORS = new Color[] {
			new Color(0.78431374f, 0.003921569f, 0.003921569f, 1.0f),
			new Color(0.003921569f, 0.003921569f, 0.78431374f, 1.0f),
			new Color(0.003921569f, 0.6666667f, 0.6666667f, 1.0f),
			new Color(0.39215687f, 0.003921569f, 0.78431374f, 1.0f),
			new Color(0.78431374f, 0.39215687f, 0.003921569f, 1.0f),
			new Color(0.003921569f, 0.78431374f, 0.003921569f, 1.0f),
			new Color(0.78431374f, 0.78431374f, 0.003921569f, 1.0f),
			new Color(0.88235295f, 0.5882353f, 0.5882353f, 1.0f),
			new Color(0.39215687f, 0.39215687f, 0.39215687f, 1.0f),
			new Color(0.5882353f, 0.5882353f, 0.88235295f, 1.0f),
			new Color(0.003921569f, 0.39215687f, 0.11764706f, 1.0f),
			new Color(0.39215687f, 0.27450982f, 0.003921569f, 1.0f),
			new Color(1.0f, 0.003921569f, 0.78431374f, 1.0f),
			new Color(0.5882353f, 0.88235295f, 0.5882353f, 1.0f),
			new Color(1.0f, 1.0f, 1.0f, 1.0f),
		};
		
		/**
		 * Gives the same answer as player.isAlliedWith(other).
		 */
		public static boolean isAlly(Player player, Player other) {
			return player.getAlliedPlayers().contains(other);
		}

		private Util() {}
	}
	
	public void buildCommandCenter(PWGameState game) {
		// The result of this call is discarded; the lines below read the options through
		// getGame(), so setGame must already have run.
		game.getOptions();
		adjustPower(this.getGame().getOptions().getStartingPower());
		adjustMaterials(this.getGame().getOptions().getStartingMaterialPoints());
		// The allowance is applied to currentResources before any ship is placed, and each ship
		// placed below then expends its production cost from the same object.
		PlanetType.STARTING_UNIT_MAX_TOTAL_COST.refund(
				currentResources
		);
		for (StartingUnit startingUnit : planet.getStartingUnits()) {
			UnitType startingUnitBlueprint = planet.getBlueprint(startingUnit.getUnitTypeIndex());
			// Starting units that are not ships are neither placed nor charged here.
			if (startingUnitBlueprint.getType() == UnitType.Type.SHIP) {
				Unit inGameStartingUnit = new Unit(this, startingUnitBlueprint);
				// Y is flipped and facing is turned from radians to negated degrees. With start
				// (500, 300) and an offset of (20, 10), the ship lands at (520, 290).
				inGameStartingUnit.setPoint(startLocation.x + startingUnit.getX(), startLocation.y + -startingUnit.getY());
				inGameStartingUnit.setFacing(-Math.toDegrees(startingUnit.getFacing()));
				game.putShipForPlayer(inGameStartingUnit, this);
				startingUnitBlueprint.computeProductionCost().expend(currentResources);
			}
		}
	}
	
	public void order(final PlayerOrder order) {
		// start() and the enqueue run later on the application thread, not during this call, so
		// update may not see the order until after that runnable has run.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				order.start();
				synchronized (issuedOrders) {
					issuedOrders.offer(order);
				}
			}
		});
	}
	
	public Iterable<UnitType> structPrints() {
		return structPrints;
	}
	
	public String getName() {
		return playerName;
	}
	
	public Fleet getFleet() {
		return fleet;
	}

	public void setGame(PWGameState game) {
		currentGame = game;
	}

	public PWGameState getGame() {
		return currentGame;
	}
	
	public boolean has(PlanetPower what) {
		return planet.hasPower(what);
	}
	
	public int count(PlanetPower what) {
		return planet.count(what);
	}

	/**
	 * Null until setPlanetPoint runs; buildCommandCenter and getStartLocationAsPoint dereference
	 * it.
	 */
	private Point2D.Double startLocation;
	
	public void setPlanetPoint(Point2D.Double pt) {
		//a repeated call moves the already placed starting units to the new location
		if (startLocation != null && fleet.size() > 0) {
			System.err.println("Repositioning starting units from duplicate start "
					+ "location setup call. This repositioning is poor code design,"
					+ " and should be eliminated.");
			// Assumes the first fleet entries are the starting ships, in the same order as the
			// ship-type starting units. The Nth such unit moves fleet entry N to pt plus its
			// offset.
			int startingUnitFleetIndex = 0;
			for (StartingUnit startingUnit : planet.getStartingUnits()) {
				if (planet.getBlueprint(startingUnit.getUnitTypeIndex()).getType() != UnitType.Type.SHIP) {
					continue;
				}
				Unit inGameStartingUnit = fleet.get(startingUnitFleetIndex);
				// The point is edited in place instead of through setPoint.
				inGameStartingUnit.getPoint().x = pt.x + startingUnit.getX();
				inGameStartingUnit.getPoint().y = pt.y + -startingUnit.getY();
				startingUnitFleetIndex++;
			}
		}
		this.startLocation = pt;
	}
	
	public Point2D.Double getStartLocation() {
		return startLocation;
	}
	
	public Point getStartLocationAsPoint() {
		// The casts truncate toward zero, so (12.7, -3.4) becomes (12, -3).
		return new Point(
				(int) startLocation.x,
				(int) startLocation.y
				);
	}
	
	public void renderPlanet(PWGraphics g) {
	}
	
	public void update(int delta, boolean runAbilityCode) {
		// The turn counts as finished only if the player wants it and no unit or order objects
		// below.
		turnFinished = wantTurnFinished;
		if (runAbilityCode) {
			// Runs delta movement steps, and each step iterates a new Fleet built from the current
			// one.
			for (int i = 0; i < delta; i++) {
				for (Unit obj : new Fleet(getFleet())) {
					// updateMove is the left operand, so every unit still moves after turnFinished
					// turns false; swapping the operands would short-circuit and skip movement.
					turnFinished = obj.updateMove() && turnFinished;
				}
			}
		}

		synchronized (issuedOrders) {
			Iterator<PlayerOrder> it = issuedOrders.iterator();
			while (it.hasNext()) {
				PlayerOrder order = it.next();
				// An order reporting true is removed through the iterator; one still running keeps
				// the turn open.
				boolean finished = order.update();
				if (!finished) {
					turnFinished = false;
					continue;
				}
				it.remove();
			}
		}
	}
	
	public PlanetType getPlanet() {
		return planet;
	}
	
	public int getPlanetLife() {
		return planethp;
	}
	
	public boolean canBuildAt(UnitType type, Point pt) {
		// A null buildable surface from the world means the type cannot be placed at that point.
		return currentGame.getWorld().getBuildableSurface(this, type, pt) != null;
	}
	
	public boolean canBuildAt(UnitType type, Vector2 pt) {
		return currentGame.getWorld().getBuildableSurface(this, type, pt) != null;
	}
	
	public void defeat() {
		defeated = true;
		die();
	}

	public void die() {
		dead = true;
		destroyAllPlayerUnits();
	}
	
	public void destroyAllPlayerUnits() {
		// A neutral player keeps its units when it dies or is defeated.
		if (!currentGame.isNeutral(this)) {
			for (Unit obj : fleet) {
				getGame().destroy(obj);
			}
		}
	}
	
	public boolean isDefeated() {
		return defeated;
	}
	
	public boolean isDead() {
		return dead;
	}

	public void victory() {
		victorious = true;
	}
	
	public boolean isVictorious() {
		return victorious;
	}
	
	public abstract void requestPlacePlanet();
	public abstract boolean isFinishedPlacing();
	
	public void resetWantsTurn() {
		// Both flags are cleared first. A player with nothing it can use in this phase then passes
		// at once, while a neutral player only wants to finish, and its turnFinished is set from
		// that on the next update.
		wantTurnFinished = false;
		turnFinished = false;
		if (currentGame != null && currentGame.getPhase() != null) {
			if (!canActDuring(currentGame.getPhase())) {
				wantTurnFinished = true;
				turnFinished = true;
			}
			if (currentGame.isNeutral(this)) {
				wantTurnFinished = true;
			}
		}
	}
	
	public void checkDeadOrDefeat() {
		if (!currentGame.isNeutral(this)) {
			boolean hasValidUnit = false;
			for (Unit unit : fleet) {
				// A command center counts only if its blueprint belongs to this player's own
				// planet type.
				if (unit.getBlueprint().getSpecialization()
						== UnitType.Specialization.COMMAND_CENTER &&
						unit.getBlueprint().getPlanetType() ==
						planet) {
					hasValidUnit = true;
				}
			}
			//without a command center the player survives only during the grace period
			mustBuildCommandCenterToSurvive =
					!hasValidUnit && currentGame.getTurnCount() <= GRACE_PERIOD_TURNS;
			if (mustBuildCommandCenterToSurvive) {
				hasValidUnit = true;
			}
			if (!hasValidUnit) {
				die();
			}
			// team must be set for a non-neutral player here; a defeated team defeats each member
			// when that member runs this check.
			if (team.isDefeated()) {
				defeat();
			}
		}
	}
	
	public void startTurn() {
		// The refresh runs before any new income, so the hoarding averages see the balance carried
		// over from the previous turn.
		stats.refresh(true);
		checkDeadOrDefeat();
		resetWantsTurn();
		
		for (Unit obj : fleet) {
			int powerGainedThisUnit = 0;
			// Per-turn yields are read from the ability type's public int fields by reflection; a
			// missing or non-int field throws and that yield is skipped.
			for (int i = 0; i < obj.getBlueprint().getAbilityCount(); i++) {
				AbilityType abil = obj.getBlueprint().getAbility(i);
				//per-turn resource fields are read by reflection; abilities
				//with an mpBurned field yield nothing here
				try {
					abil.getClass().getField("mpBurned").getInt(abil);
				} catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException | SecurityException e) {
					try {
						int mpPerTurn = abil.getClass().getField("mpPerTurn").getInt(abil);
						
						// Refinery abilities are skipped here, so their mpPerTurn gives no
						// per-turn materials; other abilities add it with a cyan text effect.
						if (!(abil instanceof AbilityTypeRefinery)) {
							gainMaterials(obj, mpPerTurn);
						}
					} catch (IllegalArgumentException e1) {
					} catch (IllegalAccessException e1) {
					} catch (NoSuchFieldException e1) {
					} catch (SecurityException e1) {
					}
					try {
						int iridiumPerTurn = abil.getClass().getField("iridiumPerTurn").getInt(abil);
						// Mines only the first node on the unit's surface that still holds
						// iridium, up to iridiumPerTurn. With 15 per turn and a node holding 10,
						// 10 is mined.
						for (ResourcesNode iridiumSource : obj.getSurface().resources()) {
							if (iridiumSource.getIridiumAmount() > 0) {
								int iridiumMined =
									Math.max(0, Math.min(iridiumPerTurn, iridiumSource.getIridiumAmount()));
								
								// Under OLD_SCHOOL the node is not depleted, so the same amount
								// can be mined again the next turn.
								if (!has(PlanetPower.OLD_SCHOOL)) {
									iridiumSource.adjustIridiumAmount(-iridiumMined);
								}
								
								if (has(PlanetPower.EQUIVALENT_EXCHANGE)) {
									int result = gainEquivalentResources(obj, iridiumMined);
									BonusTextEffect textEffect = 
										new BonusTextEffect(
											100, 
											"+" + result, 
											Color.GREEN,
											new Point(
												(int)obj.getPoint().x,
												(int)obj.getPoint().y
										));
									this.currentGame.addEffect(textEffect);
								}
								else {
									gainIridium(obj, iridiumMined);
								}
								//only the first node with iridium is mined
								break;
							}
						}
					} catch (IllegalArgumentException e1) {
					} catch (IllegalAccessException e1) {
					} catch (NoSuchFieldException e1) {
					} catch (SecurityException e1) {
					}
					try {
						int ecPerTurn = abil.getClass().getField("ecPerTurn").getInt(abil);
						adjustPower(ecPerTurn);
						// Power from abilities and buffs is summed per unit, so the unit shows a
						// single yellow text effect after the buff loop.
						powerGainedThisUnit += ecPerTurn;
					} catch (IllegalArgumentException e1) {
					} catch (IllegalAccessException e1) {
					} catch (NoSuchFieldException e1) {
					} catch (SecurityException e1) {
					}
				}
			}
			//power from active buffs
			for (Buff buff : obj.buffs()) {
				if (buff.getType() == Buff.Type.FOSSIL_FUEL_ON) {
					// Power comes only if the full mpBurned can be paid. A failed charge leaves
					// materials unchanged and gives no power. The source is the
					// AbilityPowerMassConversion that toggled the buff on.
					if (chargeMaterials(((AbilityPowerMassConversion) buff.getSource()).getAbilityType().mpBurned)) {
						int ecPerTurn = ((AbilityPowerMassConversion) buff.getSource()).getAbilityType().ecPerTurn;
						adjustPower(ecPerTurn);
						powerGainedThisUnit += ecPerTurn;
					}
				}
				else if (buff.getType() == Buff.Type.WERESTARS_PLANET) {
					// Fixed yields of 60 and 33 per buff, and several buffs stack. One
					// WERESTARS_PLANET buff plus an ability with 20 ecPerTurn shows +80.
					int ecPerTurn = 60;
					adjustPower(ecPerTurn);
					powerGainedThisUnit += ecPerTurn;
				}
				else if (buff.getType() == Buff.Type.WERESTARS_SHIP) {
					int ecPerTurn = 33;
					adjustPower(ecPerTurn);
					powerGainedThisUnit += ecPerTurn;
				}
			}
			// No text effect appears when the unit produced no power this turn.
			if (powerGainedThisUnit > 0) {
				BonusTextEffect textEffect = 
					new BonusTextEffect(
						100, 
						"+" + powerGainedThisUnit, 
						Color.YELLOW,
						new Point(
							(int)obj.getPoint().x,
							(int)obj.getPoint().y
					));
				this.currentGame.addEffect(textEffect);
			}
		}
		
		// The game-wide per-turn income comes after unit income. Power counts toward powerProduced
		// through adjustPower; these materials do not count toward materialsRefined.
		adjustPower(getGame().getOptions().getPowerPerTurn());
		adjustMaterials(getGame().getOptions().getMaterialsPerTurn());

	}

	/**
	 * Splits the amount into thirds, with materials taking the remainder: 25 gives 8 ore, 8
	 * iridium and 9 materials. All three land in the materials balance, and the returned sum
	 * includes any home-advantage bonus.
	 */
	public int gainEquivalentResources(Unit unit, int totalAmount) {
		int oreAmount = totalAmount / 3;
		int iridiumAmount = totalAmount / 3;
		int sumResult = 0;
		sumResult += gainMaterialsNoEffect(unit, totalAmount - oreAmount - iridiumAmount); //materials also take the remainder of the division
		sumResult += gainOre(unit, oreAmount);
		sumResult += gainIridiumNoEffect(iridiumAmount);
		return sumResult;
	}

	/**
	 * The cyan text shows the amount including any home-advantage bonus.
	 */
	public int gainMaterials(Unit unit, int materialsAmount) {
		int materialsGained = gainMaterialsNoEffect(unit, materialsAmount);
		BonusTextEffect textEffect = new BonusTextEffect(100, "+" + materialsGained, Color.CYAN,
				new Point((int)unit.getPoint().x, (int)unit.getPoint().y));
		this.currentGame.addEffect(textEffect);
		return materialsGained;
	}

	/**
	 * Each HOME_ADVANTAGE_PLANET buff adds 20% of the base amount, truncated, and two such buffs
	 * give 40%. For example, 12 gives a bonus of 2 and returns 14. The bonus also counts toward
	 * materialsRefined and lastMaterialsIncome.
	 */
	private int gainMaterialsNoEffect(Unit unit, int materialsAmount) {
		int materialsGained = materialsAmount;
		adjustMaterials(materialsAmount);
		stats.materialsRefined += materialsAmount;
		lastMaterialsIncome += materialsAmount;
		for (Buff buff : unit.buffs()) {
			if (buff.getType() == Buff.Type.HOME_ADVANTAGE_PLANET) {
				int bonusMP = (int) (materialsAmount * 0.2);
				adjustMaterials(bonusMP);
				stats.materialsRefined += bonusMP;
				lastMaterialsIncome += bonusMP;
				materialsGained += bonusMP;
			}
		}
		return materialsGained;
	}
	
	
	/**
	 * Adds straight to the materials balance; unlike gainMaterials it updates no stats or income
	 * counter and applies no home bonus.
	 */
	public int gainOre(Unit unit, int oreAmount) {
		int oreGained = oreAmount;
		adjustMaterials(oreAmount);
		return oreGained;
	}

	public int gainIridium(Unit unit, int iridiumAmount) {
		// Iridium is credited to the materials balance too; the red text shows the requested
		// amount, which equals the value returned.
		int oreGained = gainIridiumNoEffect(iridiumAmount);
		BonusTextEffect textEffect = 
			new BonusTextEffect(
				100, 
				"+" + iridiumAmount, 
				Color.RED,
				new Point(
					(int)unit.getPoint().x,
					(int)unit.getPoint().y
			));
		this.currentGame.addEffect(textEffect);
		return oreGained;
	}
	
	private int gainIridiumNoEffect(int iridiumAmount) {
		int oreGained = iridiumAmount;
		adjustMaterials(iridiumAmount);
		return oreGained;
	}
	
	public int getLastMaterialsIncome() {
		return this.lastMaterialsIncome;
	}
	public int getLastPowerIncome() {
		return this.lastPowerIncome;
	}
	
	/**
	 * Orders are settled for every unit before any death test, so units killed by those orders are
	 * gone before the command-center check. Both loops iterate a new Fleet built from the current
	 * one.
	 */
	public void endOfPhase() {
		for (Unit obj : new Fleet(getFleet())) {
			obj.finishOrders();
		}
		
		for (Unit obj : new Fleet(getFleet())) {
			obj.testDead();
		}
		checkDeadOrDefeat();
		
		// Only after the LAST phase does the materials income move into priorTurnMaterialsIncome
		// for the next turn's resourceGraph entry, and the counters restart at zero.
		if (getGame().getPhase() == PWGameState.Phase.LAST) {
			priorTurnMaterialsIncome = lastMaterialsIncome;
			lastMaterialsIncome = 0;
			lastPowerIncome = 0;
			lastOreIncome = 0;
			lastIridiumIncome = 0;
		}
	}
	
	public abstract void startPhase();
	
	public boolean isTurnFinished(PWGameState.Phase phase) {
		// Dead or defeated players always count as finished, so a phase does not wait on them.
		return (turnFinished ||
				isDead() || 
				isDefeated());
	}
	
	/**
	 * Phases whose name contains "Graphics" never allow action. Otherwise the player can act if
	 * any living unit that is not awaiting destruction has an ability that passes checkCanUse and
	 * for which the delete visitor returns false. The labeled break stops at the first such
	 * ability.
	 */
	public boolean canActDuring(PWGameState.Phase	phase) {
		boolean canAct = false;
		if (phase.toString().contains("Graphics")) {
			return false;
		}
		// The fleet lock is held for the whole scan.
		synchronized (fleet.getLock()) {
			outerloop: for (Unit obj : fleet) {
				if (obj.isDead() || getGame().getWorld()
					.getToDestroy().contains(obj)) {
					continue;
				}
				int abilityCount = obj.getAbilities().size();
				for (int i = 0; i < abilityCount; i++) {
					Ability abil = obj.getAbility(i);
					BooleanAbilityActivationReceiver activationReceiver = 
						BooleanAbilityActivationReceiver.getInstance();
					abil.checkCanUse(this.getGame(), obj, activationReceiver);
					if (activationReceiver.isUseOk()) {
						if (!abil.visit(BooleanAbilityDeleteVisitor.getInstance())) {
							canAct = true;
							break outerloop;
						}
					}
				}
			}
		}
		return canAct;
	}
	
	public int getMpTransferSize() {
		return mpTransferSize;
	}

	public int getEcTransferSize() {
		return ecTransferSize;
	}
	
	public void finishTurn() {
		// Takes effect on the next update, and only if no moving unit or pending order holds the
		// turn open.
		wantTurnFinished = true;
	}
	
	public void cancelFinishTurn() {
		wantTurnFinished = false;
	}
	
	public Color getColor() {
		if (playerColor != null) {
			return playerColor;
		}
		return DEFAULT_COLOR;
	}
	
	public void traceError(String err) {
		currentGame.reportError(this, err);
	}
	
	public void traceCrash(Exception err) {
		currentGame.reportCrash(this, err);
	}
	
	protected abstract PlayerController createController();

	/**
	 * setGame must run first, because both controllers are built from getGame().
	 */
	public void init(PWStateBasedGame stateBasedGame) {
		this.actionExecutor = createImmediateController();
		this.controller = createController();
		// Clears only this player's inward cache, keeping teammates already on it. allyWith then
		// re-adds this player to every teammate's cache, itself included, and the remaining
		// teammates are added when they run init.
		Team priorInward = new Team();
		// A copy is taken because the cache is cleared below and then read back through
		// priorInward.
		for (Player player : this.cacheOfInwardPointingAllyRelationships) {
			priorInward.add(player);
		}
		this.cacheOfInwardPointingAllyRelationships.clear();
		if (this.team != null) {
			for (Player player : this.team) {
				// The player itself is on its team, so init also adds this player to its own
				// inward cache.
				this.allyWith(player);
				if (priorInward.contains(player)) {
					this.cacheOfInwardPointingAllyRelationships.add(player);
				}
			}
		}
	}
	
	public Color getAntiPlanetColor() {
		return antiPlanetColor;
	}

	public void adjustPower(int delta) {
		// Every delta, including starting power, per-turn option power and negative values, also
		// counts toward powerProduced and lastPowerIncome, so callers do not add it again.
		currentResources.setPower(currentResources.getPower() + delta);
		stats.powerProduced += delta;
		lastPowerIncome += delta;
	}

	public void adjustMaterials(int delta) {
		// Unlike adjustPower, this updates no stats or income counter and has no lower bound, so
		// the balance can go negative.
		currentResources.setMaterials(currentResources.getMaterials() + delta);
	}
	
	public boolean hasMaterials(int amount) {
		return currentResources.getMaterials() >= amount;
	}
	
	public boolean hasPower(int amount) {
		return currentResources.getPower()>= amount;
	}

	/**
	 * All or nothing: with 10 power, charging 15 returns false and leaves the balance unchanged.
	 */
	public boolean chargePower(int amount) {
		if (currentResources.getPower() >= amount) {
			currentResources.setPower(currentResources.getPower() - amount);
			return true;
		}
		return false;
	}

	/**
	 * Same rule as chargePower; the fossil-fuel buff in startTurn depends on a failed charge
	 * leaving materials untouched.
	 */
	public boolean chargeMaterials(int amount) {
		if (currentResources.getMaterials() >= amount) {
			currentResources.setMaterials(currentResources.getMaterials() - amount);
			return true;
		}
		return false;
	}

	public int getMaterials() {
		return currentResources.getMaterials();
	}

	public int getPower() {
		return currentResources.getPower();
	}

	public int getSupplyMax() {
		return supplyMax;
	}

	public int getLastOreIncome() {
		return lastOreIncome;
	}

	public int getLastIridiumIncome() {
		return lastIridiumIncome;
	}
	
	private ImmediatePlayerController actionExecutor;
	private PlayerController controller;
	
	public ImmediatePlayerController getActionExecutor() {
		return actionExecutor;
	}

	public PlayerController getController() {
		return controller;
	}
	
	protected final ImmediatePlayerController createImmediateController() {
		// Applies actions directly to the game for this player; init stores the result as
		// actionExecutor.
		return new ImmediatePlayerController(getGame(), this);
	}
	
	protected final ForwardingPlayerController createLoopbackController() {
		// Loopback sends into the network manager's incoming queue, while createNetworkController
		// uses the outgoing one. Both tag actions with this player's index in getPlayersEx.
		return new ForwardingPlayerController(
				new PlayerActionSender(
						getGame().getPlayersEx().indexOf(this),
						getGame().getGameNetworkManager().getIncomingSignalQueue()
				));
	}
	
	protected final ForwardingPlayerController createNetworkController() {
		return new ForwardingPlayerController(
				new PlayerActionSender(
						getGame().getPlayersEx().indexOf(this),
						getGame().getGameNetworkManager().getOutgoingSignalQueue()
				));
	}

	public Resources getCurrentResources() {
		return currentResources;
	}

	/**
	 * Reflects the most recent checkDeadOrDefeat: true only while the player lacks its own command
	 * center and is still in the grace period.
	 */
	public boolean isMustBuildCommandCenterToSurvive() {
		return mustBuildCommandCenterToSurvive;
	}
	
}
