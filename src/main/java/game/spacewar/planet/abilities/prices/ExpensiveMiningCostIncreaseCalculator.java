/*
 * Wraps another AbilityCostCalculator and changes the inputs of three pricing calls before handing
 * them on. extractOre, selfGeneratingRefinery and unimassConverter each multiply one numeric
 * argument by a ratio given at construction and truncate the product to an int. Every other method
 * forwards its arguments to the wrapped calculator as they came. The wrapper keeps only two final
 * fields and never builds a Cost itself. Because it accepts any calculator, such wrappers can be
 * stacked, each adjusting the values seen by the next.
 */
package game.spacewar.planet.abilities.prices;

import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;

/**
 * The class is final, so the set of scaled methods is fixed here. Every Cost it returns comes from
 * the delegate.
 */
public final class ExpensiveMiningCostIncreaseCalculator implements AbilityCostCalculator {
    /**
     * Receives every call, scaled or not. The constructor does not reject null, so a null delegate
     * only shows up as a NullPointerException on the first pricing call.
     */
    private final AbilityCostCalculator delegate;
    /**
     * Multiplier applied to the mining-related argument before delegation, with no range check.
     * Above 1 it raises the argument and below 1 it lowers it. At 0 the delegate is sent 0, and a
     * negative ratio sends it a negative value.
     */
    private final double miningCostRatio;

    /**
     * Stores both values as given, without validation; the ratio stays fixed for the wrapper's
     * lifetime.
     */
    public ExpensiveMiningCostIncreaseCalculator(AbilityCostCalculator delegate, double miningCostRatio) {
        this.delegate = delegate;
        this.miningCostRatio = miningCostRatio;
    }
    
    /**
     * Attack pricing is not touched by this wrapper: this and the other attack methods below pass
     * each argument through in the same order.
     */
    @Override
    public Cost attackElectricity(PlanetType sourcePlanetType, UnitType abilitySource, int unitRange,
            int shieldStrengthDrainPerKill, int killsPerRoundCount) {
        return this.delegate.attackElectricity(sourcePlanetType, abilitySource, unitRange,
                shieldStrengthDrainPerKill, killsPerRoundCount);
    }

    @Override
    public Cost attackEnergy(PlanetType sourcePlanetType, UnitType abilitySource, int unitRange, int energy) {
        return this.delegate.attackEnergy(sourcePlanetType, abilitySource, unitRange, energy);
    }

    @Override
    public Cost attackGravity(PlanetType sourcePlanetType, UnitType abilitySource, int unitRange,
            int ensnarePower) {
        return this.delegate.attackGravity(sourcePlanetType, abilitySource, unitRange, ensnarePower);
    }

    @Override
    public Cost attackLaser(PlanetType sourcePlanetType, UnitType abilitySource, int unitRange, int energy) {
        return this.delegate.attackLaser(sourcePlanetType, abilitySource, unitRange, energy);
    }

    @Override
    public Cost attackPsionic(PlanetType sourcePlanetType, UnitType abilitySource, int unitRange,
            int damagePerUnit) {
        return this.delegate.attackPsionic(sourcePlanetType, abilitySource, unitRange, damagePerUnit);
    }

    @Override
    public Cost attackRailgun(PlanetType sourcePlanetType, UnitType abilitySource, int unitRange, int damage) {
        return this.delegate.attackRailgun(sourcePlanetType, abilitySource, unitRange, damage);
    }

    @Override
    public Cost attackRocket(PlanetType sourcePlanetType, UnitType abilitySource, int unitRange, int damage,
            int damageRadius) {
        return this.delegate.attackRocket(sourcePlanetType, abilitySource, unitRange, damage, damageRadius);
    }

    @Override
    public Cost attackTachyonStream(PlanetType sourcePlanetType, UnitType abilitySource, int unitRange,
            int damage) {
        return this.delegate.attackTachyonStream(sourcePlanetType, abilitySource, unitRange, damage);
    }

    @Override
    public Cost blueAttack(PlanetType sourcePlanetType, UnitType abilitySource) {
        return this.delegate.blueAttack(sourcePlanetType, abilitySource);
    }

    @Override
    public Cost commandCenterBuild(PlanetType sourcePlanetType, UnitType abilitySource, int maxRange,
            UnitType unitTypeToBuild) {
        return this.delegate.commandCenterBuild(sourcePlanetType, abilitySource, maxRange, unitTypeToBuild);
    }

    @Override
    public Cost delete(PlanetType sourcePlanetType, UnitType abilitySource) {
        return this.delegate.delete(sourcePlanetType, abilitySource);
    }

    /**
     * Scales only orePerTurn. unitRange and both types go through untouched, so the delegate
     * prices the ability as if it extracted the scaled amount.
     */
    @Override
    public Cost extractOre(PlanetType sourcePlanetType, UnitType abilitySource, int unitRange, int orePerTurn) {
        // The cast truncates toward zero rather than rounding. orePerTurn 7 with ratio 1.5 gives
        // 10.5, passed on as 10, and 3 with ratio 0.3 gives about 0.9, passed on as 0. A product
        // beyond the int range saturates to Integer.MAX_VALUE or MIN_VALUE under Java's
        // double-to-int conversion.
        return this.delegate.extractOre(sourcePlanetType, abilitySource, unitRange, (int) (orePerTurn * this.miningCostRatio));
    }

    @Override
    public Cost forceField(PlanetType sourcePlanetType, UnitType abilitySource, int regenerationRate,
            int energyReflectance, int heat) {
        return this.delegate.forceField(sourcePlanetType, abilitySource, regenerationRate, energyReflectance, heat);
    }

    @Override
    public Cost kamikazeStrike(PlanetType sourcePlanetType, UnitType abilitySource, int unitRange, int damage,
            int damageRadius) {
        return this.delegate.kamikazeStrike(sourcePlanetType, abilitySource, unitRange, damage, damageRadius);
    }

    @Override
    public Cost massAccelerator(PlanetType sourcePlanetType, UnitType abilitySource, int range, int speed) {
        return this.delegate.massAccelerator(sourcePlanetType, abilitySource, range, speed);
    }

    @Override
    public Cost moveAbility(PlanetType sourcePlanetType, UnitType abilitySource, int movementRange) {
        return this.delegate.moveAbility(sourcePlanetType, abilitySource, movementRange);
    }

    @Override
    public Cost passiveDetection(PlanetType sourcePlanetType, UnitType abilitySource, int detectionRange) {
        return this.delegate.passiveDetection(sourcePlanetType, abilitySource, detectionRange);
    }

    @Override
    public Cost passiveLightningRod(PlanetType sourcePlanetType, UnitType abilitySource) {
        return this.delegate.passiveLightningRod(sourcePlanetType, abilitySource);
    }

    @Override
    public Cost passiveShield(PlanetType sourcePlanetType, UnitType abilitySource, int energyReflectance,
            int maxLife) {
        return this.delegate.passiveShield(sourcePlanetType, abilitySource, energyReflectance, maxLife);
    }

    @Override
    public Cost placeMine(PlanetType sourcePlanetType, UnitType abilitySource, int disableRadius, int moveSpeed,
            int mineRange) {
        return this.delegate.placeMine(sourcePlanetType, abilitySource, disableRadius, moveSpeed, mineRange);
    }

    @Override
    public Cost pointDefenseRockets(PlanetType sourcePlanetType, UnitType abilitySource, int radius, int strength,
            int roundCount) {
        return this.delegate.pointDefenseRockets(sourcePlanetType, abilitySource, radius, strength, roundCount);
    }

    @Override
    public Cost powerGeothermal(PlanetType sourcePlanetType, UnitType abilitySource,
            int powerGenerationPerTurn) {
        return this.delegate.powerGeothermal(sourcePlanetType, abilitySource, powerGenerationPerTurn);
    }

    @Override
    public Cost powerMassConversion(PlanetType sourcePlanetType, UnitType abilitySource,
            int powerPerTurn) {
        return this.delegate.powerMassConversion(sourcePlanetType, abilitySource, powerPerTurn);
    }

    @Override
    public Cost powerSolar(PlanetType sourcePlanetType, UnitType abilitySource, int powerPerTurn) {
        return this.delegate.powerSolar(sourcePlanetType, abilitySource, powerPerTurn);
    }

    @Override
    public Cost production(PlanetType sourcePlanetType, UnitType abilitySource, UnitType unitTypeToBuild) {
        return this.delegate.production(sourcePlanetType, abilitySource, unitTypeToBuild);
    }

    @Override
    public Cost receiver(PlanetType sourcePlanetType, UnitType abilitySource, int range) {
        return this.delegate.receiver(sourcePlanetType, abilitySource, range);
    }

    /**
     * refinery takes no quantity, so there is nothing to scale and the call passes straight
     * through.
     */
    @Override
    public Cost refinery(PlanetType sourcePlanetType, UnitType abilitySource) {
        return this.delegate.refinery(sourcePlanetType, abilitySource);
    }

    @Override
    public Cost repair(PlanetType sourcePlanetType, UnitType abilitySource, int repairRange, int repairStrength) {
        return this.delegate.repair(sourcePlanetType, abilitySource, repairRange, repairStrength);
    }

    /**
     * Applies the same truncating scale as extractOre to the per-turn material output: 5 materials
     * with ratio 2.5 becomes 12.5 and is passed on as 12.
     */
    @Override
    public Cost selfGeneratingRefinery(PlanetType sourcePlanetType, UnitType abilitySource,
            int materialsGeneratedPerTurn) {
        return this.delegate.selfGeneratingRefinery(sourcePlanetType, abilitySource,
                (int) (materialsGeneratedPerTurn * this.miningCostRatio));
    }

    @Override
    public Cost shield(PlanetType sourcePlanetType, UnitType abilitySource, int radius, int regen,
            int maxStrength) {
        return this.delegate.shield(sourcePlanetType, abilitySource, radius, regen, maxStrength);
    }

    @Override
    public Cost stealth(PlanetType sourcePlanetType, UnitType abilitySource) {
        return this.delegate.stealth(sourcePlanetType, abilitySource);
    }

    @Override
    public Cost strafeGunsLaser(PlanetType sourcePlanetType, UnitType abilitySource, int range,
            int blastDamage) {
        return this.delegate.strafeGunsLaser(sourcePlanetType, abilitySource, range, blastDamage);
    }

    @Override
    public Cost strafeGunsMinigun(PlanetType sourcePlanetType, UnitType abilitySource, int range,
            int repeats) {
        return this.delegate.strafeGunsMinigun(sourcePlanetType, abilitySource, range, repeats);
    }

    @Override
    public Cost timeJump(PlanetType sourcePlanetType, UnitType abilitySource) {
        return this.delegate.timeJump(sourcePlanetType, abilitySource);
    }

    /**
     * Trade rates are forwarded unscaled even though they involve ore. Only the three methods that
     * multiply by the ratio are affected.
     */
    @Override
    public Cost tradeOreForIridium(PlanetType sourcePlanetType, UnitType abilitySource, int tradeRate) {
        return this.delegate.tradeOreForIridium(sourcePlanetType, abilitySource, tradeRate);
    }

    @Override
    public Cost tradeOreForMaterials(PlanetType sourcePlanetType, UnitType abilitySource, int tradeRate) {
        return this.delegate.tradeOreForMaterials(sourcePlanetType, abilitySource, tradeRate);
    }

    @Override
    public Cost transporter(PlanetType sourcePlanetType, UnitType abilitySource, int range,
            int maxInputUnimass) {
        return this.delegate.transporter(sourcePlanetType, abilitySource, range, maxInputUnimass);
    }

    @Override
    public Cost unimassConverter(PlanetType sourcePlanetType, UnitType abilitySource,
            int materialToUnimassRate) {
        // Scales the conversion rate the same way. A ratio of 1 leaves any int rate unchanged,
        // since multiplying by 1.0 and casting back is exact.
        return this.delegate.unimassConverter(sourcePlanetType, abilitySource,
                (int) (materialToUnimassRate * this.miningCostRatio));
    }

    @Override
    public Cost upgrade(PlanetType sourcePlanetType, UnitType abilitySource, UnitType targetUnit) {
        return this.delegate.upgrade(sourcePlanetType, abilitySource, targetUnit);
    }

    @Override
    public Cost warpJump(PlanetType sourcePlanetType, UnitType abilitySource) {
        return this.delegate.warpJump(sourcePlanetType, abilitySource);
    }

    @Override
    public Cost iridiumDustCollector(PlanetType sourcePlanetType, UnitType abilitySource) {
        return this.delegate.iridiumDustCollector(sourcePlanetType, abilitySource);
    }

    /**
     * The passive extractor has no per-turn amount parameter, so unlike extractOre the delegate
     * prices it exactly as it would without this wrapper.
     */
    @Override
    public Cost extractOrePassively(PlanetType sourcePlanetType, UnitType abilitySource) {
        return this.delegate.extractOrePassively(sourcePlanetType, abilitySource);
    }

    /**
     * Last pass-through. A new abstract method on AbilityCostCalculator needs an implementation
     * here as well before this class compiles again.
     */
    @Override
    public Cost logistics(PlanetType sourcePlanetType, UnitType abilitySource) {
        return this.delegate.logistics(sourcePlanetType, abilitySource);
    }
}
