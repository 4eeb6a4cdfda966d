/*
 * Turns a visited ability type into an AbilityTypeMove or null, acting as a downcast without an
 * instanceof chain. Each overload takes one concrete ability class: the AbilityTypeMove overload
 * returns its argument, and every other overload returns null. The class keeps no state besides
 * the shared instance, so getInstance can give the same object to any caller. Because it
 * implements AbilityTypeVisitor and is not abstract, a method added to that interface needs a
 * matching overload here or the class stops compiling.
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
 * Visitor used as a typed cast: it returns the visited ability type as an AbilityTypeMove when it
 * is one, and null for every other type, so callers must null-check the result.
 */
public class MoveAbilityTypeVisitor implements AbilityTypeVisitor<AbilityTypeMove>
{
   /**
    * Holds no state, so one shared instance can serve every caller.
    */
   private final static MoveAbilityTypeVisitor INSTANCE = new MoveAbilityTypeVisitor();
   /**
    * One instance serves every call, because no overload reads or writes a field, so sharing it
    * across callers and threads gives the same results as fresh objects.
    */
   public static MoveAbilityTypeVisitor getInstance()
   {
      return INSTANCE;
   }

   /**
    * Electricity attacks give null, as does every attack overload through the blue attack; callers
    * must check for null before using the result.
    */
   @Override
   public AbilityTypeMove accept(AbilityTypeAttackElectricity abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypeAttackEnergy abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypeAttackGravity abilityType)
   {
      return null;
   }

   /**
    * The argument is never read in these overloads; only which overload runs decides the outcome,
    * so no value inside an ability can make it count as a move.
    */
   @Override
   public AbilityTypeMove accept(AbilityTypeAttackLaser abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypeAttackPsionic abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypeAttackRailgun abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypeAttackRocket abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypeAttackTachyonStream abilityType)
   {
      return null;
   }

   /**
    * The blue attack closes the run of attack types, and like them it gives null.
    */
   @Override
   public AbilityTypeMove accept(AbilityTypeBlueAttack abilityType)
   {
      return null;
   }

   /**
    * Command-centre builds give null here, though ProductionAbilityTypeVisitor returns them; each
    * visitor recognises only its own types.
    */
   @Override
   public AbilityTypeMove accept(AbilityTypeCommandCenterBuild abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypeExtractOre abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypeExtractOrePassively abilityType)
   {
      return null;
   }

   /**
    * Force fields give null, as do the shield and passive shield overloads further down.
    */
   @Override
   public AbilityTypeMove accept(AbilityTypeForceField abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypeIridiumDustCollector abilityType)
   {
      return null;
   }

   /**
    * Kamikaze strikes give null; a caller testing for a move sees no difference between this and
    * any other non-move ability.
    */
   @Override
   public AbilityTypeMove accept(AbilityTypeKamikazeStrike abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypeLogistics abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypeMassAccelerator abilityType)
   {
      return null;
   }

   /**
    * The one match returns the same reference, now typed as AbilityTypeMove. No copy is made, so
    * changes through the result reach the visited ability type itself.
    */
   @Override
   public AbilityTypeMove accept(AbilityTypeMove abilityType)
   {
      return abilityType;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypePassiveDetection abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypePassiveLightningRod abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypePassiveShield abilityType)
   {
      return null;
   }

   /**
    * Mine placement gives null, the same result as every overload after the move overload.
    */
   @Override
   public AbilityTypeMove accept(AbilityTypePlaceMine abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypePointDefenseRockets abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypePowerGeothermal abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypePowerMassConversion abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypePowerSolar abilityType)
   {
      return null;
   }

   /**
    * Production gives null here; ProductionAbilityTypeVisitor is the one that returns it.
    */
   @Override
   public AbilityTypeMove accept(AbilityTypeProduction abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypeReceiver abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypeRefinery abilityType)
   {
      return null;
   }

   /**
    * Repair gives null, like the refinery overloads around it.
    */
   @Override
   public AbilityTypeMove accept(AbilityTypeRepair abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypeSelfGeneratingRefinery abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypeShield abilityType)
   {
      return null;
   }

   /**
    * Stealth gives null. The result tells only whether the ability is an AbilityTypeMove, not what
    * else it does.
    */
   @Override
   public AbilityTypeMove accept(AbilityTypeStealth abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypeStrafeGunsLaser abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypeStrafeGunsMinigun abilityType)
   {
      return null;
   }

   /**
    * Time jumps give null, because the cast matches AbilityTypeMove alone and no other ability
    * type, whatever that type does.
    */
   @Override
   public AbilityTypeMove accept(AbilityTypeTimeJump abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypeTradeOreForIridium abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypeTradeOreForMaterials abilityType)
   {
      return null;
   }

   /**
    * Transporters give null for the same reason.
    */
   @Override
   public AbilityTypeMove accept(AbilityTypeTransporter abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypeUnimassConverter abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeMove accept(AbilityTypeUpgrade abilityType)
   {
      return null;
   }

   /**
    * Warp jumps give null too. A type added to AbilityTypeVisitor later needs an overload here,
    * and returning null there keeps the cast strict.
    */
   @Override
   public AbilityTypeMove accept(AbilityTypeWarpJump abilityType)
   {
      return null;
   }
}
