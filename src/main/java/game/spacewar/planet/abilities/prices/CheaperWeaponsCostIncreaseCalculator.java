/*
 * Wraps another AbilityCostCalculator and lowers weapon prices by shrinking the damage or power
 * argument of the eight attack methods before forwarding, so the delegate's own formula and range
 * handling run on the smaller value. Each scaled value is rounded up with Math.ceil, so any
 * positive input stays at least 1 and zero stays 0. All other methods forward their arguments
 * unchanged, including strafe guns, point-defense rockets, mines and kamikaze strikes. The wrapper
 * holds no state beyond the delegate, so it can be stacked over any calculator.
 */
package game.spacewar.planet.abilities.prices;

import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;

public final class CheaperWeaponsCostIncreaseCalculator implements AbilityCostCalculator {
    /**
     * Receives every call; this class adds only the argument rescaling.
     */
    private final AbilityCostCalculator delegate;
    
    public CheaperWeaponsCostIncreaseCalculator(AbilityCostCalculator delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public Cost attackElectricity(PlanetType planetType, UnitType currentUnitType, int maxRange, int damageAmount, int numberOfTargets) {
        // damageAmount * 5 is int before the double division, so damage 12 becomes ceil(7.5) = 8
        // and the target count is left for the delegate to multiply.
        return delegate.attackElectricity(planetType, currentUnitType, maxRange, (int) Math.ceil((damageAmount * 5) / 8d), numberOfTargets);
    }

    @Override
    public Cost attackEnergy(PlanetType planetType, UnitType currentUnitType, int maxRange, int damageAmount) {
        // Two thirds of the damage, e.g. 10 becomes ceil(6.67) = 7; under the base formula that
        // drops the price base from floor(10/4) = 2 to 1.
        return delegate.attackEnergy(planetType, currentUnitType, maxRange, (int) Math.ceil((damageAmount * 4) / 6d));
    }

    @Override
    public Cost attackGravity(PlanetType planetType, UnitType currentUnitType, int maxRange, int gravityPower) {
        // Gravity power 10 becomes ceil(6.67) = 7.
        return delegate.attackGravity(planetType, currentUnitType, maxRange, (int) Math.ceil(gravityPower / 1.5d));
    }

    @Override
    public Cost attackLaser(PlanetType planetType, UnitType currentUnitType, int maxRange, int damageAmount) {
        // Scales by 2/3.5, e.g. damage 7 becomes exactly 4.
        return delegate.attackLaser(planetType, currentUnitType, maxRange, (int) Math.ceil(damageAmount * 2 / 3.5d));
    }

    @Override
    public Cost attackPsionic(PlanetType planetType, UnitType currentUnitType, int maxRange, int damageAmount) {
        // Scales by 3.1/4.1, e.g. damage 10 becomes ceil(7.56) = 8.
        return delegate.attackPsionic(planetType, currentUnitType, maxRange, (int) Math.ceil(damageAmount * 3.1d / 4.1d));
    }

    @Override
    public Cost attackRailgun(PlanetType planetType, UnitType currentUnitType, int maxRange, int damageAmount) {
        // Scales by 2.89/3.89, e.g. damage 10 becomes ceil(7.43) = 8.
        return delegate.attackRailgun(planetType, currentUnitType, maxRange, (int) Math.ceil(damageAmount * 2.89d / 3.89d));
    }

    @Override
    public Cost attackRocket(PlanetType planetType, UnitType currentUnitType, int maxRange, int damageAmount, int area) {
        // Same 2/3.5 scaling as lasers; area is forwarded unchanged, so its part of the price
        // stays the same.
        return delegate.attackRocket(planetType, currentUnitType, maxRange, (int) Math.ceil(damageAmount * 2 / 3.5d), area);
    }

    @Override
    public Cost attackTachyonStream(PlanetType planetType, UnitType currentUnitType, int maxRange, int damageAmount) {
        // Seven eighths of the damage, e.g. 10 becomes ceil(8.75) = 9.
        return delegate.attackTachyonStream(planetType, currentUnitType, maxRange, (int) Math.ceil((damageAmount * 7) / 8d));
    }

    @Override
    public Cost blueAttack(PlanetType planetType, UnitType currentUnitType) {
        // From here on every method forwards its arguments as received, so only the delegate
        // decides these prices.
        return delegate.blueAttack(planetType, currentUnitType);
    }

    @Override
    public Cost commandCenterBuild(PlanetType planetType, UnitType currentUnitType, int maxRange, UnitType unitTypeToProduce) {
        // Forwarded to the delegate's commandCenterBuild, not to this wrapper's production, so the
        // delegate decides how the two relate.
        return delegate.commandCenterBuild(planetType, currentUnitType, maxRange, unitTypeToProduce);
    }

    @Override
    public Cost delete(PlanetType planetType, UnitType currentUnitType) {
        return delegate.delete(planetType, currentUnitType);
    }

    @Override
    public Cost extractOre(PlanetType planetType, UnitType currentUnitType, int maxRange, int orePerTurn) {
        return delegate.extractOre(planetType, currentUnitType, maxRange, orePerTurn);
    }

    @Override
    public Cost forceField(PlanetType planetType, UnitType currentUnitType, int fieldRecharge, int area, int fieldStrength) {
        return delegate.forceField(planetType, currentUnitType, fieldRecharge, area, fieldStrength);
    }

    @Override
    public Cost kamikazeStrike(PlanetType planetType, UnitType currentUnitType, int maxRange, int areaDamage, int area) {
        return delegate.kamikazeStrike(planetType, currentUnitType, maxRange, areaDamage, area);
    }

    @Override
    public Cost massAccelerator(PlanetType planetType, UnitType currentUnitType, int speed, int strength) {
        return delegate.massAccelerator(planetType, currentUnitType, speed, strength);
    }

    @Override
    public Cost moveAbility(PlanetType planetType, UnitType currentUnitType, int speed) {
        return delegate.moveAbility(planetType, currentUnitType, speed);
    }

    @Override
    public Cost passiveDetection(PlanetType planetType, UnitType currentUnitType, int area) {
        return delegate.passiveDetection(planetType, currentUnitType, area);
    }

    @Override
    public Cost passiveLightningRod(PlanetType planetType, UnitType currentUnitType) {
        return delegate.passiveLightningRod(planetType, currentUnitType);
    }

    @Override
    public Cost passiveShield(PlanetType planetType, UnitType currentUnitType, int shieldRate, int shieldLife) {
        return delegate.passiveShield(planetType, currentUnitType, shieldRate, shieldLife);
    }

    @Override
    public Cost placeMine(PlanetType planetType, UnitType currentUnitType, int maxRange, int areaDamage, int area) {
        return delegate.placeMine(planetType, currentUnitType, maxRange, areaDamage, area);
    }

    @Override
    public Cost pointDefenseRockets(PlanetType planetType, UnitType currentUnitType, int maxRange, int damageAmount, int numberOfTargets) {
        return delegate.pointDefenseRockets(planetType, currentUnitType, maxRange, damageAmount, numberOfTargets);
    }

    @Override
    public Cost powerGeothermal(PlanetType planetType, UnitType currentUnitType, int powerPerTurn) {
        return delegate.powerGeothermal(planetType, currentUnitType, powerPerTurn);
    }

    @Override
    public Cost powerMassConversion(PlanetType planetType, UnitType currentUnitType, int maxPowerPerTurn) {
        return delegate.powerMassConversion(planetType, currentUnitType, maxPowerPerTurn);
    }

    @Override
    public Cost powerSolar(PlanetType planetType, UnitType currentUnitType, int powerPerTurn) {
        return delegate.powerSolar(planetType, currentUnitType, powerPerTurn);
    }

    @Override
    public Cost production(PlanetType planetType, UnitType currentUnitType, UnitType unitTypeToProduce) {
        return delegate.production(planetType, currentUnitType, unitTypeToProduce);
    }

    @Override
    public Cost receiver(PlanetType planetType, UnitType currentUnitType, int maxTotalCost) {
        return delegate.receiver(planetType, currentUnitType, maxTotalCost);
    }

    @Override
    public Cost refinery(PlanetType planetType, UnitType currentUnitType) {
        return delegate.refinery(planetType, currentUnitType);
    }

    @Override
    public Cost repair(PlanetType planetType, UnitType currentUnitType, int maxRange, int damageAmount) {
        return delegate.repair(planetType, currentUnitType, maxRange, damageAmount);
    }

    @Override
    public Cost selfGeneratingRefinery(PlanetType planetType, UnitType currentUnitType, int materialsPerTurn) {
        return delegate.selfGeneratingRefinery(planetType, currentUnitType, materialsPerTurn);
    }

    @Override
    public Cost shield(PlanetType planetType, UnitType currentUnitType, int maxRange, int shieldRate, int shieldMaxLife) {
        return delegate.shield(planetType, currentUnitType, maxRange, shieldRate, shieldMaxLife);
    }

    @Override
    public Cost stealth(PlanetType planetType, UnitType currentUnitType) {
        return delegate.stealth(planetType, currentUnitType);
    }

    @Override
    public Cost strafeGunsLaser(PlanetType planetType, UnitType currentUnitType, int maxRange, int damageAmount) {
        // Strafe gun damage is not scaled, unlike the attack methods above.
        return delegate.strafeGunsLaser(planetType, currentUnitType, maxRange, damageAmount);
    }

    @Override
    public Cost strafeGunsMinigun(PlanetType planetType, UnitType currentUnitType, int maxRange, int damageAmount) {
        return delegate.strafeGunsMinigun(planetType, currentUnitType, maxRange, damageAmount);
    }

    @Override
    public Cost timeJump(PlanetType planetType, UnitType currentUnitType) {
        return delegate.timeJump(planetType, currentUnitType);
    }

    @Override
    public Cost tradeOreForIridium(PlanetType planetType, UnitType currentUnitType, int iridiumReceived) {
        return delegate.tradeOreForIridium(planetType, currentUnitType, iridiumReceived);
    }

    @Override
    public Cost tradeOreForMaterials(PlanetType planetType, UnitType currentUnitType, int materialsReceived) {
        return delegate.tradeOreForMaterials(planetType, currentUnitType, materialsReceived);
    }

    @Override
    public Cost transporter(PlanetType planetType, UnitType currentUnitType, int maxRange, int maxTotalCost) {
        return delegate.transporter(planetType, currentUnitType, maxRange, maxTotalCost);
    }

    @Override
    public Cost unimassConverter(PlanetType planetType, UnitType currentUnitType, int unimassPerTurn) {
        return delegate.unimassConverter(planetType, currentUnitType, unimassPerTurn);
    }

    @Override
    public Cost upgrade(PlanetType planetType, UnitType currentUnitType, UnitType unitTypeToProduce) {
        return delegate.upgrade(planetType, currentUnitType, unitTypeToProduce);
    }

    @Override
    public Cost warpJump(PlanetType planetType, UnitType currentUnitType) {
        return delegate.warpJump(planetType, currentUnitType);
    }

    @Override
    public Cost iridiumDustCollector(PlanetType planetType, UnitType currentUnitType) {
        return delegate.iridiumDustCollector(planetType, currentUnitType);
    }

    @Override
    public Cost extractOrePassively(PlanetType planetType, UnitType currentUnitType) {
        return delegate.extractOrePassively(planetType, currentUnitType);
    }

    @Override
    public Cost logistics(PlanetType planetType, UnitType currentUnitType) {
        return delegate.logistics(planetType, currentUnitType);
    }

}
