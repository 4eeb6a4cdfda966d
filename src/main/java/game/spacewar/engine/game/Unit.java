/*
 * Represents one ship or structure on the map: its position, hit points, shield, force field,
 * buffs, order queue, stealth detection and drawing. Orders enter through order() and are stepped
 * by updateMove() until each reports done. They then wait in a finish list until finishOrders()
 * drains it at the end of a phase; in the combat phase that method also ages buffs. startTurn()
 * regenerates the shield, handles units outside the map, ticks force-field charge, snapshots past
 * states and resolves market capture. Typed damage applies armor and statistics, then hands the
 * result to damage(int), which drains shield, force fields and hit points in that order.
 */
package game.spacewar.engine.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.normerel.spacewar.sprites.renderers.LibGDXFormatSpriteManager;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityDelete;
import game.spacewar.engine.game.abilities.impl.AbilityForceField;
import game.spacewar.engine.game.abilities.impl.AbilityMove;
import game.spacewar.engine.game.abilities.impl.DummyAbility;
import game.spacewar.engine.game.abilities.receivers.BooleanAbilityActivationReceiver;
import game.spacewar.engine.game.abilities.receivers.BooleanAbilityTargetCheckReceiver;
import game.spacewar.engine.game.actuators.AbilityActuatorMassAccelerator;
import game.spacewar.engine.game.actuators.AbilityActuatorWarpJump;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.engine.game.actuators.Actuator;
import game.spacewar.engine.game.actuators.AttackActuatorLaserGeneric;
import game.spacewar.engine.game.actuators.AttackActuatorRailgun;
import game.spacewar.engine.game.actuators.AttackActuatorRocket;
import game.spacewar.engine.game.actuators.KamikazeMoveAbilityActuator;
import game.spacewar.engine.game.actuators.MassAcceleratorMoveAbilityActuator;
import game.spacewar.engine.game.actuators.MoveAbilityActuator;
import game.spacewar.engine.game.actuators.OrbitActuator;
import game.spacewar.engine.game.actuators.RenderingActuator;
import game.spacewar.engine.game.actuators.VolatilePowerBoomActuator;
import game.spacewar.engine.game.mapgeneration.MapSize;
import game.spacewar.engine.game.ordersignals.OrderBatchBuilder;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.ColorUtils;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.engine.ui.PWUI;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.engine.world.SpaceSurface;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackRocket;
import game.spacewar.planet.abilities.impl.AbilityTypeForceField;
import game.spacewar.planet.abilities.impl.AbilityTypeMove;
import game.spacewar.planet.abilities.impl.AbilityTypePassiveDetection;
import game.spacewar.planet.abilities.impl.AbilityTypePowerGeothermal;
import game.spacewar.planet.abilities.impl.AbilityTypePowerMassConversion;
import game.spacewar.planet.abilities.impl.AbilityTypePowerSolar;
import game.spacewar.planet.abilities.impl.AbilityTypeTimeJump;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AttackAbilityType;
import game.spacewar.planet.powers.PlanetPower;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class Unit implements Cloneable
  {
  public static final int POOL_SIZE = 3;
  /**
   * Hit points a shield gains per regen() call, unless shield() or shieldFull() carry over a
   * higher rate.
   */
  public static final int SHIELD_HP_REGEN = 1;
  SpaceSurface surface = null;
  UnitType type;
  Point2D.Double point;
  double facing = 0;
  /**
   * Extra order that prerender and postrender draw besides the queued ones; this class only reads
   * it.
   */
  Actuator currentOrder;
  /**
   * Orders accepted by order() that are still running. Every access in this class synchronizes on
   * this queue, because rendering iterates it too.
   */
  Queue<Actuator> issuedOrders = new LinkedList<Actuator>();
  /**
   * Orders whose update() reported done. They stay here, and are still drawn, until finishOrders()
   * calls finish() on them.
   */
  List<Actuator> needsFinish = new ArrayList<Actuator>();
  /**
   * Orders that repeatPersistedOrders() re-issues through the batch builder each time it runs,
   * looked up by ability id.
   */
  List<UnitPersistOrder> persistedOrders = new ArrayList<UnitPersistOrder>();
  Player owner;
  TextureRegion image;
  TextureRegion outlineImage;
  /**
   * Current hit points; zero or below counts as dead. adjustHp and damage clamp it to the
   * blueprint maximum, and testDead removes the unit from the game.
   */
  int hp;
  /**
   * Diameter in world units, used for hit tests, detection, field and capture ranges and drawing.
   * It is derived from production cost unless a constructor supplies a nonzero value.
   */
  int size;
  /**
   * Null means no shield; shield() and shieldFull() create it.
   */
  Shield shield = null;
  boolean selectable = true;
  boolean warped = false;
  boolean stealthed = false;
  /**
   * For each opposing player, the unit of theirs that currently detects this unit. A missing key
   * means that player has not detected it.
   */
  Map<Player, Unit> teamToWhoSawMe = new HashMap<Player, Unit>();
  /**
   * -1 until an id is assigned; controller calls in use() identify this unit and target units by
   * it.
   */
  int shipId = -1;
  /**
   * Slightly darkened colors for the order lines of units outside the local selection.
   */
  static Color dimGreen = ColorUtils.darker(Color.GREEN, 0.08f);
  static Color dimRed = ColorUtils.darker(Color.RED, 0.08f);
  static Color dimCyan = ColorUtils.darker(Color.CYAN, 0.08f);
  /**
   * Speed removed for the current turn. getSpeed subtracts it, and finishOrders resets it in the
   * Combat phase.
   */
  int moveBlockedThisTurn = 0;
  List<Buff> buffs = new ArrayList<Buff>();
  /**
   * Time-tracking snapshots taken at turn start: index 0 is the latest clone and index 1 the one
   * before it.
   */
  Unit[] pastStates = new Unit[2];
  /**
   * Absorbing layer that damage(int) drains before force fields and hit points.
   */
  public static class Shield
    {
    int hp, max;
    int hpPerTurn = SHIELD_HP_REGEN;

    public Shield(int hp, int max)
      {
      this.hp = hp;
      this.max = max;
      }

    public void regen()
      {
      // Regeneration stops at max: hp 48, max 50 and hpPerTurn 5 give 50, not 53.
      this.hp = Math.min(this.hp + this.hpPerTurn, this.max);
      }

    public int getHp()
      {
      return hp;
      }

    public int getMax()
      {
      return max;
      }
    }
  /**
   * Shared placeholder sources for buffs that arise from game rules rather than a unit's own
   * ability, such as the werestars and outside-map buffs built below.
   */
  public static final DummyAbility gravityDummy = new DummyAbility();
  public static final DummyAbility outsideMapDummy = new DummyAbility();
  public static final DummyAbility stealthDummy = new DummyAbility();
  public static final DummyAbility starDummy = new DummyAbility();
  public static final DummyAbility homeAdvantageDummy = new DummyAbility();
  public static final DummyAbility wereStarsDummy = new DummyAbility();
  /**
   * getScaledOutlineFor requests outline textures no smaller than this.
   */
  public static final int OUTLINE_MAX_SIZE = 96;
  /**
   * Set in onWorldEnter when the owner has WERESTARS; prerender then draws a glow around the unit.
   */
  boolean glowing = false;
  /**
   * Set when the blueprint has a time-jump ability; startTurn then keeps pastStates current.
   */
  boolean timeTracking = false;
  int killCounter = 0;
  /**
   * Set in onWorldEnter when the owner has RAGE. Only then does the typed damage() add
   * killCounterBonus to this unit's attacks.
   */
  boolean doKillCounter;
  /**
   * Abilities in id order. An ability's id equals its index, which getAbility relies on.
   */
  private final List<UpdatableAbility> abilities = new ArrayList<UpdatableAbility>();
  public boolean doKillCounter()
    {
    return this.doKillCounter;
    }
  public int killCounter()
    {
    return this.killCounter;
    }
  /**
   * With MATERIAL_SALVAGE the owner gets back half of the killed unit's material cost, rounded
   * down; 75 materials refund 37. The counter rises in either case.
   */
  public void countKill(Unit killed)
    {
    if (this.owner.getPlanet().hasPower(PlanetPower.MATERIAL_SALVAGE))
      {
      Cost killedUnitCost = killed.getBlueprint().computeProductionCost();
      int refund = (int)Math.floor(killedUnitCost.getMaterials() * 0.5);
      this.getPlayer().adjustMaterials(refund);
      }
    this.killCounter++;
    }
  public int killCounterBonus()
    {
    // Log base 3 of 4*k^1.4+1, truncated. 0 kills give 0, 1 kill gives log3(5)≈1.46 → 1, and 5
    // kills give log3(≈39.1)≈3.34 → 3, so the bonus grows slowly.
    return (int)Math.max(0, Math.log(4 * Math.pow(this.killCounter, 1.4) + 1) / Math.log(3));
    }
  public int getShipId()
    {
    return this.shipId;
    }
  public void setShipId(int id)
    {
    this.shipId = id;
    }
  public boolean isSelectable()
    {
    // Needs the selectable flag, visibility to the local player and a living unit.
    return selectable && isVisible() && !isDead();
    }
  public boolean isVisible()
    {
    return isVisible(getPlayer().getGame().getLocalPlayer());
    }
  /**
   * @return true if the given player can see this unit
   */
  public boolean isVisible(Player toWho)
    {
    // The world is tiled into sectors the size of its bounds, centred on the origin. In a world
    // 1000 wide, x=600 gives floor(1100/1000)=1, and any x in [-500,500) is sector 0.
    int gridX = (int) Math.floor((point.x + toWho.getGame().getWorld().getBounds().getWidth() / 2f) / toWho.getGame().getWorld().getBounds().getWidth());
    int gridY = (int) Math.floor((point.y + toWho.getGame().getWorld().getBounds().getHeight() / 2f) / toWho.getGame().getWorld().getBounds().getHeight());
    // A local player who has not explored that sector never sees another player's unit, whatever
    // its stealth.
    if (owner != toWho && toWho instanceof LocalPlayer && !((LocalPlayer)toWho).isSectorExplored(gridX, gridY))
      {
      return false;
      }
    // If any player in the owner's inward ally relationships holds a detection entry, the unit is
    // visible to whoever reached this point.
    for (Player other : owner.getCacheOfInwardPointingAllyRelationships())
      {
      if (isDetected(other))
        {
        return true;
        }
      }
    // Otherwise unstealthed units are visible to everyone, and stealthed ones only to the owner's
    // allies and to players who detected them.
    return !stealthed || owner.isAlliedWith(toWho) || this.isDetected(toWho);
    }

  public void setStealthed(boolean flag)
    {
    this.stealthed = flag;
    }
  public void setDetectedBy(Unit detector)
    {
    // Keeps one detector per player, so a newer detector from the same player replaces the older
    // one.
    this.teamToWhoSawMe.put(detector.getPlayer(), detector);
    }
  public void setDetectionLost(Player detector)
    {
    this.teamToWhoSawMe.remove(detector);
    }
  public Unit getDetector(Player whichTeam)
    {
    return this.teamToWhoSawMe.get(whichTeam);
    }
  public boolean isDetected(Player whichTeam)
    {
    return teamToWhoSawMe.containsKey(whichTeam);
    }
  public boolean isStealthed()
    {
    return this.stealthed;
    }

  public void setSelectable(boolean val)
    {
    this.selectable = val;
    }

  public boolean isWarped()
    {
    return warped;
    }
  public boolean isDead()
    {
    return hp <= 0;
    }

  public void buff(Buff what)
    {
    // A stacking buff that is already present only extends the stored buff's duration, and
    // onApplied does not run again. Otherwise the buff is added as a new entry and onApplied runs;
    // this includes a repeat of a non-stacking buff.
    if (buffs.contains(what) && what.getType().stacks())
      {
      Buff current = buffs.get(buffs.indexOf(what));
      current.setDuration(current.getDuration() + what.getDuration());
      }
    else
      {
      buffs.add(what);
      what.onApplied(this);
      }
    }

  public void unbuff(Buff what)
    {
    // Removes every entry equal to what and calls onExpire once per removed entry. onExpire is
    // called on the passed buff, not on the stored one.
    while (buffs.contains(what))
      {
      buffs.remove(what);
      what.onExpire(this);
      }
    }
  public void clearBuffs()
    {
    // Iterates a copy because unbuff removes from buffs.
    for (Buff buff : new ArrayList<Buff>(this.buffs))
      {
      unbuff(buff);
      }
    }
  public List<Buff> buffs()
    {
    return this.buffs;
    }

  public boolean isBuffed(Buff what)
    {
    return buffs.contains(what);
    }

  public void setWarped(boolean val)
    {
    warped = val;
    }
  public void blockMove(int amt)
    {
    moveBlockedThisTurn += amt;
    }
  public int blockedMove()
    {
    return moveBlockedThisTurn;
    }

  public void adjustHp(int delta)
    {
    // Only the upper bound is clamped. A negative delta can take hp to zero or below, and the unit
    // is removed later by testDead.
    hp += delta;
    if (hp > type.getHp())
      {
      hp = type.getHp();
      }
    }
  public void kill()
    {
    // The unit is not removed here; testDead does that at the next turn start.
    this.hp = 0;
    }

  public void damage(int amt)
    {
    // Applies damage already adjusted for armor. For example, 50 damage against a 20-hp shield and
    // one 15-hp field leaves 15 for hit points.
    if (this.type.getSpecialization() == UnitType.Specialization.MARKET)
      return; // Markets do not lose hp
    // amt = best damage that can be done to the unit, at the start
    int damageLeft = amt;
    if (shield != null && shield.hp > 0)
      {
      int amountThisField = Math.max(0, Math.min(damageLeft, shield.hp));
      shield.hp -= amountThisField;
      damageLeft -= amountThisField;
      }
    if (this.getFieldAmount() > 0)
      {
      // Each FORCEFIELD_TARGET buff drains its caster's field. One caster's pool can therefore
      // protect many allies, and every hit on any of them depletes it.
      for (Buff buff : this.buffs)
        {
        if (buff.getType() == Buff.Type.FORCEFIELD_TARGET)
          {
          Unit.ForceField field = buff.getCaster().getForceField();
          int amountThisField = Math.max(0, Math.min(damageLeft, field.hp));
          field.hp -= amountThisField;
          damageLeft -= amountThisField;
          }
        }
      }
    // Recorded before hp changes, so the power-source explosion below fires only on the hit that
    // takes the unit from alive to dead.
    boolean wasAlive = hp > 0;
    // Applies only when the hit would be lethal and more than 1 hp is left. The survival chance is
    // overkill^0.66 percent, capped at 80: 10 hp taking 35 gives overkill 25 and about 8.4%. The
    // cap is reached at an overkill near 764.
    if (this.getPlayer().has(PlanetPower.DEATH_DEFYING) && hp > 1 && hp - damageLeft <= 0)
      {
      int overkill = -(hp - damageLeft);
      double surviveChance = Math.pow(overkill, 0.66);
      if (surviveChance > 80)
        {
        surviveChance = 80;
        }
      surviveChance /= 100;
      if (PWGameState.abilityPseudoRandom.nextDouble() < surviveChance)
        {
        hp = 1;
        }
      else
        {
        hp -= damageLeft;
        }
      }
    else
      {
      hp -= damageLeft;
      }
    if (wasAlive)
      {
      if (hp <= 0)
          {
          if (this.getPlayer().has(PlanetPower.VOLATILE_POWER_SOURCE))
            {
            // The explosion strength is 75 per solar ability and 350 per geothermal ability. While
            // fossil fuel is on, each mass-conversion ability's ecPerTurn is added as well; one
            // solar plus one geothermal gives 425.
            if (this.getBlueprint().hasAbilityOfType(AbilityTypePowerSolar.class)
                    || this.getBlueprint().hasAbilityOfType(AbilityTypePowerGeothermal.class)
                    || this.has(Buff.Type.FOSSIL_FUEL_ON))
              {
              int totalDamage = 0;
              List<AbilityTypePowerSolar> solarAbilities = this.getBlueprint().getAbilities(AbilityTypePowerSolar.class);
              for (AbilityTypePowerSolar solar : solarAbilities)
                {
                totalDamage += 75;
                }
              List<AbilityTypePowerGeothermal> geothermalAbilities = this.getBlueprint().getAbilities(AbilityTypePowerGeothermal.class);
              for (AbilityTypePowerGeothermal powerAbility : geothermalAbilities)
                {
                totalDamage += 350;
                }
              if (this.has(Buff.Type.FOSSIL_FUEL_ON))
                {
                List<AbilityTypePowerMassConversion> massConversionAbilities = this.getBlueprint().getAbilities(AbilityTypePowerMassConversion.class);
                for (AbilityTypePowerMassConversion powerAbility : massConversionAbilities)
                  {
                  totalDamage += powerAbility.ecPerTurn;
                  }
                }
              // Goes through order(), so it is dropped if the unit is warped or malfunctioning at
              // that moment.
              this.order(new VolatilePowerBoomActuator(this, totalDamage, 5));
              }
            }
          }
      }
    if (hp > type.getHp())
      {
      hp = type.getHp();
      }
    }
  public void damage(int amt, int attackType, Unit source)
    {
    boolean wasDead = isDead();
    // The attacker's kill bonus is added before armor, so armor reduces it too.
    if (source.doKillCounter())
      {
      amt += source.killCounterBonus();
      }
    double factor = 1;
    double reduction = 0;
    // attackType must be a valid ordinal of AttackAbilityType.Type, otherwise values() indexing
    // throws.
    AttackAbilityType.Type weaponType = AttackAbilityType.Type.values()[attackType];
    switch (weaponType)
      {
    case ASTEROID:
    case KAMIKAZE:
      // Armor is a percentage for the weapon's category. 30 collision armor gives factor 0.7, so
      // 100 damage becomes 70.
      factor -= type.getArmor(UnitType.ArmorType.COLLISION) / 100.0;
      break;
    case RAILGUN:
      factor -= type.getArmor(UnitType.ArmorType.COLLISION) / 100.0;
      break;
    case ROCKET:
    case MINE_EXPLOSION:
      factor -= type.getArmor(UnitType.ArmorType.COLLISION) / 100.0;
      break;
    case LASER:
    case ION_CANNON:
      factor -= type.getArmor(UnitType.ArmorType.BEAM) / 100.0;
      break;
    case ENERGY:
      factor -= type.getArmor(UnitType.ArmorType.ENERGY) / 100.0;
      break;
    case ELECTRICITY:
      factor -= type.getArmor(UnitType.ArmorType.ENERGY) / 100.0;
      break;
    case GRAVITY:
    case ULTIMATE:
    case NUCLEAR:
      // These types ignore armor values entirely, so the full damage passes through.
      factor = 1;
      break;
    case PSIONIC:
      factor = 1;
      break;
      }
    double damage = (amt - reduction) * factor;
    int damageAmt = (int)(damage);
    // Armor of 100 or more drives the result to zero or below; this line raises it to 1.
    damageAmt = Math.max(damageAmt, 1); // never do less than one
    // amt - damageAmt represents how much was blocked by armor
    damage(damageAmt);
    // Both sides' statistics use the raw amount, including any kill bonus, next to the armored
    // amount.
    source.getPlayer().stats.damageDealt += amt;
    source.getPlayer().stats.damageDealtAfterArmor += damageAmt;
    source.getPlayer().stats.damageLostToArmor += amt - damageAmt;

    getPlayer().stats.damageTaken += amt;
    getPlayer().stats.damageTakenAfterArmor += damageAmt;
    getPlayer().stats.damagePreventedByArmor += amt - damageAmt;
    if (isDead() && !wasDead)
      {
      // On the killing hit both players log the kill and the attacker counts it. Overkill records
      // how far hp went below zero. The logged damage is only what the target had left: 70 damage
      // into 50 hp leaves hp at -20, overkill 20 and 50 logged.
      owner.logUnitKilled(source, this);
      source.getPlayer().logUnitKilled(source, this);
      source.countKill(this);
      source.getPlayer().stats.overkill += 0 - hp; // hp already subtracted and could be negative
      source.getPlayer().stats.overkillAfterArmor += 0 - hp;
      // damage logged only counts the hp that was still left before reaching 0
      owner.logUnitDamaged(source, damageAmt + hp, this);
      source.getPlayer().logUnitDamaged(source, damageAmt + hp, this);
      }
    else if (wasDead)
      {
      // A hit on a unit that was already dead counts entirely as overkill and logs no damage.
      source.getPlayer().stats.overkill += amt;
      source.getPlayer().stats.overkillAfterArmor += damageAmt;
      }
    else
      {
      owner.logUnitDamaged(source, damageAmt, this);
      source.getPlayer().logUnitDamaged(source, damageAmt, this);
      }
    }

  public void damage(int amt, AttackAbilityType.Type armorType, Unit source)
    {
    // Passes the enum's ordinal, which the int overload maps back through values().
    damage(amt, armorType.ordinal(), source);
    }

  public void shield(int amount, int regen)
    {
    // Does nothing if the current shield's max is larger than amount. Otherwise existing hp
    // carries over, capped at the new max, and the higher regen rate is kept: 30/50 with regen 2,
    // then shield(80, 1), gives 30/80 with regen 2. A first shield starts empty.
    int oldHp = 0;
    int hpTicks = regen;
    if (shield != null)
      {
      if (shield.max > amount)
        {
        return;
        }
      if (regen < shield.hpPerTurn)
        {
        hpTicks = shield.hpPerTurn;
        }

      oldHp = Math.min(shield.hp, amount);
      }
    shield = new Shield(oldHp, amount);
    shield.hpPerTurn = hpTicks;
    }

  public void shieldFull(int amount, int regen)
    {
    int hpTicks = regen;
    if (shield != null)
      {
      // A larger existing shield only gains amount hp up to its max, so 10/100 plus 40 gives
      // 50/100. An equal or smaller one is replaced by a full amount/amount shield that keeps the
      // higher regen.
      if (shield.max > amount)
        {
        shield.hp = Math.min(shield.hp + amount, shield.max);
        return;
        }
      else
        {
        if (regen < shield.hpPerTurn)
          {
          hpTicks = shield.hpPerTurn;
          }
        }
      }

    shield = new Shield(amount, amount);
    shield.hpPerTurn = hpTicks;
    }

  public void setBlueprint(UnitType what)
    {
    // Hit points keep their fraction of the maximum, truncated: 50 of 100 moved to a 300-hp
    // blueprint becomes 150.
    int oldMaxHp = this.type.getHp();
    type = what;
    // Size is set before init, so init's size==0 check leaves it alone.
    this.size = getScaledSizeFor(what);
    this.hp = (int)((double)hp / (double)oldMaxHp * this.type.getHp());
    for (UpdatableAbility ability : this.abilities)
      {
      // Old abilities get onRemove before the list is cleared; init then rebuilds the list from
      // the new blueprint.
      ability.onRemove(this.owner.getGame(), this);
      }
    this.abilities.clear();
    init();
    }
  public Shield getShield()
    {
    return shield;
    }
  public void order(Actuator order)
    {
    synchronized (issuedOrders)
      {
      // Warped or malfunctioning units reject every order, with a message to the owner.
      if (warped)
        {
        owner.traceError("You can't command something that exists in transitory space-time.");
        return; // if we got warped, leave me alone.
        }
      if (has(Buff.Type.MALFUNCTIONING))
        {
        owner.traceError("This unit is malfunctioning and cannot carry out orders!");
        return; // if we got stunned, leave us alone.
        }
      if (order instanceof AbilityTypeActuator)
        {
        AbilityTypeActuator abil = (AbilityTypeActuator)order;
        // Usage statistics are recorded before start(), so an order that start() refuses is still
        // counted.
        owner.stats.abilityUsage++;
        owner.stats.weightedAbilityUsage += ((AbilityTypeActuator)order).getAbility()
                .computeCost(this.type.getPlanetType(), this.type, this.type.createAbilityCostCalculator()).total();
        }
      // Only orders whose start() succeeds are queued for updateMove.
      if (order.start())
        {
        issuedOrders.offer(order);
        }
      }
    }

  public void add(UnitPersistOrder order)
    {
    this.persistedOrders.add(order);
    }
  public void remove(UnitPersistOrder order)
    {
    this.persistedOrders.remove(order);
    }

  public void removePersistedOrder(long abilityId)
    {
    // Removes every persisted order with that ability id, not just the first.
    for (Iterator<UnitPersistOrder> iterator = this.persistedOrders.iterator(); iterator.hasNext();)
      {
      UnitPersistOrder next = iterator.next();
      if (next.getAbilityId() == abilityId)
        {
        iterator.remove();
        }
      }
    }

  /**
   * Matches by identity and removes the order only if its cancel() returns true; the return value
   * says whether it was removed.
   */
  public boolean requestCancel(Actuator order)
    {
    boolean didRemove = false;
    synchronized (issuedOrders)
      {
      for (Iterator<Actuator> it = issuedOrders.iterator(); it.hasNext();)
        {
        Actuator o = it.next();
        if (o == order && o.cancel())
          {
          it.remove();
          didRemove = true;
          }
        }
      }
    return didRemove;
    }

  public Point2D.Double getPoint()
    {
    return point;
    }
  public int getSize()
    {
    return size;
    }
  public void translate(double x, double y)
    {
    double prevX = point.x;
    double prevY = point.y;
    point.x += x;
    point.y += y;
    // The world gets the previous coordinates so it can move the unit between its cells.
    owner.getGame().getWorld().notifyCellOfUnit(prevX, prevY, this);
    }
  public void setPoint(double x, double y)
    {
    // The first call creates the point and reports previous coordinates 0,0. Later calls change
    // the existing object in place, so anyone holding getPoint() sees the move.
    double prevX = (point == null) ? 0 : point.x;
    double prevY = (point == null) ? 0 : point.y;
    if (point == null)
      {
      point = new Point2D.Double(x, y);
      }
    else
      {
      point.x = x;
      point.y = y;
      }
    owner.getGame().getWorld().notifyCellOfUnit(prevX, prevY, this);
    }
  public boolean hitTest(Point pt)
    {
    return hitTest(pt, false);
    }
  public boolean hitTest(Vector2 pt)
    {
    return hitTest(pt, false);
    }

  public boolean hitTest(Point pt, boolean includeWarped)
    {
    // The point must lie strictly inside half the size, using integer division. Non-selectable
    // units are hit only when includeWarped is set.
    return point.distance(pt) < size / 2 && (includeWarped || selectable);
    }
  public boolean hitTest(Vector2 pt, boolean includeWarped)
    {
    return point.distance(pt.x, pt.y) < size / 2 && (includeWarped || selectable);
    }
  public void setPoint(Point2D.Double newPt)
    {
    setPoint(newPt.x, newPt.y);
    }
  public void setFacing(double facing)
    {
    // Stored modulo 360 with Java's remainder, so 370 becomes 10 and -30 stays -30.
    this.facing = facing % 360.0;
    if (facing > 180.0)
      {
      facing -= 180.0;
      }
    }
  public double getFacing()
    {
    return facing;
    }
  public Unit(Player who, UnitType btype)
    {
    owner = who;
    type = btype;
    // Starts at full blueprint hp.
    hp = btype.getHp();
    init();
    }
  public Unit(Player who, UnitType btype, int sizeHack)
    {
    owner = who;
    type = btype;
    hp = btype.getHp();
    // A nonzero size here stops init from deriving size from cost.
    this.size = sizeHack;
    init();
    }
  public void init()
    {
    if (this.size == 0)
      {
      size = getScaledSizeFor(type);
      }
	image = type.getImage();
	outlineImage = type.getOutline();
	// The blueprint's image and outline must be loaded before any Unit is built; otherwise
	// construction throws.
	if (image == null || outlineImage == null)
	  {
	  throw new IllegalStateException("Unit instantiate before UnitType ('Blueprint') had init() method called");
	  }
	// Blueprint abilities take ids 0 to n-1 in blueprint order. A move ability follows if the
	// blueprint has speed, and delete always comes last. With three blueprint abilities and speed,
	// move is id 3 and delete id 4; with none and no speed, delete is id 0.
	int abilityId = -1;
	for (int i = 0; i < type.getAbilityCount(); i++)
	  {
	  AbilityType abil = type.getAbility(i);
	  abil.onUnitCreate(this);
	  UpdatableAbility ability = abil.createAbility(i, type.getPlanetType(), type);
	  this.abilities.add(ability);
	  abilityId = i;
	  }
	// Second pass, so every blueprint ability exists before any onCreate call.
	for (UpdatableAbility ability : abilities)
	  {
	  ability.onCreate(owner.getGame(), this);
	  }
	if (type.getSpeed() > 0)
	  {
	  AbilityTypeMove addedMoveType = new AbilityTypeMove(type.getSpeed());
	  addedMoveType.hotKey = type.getInGameBestMoveHotkey();
	  this.abilities.add(new AbilityMove(++abilityId, addedMoveType));
	  }
	this.abilities.add(new AbilityDelete(++abilityId, type.getInGameBestDeleteHotkey()));
	}

  public void onWorldEnter()
    {
    // Sets the per-unit flags that depend on the owner's planet powers and the blueprint once the
    // unit enters the world.
    if (owner.has(PlanetPower.WERESTARS))
      {
      glowing = true;
      buff(new Buff(this, starDummy, Buff.Type.WERESTARS));
      }
    if (type.getAbilityCount(AbilityTypeTimeJump.class) > 0)
      {
      timeTracking = true;
      }
    if (owner.has(PlanetPower.RAGE))
      {
      doKillCounter = true;
      }
    }
  public void onRemoveFromGame()
    {
    // Gives every ability its removal hook; setBlueprint does the same before rebuilding
    // abilities.
    for (UpdatableAbility ability : this.abilities)
      {
      ability.onRemove(owner.getGame(), this);
      }
    }
  public static int getScaledSizeFor(UnitType type)
    {
    if (type.getType() != UnitType.Type.STRUCTURE)
      {
      // The size is 128 plus cost^1.15/12, truncated, capped at 768 for non-structures. Cost 1000
      // gives 2818/12 = 234, so size 362; zero cost gives 128.
      return Math.min(128 + Math.min(Integer.MAX_VALUE - 1000, (int)(Math.pow(type.computeProductionCost().total(), 1.15) / 12)), 128 * 6);
      }
    else
      {
      // Structures use the same formula with a lower cap of 384.
      return Math.min(128 + Math.min(Integer.MAX_VALUE - 1000, (int)(Math.pow(type.computeProductionCost().total(), 1.15) / 12)), 128 * 3);
      }
    }

  public static TextureRegion getScaledImageFor(LibGDXFormatSpriteManager spriteManager, UnitType type, Player owner)
    {
    return getScaledImageFor(spriteManager, type, owner, getScaledSizeFor(type));
    }
  public static TextureRegion getScaledImageFor(LibGDXFormatSpriteManager spriteManager, UnitType type, Player owner, int size)
    {
    // The texture is fetched only when the blueprint has none and has a sprite reference. It is
    // stored on the blueprint, so later calls return it whatever size or owner they pass.
    if (type.getImage() == null && type.getSpriteRef() != null)
      {
      type.setImage(spriteManager.getTexture(owner, size, type.getSpriteRef()));
      }
    return type.getImage();
    }
  public static TextureRegion getScaledOutlineFor(LibGDXFormatSpriteManager spriteManager, UnitType type, Player owner)
    {
    return getScaledOutlineFor(spriteManager, type, owner, getScaledSizeFor(type));
    }

  public static TextureRegion getScaledOutlineFor(LibGDXFormatSpriteManager spriteManager, UnitType type, Player owner, int size)
    {
    if (type.getOutline() == null && type.getSpriteRef() != null)
      {
      // Same caching as the image; the outline is requested at no less than OUTLINE_MAX_SIZE.
      type.setOutline(spriteManager.getOutlineTexture(owner, Math.max(size, OUTLINE_MAX_SIZE), type.getSpriteRef()));
      }
    return type.getOutline();
    }

  public TextureRegion getOutline()
    {
    return outlineImage;
    }
  public Player getPlayer()
    {
    return owner;
    }
  public UnitType getBlueprint()
    {
    return type;
    }
  public int getSpeed()
    {
    // Never negative: speed 5 with 7 blocked gives 0.
    return Math.max(0, getBlueprint().getSpeed() - moveBlockedThisTurn);
    }
  public int getHp()
    {
    return hp;
    }

  @SuppressWarnings("unchecked")
  public <T extends Actuator> List<T> getOrders(Class<T> abilClass)
    {
    // Builds a new list under the queue lock, so the caller can iterate it while orders keep
    // changing.
    List<T> output = new ArrayList<T>();
    synchronized (issuedOrders)
      {
      for (Actuator order : issuedOrders)
        {
        if (abilClass.isAssignableFrom(order.getClass()))
          {
          T abil = (T)order;
          if (abilClass.isAssignableFrom(abil.getClass()))
            {
            output.add(abil);
            }
          }
        }
      }
    return output;
    }

  public void setSurface(SpaceSurface surf)
    {
    surface = surf;
    }
  public SpaceSurface getSurface()
    {
    return surface;
    }
  public boolean updateMove()
    {
    // Advances every queued order one step and moves finished ones to needsFinish.
    boolean allFinished = true;
    synchronized (issuedOrders)
      {
      for (Iterator<Actuator> it = issuedOrders.iterator(); it.hasNext();)
        {
        Actuator order = it.next();
        boolean done = order.update();
        if (!done)
          {
          allFinished = false;
          }
        else
          {
          it.remove();
          needsFinish.add(order);
          }
        }
      }
    checkDetectors();
    boolean was = allFinished;
    // checkForceField is called before the && so the field keeps growing or shrinking even while
    // orders are unfinished. The result is true only when all orders and the field animation have
    // settled.
    allFinished = checkForceField() && allFinished;
    return allFinished;
    }
  public void checkGlowing() // Check whether this ship should change its glowing buff
    {
    // Only solar-powered satellites react. If any unit of any WERESTARS player is within 1024 plus
    // half this unit's size, the WERESTARS_SHIP buff is added once; otherwise it is removed. The
    // search stops at the first unit in range.
    if (type.getType() == UnitType.Type.SATELLITE && getBlueprint().getAbilityCount(AbilityTypePowerSolar.class) > 0)
      {
      boolean inRange = false;
      nextPlayer: for (Player p : owner.getGame().getPlayers())
        {
        if (p.has(PlanetPower.WERESTARS))
          {
          for (Unit other : p.getFleet())
            {
            // if a unit of a werestars player is within the light radius of this unit

            if (dist(other) <= 8 * 128 + size / 2)
              {
              inRange = true;
              break nextPlayer;
              }
            }
          }
        }
      Buff myBuff = new Buff(this, wereStarsDummy, Buff.Type.WERESTARS_SHIP);
      if (inRange)
        {
        if (!has(myBuff))
          {
          buff(myBuff);
          }
        }
      else
        {
        unbuff(myBuff);
        }
      }
    }
  /**
   * Call counter that throttles checkDetectors.
   */
  int detectorsTimer = 0;
  public void checkDetectors()
    {
    // Works only for stealthed units, and only on every 61st call, because each pass may scan
    // every opposing fleet.
    if (this.isStealthed())
      {
      this.detectorsTimer++; // don't do anything too often.
      if (this.detectorsTimer > 60)
        {
        for (Player gamePlayer : this.getPlayer().getGame().getPlayers())
          {
          if (gamePlayer == this.owner)
            {
            continue;
            }
          Unit previousDetector = this.getDetector(gamePlayer);
          boolean doSearch = false;
          // A previous detector is kept while it is alive and still in its own range; otherwise
          // that player's fleet is searched again.
          if (previousDetector == null || previousDetector.isDead())
            {
            doSearch = true;
            }
          else
            {
            // Range is the first passive-detection ability's area times 128, plus half this unit's
            // size. Area 2 against a 128-size unit gives 320.
            int detectionRange = previousDetector.getBlueprint().getAbilities(AbilityTypePassiveDetection.class).get(0).area
                    * 128 + this.getSize() / 2;
            if (previousDetector.dist(this) > detectionRange)
              {
              doSearch = true;
              }
            }
          if (doSearch)
            {
            boolean gotSeen = false;
            for (Unit enemyUnit : gamePlayer.getFleet())
              {
              if (enemyUnit.getBlueprint().getAbilityCount(AbilityTypePassiveDetection.class) > 0)
                {
                int detectionRange = enemyUnit.getBlueprint().getAbilities(AbilityTypePassiveDetection.class).get(0).area * 128
                        + this.getSize() / 2;
                if (enemyUnit.dist(this) <= detectionRange)
                  {
                  // The first qualifying unit in fleet order becomes the detector.
                  this.setDetectedBy(enemyUnit);
                  gotSeen = true;
                  break;
                  }
                }
              }
            if (!gotSeen)
              {
              // No detector in range, so this player's entry is dropped and, if the unit is
              // stealthed, it hides again.
              this.setDetectionLost(gamePlayer);
              }
            }
          }
        this.detectorsTimer = 0;
        }
      }
    }

  /**
   * Call counter for the periodic sweep of force-field buffs in checkForceField.
   */
  int buffTimer = 0;
  public boolean checkForceField()
    {
    boolean finished = true;
    if (forceField != null)
      {
      if (forceField.hp > 0)
        {
        AbilityForceField fieldSpell = forceField.spell;
        int radius = fieldSpell.getAbilityType().area * 128;
        // Growth starts at 1 and then adds 15/fieldSize*area per call, so the steps shrink as the
        // field grows. With area 3 the size goes from 1 to 46, then rises by about 1 per call.
        if (forceField.fieldSize <= 0)
          {
          forceField.fieldSize += 1;
          finished = false;
          }
        else if (forceField.fieldSize < radius)
          {
          forceField.fieldSize += 15 / forceField.fieldSize * forceField.spell.getAbilityType().area;
          finished = false;
          }
        else
          {
          // The size snaps to area*128 once reached, and the field then reports itself settled.
          forceField.fieldSize = radius;
          }
        // Allies within the current field size plus their half size get a FORCEFIELD_TARGET buff
        // from this caster, if they do not already have it.
        Buff myBuff = new Buff(this, fieldSpell, Buff.Type.FORCEFIELD_TARGET);
        for (Unit ally : owner.getGame().getWorld())
          {
          if (owner.isAlliedWith(ally.getPlayer()) && ally.dist(this) <= (forceField.fieldSize + ally.getSize() / 2) && !ally.has(myBuff))
            {
            ally.buff(myBuff);
            }
          }
        }
      else if (forceField.fieldSize > 0)
        {
        // A depleted field shrinks by the same step formula and reports unfinished until its size
        // reaches zero.
        forceField.fieldSize -= 15 / forceField.fieldSize * forceField.spell.getAbilityType().area;
        finished = false;
        }
      else
        {
        forceField.fieldSize = 0;
        }
      }
    buffTimer++;
    // Every 61 calls, target buffs are dropped whose caster is dead, whose field is empty, or who
    // has moved out of range. They are collected first because unbuff changes the list.
    if (buffTimer > 60)
      {
      List<Buff> unBuffing = new ArrayList<Buff>();
      for (Buff buff : buffs)
        {
        if (buff.getType() == Buff.Type.FORCEFIELD_TARGET)
          {
          Unit caster = buff.getCaster();
          Unit.ForceField field = caster.getForceField();
          if (caster.isDead() || field.hp <= 0 || caster.dist(this) > field.fieldSize + size / 2)
            {
            unBuffing.add(buff);
            }
          }
        }
      for (Buff buff : unBuffing)
        {
        unbuff(buff);
        }
      buffTimer = 0;
      }
    return finished;
    }
  public void finishOrders()
    {
    // Finishes orders that updateMove completed, then clears the list so each order finishes once.
    for (Actuator order : needsFinish)
      {
      order.finish();
      }
    needsFinish.clear();
    if (owner.getGame().getPhase() == PWGameState.Phase.Combat)
      {
      // Per-turn blocking applies until the Combat phase ends.
      moveBlockedThisTurn = 0;
      List<Buff> expired = new ArrayList<Buff>();
      for (Buff buff : buffs)
        {
        int durTime = buff.getDuration();
        // Durations of zero or below are never counted down, so such buffs last until removed
        // directly. A duration of 1 expires at the first combat finish.
        if (durTime > 0)
          {
          buff.setDuration(durTime - 1);
          if (buff.getDuration() <= 0)
            {
            expired.add(buff);
            }
          }
        }
      for (Buff buff : expired)
        {
        unbuff(buff);
        }
      }
    else if (owner.getGame().getPhase() == PWGameState.Phase.CombatGraphics)
      {

      }
    else if (owner.getGame().getPhase() == PWGameState.Phase.Build)
      {

      }
    else if (owner.getGame().getPhase() == PWGameState.Phase.Move)
      {
      // Stealth upkeep happens at the end of the Move phase.
      stealthTurnTick();
      }
    // Runs in every phase after the phase-specific work.
    checkDetectors();
    checkGlowing();
    }

  public void render(PWGraphics g)
    {
    if (isVisible() && !isDead())
      {
      // Rotates around the unit's centre; the matching negative rotate at the end restores the
      // transform for the next unit.
      g.rotate((float) point.x, (float) point.y, (float) facing);
      if (!warped)
        {
        // The highlight mode chooses the tint. Health tints by PWUI.healthColorForUnit, teams
        // tints blue for the local player's allies and magenta otherwise, and the default draws
        // plain with a blue overlay under BLUE_ATTACK.
        switch (getPlayer().getGame().getHighlightMode())
          {
        case HEALTH:
          Color shipColor = PWUI.healthColorForUnit(this);
          g.drawImage(image, (float)(point.x - image.getRegionWidth() / 2f), (float)(point.y - image.getRegionHeight() / 2f), shipColor);
          g.drawImage(outlineImage, (float)(point.x - image.getRegionWidth() / 2f), (float)(point.y - image.getRegionHeight() / 2f), shipColor);
          break;
        case TEAMS:
          Color allianceColor = getPlayer().getGame().getLocalPlayer().isAlliedWith(owner) ? Color.BLUE : Color.MAGENTA;
          g.drawImage(image, (float)(point.x - image.getRegionWidth() / 2f), (float)(point.y - image.getRegionHeight() / 2f), allianceColor);
          g.drawImage(outlineImage, (float)(point.x - image.getRegionWidth() / 2f), (float)(point.y - image.getRegionHeight() / 2f), allianceColor);
          break;
        default:
          g.drawImage(image, (float)(point.x - image.getRegionWidth() / 2f), (float)(point.y - image.getRegionHeight() / 2f));
          if (this.has(Buff.Type.BLUE_ATTACK))
            {
            g.drawImage(image, (float)(point.x - image.getRegionWidth() / 2f), (float)(point.y - image.getRegionHeight() / 2f), Color.BLUE);
            }
          break;
          }
        }
      else
        {
        // Warped units are drawn only as a cyan outline.
        g.drawImage(outlineImage, (float)(point.x - image.getRegionWidth() / 2f), (float)(point.y - image.getRegionHeight() / 2f),
                (float)(point.x + image.getRegionWidth() / 2f), (float)(point.y + image.getRegionHeight() / 2f), Color.CYAN);
        }
      //display that this thing is stealthed
      if (!warped && stealthed)
        {
        // Stealthed units that are not warped get an extra untinted outline over the normal image.
        g.drawImage(outlineImage, (float)(point.x - image.getRegionWidth() / 2f), (float)(point.y - image.getRegionHeight() / 2f),
                (float)(point.x + image.getRegionWidth() / 2f), (float)(point.y + image.getRegionHeight() / 2f));
        }
      g.rotate((float)point.x, (float)point.y, -(float) facing);
      }
    }
  public boolean hasForceField()
    {
    return has(Buff.Type.FORCEFIELD_TARGET);
    }

  public int getFieldAmount()
    {
    // Sums the current hp of every field covering this unit, counting one caster once per buff
    // entry.
    int amt = 0;
    for (Buff buff : this.buffs)
      {
      if (buff.getType() == Buff.Type.FORCEFIELD_TARGET)
        {
        amt += buff.getCaster().getForceField().hp;
        }
      }
    return amt;
    }

  public int getFieldMax()
    {
    // Same sum over each field's full strength rather than its current hp.
    int amt = 0;
    for (Buff buff : this.buffs)
      {
      if (buff.getType() == Buff.Type.FORCEFIELD_TARGET)
        {
        amt += buff.getCaster().getForceField().spell.getAbilityType().fieldStrength;
        }
      }
    return amt;
    }

  public ForceField getForceField()
    {
    return forceField;
    }

  public boolean has(Buff.Type type)
    {
    for (Buff buff : this.buffs)
      {
      if (buff.getType() == type)
        {
        return true;
        }
      }
    return false;
    }

  public boolean has(Buff type)
    {
    return this.buffs.contains(type);
    }

  public Buff get(Buff.Type type)
    {
    for (Buff buff : this.buffs)
      {
      if (buff.getType() == type)
        {
        return buff;
        }
      }
    return null;
    }

  /**
   * The field this unit casts: current radius, drawing rotation and a pooled hp shared by every
   * ally it buffs.
   */
  public class ForceField
    {
    double fieldRot = 0.0;
    double fieldSize = 0.0;
    int hp;
    AbilityForceField spell = null;
    /**
     * Copy constructor used by clone so that the clone's field is separate.
     */
    public ForceField(ForceField other)
      {
      this.fieldRot = other.fieldRot;
      this.fieldSize = other.fieldSize;
      this.hp = other.hp;
      this.spell = other.spell;
      }
    public void adjustHp(int adj)
      {
      // Keeps hp between 0 and the ability's fieldStrength.
      hp += adj;
      if (hp > spell.getAbilityType().fieldStrength)
        {
        hp = spell.getAbilityType().fieldStrength;
        }
      else if (hp < 0)
        {
        hp = 0;
        }
      }

    ForceField(AbilityForceField fieldSpell)
      {
      this.spell = fieldSpell;
      }
    public double getFieldSize()
      {
      return this.fieldSize;
      }
    public double getFieldRot()
      {
      return this.fieldRot;
      }
    }
  /**
   * Created by forceFieldTurnTick when a FORCEFIELD_CHARGE buff is present; null means this unit
   * has never charged one.
   */
  ForceField forceField = null;
  public void prerender(PWGraphics g)
    {
    // Drawn beneath the unit: glow, own force field, shield and field underlays, then order lines.
    if (glowing && isVisible())
      {
      g.getSpriteBatch().setColor(Color.WHITE);
      // The glow spans a square twice the unit size across.
      g.drawImage(PWImages.gravityGlow, (float)(point.x - (size)), (float)(point.y - (size)), (float)(point.x + (size)), (float)(point.y + (size)), 0, 0,
              PWImages.gravityGlow.getWidth(), PWImages.gravityGlow.getHeight());
      }
    if (forceField != null && forceField.fieldSize > 0.0)
      {
      double radius = forceField.fieldSize;
      //draw force field effect
      g.getSpriteBatch().setColor(Color.WHITE);
      g.getSpriteBatch().begin();
      g.getSpriteBatch().draw(PWImages.forcefield, (float) (point.x - radius), (float) (point.y - radius), (float) radius, (float) radius, (float) radius * 2,
              (float) radius * 2, 1.0f, 1.0f, (float) forceField.fieldRot, 0, 0, PWImages.forcefield.getWidth(), PWImages.forcefield.getHeight(), false, false);
      g.getSpriteBatch().end();
      // The rotation changes on each prerender call, so the spin speed follows the frame rate.
      forceField.fieldRot -= .04;
      }
    if (shield != null && isVisible())
      {
      g.drawImage(PWImages.shield, (float)(point.x - size / 2f), (float)(point.y - size / 2f), (float)(point.x + size / 2f), (float)(point.y + size / 2f), 0, 0,
              PWImages.shield.getWidth(), PWImages.shield.getHeight());
      }
    if (hasForceField() && isVisible())
      {
      g.drawImage(PWImages.forcefieldUnderlay, (float)(point.x - size / 2f), (float)(point.y - size / 2f), (float)(point.x + size / 2f), (float)(point.y + size / 2f), 0, 0, PWImages.forcefieldUnderlay.getWidth(), PWImages.forcefieldUnderlay.getHeight());
      }
    // Order lines are shown for allies of the local player, or for everyone when moves are
    // revealed; selected units get brighter, thicker lines.
    boolean allyOfCurrentPlayer = PWGameState.playWithMovesRevealed || getPlayer().isAlliedWith(getPlayer().getGame().getLocalPlayer());
    // The local player must be a LocalPlayer here, or the cast throws.
    boolean imSpecial = ((LocalPlayer)getPlayer().getGame().getLocalPlayer()).getFullSelection().contains(this);
    for (Actuator order : needsFinish)
      {
      if (order instanceof RenderingActuator)
        {
        ((RenderingActuator)order).prerender(g);
        }
      }
    synchronized (issuedOrders)
      {
      for (Actuator order : issuedOrders)
        {
        if (order instanceof RenderingActuator)
          {
          ((RenderingActuator)order).prerender(g);
          }
        // Orbit lines are drawn whenever the unit is visible, without the alliance check used
        // below.
        if (isVisible() && order instanceof OrbitActuator)
          {
          OrbitActuator orbit = (OrbitActuator)order;
          orbit.getOrbitCenter();
          Point2D.Double orbitEnd = orbit.getOrbitEnd();
          if (imSpecial)
            {
            g.getShapeRenderer().setColor(ColorUtils.darker(Color.YELLOW));
            Gdx.gl.glLineWidth(4f);
            }
          else
            {
            g.getShapeRenderer().setColor(ColorUtils.darker(ColorUtils.darker(Color.YELLOW)));
            Gdx.gl.glLineWidth(2f);
            }
          g.getShapeRenderer().begin(ShapeRenderer.ShapeType.Line);
          g.getShapeRenderer().line((float)getPoint().x, (float)getPoint().y, (float)orbitEnd.x, (float)orbitEnd.y);
          g.getShapeRenderer().circle((float)orbitEnd.x, (float)orbitEnd.y, getSize() / 2);
          g.getShapeRenderer().end();
          // Line width is global GL state, so each block resets it to 1.
          Gdx.gl.glLineWidth(1f);
          }
        if (allyOfCurrentPlayer)
          {
          if (order instanceof MassAcceleratorMoveAbilityActuator)
            {
            // Mass-accelerator moves always carry a Point target and get a yellow line like
            // orbits.
            Point targ = (Point)order.getTarget();
            // we need to draw a line segment from point to targ. We also need to draw a circle at end-point
            // of the move.
            if (imSpecial)
              {
              g.getShapeRenderer().setColor(ColorUtils.darker(Color.YELLOW));
              Gdx.gl.glLineWidth(4f);
              }
            else
              {
              g.getShapeRenderer().setColor(ColorUtils.darker(ColorUtils.darker(Color.YELLOW)));
              Gdx.gl.glLineWidth(2f);
              }
            g.getShapeRenderer().begin(ShapeRenderer.ShapeType.Line);
            g.getShapeRenderer().line((float) point.x, (float) point.y, targ.x, targ.y);
            g.getShapeRenderer().circle(targ.x, targ.y, getSize() / 2);
            g.getShapeRenderer().end();
            Gdx.gl.glLineWidth(1f);
            }
          else if (order.getTarget() instanceof Point)
            {
            Point targ = ((Point)order.getTarget());
            // we need to draw a line segment from point to targ. We also need to draw a circle at end-point
            // of the move.
            if (imSpecial)
              {
              Gdx.gl.glLineWidth(4f);
              }
            else
              {
              Gdx.gl.glLineWidth(2f);
              }
            // Weapon orders aimed at a point draw red; any other point order draws green.
            if (order instanceof AttackActuatorRailgun || order instanceof AbilityActuatorMassAccelerator || order instanceof AttackActuatorRocket
                    || order instanceof AttackActuatorLaserGeneric)
              {
              if (imSpecial)
                {
                g.getShapeRenderer().setColor(Color.RED);
                }
              else
                {
                g.getShapeRenderer().setColor(dimRed);
                }
              }
            else
              {
              if (imSpecial)
                {
                g.getShapeRenderer().setColor(Color.GREEN);
                }
              else
                {
                g.getShapeRenderer().setColor(dimGreen);
                }
              }
            g.getShapeRenderer().begin(ShapeRenderer.ShapeType.Line);
            g.getShapeRenderer().line((float) point.x, (float) point.y, targ.x, targ.y);
            // Moves and warps mark the end point with a circle of half the unit size; other point
            // orders use a radius of 8.
            g.getShapeRenderer().circle(targ.x, targ.y, order instanceof MoveAbilityActuator || order instanceof AbilityActuatorWarpJump
                    || order instanceof KamikazeMoveAbilityActuator ? getSize() / 2 : 8);
            if (order instanceof AttackActuatorRocket)
              {
              // Rockets also show their blast radius, area times 128.
              g.getShapeRenderer().circle(targ.x, targ.y, ((AbilityTypeAttackRocket)((AttackActuatorRocket)order).getAbility()).area * 128);
              }
            g.getShapeRenderer().end();
            Gdx.gl.glLineWidth(1f);
            }
          else if (order.getTarget() instanceof Unit)
            {
            Unit targObj = ((Unit)order.getTarget());
            Point2D.Double targ = targObj.getPoint();
            // we need to draw a line segment from point to targ. We also need to draw a circle at end-point
            // of the move.
            if (imSpecial)
              {
              Gdx.gl.glLineWidth(4f);
              }
            else
              {
              Gdx.gl.glLineWidth(2f);
              }
            // Lines to allied units are cyan and lines to enemies red.
            if (getPlayer().isAlliedWith(targObj.getPlayer()))
              {
              if (imSpecial)
                {
                g.getShapeRenderer().setColor(Color.CYAN);
                }
              else
                {
                g.getShapeRenderer().setColor(dimCyan);
                }
              }
            else
              {
              if (imSpecial)
                {
                g.getShapeRenderer().setColor(Color.RED);
                }
              else
                {
                g.getShapeRenderer().setColor(dimRed);
                }
              }
            g.getShapeRenderer().begin(ShapeRenderer.ShapeType.Line);
            g.getShapeRenderer().line((float) point.x, (float) point.y, (float)targ.x, (float)targ.y);
            g.getShapeRenderer().circle((float)targ.x, (float)targ.y, 8);
            g.getShapeRenderer().end();
            Gdx.gl.glLineWidth(1f);
            }
          else if (order.getTarget() instanceof ResourcesNode)
            {
            ResourcesNode targObj = ((ResourcesNode)order.getTarget());
            Point2D.Double targ = targObj.getCenter();
            // we need to draw a line segment from point to targ. We also need to draw a circle at end-point
            // of the move.
            if (imSpecial)
              {
              Gdx.gl.glLineWidth(4f);
              }
            else
              {
              Gdx.gl.glLineWidth(2f);
              }
            // Resource targets are always drawn cyan.
            if (imSpecial)
              {
              g.getShapeRenderer().setColor(Color.CYAN);
              }
            else
              {
              g.getShapeRenderer().setColor(dimCyan);
              }
            g.getShapeRenderer().begin(ShapeRenderer.ShapeType.Line);
            g.getShapeRenderer().line((float) point.x, (float) point.y, (float)targ.x, (float)targ.y);
            g.getShapeRenderer().circle((float)targ.x, (float)targ.y, 8);
            g.getShapeRenderer().end();
            Gdx.gl.glLineWidth(1f);
            }
          }
        }
      }
    // The current order is drawn after the queued ones.
    if (currentOrder instanceof RenderingActuator)
      {
      ((RenderingActuator)currentOrder).prerender(g);
      }
    }

  public void postrender(PWGraphics g)
    {
    // Drawn over the unit: order effects, then the shield glow and the force-field overlay.
    synchronized (issuedOrders)
      {
      for (Actuator order : issuedOrders)
        {
        if (order instanceof RenderingActuator)
          {
          ((RenderingActuator)order).postrender(g);
          }
        }
      }
    for (Actuator order : needsFinish)
      {
      if (order instanceof RenderingActuator)
        {
        ((RenderingActuator)order).postrender(g);
        }
      }
    if (currentOrder instanceof RenderingActuator)
      {
      ((RenderingActuator)currentOrder).postrender(g);
      }
    if (shield != null && isVisible())
      {
      g.drawImage(PWImages.shieldGlow, (float)(point.x - size / 2f), (float)(point.y - size / 2f), (float)(point.x + size / 2f), (float)(point.y + size / 2f), 0, 0,
              PWImages.shieldGlow.getWidth(), PWImages.shieldGlow.getHeight());
      }
    if (hasForceField() && isVisible())
      {
      g.drawImage(PWImages.forcefieldOverlay, (float)(point.x - size / 2f), (float)(point.y - size / 2f), (float)(point.x + size / 2f), (float)(point.y + size / 2f), 0, 0,
              PWImages.forcefieldOverlay.getWidth(), PWImages.forcefieldOverlay.getHeight());
      }
    }

  public void startTurn()
    {
    // The shield regenerates before the death check, so a dead unit's shield still ticks.
    if (shield != null)
      {
      shield.regen();
      }
    testDead();
    if (!isDead())
      {
      double worldRadius = owner.getGame().getWorld().getBounds().width / 2f;
      if (!owner.getGame().getWorld().contains(point) && getPlayer().getGame().getMapSize() != MapSize.ENDLESS)
        {
        // Units outside a bounded map lose speed in proportion to how far out they are. With world
        // radius 5000, distance 7500 and speed 4, (2500/5000)*4 = 2 is blocked.
        blockMove((int)Math.max(0, (dist(new Point(0, 0)) - worldRadius) / worldRadius * getSpeed()));
        Buff buff = new Buff(this, outsideMapDummy, Buff.Type.OUTSIDE_MAP);
        // The marker lasts one combat phase, since finishOrders counts it down from 1.
        buff.setDuration(1);
        buff(buff);
        // Neutral units may stay outside the map; every other owner's unit is destroyed.
        if (!owner.getGame().isNeutral(owner))
          {
          // non-neutral units outside the map are destroyed
          owner.getGame().getWorld().destroy(this);
          }
        }
      checkDetectors();
      forceFieldTurnTick();
      if (timeTracking)
        {
        // Shifts the snapshots so index 0 is this turn's clone and index 1 the previous one; older
        // ones are dropped.
        Unit cloned = (Unit)clone();
        pastStates[1] = pastStates[0];
        pastStates[0] = cloned;
        }
      }
    // A market is transferred to the only player that has units near it
    Player capturePlayer = null;
    // Any unit within 384 plus both half sizes counts, the current owner's included. If units of
    // two different players are present there is no capture; otherwise the market passes to the
    // single player found.
    boolean canCapture = true;
    if (this.type.getSpecialization() == UnitType.Specialization.MARKET)
      {
      synchronized (owner.getGame().getWorld().getObjectsLock())
        {
        for (Unit unit : owner.getGame().getWorld().getObjects())
          {
          if (unit != this && unit.dist(this) <= (3 * 128) + unit.getSize() / 2 + this.getSize() / 2)
            {
            if (capturePlayer != null && capturePlayer != unit.getPlayer())
              {
              canCapture = false;
              }
            capturePlayer = unit.getPlayer();
            }
          }
        }
      }
    if (canCapture && capturePlayer != null)
      {
      this.setPlayer(capturePlayer);
      }
    }
  public void repeatPersistedOrders(PWGameState.Phase phase, OrderBatchBuilder builder)
    {
    // Each persisted order is re-issued only if its ability passes checkCanUse now; orders that
    // fail stay stored for later calls.
    for (UnitPersistOrder order : this.persistedOrders)
      {
      UpdatableAbility ability = this.getAbility(order.getAbilityId());
      BooleanAbilityActivationReceiver receiver = BooleanAbilityActivationReceiver.getInstance();
      ability.checkCanUse(this.owner.getGame(), this, receiver.reset());
      if (receiver.isUseOk())
        {
        builder.unitUseAbility(this, ability, order.getTarget());
        }
      }
    }
  public void use(Ability ability, Object target)
    {
    // Sends the request through the owner's controller, according to the target's kind. A unit
    // target is sent as its owner's index in getPlayersEx plus its ship id.
    if (target == Actuator.CANCEL_DUMMY_TARGET)
      {
      this.owner.getController().unitCancelAbility(this.shipId, ability.getId());
      }
    else if (target == null)
      {
      this.owner.getController().unitUseAbilityNoTarget(this.shipId, ability.getId());
      }
    else if (target instanceof Unit)
      {
      Player targetPlayer = ((Unit)target).getPlayer();
      this.owner.getController().unitUseAbilityOnUnit(this.shipId, ability.getId(), targetPlayer.getGame().getPlayersEx().indexOf(targetPlayer),
              ((Unit)target).getShipId());
      }
    else if (target instanceof Point)
      {
      Point targetPoint = (Point)target;
      BooleanAbilityTargetCheckReceiver<Point> receiver = BooleanAbilityTargetCheckReceiver.<Point>getInstance().reset();
      ability.checkCanTarget(this.owner.getGame(), this, targetPoint, receiver);
      // Point targets are checked locally first and dropped without a message if the ability
      // cannot target them.
      if (receiver.isTargetable())
        {
        this.owner.getController().unitUseAbilityOnPoint(this.shipId, ability.getId(), targetPoint.x, targetPoint.y);
        }
      }
    else if (target instanceof ResourcesNode)
      {
      ResourcesNode targetResources = (ResourcesNode)target;
      this.owner.getController().unitUseAbilityOnResources(this.shipId, ability.getId(), targetResources.getId());
      }
    }

  @Override
  public Object clone()
    {
    // Built through the constructor, so abilities are recreated rather than copied.
    Unit clone = new Unit(owner, type);
    clone.buffs = new ArrayList<Buff>();
    // copy the buffs; buffs cast by this unit point at the clone instead
    for (Buff buff : buffs)
      {
      // Buffs are rebuilt through buff(), which runs onApplied. A buff this unit cast on itself
      // gets the clone as its caster.
      Buff copyBuff = new Buff(buff.getCaster() == this ? clone : buff.getCaster(), buff.getSource(), buff.getType());
      copyBuff.setDuration(buff.getDuration());
      clone.buff(copyBuff);
      }
    clone.moveBlockedThisTurn = moveBlockedThisTurn;
    clone.hp = hp;
    clone.killCounter = killCounter;
    clone.warped = warped;
    clone.facing = facing;
    // The clone's point starts null, so setPoint gives it its own Point2D with the same
    // coordinates.
    clone.setPoint(getPoint());
    if (shield != null)
      {
      clone.shield = new Shield(shield.hp, shield.max);
      clone.shield.hpPerTurn = shield.hpPerTurn;
      }
    if (forceField != null)
      {
      clone.forceField = new ForceField(forceField);
      }
    if (pastStates != null)
      {
      // A new array that holds the same snapshot references.
      clone.pastStates = Arrays.copyOf(pastStates, pastStates.length);
      }

    return clone;
    }
  public Unit getPastState(int id)
    {
    // Index 0 is the latest snapshot and index 1 the older one; either may be null before two turn
    // starts have passed.
    return pastStates[id];
    }
  public void forceFieldTurnTick()
    {
    Buff field = null;
    boolean didCharge = false;
    // With a charge buff, the field is created when first needed and gains fieldRecharge hp if the
    // owner can pay powerDrain.
    if ((field = get(Buff.Type.FORCEFIELD_CHARGE)) != null)
      {
      AbilityForceField fieldSpell = (AbilityForceField)field.getSource();
      if (forceField == null)
        {
        forceField = new ForceField(fieldSpell);
        }
      if (owner.chargePower(fieldSpell.getAbilityType().powerDrain))
        {
        forceField.adjustHp(fieldSpell.getAbilityType().fieldRecharge);
        didCharge = true;
        }
      }
    // Without the buff, or when the owner cannot pay, an existing field loses 10 hp;
    // ForceField.adjustHp stops it at 0.
    if (!didCharge)
      {
      if (forceField != null)
        {
        forceField.adjustHp(-10);
        }
      }

    }
  public void stealthTurnTick()
    {
    }
  public void testDead()
    {
    if (hp <= 0)
      {
      // Removal goes through the game object.
      owner.getGame().destroy(this);
      }
    }
  public double dist(Unit other)
    {
    double dx = other.getPoint().x - this.getPoint().x;
    double dy = other.getPoint().y - this.getPoint().y;
    return Math.sqrt(dx * dx + dy * dy);
    }
  public double dist(Point other)
    {
    return getPoint().distance(other);
    }
  public double dist(Point2D other)
    {
    return getPoint().distance(other);
    }
  public double ang(Unit other)
    {
    double dx = other.getPoint().x - this.getPoint().x;
    double dy = other.getPoint().y - this.getPoint().y;
    // Angle in radians toward the other unit; a target straight along +y gives π/2.
    return Math.atan2(dy, dx);
    }
  public double ang(Point other)
    {
    double dx = other.x - this.getPoint().x;
    double dy = other.y - this.getPoint().y;
    return Math.atan2(dy, dx);
    }
  public double ang(Point2D other)
    {
    double dx = other.getX() - this.getPoint().x;
    double dy = other.getY() - this.getPoint().y;
    return Math.atan2(dy, dx);
    }
  public void setPlayer(Player player)
    {
    // Leaves the old fleet, gets a ship id from the new owner, joins its fleet, and only then
    // changes owner.
    owner.getFleet().remove(this);
    player.handleNewShipId(this);
    player.getFleet().add(this);
    owner = player;
    }
  public List<UpdatableAbility> getAbilities()
    {
    return this.abilities;
    }
  public UpdatableAbility getAbility(long abilityId)
    {
    // Relies on ability ids equalling list indexes, as init assigns them; an id outside the list
    // throws.
    return this.abilities.get((int)abilityId);
    }
  public void startPhase(PWGameState.Phase phase)
    {
    // Notifies every ability, blueprint, move and delete alike, of the phase that is starting.
    for (UpdatableAbility ability : this.abilities)
      {
      ability.onStart(this.owner.getGame(), this, phase);
      }
    }
  }
