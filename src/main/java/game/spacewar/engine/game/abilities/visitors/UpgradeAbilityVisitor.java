/*
 * Picks out upgrade abilities: each accept overload takes one concrete ability type and returns it
 * typed as AbilityUpgradeView if it is that type, or null if not. Java resolves overloads on the
 * argument's static type, so only the AbilityUpgradeView overload can return a non-null value, and
 * it returns the same reference it received. No state is kept, and one shared object is reachable
 * both through a public constant and through a static getter.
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

public final class UpgradeAbilityVisitor implements AbilityVisitor<AbilityUpgradeView> {
    /**
     * Built once during class initialisation. The visitor keeps no fields, so sharing this single
     * object among all callers passes no state between visits.
     */
    public static final UpgradeAbilityVisitor INSTANCE = new UpgradeAbilityVisitor();

    /**
     * Gives back the INSTANCE constant itself, so code using the getter and code reading the field
     * work with one and the same visitor.
     */
    public static UpgradeAbilityVisitor getInstance() {
        return INSTANCE;
    }

    /**
     * This overload and the attack overloads after it return null, since none of them is an
     * upgrade view. They cover the rocket, laser, railgun, mass accelerator, electricity, gravity,
     * psionic, tachyon stream and blue attack views, and callers must be ready for null from any
     * of them.
     */
    @Override
    public AbilityUpgradeView accept(final AbilityAttackEnergyView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityAttackRocketView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityAttackLaserView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityAttackRailgunView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityAttackMassAcceleratorView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityAttackElectricityView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityAttackGravityView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityAttackPsionicView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityAttackTachyonStreamView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityBlueAttackView ability) {
        return null;
    }

    /**
     * The resource and support overloads from ore extraction through repair also return null. For
     * example, visiting an AbilityRefineryView reaches the refinery overload and returns null,
     * meaning the ability gives no upgrade view.
     */
    @Override
    public AbilityUpgradeView accept(final AbilityExtractOreView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityForceFieldView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityIridiumDustCollectorView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityKamikazeStrikeView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityLogisticsView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityMoveView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityPassiveDetectionView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityPassiveLightningRodView ability) {
        return null;
    }

    /**
     * Takes the implementation class AbilityPassiveShield instead of a view interface, and returns
     * null like the overloads around it.
     */
    @Override
    public AbilityUpgradeView accept(final AbilityPassiveShield ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityPlaceMineView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityPointDefenseRocketsView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityPowerGeothermalView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityPowerSolarView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityPowerSolarGreenView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityPowerSolarDeficientView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityPowerMassConversionView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityProductionView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityReceiverView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityRefineryView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityRepairView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilitySelfGeneratingRefineryView ability) {
        return null;
    }

    /**
     * The shield view returns null here, whereas ShieldAbilityVisitor returns it for the same
     * argument. Each visitor lets through only its own result type.
     */
    @Override
    public AbilityUpgradeView accept(final AbilityShieldView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityStealthView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityStrafeGunsLaserView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityStrafeGunsMinigunView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityTimeJumpView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityTradeOreForIridiumView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityTradeOreForMaterialsView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityTransporterView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityUnimassConverterView ability) {
        return null;
    }

    /**
     * The only overload that can return non-null: the argument goes back unchanged as the same
     * object, so the caller gets it as an upgrade view without a cast. A null argument typed as
     * AbilityUpgradeView also returns null, which cannot be told apart from the result for the
     * other types.
     */
    @Override
    public AbilityUpgradeView accept(final AbilityUpgradeView ability) {
        return ability;
    }

    /**
     * Warp jump and the overloads after it return null. They come after the upgrade overload, but
     * their place in the file plays no part in which overload Java selects.
     */
    @Override
    public AbilityUpgradeView accept(final AbilityWarpJumpView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityDeleteView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityKamikazeMoveView ability) {
        return null;
    }

    @Override
    public AbilityUpgradeView accept(final AbilityPowerGeothermalGreenView ability) {
        return null;
    }

    /**
     * Final overload. With it, any argument type other than AbilityUpgradeView maps to null, so a
     * non-null result always means the ability was an upgrade view.
     */
    @Override
    public AbilityUpgradeView accept(final AbilityExtractOrePassivelyView ability) {
        return null;
    }
}
