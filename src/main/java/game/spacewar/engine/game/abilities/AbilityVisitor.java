/*
 * Declares one accept overload per ability kind, so code can compute a per-kind result of type E
 * without instanceof chains. Ability.visit takes such a visitor and returns its result. Java
 * chooses which overload runs at compile time, from the static type of the argument, so only code
 * that holds the concrete type can select one; there is no accept(Ability) overload to fall back
 * on. Each new ability kind needs a new overload here, and every implementing visitor must then
 * implement it, since the interface declares no defaults.
 */
package game.spacewar.engine.game.abilities;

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
 * E is the single result type returned by every overload, so one visitor yields the same kind of
 * value for all ability kinds; with Void as E, each overload returns null.
 */
public interface AbilityVisitor<E> {
  /**
   * The attack overloads from here through AbilityBlueAttackView each take a distinct view type,
   * so a visitor that treats all attacks alike must still implement each of them separately.
   */
  public E accept(AbilityAttackEnergyView ability);

  public E accept(AbilityAttackRocketView ability);

  public E accept(AbilityAttackLaserView ability);

  public E accept(AbilityAttackRailgunView ability);

  public E accept(AbilityAttackMassAcceleratorView ability);

  public E accept(AbilityAttackElectricityView ability);

  public E accept(AbilityAttackGravityView ability);

  public E accept(AbilityAttackPsionicView ability);

  public E accept(AbilityAttackTachyonStreamView ability);

  public E accept(AbilityBlueAttackView ability);

  public E accept(AbilityExtractOreView ability);

  public E accept(AbilityExtractOrePassivelyView ability);

  public E accept(AbilityForceFieldView ability);

  public E accept(AbilityIridiumDustCollectorView ability);

  public E accept(AbilityKamikazeStrikeView ability);

  public E accept(AbilityKamikazeMoveView ability);

  public E accept(AbilityLogisticsView ability);

  public E accept(AbilityMoveView ability);

  public E accept(AbilityPassiveDetectionView ability);

  public E accept(AbilityPassiveLightningRodView ability);

  /**
   * Unlike the other overloads, this one takes a class from the impl package rather than a view
   * type, so any visitor implementing it depends on that implementation class directly.
   */
  public E accept(AbilityPassiveShield ability);

  public E accept(AbilityPlaceMineView ability);

  public E accept(AbilityPointDefenseRocketsView ability);

  public E accept(AbilityPowerGeothermalView ability);

  public E accept(AbilityPowerGeothermalGreenView ability);

  public E accept(AbilityPowerSolarView ability);

  public E accept(AbilityPowerSolarGreenView ability);

  public E accept(AbilityPowerSolarDeficientView ability);

  public E accept(AbilityPowerMassConversionView ability);

  public E accept(AbilityProductionView ability);

  public E accept(AbilityReceiverView ability);

  public E accept(AbilityRefineryView ability);

  public E accept(AbilityRepairView ability);

  public E accept(AbilitySelfGeneratingRefineryView ability);

  public E accept(AbilityShieldView ability);

  public E accept(AbilityStealthView ability);

  public E accept(AbilityStrafeGunsLaserView ability);

  public E accept(AbilityStrafeGunsMinigunView ability);

  public E accept(AbilityTimeJumpView ability);

  public E accept(AbilityTradeOreForIridiumView ability);

  public E accept(AbilityTradeOreForMaterialsView ability);

  public E accept(AbilityTransporterView ability);

  public E accept(AbilityUnimassConverterView ability);

  public E accept(AbilityUpgradeView ability);

  public E accept(AbilityWarpJumpView ability);

  /**
   * The last overload; its position has no effect on dispatch, because overload choice depends
   * only on the argument's type, not on declaration order.
   */
  public E accept(AbilityDeleteView ability);
}
