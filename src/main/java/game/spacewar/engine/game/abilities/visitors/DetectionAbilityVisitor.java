/*
 * Picks the passive detection ability out of an arbitrary ability. Visiting with this visitor
 * yields the ability itself when its type is AbilityPassiveDetectionView, and null for every other
 * type. A non-null result both confirms the type and gives the caller typed access to it without a
 * cast. The visitor holds no fields besides the shared instance. One object can therefore serve
 * any number of visits with no reset step, unlike the phase-checking visitor.
 */
package game.spacewar.engine.game.abilities.visitors;

import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.impl.AbilityPassiveShield;
import game.spacewar.engine.game.abilities.view.AbilityAttackElectricityView;
import game.spacewar.engine.game.abilities.view.AbilityAttackEnergyView;
import game.spacewar.engine.game.abilities.view.AbilityAttackGravityView;
import game.spacewar.engine.game.abilities.view.AbilityAttackLaserView;
import game.spacewar.engine.game.abilities.view.AbilityAttackMassAcceleratorView;
import game.spacewar.engine.game.abilities.view.AbilityAttackPsionicView;
import game.spacewar.engine.game.abilities.view.AbilityAttackRailgunView;
import game.spacewar.engine.game.abilities.view.AbilityAttackRocketView;
import game.spacewar.engine.game.abilities.view.AbilityAttackTachyonStreamView;
import game.spacewar.engine.game.abilities.view.AbilityBlueAttackView;
import game.spacewar.engine.game.abilities.view.AbilityDeleteView;
import game.spacewar.engine.game.abilities.view.AbilityExtractOrePassivelyView;
import game.spacewar.engine.game.abilities.view.AbilityExtractOreView;
import game.spacewar.engine.game.abilities.view.AbilityForceFieldView;
import game.spacewar.engine.game.abilities.view.AbilityIridiumDustCollectorView;
import game.spacewar.engine.game.abilities.view.AbilityKamikazeMoveView;
import game.spacewar.engine.game.abilities.view.AbilityKamikazeStrikeView;
import game.spacewar.engine.game.abilities.view.AbilityLogisticsView;
import game.spacewar.engine.game.abilities.view.AbilityMoveView;
import game.spacewar.engine.game.abilities.view.AbilityPassiveDetectionView;
import game.spacewar.engine.game.abilities.view.AbilityPassiveLightningRodView;
import game.spacewar.engine.game.abilities.view.AbilityPlaceMineView;
import game.spacewar.engine.game.abilities.view.AbilityPointDefenseRocketsView;
import game.spacewar.engine.game.abilities.view.AbilityPowerGeothermalGreenView;
import game.spacewar.engine.game.abilities.view.AbilityPowerGeothermalView;
import game.spacewar.engine.game.abilities.view.AbilityPowerMassConversionView;
import game.spacewar.engine.game.abilities.view.AbilityPowerSolarDeficientView;
import game.spacewar.engine.game.abilities.view.AbilityPowerSolarGreenView;
import game.spacewar.engine.game.abilities.view.AbilityPowerSolarView;
import game.spacewar.engine.game.abilities.view.AbilityProductionView;
import game.spacewar.engine.game.abilities.view.AbilityReceiverView;
import game.spacewar.engine.game.abilities.view.AbilityRefineryView;
import game.spacewar.engine.game.abilities.view.AbilityRepairView;
import game.spacewar.engine.game.abilities.view.AbilitySelfGeneratingRefineryView;
import game.spacewar.engine.game.abilities.view.AbilityShieldView;
import game.spacewar.engine.game.abilities.view.AbilityStealthView;
import game.spacewar.engine.game.abilities.view.AbilityStrafeGunsLaserView;
import game.spacewar.engine.game.abilities.view.AbilityStrafeGunsMinigunView;
import game.spacewar.engine.game.abilities.view.AbilityTimeJumpView;
import game.spacewar.engine.game.abilities.view.AbilityTradeOreForIridiumView;
import game.spacewar.engine.game.abilities.view.AbilityTradeOreForMaterialsView;
import game.spacewar.engine.game.abilities.view.AbilityTransporterView;
import game.spacewar.engine.game.abilities.view.AbilityUnimassConverterView;
import game.spacewar.engine.game.abilities.view.AbilityUpgradeView;
import game.spacewar.engine.game.abilities.view.AbilityWarpJumpView;

/**
 * Being final, no subclass can override an accept method to change which type matches.
 */
public final class DetectionAbilityVisitor implements AbilityVisitor<AbilityPassiveDetectionView>{
   
   /**
    * Public and created when the class loads. Reading this field and calling getInstance return
    * the same object.
    */
   public static final DetectionAbilityVisitor INSTANCE = new DetectionAbilityVisitor();
   
   /**
    * Returns the one shared instance. The visitor keeps no per-call state, so no setup call is
    * needed before using it.
    */
   public static DetectionAbilityVisitor getInstance(){
      return INSTANCE;
   }

   /**
    * Each attack ability type yields null. A null answer cannot tell which non-detection type was
    * visited, only that it was not detection.
    */
   @Override
   public AbilityPassiveDetectionView accept(AbilityAttackEnergyView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityAttackRocketView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityAttackLaserView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityAttackRailgunView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityAttackMassAcceleratorView ability) {
      return null;
   }
   
   @Override
   public AbilityPassiveDetectionView accept(AbilityAttackElectricityView ability) {
     return null;
  }
   
   @Override
   public AbilityPassiveDetectionView accept(AbilityAttackGravityView ability) {
     return null;
  }

   @Override
   public AbilityPassiveDetectionView accept(AbilityAttackPsionicView ability) {
     return null;
  }

   @Override
   public AbilityPassiveDetectionView accept(AbilityAttackTachyonStreamView ability) {
     return null;
  }
   
   /**
    * The blue attack yields null like the other attacks.
    */
   @Override
   public AbilityPassiveDetectionView accept(AbilityBlueAttackView ability) {
        return null;
  }

   /**
    * Ore extraction and the force field yield null, since neither is the detection type.
    */
   @Override
   public AbilityPassiveDetectionView accept(AbilityExtractOreView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityForceFieldView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityIridiumDustCollectorView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityKamikazeStrikeView ability) {
      return null;
   }
   
   @Override
   public AbilityPassiveDetectionView accept(AbilityLogisticsView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityMoveView ability) {
      return null;
   }

   /**
    * The single match. It returns the same reference it received, typed as the detection view, so
    * the result is the visited ability itself, not a new object. If this were called with null it
    * would return null, which looks the same as a non-match.
    */
   @Override
   public AbilityPassiveDetectionView accept(AbilityPassiveDetectionView ability) {
      return ability;
   }

   /**
    * The lightning rod is passive too but yields null. Only detection matches, so a non-null
    * result means detection specifically, not any passive ability.
    */
   @Override
   public AbilityPassiveDetectionView accept(AbilityPassiveLightningRodView ability) {
      return null;
   }

   /**
    * The parameter is the implementation class AbilityPassiveShield, not a view type. It still
    * yields null like every non-detection type.
    */
   @Override
   public AbilityPassiveDetectionView accept(AbilityPassiveShield ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityPlaceMineView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityPointDefenseRocketsView ability) {
      return null;
   }

   /**
    * Power sources of every kind, geothermal, solar and mass conversion, yield null.
    */
   @Override
   public AbilityPassiveDetectionView accept(AbilityPowerGeothermalView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityPowerSolarView ability) {
      return null;
   }
   
   @Override
   public AbilityPassiveDetectionView accept(AbilityPowerSolarGreenView ability) {
      return null;
   }
   
   @Override
   public AbilityPassiveDetectionView accept(AbilityPowerSolarDeficientView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityPowerMassConversionView ability) {
      return null;
   }

   /**
    * Production and receiving abilities yield null.
    */
   @Override
   public AbilityPassiveDetectionView accept(AbilityProductionView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityReceiverView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityRefineryView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityRepairView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilitySelfGeneratingRefineryView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityShieldView ability) {
      return null;
   }

   /**
    * Stealth yields null. It is a separate type from detection and is never matched here.
    */
   @Override
   public AbilityPassiveDetectionView accept(AbilityStealthView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityStrafeGunsLaserView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityStrafeGunsMinigunView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityTimeJumpView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityTradeOreForIridiumView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityTradeOreForMaterialsView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityTransporterView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityUnimassConverterView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityUpgradeView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityWarpJumpView ability) {
      return null;
   }

   /**
    * The delete, kamikaze move and green geothermal overloads sit apart from the others. Their
    * position has no effect on which one runs, because the parameter type alone selects the
    * overload.
    */
   @Override
   public AbilityPassiveDetectionView accept(AbilityDeleteView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityKamikazeMoveView ability) {
      return null;
   }

   @Override
   public AbilityPassiveDetectionView accept(AbilityPowerGeothermalGreenView ability) {
      return null;
   }

   /**
    * Passive ore extraction, another passive ability, also yields null. Adding a new
    * detection-like type would need its own non-null overload here.
    */
   @Override
   public AbilityPassiveDetectionView accept(AbilityExtractOrePassivelyView ability) {
      return null;
   }

}
