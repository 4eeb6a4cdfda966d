/*
 * Narrows an ability view to AbilityShieldView: each accept overload takes one concrete ability
 * type and returns it typed as a shield view when it is one, or null otherwise. Java picks the
 * overload from the argument's static type. The only overload that can return something other than
 * null is the one taking AbilityShieldView, and it hands back the very reference it was given. The
 * class keeps no state, and one shared object is reachable both through a public constant and
 * through a static getter.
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

public final class ShieldAbilityVisitor implements AbilityVisitor<AbilityShieldView> {
    /**
     * Created once when the class is initialised. The visitor has no fields, so handing this one
     * object to every caller carries no state from one visit to the next.
     */
    public static final ShieldAbilityVisitor INSTANCE = new ShieldAbilityVisitor();

    /**
     * Returns the same object as INSTANCE, so callers that use the getter and callers that read
     * the field share one visitor and get identical results.
     */
    public static ShieldAbilityVisitor getInstance() {
        return INSTANCE;
    }

    /**
     * The energy, rocket, laser, railgun, mass accelerator, electricity, gravity, psionic, tachyon
     * stream and blue attack overloads all return null, because none of these view types is a
     * shield view. A caller must check for null before using the result.
     */
    @Override
    public AbilityShieldView accept(final AbilityAttackEnergyView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityAttackRocketView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityAttackLaserView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityAttackRailgunView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityAttackMassAcceleratorView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityAttackElectricityView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityAttackGravityView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityAttackPsionicView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityAttackTachyonStreamView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityBlueAttackView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityExtractOreView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityForceFieldView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityIridiumDustCollectorView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityKamikazeStrikeView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityLogisticsView ability) {
        return null;
    }

    /**
     * Example: visiting an AbilityMoveView lands here and yields null, so a caller asking whether
     * a unit's move ability is a shield gets the answer no.
     */
    @Override
    public AbilityShieldView accept(final AbilityMoveView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityPassiveDetectionView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityPassiveLightningRodView ability) {
        return null;
    }

    /**
     * This overload takes the implementation class AbilityPassiveShield rather than a view type,
     * and it returns null. A passive shield passed with that static type therefore does not come
     * back as an AbilityShieldView through this visitor.
     */
    @Override
    public AbilityShieldView accept(final AbilityPassiveShield ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityPlaceMineView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityPointDefenseRocketsView ability) {
        return null;
    }

    /**
     * The geothermal, solar, green solar, deficient solar and mass conversion power overloads from
     * here on return null as well. Only the argument's type decides the outcome, never the
     * contents of the ability.
     */
    @Override
    public AbilityShieldView accept(final AbilityPowerGeothermalView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityPowerSolarView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityPowerSolarGreenView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityPowerSolarDeficientView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityPowerMassConversionView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityProductionView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityReceiverView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityRefineryView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityRepairView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilitySelfGeneratingRefineryView ability) {
        return null;
    }

    /**
     * The one overload that returns a non-null value for a non-null argument. It returns the
     * argument itself, not a copy, so changes made through the result are seen through the
     * original reference. A null argument typed as AbilityShieldView comes back as null, which a
     * caller cannot tell apart from the not-a-shield case.
     */
    @Override
    public AbilityShieldView accept(final AbilityShieldView ability) {
        return ability;
    }

    /**
     * The overloads after the shield one return null just as those before it. These cover stealth,
     * strafe guns, time and warp jumps, the ore trades, transporter, unimass converter and
     * upgrade.
     */
    @Override
    public AbilityShieldView accept(final AbilityStealthView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityStrafeGunsLaserView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityStrafeGunsMinigunView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityTimeJumpView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityTradeOreForIridiumView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityTradeOreForMaterialsView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityTransporterView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityUnimassConverterView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityUpgradeView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityWarpJumpView ability) {
        return null;
    }

    /**
     * The delete, kamikaze move, green geothermal and passive ore extraction overloads come last
     * but behave like the others. The order of methods in the file has no effect on which one Java
     * selects.
     */
    @Override
    public AbilityShieldView accept(final AbilityDeleteView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityKamikazeMoveView ability) {
        return null;
    }

    @Override
    public AbilityShieldView accept(final AbilityPowerGeothermalGreenView ability) {
        return null;
    }

    /**
     * Final overload. Returning null here keeps the rule that any argument type other than
     * AbilityShieldView maps to null.
     */
    @Override
    public AbilityShieldView accept(final AbilityExtractOrePassivelyView ability) {
        return null;
    }
}
