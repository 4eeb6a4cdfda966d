/*
 * Wraps another AbilityCostCalculator and inflates the strength argument of eight attack abilities
 * before the wrapped calculator prices them. The electricity, energy, gravity, laser, psionic,
 * railgun, rocket and tachyon-stream attacks each multiply one value by a fixed factor between
 * about 1.24 and 1.54 and round up with Math.ceil. Range, radius and count arguments are left
 * alone. massAccelerator is the exception: it ignores the delegate and computes a materials cost
 * itself. Everything else, including kamikaze strikes and strafe guns, is forwarded unchanged.
 */
package game.spacewar.planet.abilities.prices;

import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;

/**
 * There is no configurable ratio; each factor is a constant written into its own method, so
 * changing one means editing that expression.
 */
public final class ExpensiveWeaponsCostIncreaseCalculator implements AbilityCostCalculator {
    /**
     * Target of every forwarded call; massAccelerator is the only method that never reaches it.
     */
    private final AbilityCostCalculator delegate;

    public ExpensiveWeaponsCostIncreaseCalculator(AbilityCostCalculator delegate) {
        this.delegate = delegate;
    }
    
    /**
     * Raises only the shield drain per kill; unitRange and killsPerRoundCount reach the delegate
     * unchanged.
     */
    @Override
    public Cost attackElectricity(PlanetType sourcePlanetType, UnitType abilitySource, int unitRange,
            int shieldStrengthDrainPerKill, int killsPerRoundCount) {
        // shieldStrengthDrainPerKill * 5 is int arithmetic done before the division by 4d, so it
        // wraps past Integer.MAX_VALUE. Otherwise 7 gives 35 / 4.0 = 8.75, rounded up to 9. Ceil
        // never lowers a value, so a non-negative drain is never sent on smaller than received.
        return this.delegate.attackElectricity(sourcePlanetType, abilitySource, unitRange,
                (int) Math.ceil(shieldStrengthDrainPerKill * 5 / 4d), killsPerRoundCount);
    }

    @Override
    public Cost attackEnergy(PlanetType sourcePlanetType, UnitType abilitySource, int unitRange, int energy) {
        // Factor 4/3 with rounding up: energy 10 gives 40 / 3.0 = 13.33, sent as 14, while 3 gives
        // exactly 4. The int product energy * 4 is formed first, so it overflows above a quarter
        // of Integer.MAX_VALUE.
        return this.delegate.attackEnergy(sourcePlanetType, abilitySource, unitRange,
                (int) Math.ceil(energy * 4 / 3d));
    }

    @Override
    public Cost attackGravity(PlanetType sourcePlanetType, UnitType abilitySource, int unitRange,
            int ensnarePower) {
        // The factor is the double literal 1.3, so no int product is formed. ensnarePower 7 gives
        // about 9.1, rounded up to 10, and 0 stays 0.
        return this.delegate.attackGravity(sourcePlanetType, abilitySource, unitRange,
                (int) Math.ceil(ensnarePower * 1.3));
    }

    @Override
    public Cost attackLaser(PlanetType sourcePlanetType, UnitType abilitySource, int unitRange, int energy) {
        // energy * 2 is an int product divided by 1.3, a factor of about 1.54 and the steepest
        // here. Energy 10 gives 20 / 1.3 = 15.38, sent as 16.
        return this.delegate.attackLaser(sourcePlanetType, abilitySource, unitRange,
                (int) Math.ceil(energy * 2 / 1.3));
    }

    @Override
    public Cost attackPsionic(PlanetType sourcePlanetType, UnitType abilitySource, int unitRange,
            int damagePerUnit) {
        // Factor 5.1 / 4.1, about 1.24, is the mildest here: damagePerUnit 10 gives 51 / 4.1 =
        // 12.44, sent as 13. Because the multiplication is by a double, no int product can wrap
        // before the cast.
        return this.delegate.attackPsionic(sourcePlanetType, abilitySource, unitRange,
                (int) Math.ceil(damagePerUnit * 5.1 / 4.1));
    }

    @Override
    public Cost attackRailgun(PlanetType sourcePlanetType, UnitType abilitySource, int unitRange, int damage) {
        // Factor 2.89 / 1.89, about 1.53: damage 10 gives 28.9 / 1.89 = 15.29, sent as 16.
        return this.delegate.attackRailgun(sourcePlanetType, abilitySource, unitRange,
                (int) Math.ceil(damage * 2.89 / 1.89));
    }

    @Override
    public Cost attackRocket(PlanetType sourcePlanetType, UnitType abilitySource, int unitRange, int damage,
            int damageRadius) {
        // Only damage is raised, by 2 / 1.4, about 1.43: damage 10 gives 20 / 1.4 = 14.29, sent as
        // 15. damageRadius passes through, so area size is priced as before.
        return this.delegate.attackRocket(sourcePlanetType, abilitySource, unitRange,
                (int) Math.ceil(damage * 2 / 1.4), damageRadius);
    }

    @Override
    public Cost attackTachyonStream(PlanetType sourcePlanetType, UnitType abilitySource, int unitRange,
            int damage) {
        // Factor 12 / 8 = 1.5, with the int product damage * 12 formed first. Damage 3 gives 36 /
        // 8.0 = 4.5, sent as 5, while even damages scale exactly.
        return this.delegate.attackTachyonStream(sourcePlanetType, abilitySource, unitRange,
                (int) Math.ceil(damage * 12 / 8d));
    }

    /**
     * blueAttack takes no strength parameter and is forwarded unchanged.
     */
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

    @Override
    public Cost extractOre(PlanetType sourcePlanetType, UnitType abilitySource, int unitRange, int orePerTurn) {
        return this.delegate.extractOre(sourcePlanetType, abilitySource, unitRange, orePerTurn);
    }

    @Override
    public Cost forceField(PlanetType sourcePlanetType, UnitType abilitySource, int regenerationRate,
            int energyReflectance, int heat) {
        return this.delegate.forceField(sourcePlanetType, abilitySource, regenerationRate, energyReflectance, heat);
    }

    /**
     * kamikazeStrike keeps its damage and radius as given; only the attack methods above are
     * inflated.
     */
    @Override
    public Cost kamikazeStrike(PlanetType sourcePlanetType, UnitType abilitySource, int unitRange, int damage,
            int damageRadius) {
        return this.delegate.kamikazeStrike(sourcePlanetType, abilitySource, unitRange, damage, damageRadius);
    }

    /**
     * Computes the cost locally instead of delegating, so any pricing the wrapped calculator would
     * apply to this ability is bypassed, including that of wrappers nested inside it.
     * sourcePlanetType and abilitySource do not affect the result.
     */
    @Override
    public Cost massAccelerator(PlanetType sourcePlanetType, UnitType abilitySource, int range, int speed) {
        // speed raised to 1.56, times 1.26, plus range, truncated to int. Speed 4 and range 10
        // give 8.69 * 1.26 + 10, about 20.95, priced as 20 materials. A negative speed makes
        // Math.pow return NaN, which casts to 0, so the whole cost becomes 0.
        return AbilityCostUtils.asMaterialsCost((int) (Math.pow(speed, 1.56) * 1.26 + range));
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

    @Override
    public Cost refinery(PlanetType sourcePlanetType, UnitType abilitySource) {
        return this.delegate.refinery(sourcePlanetType, abilitySource);
    }

    @Override
    public Cost repair(PlanetType sourcePlanetType, UnitType abilitySource, int repairRange, int repairStrength) {
        return this.delegate.repair(sourcePlanetType, abilitySource, repairRange, repairStrength);
    }

    @Override
    public Cost selfGeneratingRefinery(PlanetType sourcePlanetType, UnitType abilitySource,
            int materialsGeneratedPerTurn) {
        return this.delegate.selfGeneratingRefinery(sourcePlanetType, abilitySource,
                materialsGeneratedPerTurn);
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

    /**
     * Both strafe gun variants are forwarded unchanged; blastDamage and repeats are not inflated
     * here.
     */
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
     * Trade, transport, upgrade and jump abilities pass straight through to the delegate.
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
        return this.delegate.unimassConverter(sourcePlanetType, abilitySource, materialToUnimassRate);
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

    @Override
    public Cost extractOrePassively(PlanetType sourcePlanetType, UnitType abilitySource) {
        return this.delegate.extractOrePassively(sourcePlanetType, abilitySource);
    }

    /**
     * Last pass-through. A new abstract method on AbilityCostCalculator needs an implementation
     * here too before this class compiles again.
     */
    @Override
    public Cost logistics(PlanetType sourcePlanetType, UnitType abilitySource) {
        return this.delegate.logistics(sourcePlanetType, abilitySource);
    }
}
