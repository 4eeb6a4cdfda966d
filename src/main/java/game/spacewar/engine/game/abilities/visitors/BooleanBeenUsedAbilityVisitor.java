/*
 * Maps each ability view to a yes-or-no used answer. Each accept overload handles one view type
 * and either returns that view's own hasUsed() or returns false outright. Of the 46 overloads, 24
 * defer to hasUsed and 22 return false, among them every power, refinery, trade and passive kind.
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
 * Answers whether an ability has already been used this turn. Single-use abilities report their
 * own flag, which is cleared when the FIRST phase starts; every other kind has no used state and
 * answers false, so callers may go on trying it. Never returns null.
 */
public final class BooleanBeenUsedAbilityVisitor implements AbilityVisitor<Boolean> {

	/**
	 * The visitor has no fields, so one shared instance serves every caller.
	 */
	public static final BooleanBeenUsedAbilityVisitor INSTANCE = new BooleanBeenUsedAbilityVisitor();

	/**
	 * Returns the same object as the public INSTANCE field, so either may be used.
	 */
	public static BooleanBeenUsedAbilityVisitor getInstance() {
		return INSTANCE;
	}

	/**
	 * Energy attacks, like every attack overload here, answer with the view's own hasUsed().
	 */
	@Override
	public Boolean accept(final AbilityAttackEnergyView ability) {
		return ability.hasUsed();
	}

	@Override
	public Boolean accept(final AbilityAttackRocketView ability) {
		return ability.hasUsed();
	}

	@Override
	public Boolean accept(final AbilityAttackLaserView ability) {
		return ability.hasUsed();
	}

	@Override
	public Boolean accept(final AbilityAttackRailgunView ability) {
		return ability.hasUsed();
	}

	@Override
	public Boolean accept(final AbilityAttackMassAcceleratorView ability) {
		return ability.hasUsed();
	}

	/**
	 * Electricity, gravity, psionic and tachyon attacks follow the same rule as the other attack
	 * kinds.
	 */
	@Override
	public Boolean accept(final AbilityAttackElectricityView ability) {
		return ability.hasUsed();
	}

	@Override
	public Boolean accept(final AbilityAttackGravityView ability) {
		return ability.hasUsed();
	}

	@Override
	public Boolean accept(final AbilityAttackPsionicView ability) {
		return ability.hasUsed();
	}

	@Override
	public Boolean accept(final AbilityAttackTachyonStreamView ability) {
		return ability.hasUsed();
	}

	/**
	 * The blue attack is handled like the named attack kinds and defers to its own flag.
	 */
	@Override
	public Boolean accept(final AbilityBlueAttackView ability) {
		return ability.hasUsed();
	}

	/**
	 * Active ore extraction defers to its flag, unlike the passive extraction overload just below.
	 */
	@Override
	public Boolean accept(final AbilityExtractOreView ability) {
		return ability.hasUsed();
	}

	/**
	 * Passive extraction has no used state here, so it answers false.
	 */
	@Override
	public Boolean accept(final AbilityExtractOrePassivelyView ability) {
		return false;
	}

	/**
	 * A force field answers false, so this visitor never reports it as spent.
	 */
	@Override
	public Boolean accept(final AbilityForceFieldView ability) {
		return false;
	}

	/**
	 * Dust collection likewise counts as never used.
	 */
	@Override
	public Boolean accept(final AbilityIridiumDustCollectorView ability) {
		return false;
	}

	/**
	 * The strike and move kamikaze views each answer from their own view, so the two answers need
	 * not agree.
	 */
	@Override
	public Boolean accept(final AbilityKamikazeStrikeView ability) {
		return ability.hasUsed();
	}

	@Override
	public Boolean accept(final AbilityKamikazeMoveView ability) {
		return ability.hasUsed();
	}

	/**
	 * Logistics has no used state here.
	 */
	@Override
	public Boolean accept(final AbilityLogisticsView ability) {
		return false;
	}

	/**
	 * Movement answers with the move view's own hasUsed().
	 */
	@Override
	public Boolean accept(final AbilityMoveView ability) {
		return ability.hasUsed();
	}

	/**
	 * Passive detection and the lightning rod answer false, as the passives do throughout.
	 */
	@Override
	public Boolean accept(final AbilityPassiveDetectionView ability) {
		return false;
	}

	@Override
	public Boolean accept(final AbilityPassiveLightningRodView ability) {
		return false;
	}

	/**
	 * This overload takes the AbilityPassiveShield class itself rather than a view; it answers
	 * false like the other passives.
	 */
	@Override
	public Boolean accept(final AbilityPassiveShield ability) {
		return false;
	}

	/**
	 * Mine placing defers to its flag.
	 */
	@Override
	public Boolean accept(final AbilityPlaceMineView ability) {
		return ability.hasUsed();
	}

	/**
	 * Point-defense rockets defer to their flag like the attack kinds.
	 */
	@Override
	public Boolean accept(final AbilityPointDefenseRocketsView ability) {
		return ability.hasUsed();
	}

	/**
	 * Each of the six power kinds, geothermal, green geothermal, solar, green solar, deficient
	 * solar and mass conversion, answers false.
	 */
	@Override
	public Boolean accept(final AbilityPowerGeothermalView ability) {
		return false;
	}

	@Override
	public Boolean accept(final AbilityPowerGeothermalGreenView ability) {
		return false;
	}

	@Override
	public Boolean accept(final AbilityPowerSolarView ability) {
		return false;
	}

	@Override
	public Boolean accept(final AbilityPowerSolarGreenView ability) {
		return false;
	}

	@Override
	public Boolean accept(final AbilityPowerSolarDeficientView ability) {
		return false;
	}

	@Override
	public Boolean accept(final AbilityPowerMassConversionView ability) {
		return false;
	}

	/**
	 * Production defers to its flag, unlike the power and refinery kinds around it.
	 */
	@Override
	public Boolean accept(final AbilityProductionView ability) {
		return ability.hasUsed();
	}

	/**
	 * The receiver answers false.
	 */
	@Override
	public Boolean accept(final AbilityReceiverView ability) {
		return false;
	}

	/**
	 * Refineries, plain and self-generating, both answer false.
	 */
	@Override
	public Boolean accept(final AbilityRefineryView ability) {
		return false;
	}

	/**
	 * Repair defers to its flag.
	 */
	@Override
	public Boolean accept(final AbilityRepairView ability) {
		return ability.hasUsed();
	}

	@Override
	public Boolean accept(final AbilitySelfGeneratingRefineryView ability) {
		return false;
	}

	/**
	 * The shield view defers to hasUsed while the passive shield overload above returns false, so
	 * the two shield kinds answer differently.
	 */
	@Override
	public Boolean accept(final AbilityShieldView ability) {
		return ability.hasUsed();
	}

	/**
	 * Stealth answers false here.
	 */
	@Override
	public Boolean accept(final AbilityStealthView ability) {
		return false;
	}

	/**
	 * Both strafe-gun kinds, laser and minigun, defer to their own flags.
	 */
	@Override
	public Boolean accept(final AbilityStrafeGunsLaserView ability) {
		return ability.hasUsed();
	}

	@Override
	public Boolean accept(final AbilityStrafeGunsMinigunView ability) {
		return ability.hasUsed();
	}

	/**
	 * Time jump defers to its flag, as warp jump does below.
	 */
	@Override
	public Boolean accept(final AbilityTimeJumpView ability) {
		return ability.hasUsed();
	}

	/**
	 * Both ore trades, for iridium and for materials, answer false.
	 */
	@Override
	public Boolean accept(final AbilityTradeOreForIridiumView ability) {
		return false;
	}

	@Override
	public Boolean accept(final AbilityTradeOreForMaterialsView ability) {
		return false;
	}

	/**
	 * The transporter and the unimass converter answer false.
	 */
	@Override
	public Boolean accept(final AbilityTransporterView ability) {
		return false;
	}

	@Override
	public Boolean accept(final AbilityUnimassConverterView ability) {
		return false;
	}

	/**
	 * Upgrade defers to its flag.
	 */
	@Override
	public Boolean accept(final AbilityUpgradeView ability) {
		return ability.hasUsed();
	}

	@Override
	public Boolean accept(final AbilityWarpJumpView ability) {
		return ability.hasUsed();
	}

	/**
	 * Delete answers false, so this visitor never reports it as used.
	 */
	@Override
	public Boolean accept(final AbilityDeleteView ability) {
		return false;
	}
}
