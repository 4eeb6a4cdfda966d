/*
 * Answers whether an ability is the delete ability: the AbilityDeleteView overload returns true
 * and every other overload returns false. It works as a type test done through overloads instead
 * of instanceof checks, with the answer fixed per parameter type; the ability's own state is never
 * read. The class has no fields, so the shared INSTANCE is reused by all callers and needs no
 * setup or call order. Each result is a non-null Boolean produced by autoboxing a literal, so
 * callers can unbox it without a null check.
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

public final class BooleanAbilityDeleteVisitor implements AbilityVisitor<Boolean> {

	/**
	 * Shared instance; with no state to hold, one object gives the same answers for every caller.
	 */
	public final static BooleanAbilityDeleteVisitor INSTANCE = new BooleanAbilityDeleteVisitor();

	/**
	 * Returns the INSTANCE field itself, so callers may use either access path.
	 */
	public static BooleanAbilityDeleteVisitor getInstance() {
		return INSTANCE;
	}

	/**
	 * Every attack view answers false; the argument is never inspected, so even a null argument of
	 * this static type returns false without an exception.
	 */
	@Override
	public Boolean accept(AbilityAttackEnergyView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityAttackRocketView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityAttackLaserView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityAttackRailgunView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityAttackMassAcceleratorView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityAttackElectricityView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityAttackGravityView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityAttackPsionicView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityAttackTachyonStreamView ability) {
		return false;
	}

	/**
	 * Also false, matching the other attack kinds; only the compile-time type of the argument
	 * decides which overload runs and therefore the answer.
	 */
	@Override
	public Boolean accept(AbilityBlueAttackView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityExtractOreView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityForceFieldView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityIridiumDustCollectorView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityKamikazeStrikeView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityLogisticsView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityMoveView ability) {
		return false;
	}

	/**
	 * Placed right after the plain move view; the position of a method in the class has no effect
	 * on which overload runs, and it answers false.
	 */
	@Override
	public Boolean accept(AbilityKamikazeMoveView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityPassiveDetectionView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityPassiveLightningRodView ability) {
		return false;
	}

	/**
	 * Takes the implementation class AbilityPassiveShield, not a view; Java selects it only when
	 * the argument's compile-time type is that class, and it answers false.
	 */
	@Override
	public Boolean accept(AbilityPassiveShield ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityPlaceMineView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityPointDefenseRocketsView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityPowerGeothermalView ability) {
		return false;
	}

	/**
	 * Green geothermal power answers false like every other power source in this block.
	 */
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

	@Override
	public Boolean accept(AbilityPowerMassConversionView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityProductionView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityReceiverView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityRefineryView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityRepairView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilitySelfGeneratingRefineryView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityShieldView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityStealthView ability) {
		return false;
	}

	/**
	 * AttackAbilityVisitor returns the strafe gun views as attack forms, but here they answer
	 * false; this visitor ignores every category except deletion.
	 */
	@Override
	public Boolean accept(AbilityStrafeGunsLaserView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityStrafeGunsMinigunView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTimeJumpView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTradeOreForIridiumView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTradeOreForMaterialsView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTransporterView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityUnimassConverterView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityUpgradeView ability) {
		return false;
	}

	@Override
	public Boolean accept(AbilityWarpJumpView ability) {
		return false;
	}

	/**
	 * The single true case: this overload alone separates the delete ability from all others,
	 * since every type above and below it answers false.
	 */
	@Override
	public Boolean accept(AbilityDeleteView ability) {
		return true;
	}
	
	/**
	 * Passive ore extraction answers false; any ability type later given its own overload here
	 * must also return false if delete is to remain the only true case.
	 */
	@Override
	public Boolean accept(AbilityExtractOrePassivelyView ability) {
		return false;
	}
}
