/*
 * Works out ability prices by wrapping a base AbilityCostCalculator. Most ability methods ask the
 * wrapped calculator for its cost and return it through the private addOneSupply helper.
 * Production, upgrade and command-center builds ignore the wrapped calculator and price a product
 * from its own base cost, scaled down by a constructor-set divisor. Time and warp jumps use their
 * own formulas, built on the materials of the machine's production cost as priced by the wrapped
 * calculator. Logistics is the one case that returns the wrapped result directly. The class keeps
 * no state beyond its two final fields, so calls can come in any order.
 */
package game.spacewar.planet.abilities.prices;

import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;

public final class FinalCostIncreaseCalculator implements AbilityCostCalculator {
    /**
     * Supplies the per-ability costs that most methods forward. It is also the calculator handed
     * to computeProductionCost in timeJump and warpJump, so those jump prices follow the base
     * pricing rather than this class's production rules.
     */
    private final AbilityCostCalculator baseCostIncreaseCalculator;
    /**
     * Divides a product's full base production cost in production. A larger value gives a smaller
     * per-build increase, but materials never drop below 1.
     */
    private final int productionCostDivisor;

    public FinalCostIncreaseCalculator(AbilityCostCalculator baseCostIncreaseCalculator, int productionCostDivisor) {
        this.baseCostIncreaseCalculator = baseCostIncreaseCalculator;
        this.productionCostDivisor = productionCostDivisor;
    }

    @Override
    public Cost attackElectricity(PlanetType planet, UnitType unitType, int range, int targetCount, int powerRequired) {
        // Same pattern as the forwarding methods below: every argument goes to the wrapped
        // calculator unchanged, and the result then passes through addOneSupply.
        return addOneSupply(baseCostIncreaseCalculator.attackElectricity(planet, unitType, range, targetCount, powerRequired));
    }

    @Override
    public Cost attackEnergy(PlanetType planet, UnitType unitType, int range, int powerRequired) {
        return addOneSupply(baseCostIncreaseCalculator.attackEnergy(planet, unitType, range, powerRequired));
    }

    @Override
    public Cost attackGravity(PlanetType planet, UnitType unitType, int range, int damagePerTurn) {
        return addOneSupply(baseCostIncreaseCalculator.attackGravity(planet, unitType, range, damagePerTurn));
    }

    @Override
    public Cost attackLaser(PlanetType planet, UnitType unitType, int range, int damagePerTurn) {
        return addOneSupply(baseCostIncreaseCalculator.attackLaser(planet, unitType, range, damagePerTurn));
    }

    @Override
    public Cost attackPsionic(PlanetType planet, UnitType unitType, int range, int damagePerTurn) {
        return addOneSupply(baseCostIncreaseCalculator.attackPsionic(planet, unitType, range, damagePerTurn));
    }

    @Override
    public Cost attackRailgun(PlanetType planet, UnitType unitType, int range, int damagePerShot) {
        return addOneSupply(baseCostIncreaseCalculator.attackRailgun(planet, unitType, range, damagePerShot));
    }

    @Override
    public Cost attackRocket(PlanetType planet, UnitType unitType, int range, int damagePerRocket, int rocketRadius) {
        return addOneSupply(baseCostIncreaseCalculator.attackRocket(planet, unitType, range, damagePerRocket, rocketRadius));
    }

    @Override
    public Cost attackTachyonStream(PlanetType planet, UnitType unitType, int range, int damagePerTurn) {
        return addOneSupply(baseCostIncreaseCalculator.attackTachyonStream(planet, unitType, range, damagePerTurn));
    }

    @Override
    public Cost blueAttack(PlanetType planet, UnitType unitType) {
        return addOneSupply(baseCostIncreaseCalculator.blueAttack(planet, unitType));
    }

    @Override
    public Cost commandCenterBuild(PlanetType planet, UnitType unitType, int buildRange, UnitType product) {
        // Priced exactly like production, so buildRange has no effect on the cost here.
        return production(planet, unitType, product);
    }

    @Override
    public Cost delete(PlanetType planet, UnitType unitType) {
        // Even removing a unit gets its price from the wrapped calculator and goes through the
        // shared helper like any other ability.
        return addOneSupply(baseCostIncreaseCalculator.delete(planet, unitType));
    }

    @Override
    public Cost extractOre(PlanetType planet, UnitType drillTank, int range, int orePerTurn) {
        return addOneSupply(baseCostIncreaseCalculator.extractOre(planet, drillTank, range, orePerTurn));
    }

    @Override
    public Cost forceField(PlanetType planet, UnitType unitType, int cooldown, int range, int chargeTurns) {
        return addOneSupply(baseCostIncreaseCalculator.forceField(planet, unitType, cooldown, range, chargeTurns));
    }

    @Override
    public Cost kamikazeStrike(PlanetType planet, UnitType unitType, int delay, int range, int damage) {
        return addOneSupply(baseCostIncreaseCalculator.kamikazeStrike(planet, unitType, delay, range, damage));
    }

    @Override
    public Cost massAccelerator(PlanetType planet, UnitType unitType, int speed, int hitDamage) {
        return addOneSupply(baseCostIncreaseCalculator.massAccelerator(planet, unitType, speed, hitDamage));
    }

    @Override
    public Cost moveAbility(PlanetType planet, UnitType unitType, int range) {
        return addOneSupply(baseCostIncreaseCalculator.moveAbility(planet, unitType, range));
    }

    @Override
    public Cost passiveDetection(PlanetType planet, UnitType unitType, int range) {
        return addOneSupply(baseCostIncreaseCalculator.passiveDetection(planet, unitType, range));
    }

    @Override
    public Cost passiveLightningRod(PlanetType planet, UnitType unitType) {
        return addOneSupply(baseCostIncreaseCalculator.passiveLightningRod(planet, unitType));
    }

    @Override
    public Cost passiveShield(PlanetType planet, UnitType unitType, int maxAbsorbed, int maxStored) {
        return addOneSupply(baseCostIncreaseCalculator.passiveShield(planet, unitType, maxAbsorbed, maxStored));
    }

    @Override
    public Cost placeMine(PlanetType planet, UnitType unitType, int range, int damage, int radius) {
        return addOneSupply(baseCostIncreaseCalculator.placeMine(planet, unitType, range, damage, radius));
    }

    @Override
    public Cost pointDefenseRockets(PlanetType planet, UnitType unitType, int rocketsPerTurn, int range, int radius) {
        return addOneSupply(baseCostIncreaseCalculator.pointDefenseRockets(planet, unitType, rocketsPerTurn, range, radius));
    }

    @Override
    public Cost powerGeothermal(PlanetType planet, UnitType unitType, int powerPerTurn) {
        return addOneSupply(baseCostIncreaseCalculator.powerGeothermal(planet, unitType, powerPerTurn));
    }

    @Override
    public Cost powerMassConversion(PlanetType planet, UnitType unitType, int powerPerTurn) {
        return addOneSupply(baseCostIncreaseCalculator.powerMassConversion(planet, unitType, powerPerTurn));
    }

    @Override
    public Cost powerSolar(PlanetType planet, UnitType unitType, int powerPerTurn) {
        return addOneSupply(baseCostIncreaseCalculator.powerSolar(planet, unitType, powerPerTurn));
    }

    @Override
    public Cost production(PlanetType planet, UnitType unitType, UnitType product) {
        // A missing product has nothing to price, so the cost is zero rather than an exception
        // further on.
        if (product == null) {
            return Cost.createZero();
        }
        // Uses the product's own base cost calculator, not baseCostIncreaseCalculator. The result
        // therefore depends only on the product type and the divisor; planet and unitType play no
        // part.
        Cost baseProductionCost = product.computeProductionCost(product.createBaseCostCalculator());

        // The increase is a fraction of the product's full cost.
        Cost localProductionIncrease = baseProductionCost.divide(productionCostDivisor);
        // Only materials are floored. If a cheap product's divided materials come out at 0, they
        // are set to 1, so every non-null product costs at least one material. Other components of
        // the divided Cost are left as divide returned them.
        if (localProductionIncrease.materials <= 0) {
            // can't be zero!
            localProductionIncrease.materials = 1;
        }

        // Production joins the delegated abilities in the shared final step.
        return addOneSupply(localProductionIncrease);
    }

    @Override
    public Cost receiver(PlanetType planet, UnitType unitType, int maxConcurrentBuilds) {
        return addOneSupply(baseCostIncreaseCalculator.receiver(planet, unitType, maxConcurrentBuilds));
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
    public Cost shield(PlanetType planet, UnitType unitType, int maxAbsorbed, int range, int maxStored) {
        return addOneSupply(baseCostIncreaseCalculator.shield(planet, unitType, maxAbsorbed, range, maxStored));
    }

    @Override
    public Cost stealth(PlanetType planet, UnitType unitType) {
        return addOneSupply(baseCostIncreaseCalculator.stealth(planet, unitType));
    }

    @Override
    public Cost strafeGunsLaser(PlanetType planet, UnitType unitType, int range, int damage) {
        return addOneSupply(baseCostIncreaseCalculator.strafeGunsLaser(planet, unitType, range, damage));
    }

    @Override
    public Cost strafeGunsMinigun(PlanetType planet, UnitType unitType, int range, int damage) {
        return addOneSupply(baseCostIncreaseCalculator.strafeGunsMinigun(planet, unitType, range, damage));
    }

    @Override
    public Cost timeJump(PlanetType planet, UnitType timeMachine) {
        // Prices the time machine itself through the wrapped calculator and keeps only the
        // materials part of that cost.
        int materialsCost = timeMachine.computeProductionCost(baseCostIncreaseCalculator).materials;
        // A quarter of the machine's materials, rounded up in double arithmetic. For example, 130
        // materials gives 32.5, which becomes 33. The second Cost component is fixed at 0, and
        // addOneSupply is not applied.
        return new Cost((int)Math.ceil(materialsCost * 0.25), 0);
    }

    @Override
    public Cost tradeOreForIridium(PlanetType planet, UnitType unitType, int orePerTrade) {
        return addOneSupply(baseCostIncreaseCalculator.tradeOreForIridium(planet, unitType, orePerTrade));
    }

    @Override
    public Cost tradeOreForMaterials(PlanetType planet, UnitType unitType, int orePerTrade) {
        return addOneSupply(baseCostIncreaseCalculator.tradeOreForMaterials(planet, unitType, orePerTrade));
    }

    @Override
    public Cost transporter(PlanetType planet, UnitType unitType, int range, int moveCost) {
        return addOneSupply(baseCostIncreaseCalculator.transporter(planet, unitType, range, moveCost));
    }

    @Override
    public Cost unimassConverter(PlanetType planet, UnitType unimassGeneratorRobot, int mpPerTurn) {
        return addOneSupply(baseCostIncreaseCalculator.unimassConverter(planet, unimassGeneratorRobot, mpPerTurn));
    }

    @Override
    public Cost upgrade(PlanetType planet, UnitType unitType, UnitType product) {
        // Upgrades share the production formula, so an upgrade costs the same as producing the
        // target type would.
        return production(planet, unitType, product);
    }

    @Override
    public Cost warpJump(PlanetType planet, UnitType warpMachine) {
        // Takes the warp machine's materials as priced by the wrapped calculator, as timeJump
        // does.
        int materialsCost = warpMachine.computeProductionCost(baseCostIncreaseCalculator).materials;
        // A flat 100 plus 15% of the materials, where the cast truncates toward zero. For example,
        // 333 materials gives 49.95, which becomes 49, for a total of 149. The second component is
        // 0, and addOneSupply is not applied.
        return new Cost(100 + (int)(0.15 * materialsCost), 0);
    }

    @Override
    public Cost iridiumDustCollector(PlanetType planet, UnitType unitType) {
        return addOneSupply(baseCostIncreaseCalculator.iridiumDustCollector(planet, unitType));
    }

    @Override
    public Cost extractOrePassively(PlanetType planet, UnitType unitType) {
        return addOneSupply(baseCostIncreaseCalculator.extractOrePassively(planet, unitType));
    }

    @Override
    public Cost logistics(PlanetType planet, UnitType unitType) {
        // The only forwarding method that returns the wrapped result without passing it through
        // addOneSupply.
        return baseCostIncreaseCalculator.logistics(planet, unitType);
    }

    /**
     * Shared final step for the forwarded costs and for production. As written it hands back the
     * same Cost instance it receives, so callers get the object produced upstream.
     */
    private Cost addOneSupply(Cost input) {
        return input;
    }
}
