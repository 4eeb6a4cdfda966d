/*
 * Maps each ability view to the targeting command the UI enters for it, or to null when this
 * visitor creates no targeting command for that ability. One shared instance is used. reset stores
 * the unit type, and each accept method reads it to look up the range, so reset must come before
 * every visit. Point-target abilities get SingleTargetAbilityActiveCommand. Area abilities get a
 * targeting image sized by the ability type's area. Laser and railgun get a beam width derived
 * from their damage. Production and receiver get their own command classes.
 */
package game.spacewar.engine.ui.commandcard;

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
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackLaser;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackRailgun;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackRocket;
import game.spacewar.planet.abilities.impl.AbilityTypeKamikazeStrike;
import game.spacewar.planet.abilities.impl.AbilityTypePlaceMine;

public class ActiveCommandAbilityVisitor implements AbilityVisitor<ActiveCommand> {
	/**
	 * Every caller shares this instance, including its unitType field.
	 */
	private static final ActiveCommandAbilityVisitor INSTANCE = new ActiveCommandAbilityVisitor();
	/**
	 * Set by reset and read by the accept methods that compute a range. It is null until reset is
	 * first called.
	 */
	private UnitType unitType;

	public static ActiveCommandAbilityVisitor getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns this so that a call can be written as ability.visit(getInstance().reset(type)).
	 */
	public ActiveCommandAbilityVisitor reset(UnitType unitType) {
		this.unitType = unitType;
		return this;
	}

	@Override
	public ActiveCommand accept(AbilityAttackEnergyView ability) {
		// The range comes from the view, evaluated for the unit type stored by reset.
		return new SingleTargetAbilityActiveCommand(ability.getMaxRange(unitType), ability);
	}

	@Override
	public ActiveCommand accept(AbilityAttackRocketView ability) {
		// The ability type's area is passed as the targeting image size, alongside the view's
		// range.
		return new TargetingImageAbilityActiveCommand(ability.getMaxRange(unitType), ability.getAbilityType().area,
		        ability);
	}

	@Override
	public ActiveCommand accept(AbilityAttackLaserView ability) {
		// Beam width is 3 + damage × 3, capped at 128. For example, damage 10 gives 33, and damage
		// 50 gives 153, which is capped to 128.
		return new BeamWeaponAbilityActiveCommand(
				ability.getMaxRange(unitType),
				Math.min(
						64 * 2, 
						3 + ability.getAbilityType().damageAmount * 3),
				ability);
	}

	@Override
	public ActiveCommand accept(AbilityAttackRailgunView ability) {
		// Width is min(48, 24 + damage / 3) / 2, using integer division. Damage 30 gives (24 + 10)
		// / 2 = 17, and damage 90 gives min(48, 54) / 2 = 24. Damage 0 gives 12.
		return new BeamWeaponAbilityActiveCommand(ability.getMaxRange(unitType),
				Math.min(
						24 * 2, 
						24 + ability.getAbilityType().damageAmount / 3) / 2,
				ability);
	}

	@Override
	public ActiveCommand accept(AbilityAttackMassAcceleratorView ability) {
		return new SingleTargetAbilityActiveCommand(ability.getMaxRange(unitType), ability);
	}

	@Override
	public ActiveCommand accept(AbilityAttackElectricityView ability) {
		return new SingleTargetAbilityActiveCommand(ability.getMaxRange(unitType), ability);
	}

	@Override
	public ActiveCommand accept(AbilityAttackGravityView ability) {
		return new SingleTargetAbilityActiveCommand(ability.getMaxRange(unitType), ability);
	}

	@Override
	public ActiveCommand accept(AbilityAttackPsionicView ability) {
		return new SingleTargetAbilityActiveCommand(ability.getMaxRange(unitType), ability);
	}

	@Override
	public ActiveCommand accept(AbilityAttackTachyonStreamView ability) {
		return new SingleTargetAbilityActiveCommand(ability.getMaxRange(unitType), ability);
	}

	@Override
	public ActiveCommand accept(AbilityBlueAttackView ability) {
		// Here the range is asked of the ability type instead of the view, but it still uses the
		// stored unitType.
		return new SingleTargetAbilityActiveCommand(ability.getAbilityType().getMaxRange(unitType), ability);
	}

	@Override
	public ActiveCommand accept(AbilityExtractOreView ability) {
		return new SingleTargetAbilityActiveCommand(ability.getMaxRange(unitType), ability);
	}

	@Override
	public ActiveCommand accept(AbilityForceFieldView ability) {
		// Null means no targeting command is created for this ability.
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityIridiumDustCollectorView ability) {
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityKamikazeStrikeView ability) {
		// Kamikaze strike gets the same area-image treatment as rockets and mines.
		return new TargetingImageAbilityActiveCommand(ability.getMaxRange(unitType), ability.getAbilityType().area,
				ability);
	}

	@Override
	public ActiveCommand accept(AbilityKamikazeMoveView ability) {
		// Kamikaze move, unlike kamikaze strike, targets a single point with no area image.
		return new SingleTargetAbilityActiveCommand(ability.getAbilityType().getMaxRange(unitType), ability);
	}

	@Override
	public ActiveCommand accept(AbilityMoveView ability) {
		return new SingleTargetAbilityActiveCommand(ability.getAbilityType().getMaxRange(unitType), ability);
	}

	@Override
	public ActiveCommand accept(AbilityPassiveDetectionView ability) {
		// The passive abilities here and in the next two methods all yield null.
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityPassiveLightningRodView ability) {
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityPassiveShield ability) {
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityPlaceMineView ability) {
		// For mines both the range and the area come from the ability type.
		return new TargetingImageAbilityActiveCommand(ability.getAbilityType().getMaxRange(unitType),
                ability.getAbilityType().area, ability);
	}

	@Override
	public ActiveCommand accept(AbilityPointDefenseRocketsView ability) {
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityPowerGeothermalView ability) {
		// The geothermal, solar and mass-conversion power abilities down to the production method
		// all yield null.
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityPowerGeothermalGreenView ability) {
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityPowerSolarView ability) {
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityPowerSolarGreenView ability) {
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityPowerSolarDeficientView ability) {
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityPowerMassConversionView ability) {
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityProductionView ability) {
		// Production gets its own command class, with the range taken from the ability type for
		// the stored unit type.
		return new ProductionActiveCommand(ability.getAbilityType().getMaxRange(unitType), ability);
	}

	@Override
	public ActiveCommand accept(AbilityReceiverView ability) {
		// Receiver abilities get a unit-target command of their own.
		return new ReceiverUnitTargetAbilityActiveCommand(ability.getAbilityType().getMaxRange(unitType), ability);
	}

	@Override
	public ActiveCommand accept(AbilityRefineryView ability) {
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityRepairView ability) {
		// Repair, shield, transporter and warp jump all become single-target commands with the
		// range taken from the ability type.
		return new SingleTargetAbilityActiveCommand(ability.getAbilityType().getMaxRange(unitType), ability);
	}

	@Override
	public ActiveCommand accept(AbilitySelfGeneratingRefineryView ability) {
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityShieldView ability) {
		return new SingleTargetAbilityActiveCommand(ability.getAbilityType().getMaxRange(unitType), ability);
	}

	@Override
	public ActiveCommand accept(AbilityStealthView ability) {
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityStrafeGunsLaserView ability) {
		// Both strafe-gun variants yield null, as do the time-jump, trade, converter and upgrade
		// methods below.
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityStrafeGunsMinigunView ability) {
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityTimeJumpView ability) {
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityTradeOreForIridiumView ability) {
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityTradeOreForMaterialsView ability) {
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityTransporterView ability) {
		return new SingleTargetAbilityActiveCommand(ability.getAbilityType().getMaxRange(unitType), ability);
	}

	@Override
	public ActiveCommand accept(AbilityUnimassConverterView ability) {
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityUpgradeView ability) {
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityWarpJumpView ability) {
		return new SingleTargetAbilityActiveCommand(ability.getAbilityType().getMaxRange(unitType), ability);
	}

	@Override
	public ActiveCommand accept(AbilityDeleteView ability) {
		// A range of 0 makes AbilityActiveCommand.prerender skip drawing range circles for delete.
		return new SingleTargetAbilityActiveCommand(0, ability);
	}

	@Override
	public ActiveCommand accept(AbilityExtractOrePassivelyView ability) {
		// The passive ore extraction and logistics abilities, like the others that return null,
		// have no targeting command.
		return null;
	}

	@Override
	public ActiveCommand accept(AbilityLogisticsView ability) {
		return null;
	}
}
