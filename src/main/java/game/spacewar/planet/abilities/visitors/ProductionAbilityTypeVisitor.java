/*
 * Turns a visited ability type into an AbilityTypeProduction or null, acting as a downcast without
 * an instanceof chain. Each overload takes one concrete ability class. Only the
 * AbilityTypeCommandCenterBuild and AbilityTypeProduction overloads return their argument; every
 * other overload returns null. The class keeps no state besides the shared instance, so
 * getInstance can give the same object to any caller. Because it implements AbilityTypeVisitor and
 * is not abstract, a method added to that interface needs a matching overload here or the class
 * stops compiling.
 */
package game.spacewar.planet.abilities.visitors;

import game.spacewar.planet.abilities.impl.AbilityTypeAttackElectricity;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackEnergy;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackGravity;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackLaser;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackPsionic;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackRailgun;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackRocket;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackTachyonStream;
import game.spacewar.planet.abilities.impl.AbilityTypeBlueAttack;
import game.spacewar.planet.abilities.impl.AbilityTypeCommandCenterBuild;
import game.spacewar.planet.abilities.impl.AbilityTypeExtractOre;
import game.spacewar.planet.abilities.impl.AbilityTypeExtractOrePassively;
import game.spacewar.planet.abilities.impl.AbilityTypeForceField;
import game.spacewar.planet.abilities.impl.AbilityTypeIridiumDustCollector;
import game.spacewar.planet.abilities.impl.AbilityTypeKamikazeStrike;
import game.spacewar.planet.abilities.impl.AbilityTypeLogistics;
import game.spacewar.planet.abilities.impl.AbilityTypeMassAccelerator;
import game.spacewar.planet.abilities.impl.AbilityTypeMove;
import game.spacewar.planet.abilities.impl.AbilityTypePassiveDetection;
import game.spacewar.planet.abilities.impl.AbilityTypePassiveLightningRod;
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
import game.spacewar.planet.abilities.impl.AbilityTypeVisitor;
import game.spacewar.planet.abilities.impl.AbilityTypeWarpJump;

/**
 * Visitor used as a typed cast: it returns the visited ability type as an AbilityTypeProduction
 * when it is one, and null for every other type, so callers must null-check the result.
 */
public class ProductionAbilityTypeVisitor implements AbilityTypeVisitor<AbilityTypeProduction>
{
   /**
    * Holds no state, so one shared instance can serve every caller.
    */
   private final static ProductionAbilityTypeVisitor INSTANCE = new ProductionAbilityTypeVisitor();
   /**
    * One instance serves every call, because no overload reads or writes a field, so sharing it
    * across callers and threads gives the same results as fresh objects.
    */
   public static ProductionAbilityTypeVisitor getInstance()
   {
      return INSTANCE;
   }

   /**
    * Electricity attacks give null, as does every attack overload through the blue attack; callers
    * must check for null before using the result.
    */
   @Override
   public AbilityTypeProduction accept(AbilityTypeAttackElectricity abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypeAttackEnergy abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypeAttackGravity abilityType)
   {
      return null;
   }

   /**
    * The argument is never read in the null overloads; only which overload runs decides the
    * outcome, so no value inside an ability can make it count as production.
    */
   @Override
   public AbilityTypeProduction accept(AbilityTypeAttackLaser abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypeAttackPsionic abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypeAttackRailgun abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypeAttackRocket abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypeAttackTachyonStream abilityType)
   {
      return null;
   }

   /**
    * The blue attack closes the run of attack types, and like them it gives null.
    */
   @Override
   public AbilityTypeProduction accept(AbilityTypeBlueAttack abilityType)
   {
      return null;
   }

   /**
    * A command-centre build is a production type too, so its ability gets a product icon.
    */
   @Override
   public AbilityTypeProduction accept(AbilityTypeCommandCenterBuild abilityType)
   {
      // This compiles without a cast only because AbilityTypeCommandCenterBuild is an
      // AbilityTypeProduction. The same reference comes back, so changes through the result reach
      // the visited ability type.
      return abilityType;
   }

   /**
    * Ore extraction gives null, as does passive extraction just below.
    */
   @Override
   public AbilityTypeProduction accept(AbilityTypeExtractOre abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypeExtractOrePassively abilityType)
   {
      return null;
   }

   /**
    * Force fields give null, as do the shield and passive shield overloads further down.
    */
   @Override
   public AbilityTypeProduction accept(AbilityTypeForceField abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypeIridiumDustCollector abilityType)
   {
      return null;
   }

   /**
    * Kamikaze strikes give null; a caller testing for production sees no difference between this
    * and any other non-production ability.
    */
   @Override
   public AbilityTypeProduction accept(AbilityTypeKamikazeStrike abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypeLogistics abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypeMassAccelerator abilityType)
   {
      return null;
   }

   /**
    * Move gives null here while MoveAbilityTypeVisitor returns it; each visitor recognises only
    * its own types.
    */
   @Override
   public AbilityTypeProduction accept(AbilityTypeMove abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypePassiveDetection abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypePassiveLightningRod abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypePassiveShield abilityType)
   {
      return null;
   }

   /**
    * Mine placement gives null, like the point defense overload after it.
    */
   @Override
   public AbilityTypeProduction accept(AbilityTypePlaceMine abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypePointDefenseRockets abilityType)
   {
      return null;
   }

   /**
    * Geothermal power gives null, as do the mass conversion and solar overloads below.
    */
   @Override
   public AbilityTypeProduction accept(AbilityTypePowerGeothermal abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypePowerMassConversion abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypePowerSolar abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypeProduction abilityType)
   {
      // The direct match returns the same reference, with no copy made.
      return abilityType;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypeReceiver abilityType)
   {
      return null;
   }

   /**
    * Refineries give null, and so do self-generating refineries further down.
    */
   @Override
   public AbilityTypeProduction accept(AbilityTypeRefinery abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypeRepair abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypeSelfGeneratingRefinery abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypeShield abilityType)
   {
      return null;
   }

   /**
    * Stealth gives null. The result tells only whether the ability is a production type, not what
    * else it does.
    */
   @Override
   public AbilityTypeProduction accept(AbilityTypeStealth abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypeStrafeGunsLaser abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypeStrafeGunsMinigun abilityType)
   {
      return null;
   }

   /**
    * Time jumps give null, like every type except the two that return their argument.
    */
   @Override
   public AbilityTypeProduction accept(AbilityTypeTimeJump abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypeTradeOreForIridium abilityType)
   {
      return null;
   }

   /**
    * Trading ore for materials gives null, as does trading ore for iridium just above.
    */
   @Override
   public AbilityTypeProduction accept(AbilityTypeTradeOreForMaterials abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypeTransporter abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeProduction accept(AbilityTypeUnimassConverter abilityType)
   {
      return null;
   }

   /**
    * Upgrades give null; only the production and command-centre overloads return a value.
    */
   @Override
   public AbilityTypeProduction accept(AbilityTypeUpgrade abilityType)
   {
      return null;
   }

   /**
    * Warp jumps give null too. A type added to AbilityTypeVisitor later needs an overload here,
    * and returning null there keeps the cast strict.
    */
   @Override
   public AbilityTypeProduction accept(AbilityTypeWarpJump abilityType)
   {
      return null;
   }
}
