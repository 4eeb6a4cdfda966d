/*
 * Decides whether one ability may be used in a given game phase, returned as a Boolean visitor
 * result. A caller first stores the phase with reset on the shared instance and then visits
 * abilities with it. Each accept overload either passes that stored phase to the ability's own
 * canUseDuring check, or answers false outright without asking the ability. The phase field is the
 * only state, and every caller of getInstance shares it, so each query must call reset before it
 * visits. Fourteen ability types answer false in every phase: the geothermal and solar power
 * sources, both refineries, the passive abilities, logistics, the iridium dust collector, the
 * unimass converter and passive ore extraction.
 */
package game.spacewar.engine.game.abilities.visitors;

import game.spacewar.engine.PWGameState;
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

public class BooleanPhaseCheckingAbilityVisitor implements AbilityVisitor<Boolean> {
   
   /**
    * The one shared instance is created when the class loads. Because the visitor carries the
    * phase field, every holder of this reference sees whichever phase was last set through reset.
    */
   private static final BooleanPhaseCheckingAbilityVisitor INSTANCE = new BooleanPhaseCheckingAbilityVisitor();
   public static BooleanPhaseCheckingAbilityVisitor getInstance(){
      return INSTANCE;
   }
   
   /**
    * Every delegating accept reads this phase. It stays null until the first reset call, and until
    * then that null is passed unchanged to canUseDuring.
    */
   private PWGameState.Phase phase;
   /**
    * Overwrites the stored phase and returns this same instance so the call can be chained, for
    * example getInstance().reset(phase) followed directly by the visit. The value stays until the
    * next reset, so each query should set its own phase first rather than rely on an earlier one.
    */
   public BooleanPhaseCheckingAbilityVisitor reset(PWGameState.Phase phase){
      this.phase = phase;
      return this;
   }

   /**
    * Attack abilities hand the decision to the ability itself. Which phases allow firing is
    * therefore defined by each view's canUseDuring, not by this class.
    */
   @Override
   public Boolean accept(AbilityAttackEnergyView ability) {
      return ability.canUseDuring(phase);
   }

   @Override
   public Boolean accept(AbilityAttackRocketView ability) {
      return ability.canUseDuring(phase);
   }

   @Override
   public Boolean accept(AbilityAttackLaserView ability) {
      return ability.canUseDuring(phase);
   }

   @Override
   public Boolean accept(AbilityAttackRailgunView ability) {
      return ability.canUseDuring(phase);
   }

   @Override
   public Boolean accept(AbilityAttackMassAcceleratorView ability) {
      return ability.canUseDuring(phase);
   }
   
   @Override
   public Boolean accept(AbilityAttackElectricityView ability) {
     return ability.canUseDuring(phase);
  }
   
   @Override
   public Boolean accept(AbilityAttackGravityView ability) {
     return ability.canUseDuring(phase);
  }
   
   @Override
   public Boolean accept(AbilityAttackPsionicView ability) {
     return ability.canUseDuring(phase);
  }

   @Override
   public Boolean accept(AbilityAttackTachyonStreamView ability) {
     return ability.canUseDuring(phase);
  }
   
   /**
    * The blue attack is treated like the other attacks and defers to its own phase check.
    */
   @Override
   public Boolean accept(AbilityBlueAttackView ability) {
        return ability.canUseDuring(phase);
    }

   @Override
   public Boolean accept(AbilityExtractOreView ability) {
      return ability.canUseDuring(phase);
   }

   @Override
   public Boolean accept(AbilityForceFieldView ability) {
      return ability.canUseDuring(phase);
   }

   /**
    * Answers false for any phase, including a null one, without touching the ability, so this type
    * is never reported as usable.
    */
   @Override
   public Boolean accept(AbilityIridiumDustCollectorView ability) {
      return false;
   }

   @Override
   public Boolean accept(AbilityKamikazeStrikeView ability) {
      return ability.canUseDuring(phase);
   }

   @Override
   public Boolean accept(AbilityKamikazeMoveView ability) {
      return ability.canUseDuring(phase);
   }
   
   /**
    * Logistics is likewise never usable here, whatever the stored phase is.
    */
   @Override
   public Boolean accept(AbilityLogisticsView ability) {
      return false;
   }

   /**
    * Movement, like the kamikaze move above, defers to the ability's own canUseDuring.
    */
   @Override
   public Boolean accept(AbilityMoveView ability) {
      return ability.canUseDuring(phase);
   }

   /**
    * Passive abilities, meaning detection here and the lightning rod and shield below, never count
    * as usable in any phase, and they are not asked.
    */
   @Override
   public Boolean accept(AbilityPassiveDetectionView ability) {
      return false;
   }

   @Override
   public Boolean accept(AbilityPassiveLightningRodView ability) {
      return false;
   }

   /**
    * Takes the implementation class AbilityPassiveShield rather than a view type, unlike its
    * neighbours, yet the result is still a fixed false.
    */
   @Override
   public Boolean accept(AbilityPassiveShield ability) {
      return false;
   }

   @Override
   public Boolean accept(AbilityPlaceMineView ability) {
      return ability.canUseDuring(phase);
   }

   @Override
   public Boolean accept(AbilityPointDefenseRocketsView ability) {
      return ability.canUseDuring(phase);
   }

   /**
    * Geothermal and solar power sources, in every variant down to the deficient solar one, answer
    * false regardless of phase.
    */
   @Override
   public Boolean accept(AbilityPowerGeothermalView ability) {
      return false;
   }

   @Override
   public Boolean accept(AbilityPowerGeothermalGreenView ability) {
      return false;
   }

   @Override
   public Boolean accept(AbilityPowerSolarView ability) {
      return false;
   }
   
   @Override
   public Boolean accept(AbilityPowerSolarGreenView ability) {
      return false;
   }
   
   @Override
   public Boolean accept(AbilityPowerSolarDeficientView ability) {
      return false;
   }
   
   /**
    * Mass conversion is the one power ability that uses its own phase check. It can therefore be
    * usable in some phase while the geothermal and solar ones never are.
    */
   @Override
   public Boolean accept(AbilityPowerMassConversionView ability) {
      return ability.canUseDuring(phase);
   }

   @Override
   public Boolean accept(AbilityProductionView ability) {
      return ability.canUseDuring(phase);
   }

   @Override
   public Boolean accept(AbilityReceiverView ability) {
      return ability.canUseDuring(phase);
   }

   /**
    * Both refinery types, this one and the self-generating one below, answer false outright.
    */
   @Override
   public Boolean accept(AbilityRefineryView ability) {
      return false;
   }

   @Override
   public Boolean accept(AbilityRepairView ability) {
      return ability.canUseDuring(phase);
   }

   @Override
   public Boolean accept(AbilitySelfGeneratingRefineryView ability) {
      return false;
   }
   
   @Override
   public Boolean accept(AbilityShieldView ability) {
      return ability.canUseDuring(phase);
   }

   @Override
   public Boolean accept(AbilityStealthView ability) {
      return ability.canUseDuring(phase);
   }

   @Override
   public Boolean accept(AbilityStrafeGunsLaserView ability) {
      return ability.canUseDuring(phase);
   }

   @Override
   public Boolean accept(AbilityStrafeGunsMinigunView ability) {
      return ability.canUseDuring(phase);
   }

   @Override
   public Boolean accept(AbilityTimeJumpView ability) {
      return ability.canUseDuring(phase);
   }

   @Override
   public Boolean accept(AbilityTradeOreForIridiumView ability) {
      return ability.canUseDuring(phase);
   }

   @Override
   public Boolean accept(AbilityTradeOreForMaterialsView ability) {
      return ability.canUseDuring(phase);
   }

   @Override
   public Boolean accept(AbilityTransporterView ability) {
      return ability.canUseDuring(phase);
   }

   /**
    * The unimass converter answers false without consulting the phase.
    */
   @Override
   public Boolean accept(AbilityUnimassConverterView ability) {
      return false;
   }

   @Override
   public Boolean accept(AbilityUpgradeView ability) {
      return ability.canUseDuring(phase);
   }

   @Override
   public Boolean accept(AbilityWarpJumpView ability) {
      return ability.canUseDuring(phase);
   }

   /**
    * Deleting is phase-checked in the same way as the active abilities.
    */
   @Override
   public Boolean accept(AbilityDeleteView ability) {
      return ability.canUseDuring(phase);
   }

   /**
    * Passive ore extraction answers false, whereas the ExtractOre ability above defers to its own
    * canUseDuring. The two can therefore differ in the same phase.
    */
   @Override
   public Boolean accept(AbilityExtractOrePassivelyView ability) {
      return false;
   }

}
