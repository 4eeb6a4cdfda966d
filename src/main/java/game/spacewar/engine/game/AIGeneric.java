/*
 * Runs a computer player on its own thread, which wakes every 100 ms and, whenever startPhase has
 * handed over a phase, plays it under the shared lock. init must run first, as run does: it sorts
 * each blueprint into capability flags and fills the sorted blueprint, refinery and surface lists
 * that the other passes read. startRound regroups this player's units into mission groups with a
 * target and an objective, which doMove turns into formation moves. doBuildPhase spends materials
 * and switches on abilities, and doCombatPhase spreads attacks over reachable enemies. The
 * unitFlags, unitGroups and missionGroups maps carry roles and groups from one round to the next.
 */
package game.spacewar.engine.game;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.engine.game.abilities.ToggleableAbilityView;
import game.spacewar.engine.ui.Synctrace;
import game.spacewar.engine.world.SpaceSurface;
import game.spacewar.engine.world.World;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.impl.AbilityTypeMove;
import game.spacewar.planet.abilities.impl.AbilityTypePowerGeothermal;
import game.spacewar.planet.abilities.impl.AbilityTypePowerMassConversion;
import game.spacewar.planet.abilities.impl.AbilityTypePowerSolar;
import game.spacewar.planet.abilities.impl.AbilityTypeProduction;
import game.spacewar.planet.abilities.impl.AbilityTypeReceiver;
import game.spacewar.planet.abilities.impl.AbilityTypeRefinery;
import game.spacewar.planet.abilities.impl.AbilityTypeRepair;
import game.spacewar.planet.abilities.impl.AbilityTypeShield;
import game.spacewar.planet.abilities.impl.AbilityTypeTransporter;
import game.spacewar.planet.abilities.impl.AbilityTypeUnimassConverter;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AIGeneric extends AI {
	/**
	 * Phase most recently handed over by startPhase; run reads it only while holding lock.
	 */
	PWGameState.Phase phase;
	/**
	 * True while no phase is pending; startPhase sets it false and run sets it back once the phase
	 * is played. Starting at true keeps run idle until the first startPhase.
	 */
	boolean doneWithPhase = true;
	/**
	 * Guards the handoff of phase and doneWithPhase between the thread calling startPhase and the
	 * AI thread in run. run holds it for a whole pass, so startPhase blocks until that pass is
	 * over.
	 */
	Object lock = new Object();
	/**
	 * Set at the start of run; the loop in run keeps going while it is true.
	 */
	boolean running = false;
	/**
	 * Serves three uses: as capabilities of a blueprint (blueprintFlags), as the single current
	 * role of a unit (unitFlags) and as a mission group's objective. doMove acts only on the
	 * Attack, Protect and Expand objectives.
	 */
	enum UnitFlag {
		Money,
		Power,
		Producer,
		Expand,
		BuildSatellite,
		Attack, // implies Protect
		Protect,
		Defend,
		Retreat,
		Repair,
		Shields,
		Transport,
		Receive,
		Idle
	}
	/**
	 * Filled by init. A list can hold a flag more than once: Money twice for a refinery that also
	 * converts unimass, Power up to three times. Only contains is asked of it, so that does no
	 * harm.
	 */
	Map<UnitType, List<UnitFlag>> blueprintFlags = new HashMap<UnitType, List<UnitFlag>>();
	/**
	 * A missing entry means the unit has not been classified yet; startRound treats it like Idle.
	 */
	Map<Unit, UnitFlag> unitFlags = new HashMap<Unit, UnitFlag>();
	/**
	 * Back reference from a unit to its group, kept in step by MissionGroup.add and remove. remove
	 * stores null rather than deleting the key.
	 */
	Map<Unit, MissionGroup> unitGroups = new HashMap<Unit, MissionGroup>();
	/**
	 * Groups that doMove and doBuildPhase act on; MissionGroup.disband takes a group out.
	 */
	List<MissionGroup> missionGroups = new ArrayList<MissionGroup>();
	/**
	 * Turn count at the last startRound. run compares it with the game's count so that Combat and
	 * Build regroup at most once per turn.
	 */
	int currentRound = 0;
	/**
	 * init stores -1 for a blueprint with no refinery value, and blueprints init never saw are
	 * absent, so both of those count as false.
	 */
	public boolean isRefinery(UnitType bp) {
		return refineryValue.get(bp) != null && refineryValue.get(bp) != -1;
	}
	public Integer getRefineryValue(UnitType bp) {
		return refineryValue.get(bp);
	}
	public Integer getPowerValue(UnitType bp) {
		return powerValue.get(bp);
	}
	/**
	 * Refinery value per material of cost, e.g. value 100 at cost 200 gives 0.5. The division is
	 * in double, so a cost of 0 gives an infinity and not an exception. Unboxing fails for a
	 * blueprint absent from refineryValue.
	 */
	public Double getRefineryEfficiency(UnitType bp) {
		return new Double(((double)refineryValue.get(bp)) / ((double)bp.computeProductionCost().getMaterials()));
	}
	/**
	 * Creates and stores an empty list on first use, so callers such as addFlag can add to the
	 * list that is returned.
	 */
	public List<UnitFlag> getFlags(UnitType what) {
		List<UnitFlag> flags = blueprintFlags.get(what);
		if (flags == null) {
			flags = new ArrayList<UnitFlag>();
			blueprintFlags.put(what, flags);
		}
		return flags;
	}
	/**
	 * Same lazy creation, keyed by the unit's blueprint, so all units of one type share one list.
	 */
	public List<UnitFlag> getFlags(Unit what) {
		List<UnitFlag> flags = blueprintFlags.get(what.getBlueprint());
		if (flags == null) {
			flags = new ArrayList<UnitFlag>();
			blueprintFlags.put(what.getBlueprint(), flags);
		}
		return flags;
	}
	public void addFlag(UnitType type, UnitFlag flag) {
		getFlags(type).add(flag);
	}
	/**
	 * A unit has exactly one role; this replaces any earlier one.
	 */
	public void setFlag(Unit what, UnitFlag flag) {
		unitFlags.put(what, flag);
	}
	public UnitFlag getFlag(Unit what) {
		return unitFlags.get(what);
	}
	public AIGeneric(Player myPlayer, PWGameState myGame, World myWorld) {
		super(myPlayer, myGame, myWorld);
	}
	/**
	 * Returns the first production ability in the blueprint's own order, or null when there is
	 * none.
	 */
	public AbilityTypeProduction getBuildFor(UnitType what) {
		for (AbilityType abil : what.getAbilities()) {
			if (AbilityTypeProduction.class.isAssignableFrom(abil.getClass())) {
				return (AbilityTypeProduction)abil;
			}
		}
		return null;
	}
	/**
	 * Resetting usedBuildPoints here gives every phase a fresh set of used build points. The AI
	 * thread picks up the pending phase on its next wake in run.
	 */
	public void startPhase(PWGameState.Phase phase) {
		synchronized (lock) {
			Synctrace.log("ai", getClass().getSimpleName(), Thread.currentThread().getName());
			this.phase = phase;
			doneWithPhase = false;
			usedBuildPoints.clear();
			Synctrace.end("ai", getClass().getSimpleName(), Thread.currentThread().getName());
		}
	}
	/**
	 * Angle is uniform and distance is uniform in [0, diameter - size/2), so points cluster toward
	 * the centre. Example: diameter 100, size 20 gives distances below 90.
	 */
	public Point getRandomBuildLocation(SpaceSurface surface, UnitType type) {
		// TODO: Add awareness of surface features. Return a point that is clear of surface scenery.
		double angle = Math.random() * Math.PI * 2;
		int size = Unit.getScaledSizeFor(type);
		double dist = Math.random() * (double)(surface.getDiameter() - (size / 2));
		return new Point((int)(surface.getCenter().x + Math.cos(angle) * dist), (int)(surface.getCenter().y + Math.sin(angle) * dist));
	}
	/**
	 * Returns the first player in the game's order other than this one, allied or not, or null
	 * when there is none.
	 */
	public Player getAnOpponent() {
		for (Player p : player.getGame().getPlayers()) {
			if (p != player) {
				return p;
			}
		}
		return null;
	}
	public boolean isRunning() {
		return running;
	}
	/**
	 * The x of a powerToughness point is power and y is toughness. A living, non-allied enemy's
	 * start location is taken when the y of threatLevel there is strictly below the group's total
	 * power. Example: group power 30 accepts a threat y of 25 but not 30. Enemies are tried in
	 * random order.
	 */
	private Point nextAttackTarget(MissionGroup group) {
		Point powTug = group.powerToughness();
		Point where = null;
		 // Shuffling a copy leaves the game's own player order untouched.
		 List<Player> shuffledPlayers = new ArrayList<>(game.getPlayers());
		 Collections.shuffle(shuffledPlayers);
		for (Player enemy : shuffledPlayers) {
			if (enemy.isDead()) {
				continue;
			}
			if (enemy != player && !player.isAlliedWith(enemy)) {
				Point considered = enemy.getStartLocationAsPoint();
				Point threat = threatLevel(considered, false);
				if (threat.y < powTug.x) {
					where = considered;
					break;
				}
			}
		}
		if (where == null) {
			// Fallback: the nearest surface holding any structure of a player that is neither this
			// one nor an ally. The result is null when nothing qualifies.
			for (SpaceSurface surf : surfacesByDistance) {
				// Only the first hostile structure on a surface decides whether it is considered.
				for (Unit struct : surf.structures()) {
					if (struct.getPlayer() != player && !player.isAlliedWith(struct.getPlayer())) {
						Point considered = surf.getCenterPoint();
						Point threat = threatLevel(considered, false);
						if (threat.y < powTug.x) {
							where = considered;
							return where;
						}
						break;
					}
				}
			}
		}
		return where;
	}
	/**
	 * Picks the surface nearest this player's start (via surfacesByDistance) that is not already
	 * some group's target and holds no structure of another player. Allied structures also
	 * disqualify a surface. Returns null when none qualifies.
	 */
	public Point nextExpandTarget() {
		Point where = null;
		for (SpaceSurface surf : surfacesByDistance) {
			boolean good = true;
			for (MissionGroup mg : missionGroups) {
				if (surf.getCenter().equals(mg.target)) {
					good = false;
					break;
				}
			}
			for (Unit struct : surf.structures()) {
				if (struct.getPlayer() != player) {
					good = false;
					break;
				}
			}
			if (good) {
				where = surf.getCenterPoint();
				break;
			}
		}
		return where;
	}
	/**
	 * Returns the surface nearest the start that holds at least one of this player's structures,
	 * or null.
	 */
	private SpaceSurface nextProtectTarget() {
		for (SpaceSurface surf : surfacesByDistance) {
			boolean good = false;
			for (Unit struct : surf.structures()) {
				if (struct.getPlayer() == player) {
					good = true;
					break;
				}
			}
			if (good) {
				return surf;
			}
		}
		return null;
	}
	/**
	 * Regroups units for the current turn. The steps, in order: refresh the surface order, group
	 * structures per surface, assign roles to free units, form expansion and attack groups, then
	 * re-plan every group in missionGroups and disband the ones that end up with no use.
	 */
	protected void startRound() {
		currentRound = player.getGame().getTurnCount();
		// Only the surface count is compared, so the list is rebuilt and re-sorted only when
		// surfaces are added or removed.
		if (world.getSurfaces().size() != surfacesByDistance.size()) {
			surfacesByDistance.clear();
			for (SpaceSurface surf : world.surfaces()) {
				surfacesByDistance.add(surf);
			}
			Collections.sort(surfacesByDistance, new Comparator<SpaceSurface>() {
				public int compare(SpaceSurface s1, SpaceSurface s2) {
					return new Double(s1.getCenter().distance(player.getStartLocation())).compareTo(new Double(s2.getCenter().distance(player.getStartLocation())));
				}
			});
		}
		// Each surface reuses the group of one of its grouped structures (the last one found), or
		// else gets a new Money group. These groups are never added to missionGroups, so doMove
		// and the planning below do not act on them; they only tie the structures together through
		// unitGroups.
		for (SpaceSurface surf : world.surfaces()) {
			MissionGroup surfaceGroup = null;
			for (Unit struct : surf.structures()) {
				if (struct.getPlayer() == player && unitGroups.get(struct) != null) {
					surfaceGroup = unitGroups.get(struct);
				}
			}
			if (surfaceGroup == null) {
				surfaceGroup = new MissionGroup(surf.getCenterPoint());
				surfaceGroup.objective = UnitFlag.Money; // Allow power collectors too!
			}
			for (Unit struct : surf.structures()) {
				if (struct.getPlayer() == player) {
					surfaceGroup.add(struct);
				}
			}
		}
		// temporaryGroup gathers every attack- or repair-capable free unit into one group.
		// expansionGroup fills with expansion-capable units and is replaced after every fourth.
		MissionGroup temporaryGroup = new MissionGroup(new Point());
		MissionGroup expansionGroup = new MissionGroup(new Point());
		// The fleet is iterated while its own lock is held; the Synctrace calls mark entry and
		// exit for tracing.
		synchronized (fleet.getLock()) {
			Synctrace.log("fleet", getClass().getSimpleName(), Thread.currentThread().getName());
		for (Unit ship : fleet) {
			// Only units whose role is Protect, Idle or unset are reassigned; units with any other
			// role keep it and stay in their group.
			if (getFlag(ship) == UnitFlag.Protect || getFlag(ship) == UnitFlag.Idle || getFlag(ship) == null) {
				List<UnitFlag> flags = getFlags(ship);
				// Expansion-capable units that also build satellites go expanding with probability
				// 0.78; the others always do.
				if (flags.contains(UnitFlag.Expand) && (!flags.contains(UnitFlag.BuildSatellite) || Math.random() < 0.78)) { // Consider colony ships and other weird ships
					setFlag(ship, UnitFlag.Expand);
					expansionGroup.add(ship);
					// Example: with seven expansion units, a group of four is sent at the fourth
					// and the last three are handled after the loop.
					if (expansionGroup.ships.size() >= 4) {
						Point nxt = nextExpandTarget();
						if (nxt != null) {
							expansionGroup.target = nxt;
							expansionGroup.objective = UnitFlag.Expand;
							missionGroups.add(expansionGroup);
						} else {
							// With no free target, the ships leave the group but keep their Expand
							// role.
							expansionGroup.disband();
						}
						expansionGroup = new MissionGroup(new Point());
					}
				} else if (flags.contains(UnitFlag.Attack) || flags.contains(UnitFlag.Repair)) {
					setFlag(ship, UnitFlag.Protect);
					temporaryGroup.add(ship);
				} else if (flags.contains(UnitFlag.BuildSatellite)) {
					setFlag(ship, UnitFlag.BuildSatellite);
				} else if (flags.contains(UnitFlag.Repair)) {
					setFlag(ship, UnitFlag.Repair);
				} else {
					setFlag(ship, UnitFlag.Idle);
				}
			}
		}
		Synctrace.end("fleet", getClass().getSimpleName(), Thread.currentThread().getName());
		}
		// Sends the last partial batch, of up to three units, the same way.
		if (expansionGroup.ships.size() > 0) {
			Point nxt = nextExpandTarget();
			if (nxt != null) {
				expansionGroup.target = nxt;
				expansionGroup.objective = UnitFlag.Expand;
				missionGroups.add(expansionGroup);
			} else {
				expansionGroup.disband();
			}
		}
		{
			// Even with no ships the group gets a target attempt; if no target passes the check in
			// nextAttackTarget, the group is disbanded.
			Point nextAttack = nextAttackTarget(temporaryGroup);
			if (nextAttack == null) {
				temporaryGroup.disband();
			} else {
				temporaryGroup.target = nextAttack;
				temporaryGroup.objective = UnitFlag.Attack;
				missionGroups.add(temporaryGroup);
				// Last thing to try: Check if our power and toughness is less than theirs, and if it is, retreat.
				Point enemyPowTug = threatLevel(temporaryGroup.target, false);
				Point ourPowTug = temporaryGroup.powerToughness();
				// Retreat needs both comparisons to fail. Example: ours (10,20) against enemy
				// (15,25): 10 < 25 holds but 20 < 15 does not, so the attack stands.
				if (ourPowTug.x < enemyPowTug.y && ourPowTug.y < enemyPowTug.x) {
					temporaryGroup.target = player.getStartLocationAsPoint();
					temporaryGroup.objective = UnitFlag.Protect;
				}
			}
		}
		// Now that we've got groups, form strategies.
		List<MissionGroup> toDisband = new ArrayList<MissionGroup>();
		for (MissionGroup mg : missionGroups) {
			boolean disband = false;
			if (mg.ships.isEmpty() || mg.objective == null) {
				disband = true;
			} else {
				Point powTug = mg.powerToughness();
				switch (mg.objective) {
					// An attack group is redirected to an Expand or Protect group that is
					// outmatched where it stands but would hold with this group's strength added.
					// Example: threat (12,8) against other (5,5) is outmatched; adding ours
					// (10,10) gives (15,15), and 12 <= 15 and 8 <= 15, so this group switches to
					// protecting it.
					case Attack:
						for (MissionGroup other : missionGroups) {
							if (other.objective == UnitFlag.Expand || other.objective == UnitFlag.Protect) {
								Point oPowTug = other.powerToughness();
								Point oCenter = other.calcCenter();
								Point threat = threatLevel(oCenter, false);
								
								// The other group already matches the threat on at least one side,
								// so it needs no help.
								if (threat.x <= oPowTug.y || threat.y <= oPowTug.x) {
									continue;
								}
								oPowTug = new Point(powTug.x + oPowTug.x, powTug.y + oPowTug.y);
								if (threat.x <= oPowTug.y && threat.y <= oPowTug.x) {
									mg.objective = UnitFlag.Protect;
									mg.target = oCenter;
									break;
								}
							}
						}
						if (mg.objective == UnitFlag.Attack) {
							// Last thing to try: Check if our power and toughness is less than theirs, and if it is, retreat.
							Point enemyPowTug = threatLevel(mg.target, false);
							Point ourPowTug = mg.powerToughness();
							if (ourPowTug.x < enemyPowTug.y && ourPowTug.y < enemyPowTug.x) {
								mg.target = player.getStartLocationAsPoint();
								mg.objective = UnitFlag.Protect;
							}
						}
						break;
					// A protect group goes to the first Expand or Protect group, possibly itself,
					// that is outmatched on both sides at its centre. If there is none, the group
					// turns into an attack group.
					case Protect:
						boolean foundGroupToDefend = false;
						for (MissionGroup other : missionGroups) {
							if (other.objective == UnitFlag.Expand || other.objective == UnitFlag.Protect) {
								Point oPowTug = other.powerToughness();
								Point oCenter = other.calcCenter();
								Point threat = threatLevel(oCenter, false);
								
								if (threat.x > oPowTug.y && threat.y > oPowTug.x) {
									mg.objective = UnitFlag.Protect;
									mg.target = oCenter;
									foundGroupToDefend = true;
									break;
								}
							}
						}
						if (!foundGroupToDefend) {
							mg.objective = UnitFlag.Attack;
							mg.target = nextAttackTarget(mg);
							// Without an attack target the group is marked for disbanding; break
							// leaves the switch.
							if (mg.target == null) {
								disband = true;
								break;
							}
							// Last thing to try: Check if our power and toughness is less than theirs, and if it is, retreat.
							Point enemyPowTug = threatLevel(mg.target, false);
							Point ourPowTug = mg.powerToughness();
							if (ourPowTug.x < enemyPowTug.y && ourPowTug.y < enemyPowTug.x) {
								mg.target = player.getStartLocationAsPoint();
								mg.objective = UnitFlag.Protect;
							}
						}
						break;
					case Expand:
						break;
				}
			}
			if (disband) {
				toDisband.add(mg);
			}
		}
		for (MissionGroup mg : toDisband) {
			mg.disband();
		}
	}
	/**
	 * A set of units sharing one target and one objective. add and remove keep unitGroups pointing
	 * at the unit's current group.
	 */
	class MissionGroup implements Iterable<Unit> {
		private final List<Unit> ships = new ArrayList<Unit>();
		Point target;
		UnitFlag objective;
		public MissionGroup(Point where) {
			this.target = where;
		}
		/**
		 * Taking the unit out of its previous group first keeps it in at most one group; adding it
		 * twice to the same group has no further effect.
		 */
		public void add(Unit what) {
			MissionGroup oldGroup = unitGroups.get(what);
			if (oldGroup != null) {
				oldGroup.ships.remove(what);
			}
			if (!ships.contains(what)) {
				ships.add(what);
			}
			unitGroups.put(what, this);
		}
		/**
		 * The back reference is cleared only when it points at this group, so removing a unit that
		 * has already moved on does not undo its newer membership.
		 */
		public void remove(Unit what) {
			MissionGroup oldGroup = unitGroups.get(what);
			if (oldGroup == this) {
				unitGroups.put(what, null);
			}
			ships.remove(what);
		}
		@Override
		public Iterator<Unit> iterator() {
			return ships.iterator();
		}
		/**
		 * Integer average of truncated positions, e.g. x of 10 and 15 gives 25 / 2 = 12. An empty
		 * group yields (0,0).
		 */
		public Point calcCenter() {
			if (ships.size() <= 0) {
				return new Point();
			}
			Point pt = new Point();
			for (Unit obj : ships) {
				Point2D.Double objPt = obj.getPoint();
				pt.x += (int)objPt.x;
				pt.y += (int)objPt.y;
			}
			pt.x /= ships.size();
			pt.y /= ships.size();
			return pt;
		}
		/**
		 * Sums the per-unit power (x) and toughness (y).
		 */
		public Point powerToughness() {
			Point output = new Point();
			for (Unit ship : ships) {
				Point powerToughness = AIGeneric.this.powerToughness(ship);
				output.x += powerToughness.x;
				output.y += powerToughness.y;
			}
			return output;
		}
		/**
		 * Iterates over a copy because remove changes ships.
		 */
		public void disband() {
			for (Unit ship : new ArrayList<Unit>(ships)) {
				remove(ship);
			}
			missionGroups.remove(this);
		}
	}
	/**
	 * Gives each unit at most one move per call. Units in mission groups move in formation first,
	 * then ungrouped ships move by their own role; hasMoved records who has already been given a
	 * move.
	 */
	protected void doMove() {
		List<Unit> hasMoved = new ArrayList<Unit>();
		for (MissionGroup mg : missionGroups) {
			if (!mg.ships.isEmpty()) {
				// Units that have left the world are dropped before the centre is computed, so
				// they do not pull the formation.
				List<Unit> gone = new ArrayList<Unit>();
				for (Unit ship : mg) {
					if (!world.contains(ship)) {
						gone.add(ship);
					}
				}
				for (Unit ship : gone) {
					mg.remove(ship);
				}
				Point groupCenter = mg.calcCenter();
				switch (mg.objective) {
				// A step is the fastest blueprint speed times 128, capped at the distance to the
				// target. The ring radius is shipSize * groupSize / 2π, which gives each ship
				// about one ship size of circumference. Example: speed 3 steps 384; four ships of
				// size 32 sit about 20 units out, 90 degrees apart, starting at the heading. Ships
				// at least one step from the step point aim at it, the rest at the final target.
				case Attack:
					// Move in line abreast.
					// First, find the fastest ship speed in the group.
					int groupSpeed = 0;
					for (Unit ship : mg) {
						int speed = ship.getBlueprint().getSpeed();
						if (speed > groupSpeed) {
							groupSpeed = speed;
						}
					}
					groupSpeed *= 128;
					// Next, find Maximum group size.
					int shipSize = 0;
					for (Unit ship : mg) {
						int size = ship.getSize();
						if (size > shipSize) {
							shipSize = size;
						}
					}
					double distance = groupCenter.distance(mg.target);
					int dx = mg.target.x - groupCenter.x;
					int dy = mg.target.y - groupCenter.y;
					double ang = Math.atan2(dy, dx);
					// When the centre already equals the target, 0/0 gives NaN, the int cast turns
					// it into 0, and the step point is the centre itself.
					Point tempTarget = new Point(groupCenter.x + (int)((double)dx * (Math.min((double)groupSpeed, distance) / distance)), groupCenter.y + (int)((double)dy * (Math.min((double)groupSpeed, distance) / distance)));
					int i = 0;
					int groupSize = mg.ships.size();
					for (Unit ship : mg) {
						Point shipTarget = mg.target;
						if (ship.dist(tempTarget) >= groupSpeed) {
							shipTarget = tempTarget;
						}
						double myAng = ang + ((Math.PI * 2) / (double)groupSize) * (double)i;
						double myDist = ((double)shipSize * (double)groupSize) / (Math.PI * 2);
						Point shipPoint = new Point((int)((double)shipTarget.x + Math.cos(myAng) * myDist), (int)((double)shipTarget.y + Math.sin(myAng) * myDist));
						if (!hasMoved.contains(ship)) {
							useType(ship, AbilityTypeMove.class, shipPoint);
							hasMoved.add(ship);
						}
						i++;
					}
					break;
				// Same formation rule as Attack.
				case Protect:
					// Move in line abreast!
					// First, find the fastest ship speed in the group.
					groupSpeed = 0;
					for (Unit ship : mg) {
						int speed = ship.getBlueprint().getSpeed();
						if (speed > groupSpeed) {
							groupSpeed = speed;
						}
					}
					groupSpeed *= 128;
					// Next, find Maximum group size.
					shipSize = 0;
					for (Unit ship : mg) {
						int size = ship.getSize();
						if (size > shipSize) {
							shipSize = size;
						}
					}
					distance = groupCenter.distance(mg.target);
					dx = mg.target.x - groupCenter.x;
					dy = mg.target.y - groupCenter.y;
					ang = Math.atan2(dy, dx);
					tempTarget = new Point(groupCenter.x + (int)((double)dx * (Math.min((double)groupSpeed, distance) / distance)), groupCenter.y + (int)((double)dy * (Math.min((double)groupSpeed, distance) / distance)));
					i = 0;
					groupSize = mg.ships.size();
					for (Unit ship : mg) {
						Point shipTarget = mg.target;
						if (ship.dist(tempTarget) >= groupSpeed) {
							shipTarget = tempTarget;
						}
						double myAng = ang + ((Math.PI * 2) / (double)groupSize) * (double)i;
						double myDist = ((double)shipSize * (double)groupSize) / (Math.PI * 2);
						Point shipPoint = new Point((int)((double)shipTarget.x + Math.cos(myAng) * myDist), (int)((double)shipTarget.y + Math.sin(myAng) * myDist));
						if (!hasMoved.contains(ship)) {
							useType(ship, AbilityTypeMove.class, shipPoint);
							hasMoved.add(ship);
						}
						i++;
					}
					break;
				// Same formation rule again, used for expansion groups.
				case Expand:
					// Move to expand!
					// First, find the fastest ship speed in the group.
					groupSpeed = 0;
					for (Unit ship : mg) {
						int speed = ship.getBlueprint().getSpeed();
						if (speed > groupSpeed) {
							groupSpeed = speed;
						}
					}
					groupSpeed *= 128;
					// Next, find Maximum group size.
					shipSize = 0;
					for (Unit ship : mg) {
						int size = ship.getSize();
						if (size > shipSize) {
							shipSize = size;
						}
					}
					distance = groupCenter.distance(mg.target);
					dx = mg.target.x - groupCenter.x;
					dy = mg.target.y - groupCenter.y;
					ang = Math.atan2(dy, dx);
					tempTarget = new Point(groupCenter.x + (int)((double)dx * (Math.min((double)groupSpeed, distance) / distance)), groupCenter.y + (int)((double)dy * (Math.min((double)groupSpeed, distance) / distance)));
					i = 0;
					groupSize = mg.ships.size();
					for (Unit ship : mg) {
						Point shipTarget = mg.target;
						if (ship.dist(tempTarget) >= groupSpeed) {
							shipTarget = tempTarget;
						}
						double myAng = ang + ((Math.PI * 2) / (double)groupSize) * (double)i;
						double myDist = ((double)shipSize * (double)groupSize) / (Math.PI * 2);
						Point shipPoint = new Point((int)((double)shipTarget.x + Math.cos(myAng) * myDist), (int)((double)shipTarget.y + Math.sin(myAng) * myDist));
						if (!hasMoved.contains(ship)) {
							useType(ship, AbilityTypeMove.class, shipPoint);
							hasMoved.add(ship);
						}
						i++;
					}
					break;
				default:
					break;
				}
			}
		}
		// Only SHIP units not already moved get a move here, and unroled ones become Idle; Idle
		// and Expand ships fall through the switch without a move.
		for (Unit ship : new Fleet(fleet)) {
			if (ship.getBlueprint().getType() == UnitType.Type.SHIP) {
				if (!hasMoved.contains(ship)) {
					if (getFlag(ship) == null) setFlag(ship, UnitFlag.Idle);
					switch (getFlag(ship)) {
					case Protect:
						// Starts from the nearest surface with one of this player's structures,
						// but the loop swaps in any surface closer to the ship, so the surface
						// closest to the ship wins.
						SpaceSurface nearest = nextProtectTarget();
						for (SpaceSurface surf : world.surfaces()) {
							if (nearest == null || ship.dist(surf.getCenter()) < ship.dist(nearest.getCenter())) {
								nearest = surf;
							}
						}
						double angle = ship.ang(nearest.getCenter()) + Math.PI;
						double newDist = Math.random() * nearest.getDiameter();
						// The jitter width is 3π divided by the radius, so the arc length stays
						// about 3π. Example: a radius of 100 gives ±0.047 rad.
						double angDist = Math.PI * 3 / newDist;
						angle += Math.random() * angDist - angDist / 2.0;
						Point pointToMoveTo = new Point((int)(nearest.getCenter().x + Math.cos(angle) * newDist), (int)(nearest.getCenter().y + Math.sin(angle) * newDist));
						useType(ship, AbilityTypeMove.class, pointToMoveTo);
						hasMoved.add(ship);
						break;
					case BuildSatellite:
						nearest = null;
						for (SpaceSurface surf : world.surfaces()) {
							if (nearest == null || ship.dist(surf.getCenter()) < ship.dist(nearest.getCenter())) {
								nearest = surf;
							}
						}
						angle = ship.ang(nearest.getCenter());
						// Satellite builders head for a ring between one and one and a half
						// diameters from the nearest surface, on the side given by ship.ang.
						newDist = nearest.getDiameter() + Math.random() * (double)nearest.getDiameter() / 2.0;
						angDist = Math.PI * 3 / newDist;
						angle += Math.random() * angDist - angDist / 2.0;
						pointToMoveTo = new Point((int)(nearest.getCenter().x + Math.cos(angle) * newDist), (int)(nearest.getCenter().y + Math.sin(angle) * newDist));
						useType(ship, AbilityTypeMove.class, pointToMoveTo);
						hasMoved.add(ship);
						break;
					case Repair:
						// Picks the first unit in fleet order whose hp is below its blueprint's
						// hp.
						Unit toRepair = null;
						synchronized (fleet.getLock()) {
							Synctrace.log("fleet", getClass().getSimpleName(), Thread.currentThread().getName());
							for (Unit other : fleet) {
								if (other.getHp() < other.getBlueprint().getHp()) {
									toRepair = other;
									break;
								}
							}
							Synctrace.end("world", getClass().getSimpleName(), Thread.currentThread().getName());
						}
						angle = toRepair.ang(ship);
						new Point((int)(toRepair.getPoint().x + Math.cos(angle) * 128.0), (int)(toRepair.getPoint().y + Math.sin(angle) * 128.0));
						break;
					}
				}
			}
		}
	}
	/**
	 * Order of spending: expansion groups order refinery products, large incomes buy the costliest
	 * blueprints first, leftover materials buy refineries by efficiency, then repairs and mass
	 * converters are used. Materials are read again for every blueprint.
	 */
	protected void doBuildPhase() {
		for (MissionGroup mg : missionGroups) {
			if (mg.objective == UnitFlag.Expand) {
				for (Unit ship : mg) {
					for (AbilityTypeProduction ap : ship.getBlueprint().getAbilities(AbilityTypeProduction.class)) {
						// One order per production ability per unit, each call.
						if (isRefinery(ap.product)) {
							build(ap.product);
						}
					}
				}
			}
		}
		if (income() > 40) {
			for (UnitType bp : blueprintsByCost) {
				int money = player.getMaterials();
				long cost = bp.computeProductionCost().getMaterials();
				// The floor of 1 keeps a free blueprint from causing a division by zero.
				if (cost <= 0) {
					cost = 1;
				}
				int nCanMake = (int)((double)money / (double)cost);
				// Structures and non-attack types are capped at one per call; attack ships are
				// bought as many as materials allow. Example: 1000 materials at cost 300 gives 3.
				if (bp.getType() == UnitType.Type.STRUCTURE || !getFlags(bp).contains(UnitFlag.Attack)) {
					nCanMake = Math.min(nCanMake, 1);
				}
				for (int i = 0; i < nCanMake; i++) {
					build(bp);
				}
			}
		}
		for (UnitType ref : refsByEfficiency) {
			int money = player.getMaterials();
			int nCanMake = (money / ref.computeProductionCost().getMaterials());
			for (int i = 0; i < nCanMake; i++) {
				build(ref);
			}
		}
		// Each repair ability is used on every damaged own unit, other than the unit itself, that
		// canUse allows; the world lock is held while the world is iterated.
		for (Unit ship : new Fleet(fleet)) {
			List<AbilityTypeRepair> repairs = ship.getBlueprint().getAbilities(AbilityTypeRepair.class);
			synchronized (world.getObjectsLock()) {
				Synctrace.log("world", getClass().getSimpleName(), Thread.currentThread().getName());
				for (Unit other : world) {
					for (AbilityTypeRepair repairType : repairs) {
						Ability repair = promote(repairType, ship);
						if (other != ship && other.getPlayer() == player) {
							if (canUse(ship, repair, other)) {
								if (other.getHp() < other.getBlueprint().getHp()) {
									use(ship, repair, other);
								}
							}
						}
					}
				}
				Synctrace.end("world", getClass().getSimpleName(), Thread.currentThread().getName());
			}
		}
		// Only the first mass-conversion ability of a blueprint is considered.
		for (Unit ship : new Fleet(fleet)) {
			// Turn up the Boost!
			List<AbilityTypePowerMassConversion> forceFields = ship.getBlueprint().getAbilities(AbilityTypePowerMassConversion.class);
			if (forceFields.size() > 0) {
				// The converter is a toggle and sets no buff, so its own state tells whether it is on.
				if (!((ToggleableAbilityView) promote(forceFields.get(0), ship)).isActive()) {
					use(ship, forceFields.get(0), null);
				}
			}
		}
	}
	/**
	 * beenAttacked spreads fire: for each attack ability, a unit hits the first reachable enemy
	 * not yet attacked this phase. Units of the neutral capture player are skipped.
	 */
	protected void doCombatPhase() {
		List<Unit> beenAttacked = new ArrayList<>();
		for (Unit ship : new Fleet(fleet)) {
			// A null unit or blueprint is reported to the local player with a stack trace and then
			// skipped.
			if (ship == null) {
				game.reportError(game.getLocalPlayer(), "Null ship in AI code.");
				try {
					throw new NullPointerException("stack trace custom null eror");
				} catch (NullPointerException exc) {
					exc.printStackTrace();
				}
				continue;
			}
			if (ship.getBlueprint() == null) {
				game.reportError(game.getLocalPlayer(), "Null blueprint in AI code.");
				try {
					throw new NullPointerException("stack trace custom null eror");
				} catch (NullPointerException exc) {
					exc.printStackTrace();
				}
				continue;
			}
			List<AttackAbilityType> attacks = ship.getBlueprint().getAbilities(AttackAbilityType.class);
			Unit lastAttackTarget = null;
			if (attacks.size() > 0) {
				synchronized (world.getObjectsLock()) {
				Synctrace.log("world", getClass().getSimpleName(), Thread.currentThread().getName());
					for (AttackAbilityType attackType : attacks) {
						Ability attack = promote(attackType, ship);
						forOthers:
						for (Unit other : world) {
							if (other != ship) {
								if (other.getPlayer() != player && !player.isAlliedWith(other.getPlayer())) {
									if (canUse(ship, attack, other)) {
										if (other.getPlayer() == game.getNeutralCapturePlayer()) {
											continue forOthers;
										} else {
											if (!beenAttacked.contains(other)) {
												use(ship, attack, other);
												beenAttacked.add(other);
												// Clearing this after a fresh hit keeps the fallback
												// below from firing the same ability a second time.
												lastAttackTarget = null;
												break;
											} else {
												lastAttackTarget = other;
											}
										}
									}
								}
							}
						}
						// When every reachable enemy had already been hit, the last one seen is
						// attacked anyway.
						if (lastAttackTarget != null) {
							if (lastAttackTarget != ship) {
								if (lastAttackTarget.getPlayer() != player) {
									// Looks like we can only reach an already-attacked unit, let's attack it anyway.
									if (canUse(ship, attack, lastAttackTarget)) {
										use(ship, attack, lastAttackTarget);
										beenAttacked.add(lastAttackTarget);
									}
								}
							}
						}
					}
					Synctrace.end("world", getClass().getSimpleName(), Thread.currentThread().getName());
				}
			}
		}
	}
	/**
	 * Per-blueprint cache of total attack damage, computed once per type and summed over all
	 * attack abilities.
	 */
	Map<UnitType, Integer> power = new HashMap<UnitType, Integer>();
	public int power(UnitType what) {
		Integer poweramt = power.get(what);
		if (poweramt == null) {
			poweramt = 0;
			for (AttackAbilityType atk : what.getAbilities(AttackAbilityType.class)) {
				poweramt += atk.damageAmount;
			}
			power.put(what, poweramt);
		}
		return poweramt;
	}
	@Override
	public void init() {
		for (UnitType bp : player.getPlanet().getUnitTypes()) {
			blueprints.add(bp);
			int value = 0;
			for (AbilityTypeRefinery ref : bp.getAbilities(AbilityTypeRefinery.class)) {
				value += 50;
			}
			for (AbilityTypeUnimassConverter ref : bp.getAbilities(AbilityTypeUnimassConverter.class)) {
				value += ref.unimassPerTurn;
			}
			if (value != 0) {
				refineryValue.put(bp, value);
			} else {
				refineryValue.put(bp, -1);
			}
			value = 0;
			for (AbilityTypePowerGeothermal ref : bp.getAbilities(AbilityTypePowerGeothermal.class)) {
				value += 350;
			}
			powerValue.put(bp, value);
			// Attack-capable non-structures get Attack and Protect; any attack-capable type gets
			// Defend.
			if (bp.getAbilityCount(AttackAbilityType.class) > 0) {
				if (bp.getType() != UnitType.Type.STRUCTURE) {
					addFlag(bp, UnitFlag.Attack);
					addFlag(bp, UnitFlag.Protect); // Attack units will also protect.
				}
				addFlag(bp, UnitFlag.Defend);
			}
			if (bp.getAbilityCount(AbilityTypeRefinery.class) > 0) {
				addFlag(bp, UnitFlag.Money);
			}
			if (bp.getAbilityCount(AbilityTypeUnimassConverter.class) > 0) {
				addFlag(bp, UnitFlag.Money);
			}
			if (bp.getAbilityCount(AbilityTypePowerGeothermal.class) > 0) {
				addFlag(bp, UnitFlag.Power);
			}
			if (bp.getAbilityCount(AbilityTypePowerSolar.class) > 0) {
				addFlag(bp, UnitFlag.Power);
			}
			if (bp.getAbilityCount(AbilityTypePowerMassConversion.class) > 0) {
				addFlag(bp, UnitFlag.Power);
			}
			if (bp.getAbilityCount(AbilityTypeRepair.class) > 0) {
				addFlag(bp, UnitFlag.Repair);
			}
			if (bp.getAbilityCount(AbilityTypeShield.class) > 0) {
				addFlag(bp, UnitFlag.Shields);
			}
			if (bp.getAbilityCount(AbilityTypeTransporter.class) > 0) {
				addFlag(bp, UnitFlag.Transport);
			}
			if (bp.getAbilityCount(AbilityTypeReceiver.class) > 0) {
				addFlag(bp, UnitFlag.Receive);
			}
			// Flags come from what a type can produce: ships make it a Producer, structures
			// Expand, satellites BuildSatellite. Ship types also get Retreat.
			switch (bp.getType()) {
			case STRUCTURE:
				for (AbilityTypeProduction ap : bp.getAbilities(AbilityTypeProduction.class)) {
					switch (ap.product.getType()) {
					case SHIP:
						addFlag(bp, UnitFlag.Producer);
						break;
					case STRUCTURE:
						addFlag(bp, UnitFlag.Expand);
						break;
					case SATELLITE:
						addFlag(bp, UnitFlag.BuildSatellite);
						break;
					}
				}
				break;
			case SATELLITE:
				for (AbilityTypeProduction ap : bp.getAbilities(AbilityTypeProduction.class)) {
					switch (ap.product.getType()) {
					case SHIP:
						addFlag(bp, UnitFlag.Producer);
						break;
					case STRUCTURE:
						addFlag(bp, UnitFlag.Expand);
						break;
					case SATELLITE:
						addFlag(bp, UnitFlag.BuildSatellite);
						break;
					}
				}
				break;
			case SHIP:
				for (AbilityTypeProduction ap : bp.getAbilities(AbilityTypeProduction.class)) {
					switch (ap.product.getType()) {
					case SHIP:
						addFlag(bp, UnitFlag.Producer);
						break;
					case STRUCTURE:
						addFlag(bp, UnitFlag.Expand);
						break;
					case SATELLITE:
						addFlag(bp, UnitFlag.BuildSatellite);
						break;
					}
				}
				addFlag(bp, UnitFlag.Retreat);
				break;
			}
		}
		// Sort orders: refineries by efficiency and by value, highest first; surfaces nearest the
		// start first; blueprints by total production cost, highest first.
		blueprintsByCost.addAll(blueprints);
		for (UnitType bp : blueprints) {
			if (isRefinery(bp)) {
				refsByValue.add(bp);
				refsByEfficiency.add(bp);
			}
		}
		for (SpaceSurface surf : world.surfaces()) {
			surfacesByDistance.add(surf);
		}
		Collections.sort(refsByEfficiency, new Comparator<UnitType>() {
			@Override
			public int compare(UnitType b1, UnitType b2) {
				return -getRefineryEfficiency(b1).compareTo(getRefineryEfficiency(b2));
			}
		});
		Collections.sort(surfacesByDistance, new Comparator<SpaceSurface>() {
			public int compare(SpaceSurface s1, SpaceSurface s2) {
				return new Double(s1.getCenter().distance(player.getStartLocation())).compareTo(new Double(s2.getCenter().distance(player.getStartLocation())));
			}
		});
		Collections.sort(refsByValue, new Comparator<UnitType>() {
			@Override
			public int compare(UnitType b1, UnitType b2) {
				return -getRefineryValue(b1).compareTo(getRefineryValue(b2));
			}
		});
		Collections.sort(blueprintsByCost, new Comparator<UnitType>() {
			@Override
			public int compare(UnitType b1, UnitType b2) {
				return -new Long(b1.computeProductionCost().total()).compareTo(new Long(b2.computeProductionCost().total()));
			}
		});
	}
	@Override
	public void run() {
		running = true;
		init();
		while (running) {
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			synchronized(lock) {
				Synctrace.log("ai", getClass().getSimpleName(), Thread.currentThread().getName());
				while (!doneWithPhase) {
					while (!world.isDestroyClear()) {
						try {
							Thread.sleep(100L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					if (phase == PWGameState.Phase.Combat) {
						// Combat and Build regroup only when the turn has changed; Move always
						// regroups before moving.
						if (currentRound != game.getTurnCount()) {
							startRound();
						}
						doCombatPhase();
					} else if (phase == PWGameState.Phase.Build) {
						if (currentRound != game.getTurnCount()) {
							startRound();
						}
						doBuildPhase();
					} else if (phase == PWGameState.Phase.Move) {
						startRound();
						doMove();
					}
					// The phase is finished only if it is not already finished and is not a graphics
					// phase. Whether the player can still act is not asked: the actions of this pass
					// may have used up everything it could do, and it must still finish.
					if (!player.isTurnFinished(phase) && !phase.isGraphics()) {
						player.getController().finish(phase);
					} else {
						if (player.isTurnFinished(phase)) {
						}
						if (!player.canActDuring(phase)) {
						}
					}
					// Marks the phase as played, so the loop idles until the next startPhase.
					doneWithPhase = true;
				}
				Synctrace.end("ai", getClass().getSimpleName(), Thread.currentThread().getName());
			}
		}
	}
}
