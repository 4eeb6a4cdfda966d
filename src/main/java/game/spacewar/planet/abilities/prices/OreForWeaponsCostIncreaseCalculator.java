/*
 * Decorates another AbilityCostCalculator so that a set of weapon-like abilities is priced in a
 * single cost component. For attacks, strafe guns, kamikaze strikes, mass accelerators, mines,
 * point-defense rockets, the passive shield and the lightning rod, it takes the delegate's cost
 * and rebuilds it with asOreCost. That step puts the Cost total into the first component and 0
 * into the second. Every other method, including hashCode, returns exactly what the delegate
 * returns. The class adds no state of its own, so its results depend only on the delegate and the
 * arguments.
 */
package game.spacewar.planet.abilities.prices;

import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;

public class OreForWeaponsCostIncreaseCalculator implements AbilityCostCalculator {
    /**
     * The one source of prices. Converted and pass-through methods alike call it with their
     * arguments unchanged.
     */
    private final AbilityCostCalculator delegate;

    public OreForWeaponsCostIncreaseCalculator(AbilityCostCalculator delegate) {
        this.delegate = delegate;
    }

    @Override
    public Cost attackElectricity(PlanetType planet, UnitType unitType, int range, int targetCount, int powerRequired) {
        // Attack costs are collapsed by asOreCost. This one and the seven attack methods after it
        // follow the same shape.
        return asOreCost(delegate.attackElectricity(planet, unitType, range, targetCount, powerRequired));
    }

    @Override
    public Cost attackEnergy(PlanetType planet, UnitType unitType, int range, int powerRequired) {
        return asOreCost(delegate.attackEnergy(planet, unitType, range, powerRequired));
    }

    @Override
    public Cost attackGravity(PlanetType planet, UnitType unitType, int range, int damagePerTurn) {
        return asOreCost(delegate.attackGravity(planet, unitType, range, damagePerTurn));
    }

    @Override
    public Cost attackLaser(PlanetType planet, UnitType unitType, int range, int damagePerTurn) {
        return asOreCost(delegate.attackLaser(planet, unitType, range, damagePerTurn));
    }

    @Override
    public Cost attackPsionic(PlanetType planet, UnitType unitType, int range, int damagePerTurn) {
        return asOreCost(delegate.attackPsionic(planet, unitType, range, damagePerTurn));
    }

    @Override
    public Cost attackRailgun(PlanetType planet, UnitType unitType, int range, int damagePerShot) {
        return asOreCost(delegate.attackRailgun(planet, unitType, range, damagePerShot));
    }

    @Override
    public Cost attackRocket(PlanetType planet, UnitType unitType, int range, int damagePerRocket, int rocketRadius) {
        return asOreCost(delegate.attackRocket(planet, unitType, range, damagePerRocket, rocketRadius));
    }

    @Override
    public Cost attackTachyonStream(PlanetType planet, UnitType unitType, int range, int damagePerTurn) {
        return asOreCost(delegate.attackTachyonStream(planet, unitType, range, damagePerTurn));
    }

    @Override
    public Cost blueAttack(PlanetType planet, UnitType unitType) {
        // blueAttack is also treated as a weapon, so its price is collapsed too.
        return asOreCost(delegate.blueAttack(planet, unitType));
    }

    @Override
    public Cost commandCenterBuild(PlanetType planet, UnitType unitType, int buildRange, UnitType product) {
        // Build, delete, mining and power-related costs below are not weapons here, so they keep
        // whatever split the delegate gives.
        return delegate.commandCenterBuild(planet, unitType, buildRange, product);
    }

    @Override
    public Cost delete(PlanetType planet, UnitType unitType) {
        return delegate.delete(planet, unitType);
    }

    @Override
    public Cost extractOre(PlanetType planet, UnitType drillTank, int range, int orePerTurn) {
        return delegate.extractOre(planet, drillTank, range, orePerTurn);
    }

    @Override
    public Cost forceField(PlanetType planet, UnitType unitType, int cooldown, int range, int chargeTurns) {
        // A force field keeps the delegate's cost as is; only the weapon-like entries are
        // converted.
        return delegate.forceField(planet, unitType, cooldown, range, chargeTurns);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public Cost kamikazeStrike(PlanetType planet, UnitType unitType, int delay, int range, int damage) {
        // Kamikaze strikes and mass accelerators, next, count as weapons and are converted.
        return asOreCost(delegate.kamikazeStrike(planet, unitType, delay, range, damage));
    }

    @Override
    public Cost massAccelerator(PlanetType planet, UnitType unitType, int speed, int hitDamage) {
        return asOreCost(delegate.massAccelerator(planet, unitType, speed, hitDamage));
    }

    @Override
    public Cost moveAbility(PlanetType planet, UnitType unitType, int range) {
        return delegate.moveAbility(planet, unitType, range);
    }

    @Override
    public Cost passiveDetection(PlanetType planet, UnitType unitType, int range) {
        return delegate.passiveDetection(planet, unitType, range);
    }

    @Override
    public Cost passiveLightningRod(PlanetType planet, UnitType unitType) {
        // The lightning rod is converted even though it is a passive ability.
        return asOreCost(delegate.passiveLightningRod(planet, unitType));
    }

    @Override
    public Cost passiveShield(PlanetType planet, UnitType unitType, int maxAbsorbed, int maxStored) {
        // passiveShield is converted, while the ranged shield method further down forwards the
        // delegate's cost unchanged.
        return asOreCost(delegate.passiveShield(planet, unitType, maxAbsorbed, maxStored));
    }

    @Override
    public Cost placeMine(PlanetType planet, UnitType unitType, int range, int damage, int radius) {
        // Mines and point-defense rockets, next, are both collapsed into the single-component
        // form.
        return asOreCost(delegate.placeMine(planet, unitType, range, damage, radius));
    }

    @Override
    public Cost pointDefenseRockets(PlanetType planet, UnitType unitType, int rocketsPerTurn, int range, int radius) {
        return asOreCost(delegate.pointDefenseRockets(planet, unitType, rocketsPerTurn, range, radius));
    }

    @Override
    public Cost powerGeothermal(PlanetType planet, UnitType unitType, int powerPerTurn) {
        return delegate.powerGeothermal(planet, unitType, powerPerTurn);
    }

    @Override
    public Cost powerMassConversion(PlanetType planet, UnitType unitType, int powerPerTurn) {
        return delegate.powerMassConversion(planet, unitType, powerPerTurn);
    }

    @Override
    public Cost powerSolar(PlanetType planet, UnitType unitType, int powerPerTurn) {
        return delegate.powerSolar(planet, unitType, powerPerTurn);
    }

    @Override
    public Cost production(PlanetType planet, UnitType unitType, UnitType product) {
        // Production and upgrade prices pass straight through, so any flooring or scaling done by
        // the delegate is kept.
        return delegate.production(planet, unitType, product);
    }

    @Override
    public Cost receiver(PlanetType planet, UnitType unitType, int maxConcurrentBuilds) {
        return delegate.receiver(planet, unitType, maxConcurrentBuilds);
    }

    @Override
    public Cost refinery(PlanetType planet, UnitType smelter) {
        return delegate.refinery(planet, smelter);
    }

    @Override
    public Cost repair(PlanetType planet, UnitType repairRobot, int range, int pointsRepaired) {
        return delegate.repair(planet, repairRobot, range, pointsRepaired);
    }

    @Override
    public Cost selfGeneratingRefinery(PlanetType planet, UnitType refinery, int orePerTurn) {
        return delegate.selfGeneratingRefinery(planet, refinery, orePerTurn);
    }

    @Override
    public Cost shield(PlanetType planet, UnitType unitType, int maxAbsorbed, int range, int maxStored) {
        // Unlike passiveShield, this shield cost keeps the delegate's original components.
        return delegate.shield(planet, unitType, maxAbsorbed, range, maxStored);
    }

    @Override
    public Cost stealth(PlanetType planet, UnitType unitType) {
        return delegate.stealth(planet, unitType);
    }

    @Override
    public Cost strafeGunsLaser(PlanetType planet, UnitType unitType, int range, int damage) {
        // Both strafe-gun variants, this one and the next, are weapon costs and are converted.
        return asOreCost(delegate.strafeGunsLaser(planet, unitType, range, damage));
    }

    @Override
    public Cost strafeGunsMinigun(PlanetType planet, UnitType unitType, int range, int damage) {
        return asOreCost(delegate.strafeGunsMinigun(planet, unitType, range, damage));
    }

    @Override
    public Cost timeJump(PlanetType planet, UnitType timeMachine) {
        // Jump costs come back unchanged from the delegate, whatever formula it uses.
        return delegate.timeJump(planet, timeMachine);
    }

    @Override
    public Cost tradeOreForIridium(PlanetType planet, UnitType unitType, int orePerTrade) {
        return delegate.tradeOreForIridium(planet, unitType, orePerTrade);
    }

    @Override
    public Cost tradeOreForMaterials(PlanetType planet, UnitType unitType, int orePerTrade) {
        return delegate.tradeOreForMaterials(planet, unitType, orePerTrade);
    }

    @Override
    public Cost transporter(PlanetType planet, UnitType unitType, int range, int moveCost) {
        return delegate.transporter(planet, unitType, range, moveCost);
    }

    @Override
    public Cost unimassConverter(PlanetType planet, UnitType unimassGeneratorRobot, int mpPerTurn) {
        return delegate.unimassConverter(planet, unimassGeneratorRobot, mpPerTurn);
    }

    @Override
    public Cost upgrade(PlanetType planet, UnitType unitType, UnitType product) {
        return delegate.upgrade(planet, unitType, product);
    }

    @Override
    public Cost warpJump(PlanetType planet, UnitType warpMachine) {
        return delegate.warpJump(planet, warpMachine);
    }

    /**
     * Builds a new Cost from the delegate's total(), so however the input was split, all of it
     * ends up in the first component and the second is 0. For example, an input whose total() is
     * 30 yields Cost(30, 0). The input object itself is not modified.
     */
    private Cost asOreCost(Cost materialsCost) {
        return new Cost(materialsCost.total(), 0);
    }

    @Override
    public Cost iridiumDustCollector(PlanetType planet, UnitType unitType) {
        return delegate.iridiumDustCollector(planet, unitType);
    }

    @Override
    public Cost extractOrePassively(PlanetType planet, UnitType unitType) {
        return delegate.extractOrePassively(planet, unitType);
    }

    @Override
    public Cost logistics(PlanetType planet, UnitType unitType) {
        // Logistics is forwarded unchanged, like every other non-weapon method in this class.
        return delegate.logistics(planet, unitType);
    }
}
