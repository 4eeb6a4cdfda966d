/*
 * Picks the repair ability out of any ability by double dispatch. An ability hands itself to the
 * accept overload for its own kind on this AbilityVisitor, whose result type is AbilityRepairView.
 * Only the AbilityRepairView overload hands its argument back; every other overload returns null.
 * The visitor holds no fields, so the one shared instance gives the same answer whatever the
 * caller and whatever the order of calls.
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
 * Visitor used as a typed cast: returns the ability when it is a repair ability and null for
 * every other kind, so callers must null-check the result.
 */
public final class RepairAbilityVisitor implements AbilityVisitor<AbilityRepairView> {

	/**
	 * The visitor has no fields, so one shared instance serves every caller.
	 */
	public static final RepairAbilityVisitor INSTANCE = new RepairAbilityVisitor();

	/**
	 * Returns the same object as the INSTANCE field, so code using either one reaches a single
	 * visitor and identity comparisons between them hold.
	 */
	public static RepairAbilityVisitor getInstance() {
		return INSTANCE;
	}

	@Override
	public AbilityRepairView accept(final AbilityAttackEnergyView ability) {
		// Returning null rather than throwing lets a caller probe any ability without checking its
		// kind first. The caller then tests the result for null.
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityAttackRocketView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityAttackLaserView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityAttackRailgunView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityAttackMassAcceleratorView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityAttackElectricityView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityAttackGravityView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityAttackPsionicView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityAttackTachyonStreamView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityBlueAttackView ability) {
		return null;
	}

	/**
	 * The ability is matched by the overload that dispatch selects, not by what it does.
	 * Extraction, power, trade and production kinds all fall through to null here.
	 */
	@Override
	public AbilityRepairView accept(final AbilityExtractOreView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityExtractOrePassivelyView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityForceFieldView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityIridiumDustCollectorView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityKamikazeStrikeView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityKamikazeMoveView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityLogisticsView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityMoveView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityPassiveDetectionView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityPassiveLightningRodView ability) {
		return null;
	}

	/**
	 * This overload takes AbilityPassiveShield from the impl package rather than a view type, to
	 * match the signature AbilityVisitor declares. It still yields null like its neighbours.
	 */
	@Override
	public AbilityRepairView accept(final AbilityPassiveShield ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityPlaceMineView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityPointDefenseRocketsView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityPowerGeothermalView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityPowerGeothermalGreenView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityPowerSolarView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityPowerSolarGreenView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityPowerSolarDeficientView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityPowerMassConversionView ability) {
		return null;
	}

	/**
	 * Production and refinery abilities also give null. Only an argument whose static type is
	 * AbilityRepairView ever comes back non-null.
	 */
	@Override
	public AbilityRepairView accept(final AbilityProductionView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityReceiverView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityRefineryView ability) {
		return null;
	}

	/**
	 * The argument's static type already equals the visitor's result type, so no cast is needed
	 * and no other kind can reach this overload.
	 */
	@Override
	public AbilityRepairView accept(final AbilityRepairView ability) {
		// Returns the very object passed in, not a copy, so changes made through the result act on
		// the caller's ability. A null argument comes back as null, which looks the same as a
		// non-repair kind.
		return ability;
	}

	@Override
	public AbilityRepairView accept(final AbilitySelfGeneratingRefineryView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityShieldView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityStealthView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityStrafeGunsLaserView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityStrafeGunsMinigunView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityTimeJumpView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityTradeOreForIridiumView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityTradeOreForMaterialsView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityTransporterView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityUnimassConverterView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityUpgradeView ability) {
		return null;
	}

	@Override
	public AbilityRepairView accept(final AbilityWarpJumpView ability) {
		return null;
	}

	/**
	 * Any new ability kind added to AbilityVisitor needs an overload here that returns null,
	 * unless that kind is itself the repair view.
	 */
	@Override
	public AbilityRepairView accept(final AbilityDeleteView ability) {
		return null;
	}
}
