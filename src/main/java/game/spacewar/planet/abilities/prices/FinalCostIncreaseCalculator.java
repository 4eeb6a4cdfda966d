package game.spacewar.planet.abilities.prices;

import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;

/**
 * Decorator over another AbilityCostCalculator. Most abilities take the wrapped calculator's cost
 * and pass it through addOneSupply. production, upgrade and commandCenterBuild are instead priced
 * from the product's own base cost. timeJump and warpJump are priced from the machine's production
 * cost.
 */
public final class FinalCostIncreaseCalculator implements AbilityCostCalculator {
    private final AbilityCostCalculator baseCostIncreaseCalculator;
    /**
     * Divides the product's base production cost in production. The shown code never checks this
     * divisor, so how zero or negative values behave is left to Cost.divide.
     */
    private final int productionCostDivisor;

    public FinalCostIncreaseCalculator(AbilityCostCalculator baseCostIncreaseCalculator, int productionCostDivisor) {
        this.baseCostIncreaseCalculator = baseCostIncreaseCalculator;
        this.productionCostDivisor = productionCostDivisor;
    }

    @Override
    public Cost attackElectricity(PlanetType enactor, UnitType computer, int range, int targetCount, int powerRequired) {
        return addOneSupply(baseCostIncreaseCalculator.attackElectricity(enactor, computer, range, targetCount, powerRequired));
    }

    @Override
    public Cost attackEnergy(PlanetType enactor, UnitType gyarados, int range, int powerRequired) {
        return addOneSupply(baseCostIncreaseCalculator.attackEnergy(enactor, gyarados, range, powerRequired));
    }

    @Override
    public Cost attackGravity(PlanetType enactor, UnitType computer, int range, int damagePerTurn) {
        return addOneSupply(baseCostIncreaseCalculator.attackGravity(enactor, computer, range, damagePerTurn));
    }

    @Override
    public Cost attackLaser(PlanetType enactor, UnitType computer, int range, int damagePerTurn) {
        return addOneSupply(baseCostIncreaseCalculator.attackLaser(enactor, computer, range, damagePerTurn));
    }

    @Override
    public Cost attackPsionic(PlanetType enactor, UnitType computer, int range, int damagePerTurn) {
        return addOneSupply(baseCostIncreaseCalculator.attackPsionic(enactor, computer, range, damagePerTurn));
    }

    @Override
    public Cost attackRailgun(PlanetType enactor, UnitType computer, int range, int damagePerShot) {
        return addOneSupply(baseCostIncreaseCalculator.attackRailgun(enactor, computer, range, damagePerShot));
    }

    @Override
    public Cost attackRocket(PlanetType enactor, UnitType computer, int range, int damagePerRocket, int rocketRadius) {
        return addOneSupply(baseCostIncreaseCalculator.attackRocket(enactor, computer, range, damagePerRocket, rocketRadius));
    }

    @Override
    public Cost attackTachyonStream(PlanetType enactor, UnitType computer, int range, int damagePerTurn) {
        return addOneSupply(baseCostIncreaseCalculator.attackTachyonStream(enactor, computer, range, damagePerTurn));
    }

    @Override
    public Cost blueAttack(PlanetType enactor, UnitType computer) {
        return addOneSupply(baseCostIncreaseCalculator.blueAttack(enactor, computer));
    }

    /**
     * Routed to production, so buildRange plays no part in the price. A command-center build costs
     * the same as producing or upgrading to the same product.
     */
    @Override
    public Cost commandCenterBuild(PlanetType planet, UnitType computer, int buildRange, UnitType product) {
        return production(planet, computer, product);
    }

    @Override
    public Cost delete(PlanetType enactor, UnitType ed209) {
        return addOneSupply(baseCostIncreaseCalculator.delete(enactor, ed209));
    }

    @Override
    public Cost extractOre(PlanetType enactor, UnitType drillTank, int range, int orePerTurn) {
        return addOneSupply(baseCostIncreaseCalculator.extractOre(enactor, drillTank, range, orePerTurn));
    }

    @Override
    public Cost forceField(PlanetType enactor, UnitType computer, int cooldown, int range, int chargeTurns) {
        return addOneSupply(baseCostIncreaseCalculator.forceField(enactor, computer, cooldown, range, chargeTurns));
    }

    @Override
    public Cost kamikazeStrike(PlanetType enactor, UnitType computer, int delay, int range, int damage) {
        return addOneSupply(baseCostIncreaseCalculator.kamikazeStrike(enactor, computer, delay, range, damage));
    }

    @Override
    public Cost massAccelerator(PlanetType enactor, UnitType computer, int speed, int hitDamage) {
        return addOneSupply(baseCostIncreaseCalculator.massAccelerator(enactor, computer, speed, hitDamage));
    }

    @Override
    public Cost moveAbility(PlanetType enactor, UnitType computer, int range) {
        return addOneSupply(baseCostIncreaseCalculator.moveAbility(enactor, computer, range));
    }

    @Override
    public Cost passiveDetection(PlanetType enactor, UnitType computer, int range) {
        return addOneSupply(baseCostIncreaseCalculator.passiveDetection(enactor, computer, range));
    }

    @Override
    public Cost passiveLightningRod(PlanetType planet, UnitType computer) {
        return addOneSupply(baseCostIncreaseCalculator.passiveLightningRod(planet, computer));
    }

    @Override
    public Cost passiveShield(PlanetType planet, UnitType computer, int maxAbsorbed, int maxStored) {
        return addOneSupply(baseCostIncreaseCalculator.passiveShield(planet, computer, maxAbsorbed, maxStored));
    }

    @Override
    public Cost placeMine(PlanetType enactor, UnitType computer, int range, int damage, int radius) {
        return addOneSupply(baseCostIncreaseCalculator.placeMine(enactor, computer, range, damage, radius));
    }

    @Override
    public Cost pointDefenseRockets(PlanetType planet, UnitType computer, int rocketsPerTurn, int range, int radius) {
        return addOneSupply(baseCostIncreaseCalculator.pointDefenseRockets(planet, computer, rocketsPerTurn, range, radius));
    }

    @Override
    public Cost powerGeothermal(PlanetType planet, UnitType computer, int powerPerTurn) {
        return addOneSupply(baseCostIncreaseCalculator.powerGeothermal(planet, computer, powerPerTurn));
    }

    @Override
    public Cost powerMassConversion(PlanetType planet, UnitType computer, int powerPerTurn) {
        return addOneSupply(baseCostIncreaseCalculator.powerMassConversion(planet, computer, powerPerTurn));
    }

    @Override
    public Cost powerSolar(PlanetType planet, UnitType computer, int powerPerTurn) {
        return addOneSupply(baseCostIncreaseCalculator.powerSolar(planet, computer, powerPerTurn));
    }

    /**
     * Null product costs nothing. Otherwise the price is a fraction of the product's base cost
     * with at least 1 material. The wrapped calculator is never consulted here, and upgrade and
     * commandCenterBuild share this path.
     */
    @Override
    public Cost production(PlanetType enactor, UnitType computer, UnitType product) {
        if (product == null) {
            return Cost.createZero();
        }
        // Uses the product's own base cost calculator rather than the wrapped one. Wrapping this
        // class in another calculator therefore does not change the product's base price.
        Cost baseProductionCost = product.computeProductionCost(product.createBaseCostCalculator());

        Cost localProductionIncrease = baseProductionCost.divide(productionCostDivisor);
        // The result of divide is changed in place. Any value at or below zero, including
        // negatives, is raised to 1, so every production step costs something.
        if (localProductionIncrease.materials <= 0) {
            // can't be zero!
            localProductionIncrease.materials = 1;
        }

        return addOneSupply(localProductionIncrease);
    }

    @Override
    public Cost receiver(PlanetType planet, UnitType yesManReceiver, int maxConcurrentBuilds) {
        return addOneSupply(baseCostIncreaseCalculator.receiver(planet, yesManReceiver, maxConcurrentBuilds));
    }

    @Override
    public Cost refinery(PlanetType planet, UnitType smelter) {
        return addOneSupply(baseCostIncreaseCalculator.refinery(planet, smelter));
    }

    @Override
    public Cost repair(PlanetType planet, UnitType repairRobot, int range, int pointsRepaired) {
        return addOneSupply(baseCostIncreaseCalculator.repair(planet, repairRobot, range, pointsRepaired));
    }

    @Override
    public Cost selfGeneratingRefinery(PlanetType planet, UnitType refinery, int orePerTurn) {
        return addOneSupply(baseCostIncreaseCalculator.selfGeneratingRefinery(planet, refinery, orePerTurn));
    }

    @Override
    public Cost shield(PlanetType planet, UnitType computer, int maxAbsorbed, int range, int maxStored) {
        return addOneSupply(baseCostIncreaseCalculator.shield(planet, computer, maxAbsorbed, range, maxStored));
    }

    @Override
    public Cost stealth(PlanetType planet, UnitType computer) {
        return addOneSupply(baseCostIncreaseCalculator.stealth(planet, computer));
    }

    @Override
    public Cost strafeGunsLaser(PlanetType planet, UnitType computer, int range, int damage) {
        return addOneSupply(baseCostIncreaseCalculator.strafeGunsLaser(planet, computer, range, damage));
    }

    @Override
    public Cost strafeGunsMinigun(PlanetType planet, UnitType computer, int range, int damage) {
        return addOneSupply(baseCostIncreaseCalculator.strafeGunsMinigun(planet, computer, range, damage));
    }

    /**
     * A quarter of the time machine's materials cost, rounded up, with the second component always
     * 0. The machine's cost comes from the wrapped calculator, not from this one. Example:
     * materials 10 gives 10 * 0.25 = 2.5, rounded up to 3.
     */
    @Override
    public Cost timeJump(PlanetType planet, UnitType timeMachine) {
        int materialsCost = timeMachine.computeProductionCost(baseCostIncreaseCalculator).materials;
        return new Cost((int)Math.ceil(materialsCost * 0.25), 0);
    }

    @Override
    public Cost tradeOreForIridium(PlanetType planet, UnitType titanContract, int orePerTrade) {
        return addOneSupply(baseCostIncreaseCalculator.tradeOreForIridium(planet, titanContract, orePerTrade));
    }

    @Override
    public Cost tradeOreForMaterials(PlanetType planet, UnitType salzburgContract, int orePerTrade) {
        return addOneSupply(baseCostIncreaseCalculator.tradeOreForMaterials(planet, salzburgContract, orePerTrade));
    }

    @Override
    public Cost transporter(PlanetType planet, UnitType wayFinder, int range, int moveCost) {
        return addOneSupply(baseCostIncreaseCalculator.transporter(planet, wayFinder, range, moveCost));
    }

    @Override
    public Cost unimassConverter(PlanetType planet, UnitType unimassGeneratorRobot, int mpPerTurn) {
        return addOneSupply(baseCostIncreaseCalculator.unimassConverter(planet, unimassGeneratorRobot, mpPerTurn));
    }

    @Override
    public Cost upgrade(PlanetType planet, UnitType computer, UnitType product) {
        return production(planet, computer, product);
    }

    /**
     * A flat 100 plus 15% of the warp machine's materials cost, with the second component always
     * 0. The (int) cast truncates instead of rounding. Example: materials 99 gives 0.15 * 99 =
     * 14.85, truncated to 14, for a cost of 114.
     */
    @Override
    public Cost warpJump(PlanetType planet, UnitType warpMachine) {
        int materialsCost = warpMachine.computeProductionCost(baseCostIncreaseCalculator).materials;
        return new Cost(100 + (int)(0.15 * materialsCost), 0);
    }

    @Override
    public Cost iridiumDustCollector(PlanetType planet, UnitType computer) {
        return addOneSupply(baseCostIncreaseCalculator.iridiumDustCollector(planet, computer));
    }

    @Override
    public Cost extractOrePassively(PlanetType planet, UnitType computer) {
        return addOneSupply(baseCostIncreaseCalculator.extractOrePassively(planet, computer));
    }

    /**
     * Returned exactly as the wrapped calculator gives it, without going through addOneSupply.
     */
    @Override
    public Cost logistics(PlanetType planet, UnitType computer) {
        return baseCostIncreaseCalculator.logistics(planet, computer);
    }

    private Cost addOneSupply(Cost input) {
        return input;
    }
}
