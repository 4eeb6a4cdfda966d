/*
 * Acts as a typed filter over ability types: of its accept overloads, only the one taking an
 * AbilityTypeUpgrade returns its argument, and every other overload returns null. A caller
 * therefore gets a non-null AbilityTypeUpgrade exactly when the visited ability is an upgrade,
 * with no instanceof test or cast at the call site. The class keeps no per-call state, so one
 * shared instance serves every caller, and a null result simply means the ability is not an
 * upgrade.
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
 * Uses AbilityTypeUpgrade as the visitor's result type so that the upgrade case can hand back its
 * own argument already typed. Because the class implements AbilityTypeVisitor and is not abstract,
 * each ability type added to that interface needs a matching accept overload here before this
 * class compiles again.
 */
public class UpgradeAbilityTypeVisitor implements AbilityTypeVisitor<AbilityTypeUpgrade>
{
   /**
    * Created eagerly during class initialization; this is the only field, so the shared instance
    * carries no mutable state between callers or threads.
    */
   private final static UpgradeAbilityTypeVisitor INSTANCE = new UpgradeAbilityTypeVisitor();
   /**
    * Returns the same object on every call. The class declares no constructor, so the default
    * public one still lets code create other instances, and those behave identically because there
    * is no state.
    */
   public static UpgradeAbilityTypeVisitor getInstance()
   {
      return INSTANCE;
   }
   
   /**
    * Which overload runs is fixed by the static type of the argument. A reference declared as
    * AbilityTypeAttackElectricity lands here and gets null, as do the other attack overloads that
    * follow.
    */
   @Override
   public AbilityTypeUpgrade accept(AbilityTypeAttackElectricity abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeAttackEnergy abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeAttackGravity abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeAttackLaser abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeAttackPsionic abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeAttackRailgun abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeAttackRocket abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeAttackTachyonStream abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeBlueAttack abilityType)
   {
      return null;
   }

   /**
    * Building, extraction, movement, power and trade abilities fall into the same null group as
    * the attacks; for example, visiting an AbilityTypeMove yields null, which the caller must
    * check before using the result.
    */
   @Override
   public AbilityTypeUpgrade accept(AbilityTypeCommandCenterBuild abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeExtractOre abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeForceField abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeKamikazeStrike abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeLogistics abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeMassAccelerator abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypePlaceMine abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeMove abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypePassiveDetection abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypePassiveLightningRod abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypePassiveShield abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypePointDefenseRockets abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypePowerGeothermal abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypePowerMassConversion abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypePowerSolar abilityType)
   {
      return null;
   }

   /**
    * An AbilityTypeProduction is not treated as an upgrade either; only the exact
    * AbilityTypeUpgrade parameter type produces a non-null result anywhere in this class.
    */
   @Override
   public AbilityTypeUpgrade accept(AbilityTypeProduction abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeReceiver abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeRefinery abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeRepair abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeSelfGeneratingRefinery abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeShield abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeStealth abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeStrafeGunsLaser abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeStrafeGunsMinigun abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeTimeJump abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeTradeOreForIridium abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeTradeOreForMaterials abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeTransporter abilityType)
   {
      return null;
   }

   @Override
   public AbilityTypeUpgrade accept(AbilityTypeUnimassConverter abilityType)
   {
      return null;
   }

   /**
    * The single non-null case: the argument comes back as the same reference, now typed as
    * AbilityTypeUpgrade, which makes this visitor work as a checked downcast. A null argument here
    * also returns null, so callers cannot tell a null input apart from a non-upgrade ability.
    */
   @Override
   public AbilityTypeUpgrade accept(AbilityTypeUpgrade abilityType)
   {
      return abilityType;
   }

   /**
    * Although this overload comes after the upgrade case, it follows the pattern of the ones
    * before it and returns null.
    */
   @Override
   public AbilityTypeUpgrade accept(AbilityTypeWarpJump abilityType)
   {
      return null;
   }

   /**
    * Collection abilities such as this one also return null, so their results must be checked like
    * every other non-upgrade case.
    */
   @Override
   public AbilityTypeUpgrade accept(AbilityTypeIridiumDustCollector abilityType)
   {
      return null;
   }

   /**
    * Also returns null, so across all the overloads the upgrade overload is the only path that
    * yields an object.
    */
   @Override
   public AbilityTypeUpgrade accept(AbilityTypeExtractOrePassively abilityType)
   {
      return null;
   }

}
