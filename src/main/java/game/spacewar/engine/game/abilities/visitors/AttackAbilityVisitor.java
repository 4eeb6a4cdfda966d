/*
 * Narrows a generic ability to its attack form: each accept overload either hands back the same
 * ability object, typed as AttackAbility, or returns null when that ability kind has no attack
 * form. The class holds no fields, so the shared INSTANCE can serve any number of callers at once
 * and no call order matters. Java picks among the overloads by the compile-time type of the
 * argument, so the result depends on the concrete ability type the caller passes in. Callers must
 * check for null before using the result.
 */
package game.spacewar.engine.game.abilities.visitors;

import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AttackAbility;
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

public final class AttackAbilityVisitor implements AbilityVisitor<AttackAbility> {
	
	/**
	 * Single shared instance; because the visitor carries no state, reusing it instead of creating
	 * new ones changes no result.
	 */
	public final static AttackAbilityVisitor INSTANCE = new AttackAbilityVisitor();

	/**
	 * Returns the same object as the INSTANCE field, so the two access paths are interchangeable.
	 */
	public static AttackAbilityVisitor getInstance() {
		return INSTANCE;
	}

	/**
	 * Attack view types are returned unchanged: the return compiles with no cast because each of
	 * these view types is itself an AttackAbility, so the caller receives the very reference it
	 * passed in, not a wrapper.
	 */
	@Override
	public AttackAbility accept(AbilityAttackEnergyView ability) {
		return ability;
	}

	@Override
	public AttackAbility accept(AbilityAttackRocketView ability) {
		return ability;
	}

	@Override
	public AttackAbility accept(AbilityAttackLaserView ability) {
		return ability;
	}

	@Override
	public AttackAbility accept(AbilityAttackRailgunView ability) {
		return ability;
	}

	@Override
	public AttackAbility accept(AbilityAttackMassAcceleratorView ability) {
		return ability;
	}

	@Override
	public AttackAbility accept(AbilityAttackElectricityView ability) {
		return ability;
	}

	@Override
	public AttackAbility accept(AbilityAttackGravityView ability) {
		return ability;
	}

	@Override
	public AttackAbility accept(AbilityAttackPsionicView ability) {
		return ability;
	}

	@Override
	public AttackAbility accept(AbilityAttackTachyonStreamView ability) {
		return ability;
	}

	/**
	 * This ability kind yields null here, so through this visitor it counts as having no attack
	 * form, unlike the attack views listed above it.
	 */
	@Override
	public AttackAbility accept(AbilityBlueAttackView ability) {
		return null;
	}

	/**
	 * Ore extraction is returned as itself, which means its view type is an AttackAbility and code
	 * reading this visitor's result gets a non-null attack form for it.
	 */
	@Override
	public AttackAbility accept(AbilityExtractOreView ability) {
		return ability;
	}

	/**
	 * Support abilities such as this one return null; a null result is this visitor's way of
	 * saying "not an attack" and signals no error.
	 */
	@Override
	public AttackAbility accept(AbilityForceFieldView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityIridiumDustCollectorView ability) {
		return null;
	}

	/**
	 * Kamikaze strike returns itself, while the matching kamikaze move further down returns null,
	 * so only the strike side of that pair yields an attack form.
	 */
	@Override
	public AttackAbility accept(AbilityKamikazeStrikeView ability) {
		return ability;
	}

	@Override
	public AttackAbility accept(AbilityLogisticsView ability) {
		return null;
	}
	
	@Override
	public AttackAbility accept(AbilityMoveView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityPassiveDetectionView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityPassiveLightningRodView ability) {
		return null;
	}

	/**
	 * This overload takes the implementation class AbilityPassiveShield rather than a view type,
	 * so Java chooses it only when the argument's static type is that class; it returns null like
	 * the shield view.
	 */
	@Override
	public AttackAbility accept(AbilityPassiveShield ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityPlaceMineView ability) {
		return null;
	}

	/**
	 * Point-defense rockets return themselves, so they yield an attack form even though the
	 * neighbouring mine and power abilities do not.
	 */
	@Override
	public AttackAbility accept(AbilityPointDefenseRocketsView ability) {
		return ability;
	}

	@Override
	public AttackAbility accept(AbilityPowerGeothermalView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityPowerSolarView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityPowerSolarGreenView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityPowerSolarDeficientView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityPowerMassConversionView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityProductionView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityReceiverView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityRefineryView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityRepairView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilitySelfGeneratingRefineryView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityShieldView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityStealthView ability) {
		return null;
	}

	/**
	 * Both strafe gun views return themselves and are the last non-null cases; every overload
	 * after them returns null.
	 */
	@Override
	public AttackAbility accept(AbilityStrafeGunsLaserView ability) {
		return ability;
	}

	@Override
	public AttackAbility accept(AbilityStrafeGunsMinigunView ability) {
		return ability;
	}

	@Override
	public AttackAbility accept(AbilityTimeJumpView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityTradeOreForIridiumView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityTradeOreForMaterialsView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityTransporterView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityUnimassConverterView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityUpgradeView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityWarpJumpView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityDeleteView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityKamikazeMoveView ability) {
		return null;
	}

	@Override
	public AttackAbility accept(AbilityPowerGeothermalGreenView ability) {
		return null;
	}

	/**
	 * Passive ore extraction returns null, unlike the active extract-ore view, so only the active
	 * form yields an attack form here.
	 */
	@Override
	public AttackAbility accept(AbilityExtractOrePassivelyView ability) {
		return null;
	}
}
