/*
 * Double-dispatch visitor over the concrete updatable abilities. UpdatableAbility.visit takes this
 * visitor and returns its E, and the concrete ability calls the accept overload for its own class.
 * Callers can therefore compute a per-type result without instanceof chains or casts. Because the
 * overloads are listed explicitly, the set of ability classes a visitor must handle is fixed by
 * this interface.
 */
package game.spacewar.engine.game.abilities;

import game.spacewar.engine.game.abilities.impl.AbilityAttackElectricity;
import game.spacewar.engine.game.abilities.impl.AbilityAttackEnergy;
import game.spacewar.engine.game.abilities.impl.AbilityAttackGravity;
import game.spacewar.engine.game.abilities.impl.AbilityAttackLaser;
import game.spacewar.engine.game.abilities.impl.AbilityAttackMassAccelerator;
import game.spacewar.engine.game.abilities.impl.AbilityAttackPsionic;
import game.spacewar.engine.game.abilities.impl.AbilityAttackRailgun;
import game.spacewar.engine.game.abilities.impl.AbilityAttackRocket;
import game.spacewar.engine.game.abilities.impl.AbilityAttackTachyonStream;
import game.spacewar.engine.game.abilities.impl.AbilityBlueAttack;
import game.spacewar.engine.game.abilities.impl.AbilityCommandCenterBuild;
import game.spacewar.engine.game.abilities.impl.AbilityDelete;
import game.spacewar.engine.game.abilities.impl.AbilityExtractOre;
import game.spacewar.engine.game.abilities.impl.AbilityExtractOrePassively;
import game.spacewar.engine.game.abilities.impl.AbilityForceField;
import game.spacewar.engine.game.abilities.impl.AbilityIridiumDustCollector;
import game.spacewar.engine.game.abilities.impl.AbilityKamikazeMove;
import game.spacewar.engine.game.abilities.impl.AbilityKamikazeStrike;
import game.spacewar.engine.game.abilities.impl.AbilityLogistics;
import game.spacewar.engine.game.abilities.impl.AbilityMove;
import game.spacewar.engine.game.abilities.impl.AbilityPassiveDetection;
import game.spacewar.engine.game.abilities.impl.AbilityPassiveLightningRod;
import game.spacewar.engine.game.abilities.impl.AbilityPassiveShield;
import game.spacewar.engine.game.abilities.impl.AbilityPlaceMine;
import game.spacewar.engine.game.abilities.impl.AbilityPointDefenseRockets;
import game.spacewar.engine.game.abilities.impl.AbilityPowerGeothermal;
import game.spacewar.engine.game.abilities.impl.AbilityPowerGeothermalGreen;
import game.spacewar.engine.game.abilities.impl.AbilityPowerMassConversion;
import game.spacewar.engine.game.abilities.impl.AbilityPowerSolar;
import game.spacewar.engine.game.abilities.impl.AbilityPowerSolarDeficient;
import game.spacewar.engine.game.abilities.impl.AbilityPowerSolarGreen;
import game.spacewar.engine.game.abilities.impl.AbilityProduction;
import game.spacewar.engine.game.abilities.impl.AbilityReceiver;
import game.spacewar.engine.game.abilities.impl.AbilityRefinery;
import game.spacewar.engine.game.abilities.impl.AbilityRepair;
import game.spacewar.engine.game.abilities.impl.AbilitySelfGeneratingRefinery;
import game.spacewar.engine.game.abilities.impl.AbilityShield;
import game.spacewar.engine.game.abilities.impl.AbilityStealth;
import game.spacewar.engine.game.abilities.impl.AbilityStrafeGunsLaser;
import game.spacewar.engine.game.abilities.impl.AbilityStrafeGunsMinigun;
import game.spacewar.engine.game.abilities.impl.AbilityTimeJump;
import game.spacewar.engine.game.abilities.impl.AbilityTradeOreForIridium;
import game.spacewar.engine.game.abilities.impl.AbilityTradeOreForMaterials;
import game.spacewar.engine.game.abilities.impl.AbilityTransporter;
import game.spacewar.engine.game.abilities.impl.AbilityUnimassConverter;
import game.spacewar.engine.game.abilities.impl.AbilityUpgrade;
import game.spacewar.engine.game.abilities.impl.AbilityWarpJump;

/**
 * E is the visitor's result type; a visitor run only for its side effects can use Void and return
 * null, since every method here must return an E.
 */
public interface UpdatableAbilityVisitor<E> {

    /**
     * Overloads are chosen at compile time from the argument's static type, so a concrete
     * ability's visit must pass this typed as its own class. Passing an UpdatableAbility reference
     * matches no overload and fails to compile rather than reaching a wrong one.
     */
    E accept(AbilityAttackElectricity ability);

    E accept(AbilityAttackEnergy ability);

    E accept(AbilityAttackRocket ability);

    E accept(AbilityAttackLaser ability);

    E accept(AbilityAttackRailgun ability);

    E accept(AbilityAttackMassAccelerator ability);

    E accept(AbilityAttackGravity ability);

    E accept(AbilityAttackPsionic ability);

    E accept(AbilityAttackTachyonStream ability);

    E accept(AbilityBlueAttack ability);

    /**
     * Declaration order here has no effect on dispatch; only the argument's type selects the
     * overload.
     */
    E accept(AbilityExtractOre ability);

    E accept(AbilityExtractOrePassively ability);

    E accept(AbilityForceField ability);

    E accept(AbilityIridiumDustCollector ability);

    E accept(AbilityKamikazeStrike ability);

    E accept(AbilityKamikazeMove ability);

    E accept(AbilityLogistics ability);

    E accept(AbilityMove ability);

    E accept(AbilityPassiveDetection ability);

    E accept(AbilityPassiveLightningRod ability);

    E accept(AbilityPassiveShield ability);

    E accept(AbilityPlaceMine ability);

    E accept(AbilityPointDefenseRockets ability);

    E accept(AbilityPowerGeothermal ability);

    E accept(AbilityPowerGeothermalGreen ability);

    E accept(AbilityPowerMassConversion ability);

    E accept(AbilityPowerSolar ability);

    E accept(AbilityPowerSolarGreen ability);

    E accept(AbilityPowerSolarDeficient ability);

    /**
     * Each ability class has its own overload, so a visitor can give related abilities different
     * results even where their behaviour overlaps.
     */
    E accept(AbilityProduction ability);

    E accept(AbilityCommandCenterBuild ability);

    E accept(AbilityReceiver ability);

    E accept(AbilityRefinery ability);

    E accept(AbilityRepair ability);

    E accept(AbilitySelfGeneratingRefinery ability);

    E accept(AbilityShield ability);

    E accept(AbilityStealth ability);

    E accept(AbilityStrafeGunsLaser ability);

    E accept(AbilityStrafeGunsMinigun ability);

    E accept(AbilityTimeJump ability);

    E accept(AbilityTradeOreForIridium ability);

    E accept(AbilityTradeOreForMaterials ability);

    E accept(AbilityTransporter ability);

    E accept(AbilityUnimassConverter ability);

    E accept(AbilityUpgrade ability);

    E accept(AbilityWarpJump ability);

    /**
     * The interface has no default methods, so every concrete visitor must implement each
     * overload, this one included. A new ability class therefore needs a new overload here and
     * then handling in every concrete visitor before the code compiles.
     */
    E accept(AbilityDelete ability);
}
