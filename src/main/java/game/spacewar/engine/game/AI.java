/*
 * Abstract base for a computer player that drives one Player's units. Lazy setup in init reads the
 * player's planet blueprints into refinery and power ratings, sorted blueprint lists and a list of
 * world surfaces ordered by distance from the start location. The build methods use these caches
 * to find production or upgrade abilities, pick a target point and issue the ability. The
 * targeting, threat and power/toughness helpers and the auto-attack, shield and repair passes read
 * that state while holding the fleet or world-objects lock. Subclasses supply run, isRunning and
 * startPhase, and start runs run on a new thread.
 */
package game.spacewar.engine.game;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.engine.game.abilities.AttackAbility;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.engine.game.abilities.impl.AbilityDelete;
import game.spacewar.engine.game.abilities.receivers.BooleanAbilityActivationReceiver;
import game.spacewar.engine.game.abilities.receivers.BooleanAbilityTargetCheckReceiver;
import game.spacewar.engine.game.abilities.view.AbilityRepairView;
import game.spacewar.engine.game.abilities.view.AbilityShieldView;
import game.spacewar.engine.game.abilities.view.AbilityUpgradeView;
import game.spacewar.engine.game.abilities.visitors.AttackAbilityVisitor;
import game.spacewar.engine.game.abilities.visitors.BooleanBeenUsedAbilityVisitor;
import game.spacewar.engine.game.abilities.visitors.RepairAbilityVisitor;
import game.spacewar.engine.game.abilities.visitors.ShieldAbilityVisitor;
import game.spacewar.engine.game.abilities.visitors.UpgradeAbilityVisitor;
import game.spacewar.engine.ui.Synctrace;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.engine.world.SpaceSurface;
import game.spacewar.engine.world.World;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.impl.AbilityTypeCommandCenterBuild;
import game.spacewar.planet.abilities.impl.AbilityTypePowerGeothermal;
import game.spacewar.planet.abilities.impl.AbilityTypePowerMassConversion;
import game.spacewar.planet.abilities.impl.AbilityTypePowerSolar;
import game.spacewar.planet.abilities.impl.AbilityTypeProduction;
import game.spacewar.planet.abilities.impl.AbilityTypeRefinery;
import game.spacewar.planet.abilities.impl.AbilityTypeShield;
import game.spacewar.planet.abilities.impl.AbilityTypeUnimassConverter;
import game.spacewar.planet.abilities.impl.AbilityTypeUpgrade;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public abstract class AI implements Runnable {
	/**
	 * Shared result holders, one per target kind. Each check calls reset() first and reads the
	 * result right after, so a single instance serves every canUse and inRange call on this AI.
	 */
	private final BooleanAbilityActivationReceiver activationReciever = new BooleanAbilityActivationReceiver();
	private final BooleanAbilityTargetCheckReceiver<Point> pointReceiver = new BooleanAbilityTargetCheckReceiver<Point>();
	private final BooleanAbilityTargetCheckReceiver<Unit> unitReceiver = new BooleanAbilityTargetCheckReceiver<Unit>();
	private final BooleanAbilityTargetCheckReceiver<ResourcesNode> resourcesReceiver = new BooleanAbilityTargetCheckReceiver<ResourcesNode>();
	private final BooleanAbilityTargetCheckReceiver<Void> voidReceiver = new BooleanAbilityTargetCheckReceiver<Void>();
	/**
	 * Filled only by init. The build methods treat an empty list as "not yet initialised" and call
	 * init then.
	 */
	List<UnitType> blueprints = new ArrayList<UnitType>();
	/**
	 * Per-product cache from builder blueprint to its production abilities for that product. Each
	 * entry is built the first time a product is requested and is never rebuilt. Both
	 * build(UnitType) and build(Unit, UnitType) fill it, so whichever handles a product first
	 * decides the list contents.
	 */
	Map<UnitType, Map<UnitType, List<AbilityTypeProduction>>> builderAbilsByProduct = new HashMap<UnitType, Map<UnitType, List<AbilityTypeProduction>>>();
	Map<UnitType, Map<UnitType, List<AbilityTypeUpgrade>>> upgrAbilsByProduct = new HashMap<UnitType, Map<UnitType, List<AbilityTypeUpgrade>>>();
	/**
	 * Target points already issued for a build. A ring point is skipped later only on an exact
	 * Point match, so a point one unit away counts as new.
	 */
	List<Point> usedBuildPoints = new ArrayList<Point>();
	/**
	 * Production ability types already issued by build(Unit, UnitType). Command-center builds are
	 * never added, so they can repeat.
	 */
	List<AbilityTypeProduction> usedBuilds = new ArrayList<AbilityTypeProduction>();

	/**
	 * Refinery rating per blueprint from init. -1 marks a blueprint with no refinery or converter
	 * ability. null means init has not seen the blueprint.
	 */
	Map<UnitType, Integer> refineryValue = new HashMap<UnitType, Integer>();
	Map<UnitType, Integer> powerValue = new HashMap<UnitType, Integer>();
	/**
	 * All blueprints, sorted by init from the highest total production cost to the lowest.
	 */
	List<UnitType> blueprintsByCost = new ArrayList<UnitType>();

	/**
	 * Every world surface, sorted by init from nearest to farthest from the player's start
	 * location. The target and expansion queries walk it in this order.
	 */
	List<SpaceSurface> surfacesByDistance = new ArrayList<SpaceSurface>();

	/**
	 * Refinery blueprints only. refsByEfficiency is sorted by init with the highest rating per
	 * material cost first, and refsByValue with the highest raw rating first.
	 */
	List<UnitType> refsByEfficiency = new ArrayList<UnitType>(),
			refsByValue = new ArrayList<UnitType>();

	/**
	 * True only for blueprints that init recorded with a real rating rather than the -1 marker or
	 * no entry.
	 */
	public boolean isRefinery(UnitType bp) {
		return refineryValue.get(bp) != null
				&& refineryValue.get(bp) != -1;
	}

	public Integer getRefineryValue(UnitType bp) {
		return refineryValue.get(bp);
	}

	/**
	 * Rating per unit of material cost: a rating of 50 on a blueprint costing 200 materials gives
	 * 0.25. The division is in double, so a zero materials cost gives Infinity instead of
	 * throwing.
	 */
	public Double getRefineryEfficiency(UnitType bp) {
		return new Double(refineryValue.get(bp)
				/ (double) bp.computeProductionCost().getMaterials());
	}

	public Integer getPowerValue(UnitType bp) {
		return powerValue.get(bp);
	}

	public int getMaterials() {
		return player.getMaterials();
	}

	public int getPower() {
		return player.getPower();
	}

	/**
	 * Adds the refinery rating of every refinery ship in the fleet while holding the fleet lock.
	 * Ships rated 50, 50 and 30 give 130.
	 */
	public int income() {
		int inc = 0;
		synchronized (fleet.getLock()) {
			for (Unit ship : fleet) {
				if (isRefinery(ship.getBlueprint())) {
					inc += getRefineryValue(ship.getBlueprint());
				}
			}
		}
		return inc;
	}

	/**
	 * Unlike income, every ship is counted, relying on init having stored a power rating, possibly
	 * 0, for each blueprint the fleet uses.
	 */
	public int powerIncome() {
		int inc = 0;
		synchronized (fleet.getLock()) {
			for (Unit ship : fleet) {
				inc += getPowerValue(ship.getBlueprint());
			}
		}
		return inc;
	}

	/**
	 * Issues one build of the given type from whichever fleet unit can first do it. It returns
	 * true on the first issued ability and false when no builder, point or upgrade worked.
	 */
	public boolean build(UnitType what) {
		if (blueprints.size() < 1)
			init();

		Map<UnitType, List<AbilityTypeProduction>> builderAbils = builderAbilsByProduct
				.get(what);

		if (builderAbils == null) {
			builderAbils = new HashMap<UnitType, List<AbilityTypeProduction>>();
			for (UnitType bp : blueprints) {
				for (AbilityTypeProduction prod : bp
						.getAbilities(AbilityTypeProduction.class)) {
					// The containsKey test keeps only the first matching production ability per
					// builder blueprint, so each list here holds a single entry.
					if (prod.product == what
							&& !builderAbils.containsKey(bp)) {
						List<AbilityTypeProduction> builds = builderAbils
								.get(bp);
						if (builds == null) {
							builds = new ArrayList<AbilityTypeProduction>();
							builderAbils.put(bp, builds);
						}
						builds.add(prod);
					}
				}
			}
			builderAbilsByProduct.put(what, builderAbils);
		}

		Map<UnitType, List<AbilityTypeUpgrade>> upgrAbils = upgrAbilsByProduct
				.get(what);

		if (upgrAbils == null) {
			upgrAbils = new HashMap<UnitType, List<AbilityTypeUpgrade>>();
			for (UnitType bp : blueprints) {
				for (AbilityTypeUpgrade prod : bp
						.getAbilities(AbilityTypeUpgrade.class)) {
					if (prod.product == what
							&& !upgrAbils.containsKey(bp)) {
						List<AbilityTypeUpgrade> builds = upgrAbils
								.get(bp);
						if (builds == null) {
							builds = new ArrayList<AbilityTypeUpgrade>();
							upgrAbils.put(bp, builds);
						}
						builds.add(prod);
					}
				}
			}
			upgrAbilsByProduct.put(what, upgrAbils);
		}

		// Synctrace.log and Synctrace.end bracket the locked section, and end is called before
		// each return as well as at the normal exit.
		synchronized (fleet.getLock()) {
			Synctrace.log("fleet",
					this.getClass().getSimpleName(), Thread
							.currentThread().getName());
			for (Unit builder : fleet) {
				if (builderAbils.containsKey(builder.getBlueprint())) {
					for (AbilityTypeProduction abilType : builderAbils
							.get(builder.getBlueprint())) {
						Ability abil = promote(abilType, builder);
						// A production ability that has already been used by this builder is
						// skipped, so another builder or ability gets the chance.
						if (!abil.visit(
								BooleanBeenUsedAbilityVisitor.getInstance())
								.booleanValue()) {
							Point2D.Double pt = builder.getPoint();
							// The ring radius is half of the builder's half-size plus its max
							// range scaled by 128. With size 64 and range 2 this is (32 + 256) / 2
							// = 144 from the builder's centre.
							double halfRange = (double) (builder.getSize()
									/ 2 + abilType.getMaxRange(builder
									.getBlueprint()) * 128) / 2d;
							// Tries points on a circle around the builder in steps of π/8, taking
							// the first point that passes the checks.
							for (double ang = 0; ang < 2 * Math.PI; ang += Math.PI / 8) {
								Point target = new Point(
										(int) (pt.x + Math.cos(ang)
												* halfRange), (int) (pt.y + Math
												.sin(ang)
												* halfRange));
								boolean valid = true;
								if (!usedBuildPoints.contains(target)) {
									// Only structures need free ground. A point inside the radius
									// of any unit in the fleet is rejected.
									if (what.getType() == UnitType.Type.STRUCTURE) {
										for (Unit colTest : fleet) {
											if (colTest.dist(target) <= colTest
													.getSize() / 2) {
												valid = false;
												break;
											}
										}
									}
									if (valid) {
										if (valid
												&& canUse(builder, abil, target)) {
											use(builder, abil, target);
											usedBuildPoints.add(target);
											Synctrace.end("fleet", this.getClass().getSimpleName(), Thread.currentThread().getName());
											return true;
										} else if (valid
												&& inRange(builder, abil,
												target)) {
											makeSpaceAt(
													world.getBuildableSurface(
															player,
															what,
															target),
													1);
											use(builder, abil, target);
											usedBuildPoints.add(target);
											Synctrace.end("fleet", this.getClass().getSimpleName(), Thread.currentThread().getName());
											return true;
										}
									}
								}
							}
							// Fallback, as in build(Unit, UnitType): the builder's own position,
							// for a structure too large for any ring point to fit a small surface.
							final Point own = new Point((int) pt.x, (int) pt.y);
							// This fallback skips the structure collision test and has no
							// makeSpaceAt branch. It issues only when canUse passes.
							if (canUse(builder, abil, own)) {
								use(builder, abil, own);
								usedBuildPoints.add(own);
								Synctrace.end("fleet", this.getClass().getSimpleName(), Thread.currentThread().getName());
								return true;
							}
						}
					}
				} else if (upgrAbils.containsKey(builder.getBlueprint())) {
					for (AbilityTypeUpgrade abilType : upgrAbils.get(builder
							.getBlueprint())) {
						Ability abil = promote(abilType, builder);
						if (!abil.visit(
								BooleanBeenUsedAbilityVisitor.getInstance())
								.booleanValue()) {
							if (canUse(builder, abil, (Void) null)) {
								use(builder, abil, null);
								Synctrace.end("fleet", this.getClass().getSimpleName(), Thread.currentThread().getName());
								return true;
							}
						}
					}
				}
			}
			Synctrace.end("fleet",
					this.getClass().getSimpleName(), Thread
							.currentThread().getName());
			return false;
		}
	}

	/**
	 * Unlike build(UnitType), this records every matching ability per blueprint, and its structure
	 * collision test rejects only points within 2 of a fleet unit. It also requires inRange as
	 * well as canUse, and marks used ability types in usedBuilds.
	 */
	public boolean build(Unit builder, UnitType what) {
		// For just one builder and one building.

		if (blueprints.size() < 1)
			init();

		Map<UnitType, List<AbilityTypeProduction>> builderAbils = builderAbilsByProduct
				.get(what);

		if (builderAbils == null) {
			builderAbils = new HashMap<UnitType, List<AbilityTypeProduction>>();
			for (UnitType bp : blueprints) {
				for (AbilityTypeProduction prod : bp
						.getAbilities(AbilityTypeProduction.class)) {
					if (prod.product == what) {
						List<AbilityTypeProduction> builds = builderAbils
								.get(bp);
						if (builds == null) {
							builds = new ArrayList<AbilityTypeProduction>();
							builderAbils.put(bp, builds);
						}
						builds.add(prod);
					}
				}
			}
			builderAbilsByProduct.put(what, builderAbils);
		}

		Map<UnitType, List<AbilityTypeUpgrade>> upgrAbils = upgrAbilsByProduct
				.get(what);

		if (upgrAbils == null) {
			upgrAbils = new HashMap<UnitType, List<AbilityTypeUpgrade>>();
			for (UnitType bp : blueprints) {
				for (AbilityTypeUpgrade prod : bp
						.getAbilities(AbilityTypeUpgrade.class)) {
					if (prod.product == what) {
						List<AbilityTypeUpgrade> builds = upgrAbils
								.get(bp);
						if (builds == null) {
							builds = new ArrayList<AbilityTypeUpgrade>();
							upgrAbils.put(bp, builds);
						}
						builds.add(prod);
					}
				}
			}
			upgrAbilsByProduct.put(what, upgrAbils);
		}

		// now actually try building what we want to build
		if (builderAbils.containsKey(builder.getBlueprint())) {
			for (AbilityTypeProduction abilType : builderAbils.get(builder
					.getBlueprint())) {
				Ability abil = promote(abilType, builder);
				// usedBuilds stops the same production ability type from being issued again in
				// later calls, except where abilType is an AbilityTypeCommandCenterBuild.
				if (!abil
						.visit(BooleanBeenUsedAbilityVisitor.getInstance())
						.booleanValue() && !usedBuilds.contains(abilType)) {
					Point2D.Double pt = builder.getPoint();
					double halfRange = (double) (builder.getSize() / 2 + abilType
							.getMaxRange(builder.getBlueprint()) * 128) / 2d;
					for (double ang = 0; ang < 2 * Math.PI; ang += Math.PI / 8) {
						Point target = new Point((int) (pt.x
								+ Math.cos(ang) * halfRange),
								(int) (pt.y + Math.sin(ang) * halfRange));
						boolean valid = true;
						if (!usedBuildPoints.contains(target)) {
							if (what.getType() == UnitType.Type.STRUCTURE) {
								for (Unit colTest : fleet) {
									if (colTest.dist(target) <= 2) {
										valid = false;
										break;
									}
								}
							}
							if (valid) {
								if (valid
										&& canUse(builder, abil, target)
										&& inRange(builder, abil, target)) {
									use(builder, abil, target);
									usedBuildPoints.add(target);
									if (!(abilType instanceof AbilityTypeCommandCenterBuild))
										usedBuilds.add(abilType);
									return true;
								}
							}
						}
					}
					// Fallback to the builder's own position once every ring point failed. It is
					// still recorded in usedBuildPoints.
					Point target = new Point((int) pt.x, (int) pt.y);
					boolean valid = true;
					if (canUse(builder, abil, target)
							&& inRange(builder, abil, target)) {
						use(builder, abil, target);
						usedBuildPoints.add(target);
						if (!(abilType instanceof AbilityTypeCommandCenterBuild))
							usedBuilds.add(abilType);
						return true;
					}
				}
			}
		}

		// This upgrade path reads the builder's ability instances through UpgradeAbilityVisitor
		// instead of the upgrAbils cache computed above.
		for (Ability ability : builder.getAbilities()) {
			AbilityUpgradeView upgrade;
			if ((upgrade = ability.visit(UpgradeAbilityVisitor
					.getInstance())) != null) {
				if (upgrade.getAbilityType().product == what) {
					if (canUse(builder, upgrade, (Void) null)) {
						use(builder, upgrade, null);
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Maps an ability type to this unit's ability instance by identity, returning null when the
	 * unit has none. The build methods pass types taken from the builder's own blueprint and call
	 * visit on the result directly.
	 */
	public Ability promote(AbilityType abilityType, Unit unit) {
		for (Ability ability : unit.getAbilities()) {
			if (ability instanceof TypedAbility) {
				AbilityType currentAbilityType = ((TypedAbility) ability)
						.getAbilityType();
				if (currentAbilityType == abilityType) {
					return ability;
				}
			}
		}
		return null;
	}

	/**
	 * The group is sent where enemy toughness near the point is below the group's total power. For
	 * example, power 120 against toughness 90 is accepted. Enemy start locations come first in
	 * shuffled order, so the choice among equally weak bases is random. Then surfaces with a
	 * non-allied structure are tried, nearest first. It returns null if nothing qualifies.
	 */
	public Point nextAttackTarget(List<Unit> group) {
		Point powTug = powerToughness(group);
		Point where = null;
		// first: try to attack player base locations
		List<Player> shuffledPlayers = new ArrayList<Player>(
				game.getPlayers());
		Collections.shuffle(shuffledPlayers);
		for (Player enemy : shuffledPlayers) {
			if (enemy == player || player.isAlliedWith(enemy))
				continue;
			Point considered = enemy.getStartLocationAsPoint();
			Point threat = threatLevel(considered, false);
			if (threat.y < powTug.x) {
				where = considered;
				break;
			}
		}
		if (where == null) {
			// next, look for weakly defended planets with foreign structures
			for (SpaceSurface surf : surfacesByDistance) {
				for (Unit struct : surf.structures()) {
					// Any structure of a player that is not this one or an ally counts here, neutral
					// ones included. Only the first such structure on each surface is weighed; the
					// break then moves on to the next surface.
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

	public SpaceSurface nextAttackTarget() {
		// nearest planet with a structure of a hostile, non-neutral player
		for (SpaceSurface surf : surfacesByDistance) {
			for (Unit struct : surf.structures()) {
				if (struct.getPlayer() == player)
					continue;
				if (player.isAlliedWith(struct.getPlayer()))
					continue;
				if (struct.getPlayer() == game.getNeutralCapturePlayer())
					continue;
				if (struct.getPlayer() == game.getNeutral())
					continue;
				// Returns the first qualifying surface in distance order, or falls through to
				// null.
				return surf;
			}
		}

		return null;
	}

	/**
	 * A surface is offered once per qualifying structure, so one with three enemy structures
	 * appears three times in a row. Neutral owners are not excluded here.
	 */
	public Queue<SpaceSurface> attackTargets() {
		Queue<SpaceSurface> targets = new LinkedList<SpaceSurface>();
		for (SpaceSurface surf : surfacesByDistance) {
			for (Unit struct : surf.structures()) {
				if (struct.getPlayer() == player)
					continue;
				if (player.isAlliedWith(struct.getPlayer()))
					continue;
				targets.offer(surf);
			}
		}
		return targets;
	}

	/**
	 * As in attackTargets, a surface appears once for each own structure on it, nearest surfaces
	 * first.
	 */
	public Queue<SpaceSurface> protectTargets() {
		Queue<SpaceSurface> targets = new LinkedList<SpaceSurface>();
		for (SpaceSurface surf : surfacesByDistance) {
			for (Unit struct : surf.structures()) {
				if (struct.getPlayer() == player)
					targets.offer(surf);
			}
		}
		return targets;
	}

	public Point nextAttackTargetPoint() {
		SpaceSurface targ = nextAttackTarget();
		return targ == null ? null : targ.getCenterPoint();
	}

	/**
	 * Picks the nearest surface that has no structures at all, of any owner, or returns null.
	 */
	public Point nextExpandTarget() {
		Point where = null;
		for (SpaceSurface surf : surfacesByDistance) {
			boolean good = true;
			if (surf.structCount() > 0)
				good = false;
			if (good) {
				where = surf.getCenterPoint();
				break;
			}
		}
		return where;
	}

	/**
	 * Same test as nextExpandTarget, but every empty surface is queued in distance order.
	 */
	public Queue<Point> expandTargets() {
		Queue<Point> targets = new LinkedList<Point>();
		for (SpaceSurface surf : surfacesByDistance) {
			boolean good = true;
			if (surf.structCount() > 0)
				good = false;
			if (good) {
				targets.offer(surf.getCenterPoint());
			}
		}
		return targets;
	}

	public Queue<SpaceSurface> expandTargetsAsSurfaces() {
		Queue<SpaceSurface> targets = new LinkedList<SpaceSurface>();
		for (SpaceSurface surf : surfacesByDistance) {
			boolean good = true;
			if (surf.structCount() > 0)
				good = false;
			if (good) {
				targets.offer(surf);
			}
		}
		return targets;
	}

	/**
	 * Deletes this player's cheapest structures on the surface until the requested number of slots
	 * would be free. toMake is spaces minus free slots: with 4 max, 4 built and 1 wanted it
	 * deletes 1, and with 2 built it deletes none. Free slots count every owner's structures, but
	 * only this player's are candidates.
	 */
	public void makeSpaceAt(SpaceSurface what, int spaces) {
		if (what == null)
			return;
		int toMake = spaces - (what.maxStructs() - what.structCount());
		if (toMake > 0) {
			List<Unit> byPrice = new ArrayList<Unit>();
			for (Unit obj : player.getFleet()) {
				if (obj.getSurface() == what
						&& obj.getBlueprint().getType() == UnitType.Type.STRUCTURE) {
					byPrice.add(obj);
				}
			}
			if (byPrice.size() <= 0)
				return;
			// Ascending total production cost, so index 0 is always the cheapest remaining
			// structure.
			Collections.sort(byPrice, new Comparator<Unit>() {
				@Override
				public int compare(Unit s1, Unit s2) {
					return new Long(s1.getBlueprint()
							.computeProductionCost().total())
							.compareTo(new Long(s2.getBlueprint()
									.computeProductionCost().total()));
				}
			});
			for (int i = 0; i < toMake; i++) {
				Unit obj = byPrice.get(0);
				byPrice.remove(obj);
				useAbilTyped(obj, AbilityDelete.class, null);
			}
		}
	}

	/**
	 * Issues a delete on host, then blocks the calling thread, polling every 100 ms until the
	 * surface no longer contains it. It gives up after 51 polls, about 5 seconds. An interrupt
	 * only prints a trace and the polling continues.
	 */
	public void makeSpaceWith(SpaceSurface what, Unit host, UnitType type) {
		if (what == null)
			return;
		useAbilTyped(host, AbilityDelete.class, null);
		int k = 0;
		while (what.contains(host)) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			k++;
			if (k > 50) {
				System.err
						.println("Making space at position failed due to 5 second timeout.");
				return; // over 5 seconds has passed!
			}
		}
	}

	/**
	 * Repeats build(Unit, UnitType) up to count times and stops at the first failure. It returns
	 * true only if every attempt succeeded, and also when count is zero or less.
	 */
	public boolean build(Unit ship, UnitType what, int count) {
		boolean good = true;
		for (int i = 0; i < count && good; i++) {
			good = build(ship, what);
		}
		return good;
	}

	/**
	 * Random angle and a radius uniform in [0, diameter/2 − size/2), so the unit's footprint stays
	 * inside the surface disc. Because the radius rather than the area is uniform, points cluster
	 * toward the centre.
	 */
	public Point getRandomBuildLocation(SpaceSurface surface,
			UnitType type) {
		double angle = Math.random() * Math.PI * 2;
		int size = Unit.getScaledSizeFor(type);
		double dist = Math.random()
				* (surface.getDiameter() / 2d - size / 2);
		return new Point(
				(int) (surface.getCenter().x + Math.cos(angle) * dist),
				(int) (surface.getCenter().y + Math.sin(angle) * dist));
	}

	/**
	 * First other player in the game's list, allies included, or null when this player is alone.
	 */
	public Player getAnOpponent() {
		for (Player p : player.getGame().getPlayers()) {
			if (p != player)
				return p;
		}
		return null;
	}

	/**
	 * Activation-only check, such as cost or readiness, written into the shared activation
	 * receiver.
	 */
	public boolean canUse(Unit what, Ability abil) {
		abil.checkCanUse(game, what, activationReciever.reset());
		return activationReciever.isUseOk();
	}

	/**
	 * The target check runs first into its own receiver, then canUse(Unit, Ability) resets only
	 * the activation receiver, so both results survive for the final AND.
	 */
	public boolean canUse(Unit what, Ability abil, Void target) {
		abil.checkCanTargetNoTarget(game, what,
				voidReceiver.reset());
		return canUse(what, abil) && voidReceiver.isTargetable();
	}

	public boolean canUse(Unit what, Ability abil, Point target) {
		abil.checkCanTarget(game, what, target, pointReceiver.reset());
		return canUse(what, abil) && pointReceiver.isTargetable();
	}

	public boolean canUse(Unit what, Ability abil, Unit target) {
		abil.checkCanTarget(game, what, target,
				unitReceiver.reset());
		return canUse(what, abil) && unitReceiver.isTargetable();
	}

	public boolean inRange(Unit what, Ability abil, Point target) {
		// Checks targeting only, through this AI's point receiver. Activation state such as
		// cost is not consulted.
		BooleanAbilityTargetCheckReceiver<Point> receiver = pointReceiver;
		abil.checkCanTarget(game, what, target, receiver.reset());
		return receiver.isTargetable();
	}

	public void use(Unit what, Ability abil, Object target) {
		what.use(abil, target);
	}

	/**
	 * Finds the ability instance whose type is the very same AbilityType object. Nothing is issued
	 * if the unit lacks one.
	 */
	public void use(Unit what, AbilityType aType, Object target) {
		Ability abil = null;
		for (Ability ability : what.getAbilities()) {
			if (!(ability instanceof TypedAbility))
				continue;
			AbilityType typeForCurrentAbil = ((TypedAbility) ability)
					.getAbilityType();
			if (typeForCurrentAbil == aType) {
				abil = ability;
				break;
			}
		}
		if (abil != null) {
			what.use(abil, target);
		}
	}

	/**
	 * Like use(Unit, AbilityType, Object), but matches any ability whose type is of aType's class
	 * or a subclass. The first match in the unit's list wins.
	 */
	public void useType(Unit what, Class<? extends AbilityType> aType,
			Object target) {
		Ability abil = null;
		for (Ability ability : what.getAbilities()) {
			if (!(ability instanceof TypedAbility))
				continue;
			AbilityType typeForCurrentAbil = ((TypedAbility) ability)
					.getAbilityType();
			if (aType.isAssignableFrom(typeForCurrentAbil.getClass())) {
				abil = ability;
				break;
			}
		}
		if (abil != null) {
			what.use(abil, target);
		}
	}

	/**
	 * Matches on the ability instance's own class rather than its type, as makeSpaceAt and
	 * makeSpaceWith do with AbilityDelete.
	 */
	public void useAbilTyped(Unit what, Class<? extends Ability> aType,
			Object target) {
		Ability abil = null;
		for (Ability ability : what.getAbilities()) {
			if (aType.isAssignableFrom(ability.getClass())) {
				abil = ability;
				break;
			}
		}
		if (abil != null) {
			what.use(abil, target);
		}
	}

	Map<UnitType, Integer> power = new HashMap<UnitType, Integer>();

	/**
	 * Adds the damage of each attack ability whose energy cost is strictly below the owner's
	 * current power. With 100 power, attacks costing 50 and 150 with damage 10 and 40 give 10.
	 */
	public int power(Unit what) {
		int poweramt = 0;
		for (AttackAbilityType atk : what.getBlueprint().getAbilities(
				AttackAbilityType.class)) {
			if (what.getPlayer().getPower() > atk.ecUseCost)
				poweramt += atk.damageAmount;
		}
		return poweramt;
	}

	/**
	 * HP plus shield HP, scaled by 1 / (1 − average armor), where the average is always divided by
	 * 5. HP 100 with armors 0.5, 0.5, 0, 0, 0 gives average 0.2, ratio 1.25 and toughness 125. The
	 * compound assignment truncates back to int, and an average of 1 saturates it at
	 * Integer.MAX_VALUE.
	 */
	public int toughness(Unit what) {
		int toughness = what.getHp();
		if (what.getShield() != null)
			toughness += what.getShield().hp;
		double armorAvg = 0;
		for (UnitType.ArmorType at : UnitType.ArmorType.values()) {
			armorAvg += what.getBlueprint().getArmor(at);
		}
		armorAvg /= 5f;
		// scale by the average armor reduction
		double ratio = 1 / (1 - armorAvg);
		toughness *= ratio;
		return toughness;
	}

	/**
	 * Packs power into x and toughness into y. Callers compare one side's x against the other
	 * side's y.
	 */
	public Point powerToughness(Unit what) {
		return new Point(power(what), toughness(what));
	}

	/**
	 * Component-wise sum over the units. An empty list gives (0, 0).
	 */
	public Point powerToughness(List<Unit> stuff) {
		Point pt = new Point(0, 0);
		for (Unit obj : stuff) {
			Point st_pt = powerToughness(obj);
			pt.x += st_pt.x;
			pt.y += st_pt.y;
		}
		return pt;
	}

	/**
	 * Counts only attacks that can reach where within one move, (maxRange + speed) × 128 + size/2.
	 * Range 3, speed 2 and size 64 give 672. Energy cost is ignored here. A unit with no reaching
	 * attack contributes zero toughness as well as zero power.
	 */
	public Point powerToughness(Unit what, Point where) {
		int toughness = what.getHp();
		int poweramt = 0;
		for (AttackAbilityType atk : what.getBlueprint().getAbilities(
				AttackAbilityType.class)) {
			if (what.dist(where) <= (atk.getMaxRange(what.getBlueprint()) + what
					.getBlueprint().getSpeed()) * 128 + what.getSize() / 2) {
				poweramt += atk.damageAmount;
			}
		}
		if (poweramt != 0) {
			if (what.getShield() != null)
				toughness += what.getShield().hp;
			double armorAvg = 0;
			for (UnitType.ArmorType at : UnitType.ArmorType.values()) {
				armorAvg += what.getBlueprint().getArmor(at);
			}
			armorAvg /= 5f;
			// scale by the average armor reduction
			double ratio = 1 / (1 - armorAvg);
			toughness *= ratio;
		} else {
			toughness = 0;
		}
		return new Point(poweramt, toughness);
	}

	/**
	 * x sums hostile power reaching pt and y sums hostile toughness. With negateAlly, own and
	 * allied power reaching pt is subtracted from y, so the y side can go negative.
	 */
	public Point threatLevel(Point pt, boolean negateAlly) {
		Point output = new Point();
		for (Unit ship : world) {
			if (ship.getPlayer() == player
					|| player.isAlliedWith(ship.getPlayer())) {
				if (negateAlly) {
					Point powerToughness = powerToughness(ship, pt);
					output.y -= powerToughness.x;
				}
			} else {
				Point powerToughness = powerToughness(ship, pt);
				output.x += powerToughness.x;
				output.y += powerToughness.y;
			}
		}
		return output;
	}

	/**
	 * Units already attacked this round. It is cleared at the start of autoAttackAll and
	 * autoRepairAll, but not by autoAttackNearbyTargets, so entries persist across its calls.
	 */
	List<Unit> beenAttacked = new ArrayList<Unit>();

	/**
	 * For each attack ability, the first usable hostile, non-neutral target not yet in
	 * beenAttacked is attacked and the scan stops. If every usable target was already attacked,
	 * the last one seen is attacked again. lastAttackTarget is not reset between abilities, so a
	 * later ability can fall back to the same unit.
	 */
	public void autoAttackNearbyTargets(Unit ship) {
		List<? extends Ability> attacks = ship.getAbilities();
		Unit lastAttackTarget = null;
		if (attacks.size() > 0) {
			synchronized (world.getObjectsLock()) {
				Synctrace.log("world",
						this.getClass().getSimpleName(), Thread
								.currentThread().getName());
				for (Ability possibleAttack : attacks) {
					AttackAbility attack = possibleAttack
							.visit(AttackAbilityVisitor.getInstance());
					if (attack != null) {
						for (Unit other : world) {
							if (other == ship)
								continue;
							if (other.getPlayer() == player
									|| player.isAlliedWith(other
											.getPlayer()))
								continue;
							if (canUse(ship, attack, other)) {
								if (other.getPlayer() == player
										|| player.isAlliedWith(other
												.getPlayer())
										|| other.getPlayer() == game
												.getNeutral()
										|| other.getPlayer() == game
												.getNeutralCapturePlayer())
									continue;
								if (!beenAttacked.contains(other)) {
									use(ship, attack, other);
									beenAttacked.add(other);
									lastAttackTarget = null;
									break;
								} else {
									lastAttackTarget = other;
								}
							}
						}
						if (lastAttackTarget != null
								&& lastAttackTarget != ship
								&& lastAttackTarget.getPlayer() != player
								&& canUse(ship, attack, lastAttackTarget)) {
							if (lastAttackTarget.getPlayer() == player
									|| player.isAlliedWith(lastAttackTarget
											.getPlayer())
									|| lastAttackTarget.getPlayer() == game
											.getNeutral()
									|| lastAttackTarget.getPlayer() == game
											.getNeutralCapturePlayer())
								continue;
							use(ship, attack, lastAttackTarget);
							beenAttacked.add(lastAttackTarget);
						}
					}
				}
				Synctrace.end("world",
						this.getClass().getSimpleName(), Thread
								.currentThread().getName());
			}
		}
		// Fix the ships belonging to this AI.
		synchronized (world.getObjectsLock()) {
			Synctrace.log("world",
					this.getClass().getSimpleName(), Thread
							.currentThread().getName());
			for (Unit other : world) {
				for (Ability possibleRepair : attacks) {
					AbilityRepairView repair = possibleRepair
							.visit(RepairAbilityVisitor.getInstance());
					if (repair != null) {
						if (other != ship) {
							if (other.getPlayer() == player
									&& canUse(ship, repair, other)) {
								if (other.getHp() < other.getBlueprint()
										.getHp()) {
									use(ship, repair, other);
								}
							}
						}
					}
				}
			}
			Synctrace.end("world",
					this.getClass().getSimpleName(), Thread
							.currentThread().getName());
		}
	}

	/**
	 * Runs the attack pass, then the shield pass, over a new Fleet constructed from fleet. Each
	 * ship's work takes the world-objects lock separately.
	 */
	public void autoAttackAll() {
		beenAttacked.clear();
		// First: attacks are done.
		for (Unit ship : new Fleet(fleet)) {
			// A null ship or blueprint is reported to the local player and a stack trace is
			// printed, and processing of that ship then continues.
			if (ship == null) {
				game.reportError(game.getLocalPlayer(),
						"Null ship in AI code.");
				try {
					throw new NullPointerException(
							"stack trace custom null eror");
				} catch (NullPointerException exc) {
					exc.printStackTrace();
				}
			}
			if (ship.getBlueprint() == null) {
				game.reportError(game.getLocalPlayer(),
						"Null blueprint in AI code.");
				try {
					throw new NullPointerException(
							"stack trace custom null eror");
				} catch (NullPointerException exc) {
					exc.printStackTrace();
				}
			}
			List<? extends Ability> attacks = ship.getAbilities();
			Unit lastAttackTarget = null;
			if (attacks.size() > 0) {
				synchronized (world.getObjectsLock()) {
					Synctrace.log("world",
							this.getClass().getSimpleName(), Thread
									.currentThread().getName());
					for (Ability possibleAttack : attacks) {
						AttackAbility attack = possibleAttack
								.visit(AttackAbilityVisitor.getInstance());
						if (attack != null) {
							for (Unit other : world) {
								if (other == ship)
									continue;
								if (other.getPlayer() == player
										|| player.isAlliedWith(other
												.getPlayer()))
									continue;
								if (canUse(ship, attack, other)) {
									if (player.isAlliedWith(other
											.getPlayer()))
										continue;
									if (other.getPlayer() == game
											.getNeutral()
											|| other.getPlayer() == game
													.getNeutralCapturePlayer())
										continue;
									if (!beenAttacked.contains(other)) {
										use(ship, attack, other);
										beenAttacked.add(other);
										lastAttackTarget = null;
										break;
									} else {
										lastAttackTarget = other;
									}
								}
							}
							if (lastAttackTarget != null
									&& lastAttackTarget != ship
									&& lastAttackTarget.getPlayer() != player
									&& canUse(ship, attack,
											lastAttackTarget)) {
								if (player.isAlliedWith(lastAttackTarget
										.getPlayer()))
									continue;
								if (lastAttackTarget.getPlayer() == game
										.getNeutral()
										|| lastAttackTarget.getPlayer() == game
												.getNeutralCapturePlayer())
									continue;
								use(ship, attack, lastAttackTarget);
								beenAttacked.add(lastAttackTarget);
							}
						}
					}
					Synctrace.end("world",
							this.getClass().getSimpleName(), Thread
									.currentThread().getName());
				}
			}
		}
		// Collects own units already shielded in this call, so a unit is never shielded twice in
		// one pass.
		List<Unit> beenShielded = new ArrayList<Unit>();
		// Second: shields are done.
		for (Unit ship : new Fleet(fleet)) {
			List<? extends Ability> shields = ship.getAbilities();
			synchronized (world.getObjectsLock()) {
				Synctrace.log("world",
						this.getClass().getSimpleName(), Thread
								.currentThread().getName());
				for (Ability possibleShield : shields) {
					AbilityShieldView shield = possibleShield
							.visit(ShieldAbilityVisitor.getInstance());
					if (shield != null) {
						for (Unit other : world) {
							if (other.getPlayer() == player) {
								if (!beenShielded.contains(other)
										&& canUse(ship, shield, other)) {
									// Shields only units with no shield or a weaker maximum. Each
									// shield ability is issued to at most one unit per pass
									// because of the break.
									if (other.getShield() == null
											|| other.getShield().getMax() < shield
													.getAbilityType().shieldHp) {
										use(ship, shield, other);
										beenShielded.add(other);
										break;
									}
								}
							}
						}
					}
				}
				Synctrace.end("world",
						this.getClass().getSimpleName(), Thread
								.currentThread().getName());
			}
		}
	}

	/**
	 * Clears beenAttacked, repairs every damaged own unit other than the repairing ship, then runs
	 * auxiliary abilities.
	 */
	public void autoRepairAll() {
		beenAttacked.clear();
		// Third: repairs are done.
		for (Unit ship : new Fleet(fleet)) {
			List<? extends Ability> repairs = ship.getAbilities();
			synchronized (world.getObjectsLock()) {
				Synctrace.log("world",
						this.getClass().getSimpleName(), Thread
								.currentThread().getName());
				for (Unit other : world) {
					for (Ability possibleRepair : repairs) {
						AbilityRepairView repair = possibleRepair
								.visit(RepairAbilityVisitor.getInstance());
						if (repair != null) {
							if (other != ship) {
								if (other.getPlayer() == player
										&& canUse(ship, repair, other)) {
									if (other.getHp() < other
											.getBlueprint().getHp()) {
										use(ship, repair, other);
									}
								}
							}
						}
					}
				}
				Synctrace.end("world",
						this.getClass().getSimpleName(), Thread
								.currentThread().getName());
			}
		}
		// Fourth: auxiliary abilities are done.
		for (Unit ship : new Fleet(fleet)) {
			List<AbilityTypePowerMassConversion> forceFields = ship
					.getBlueprint().getAbilities(
							AbilityTypePowerMassConversion.class);
			// The first mass-conversion power ability is issued only while the ship lacks the
			// FOSSIL_FUEL_ON buff. use(Unit, AbilityType, Object) then resolves it to the ship's
			// instance by identity.
			if (forceFields.size() > 0 && !ship.has(Buff.Type.FOSSIL_FUEL_ON)) {
				use(ship, forceFields.get(0), null);
			}
		}
	}

	public final Player player;
	public final World world;
	public final PWGameState game;
	public final Fleet fleet;

	/**
	 * Appends to the lists without clearing them, so a second call would duplicate entries. The
	 * build methods call it only while blueprints is empty. A blueprint with one refinery and a
	 * converter of 20 per turn rates 70. Power rates 350 per geothermal ability and 75 per solar
	 * ability, plus each mass conversion's ecPerTurn.
	 */
	public void init() {
		for (UnitType bp : player.getPlanet().getUnitTypes()) {
			blueprints.add(bp);
			int value = 0;
			for (AbilityTypeRefinery ref : bp
					.getAbilities(AbilityTypeRefinery.class)) {
				value += 50;
			}
			for (AbilityTypeUnimassConverter ref : bp
					.getAbilities(AbilityTypeUnimassConverter.class)) {
				value += ref.unimassPerTurn;
			}
			if (value != 0)
				refineryValue.put(bp, value);
			else
				refineryValue.put(bp, -1);
			value = 0;
			for (AbilityTypePowerGeothermal ref : bp
					.getAbilities(AbilityTypePowerGeothermal.class)) {
				value += 350;
			}
			for (AbilityTypePowerSolar ref : bp
					.getAbilities(AbilityTypePowerSolar.class)) {
				value += 75;
			}
			for (AbilityTypePowerMassConversion ref : bp
					.getAbilities(AbilityTypePowerMassConversion.class)) {
				value += ref.ecPerTurn;
			}
			powerValue.put(bp, value);
		}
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
				// Negating the comparison sorts in descending order, so the most efficient
				// refinery comes first.
				return -getRefineryEfficiency(b1)
						.compareTo(getRefineryEfficiency(b2));
			}
		});

		Collections.sort(surfacesByDistance,
				new Comparator<SpaceSurface>() {
					@Override
					public int compare(SpaceSurface s1, SpaceSurface s2) {
						return new Double(s1.getCenter().distance(
								player.getStartLocation())).compareTo(new Double(
								s2.getCenter().distance(
										player.getStartLocation())));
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
				return -new Long(b1.computeProductionCost().total())
						.compareTo(new Long(b2.computeProductionCost().total()));
			}
		});
	}

	public abstract boolean isRunning();

	/**
	 * fleet is taken from the player once here and used for all later locking and iteration.
	 */
	public AI(Player myPlayer, PWGameState myGame, World myWorld) {
		this.player = myPlayer;
		fleet = player.getFleet();
		this.world = myWorld;
		this.game = myGame;
	}

	public void start() {
		// Each call starts another thread running run(). An exception that ends it is reported as
		// the player's crash, so the game does not wait on this player in silence.
		new Thread(() -> {
			try {
				run();
			} catch (final RuntimeException e) {
				player.traceCrash(e);
			}
		}).start();
	}

	public abstract void startPhase(PWGameState.Phase phase);
}
