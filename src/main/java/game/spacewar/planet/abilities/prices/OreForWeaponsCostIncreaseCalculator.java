package game.spacewar.planet.abilities.prices;

import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;

/**
 * Decorator that folds the cost of weapon-like abilities into a single first component via
 * asOreCost. These are the attacks, blueAttack, kamikazeStrike, massAccelerator,
 * passiveLightningRod, passiveShield, placeMine, pointDefenseRockets and both strafe guns. Every
 * other ability, including shield, forceField, production and the jumps, returns the delegate's
 * cost untouched. To move an ability into or out of the converted group, change only whether its
 * result goes through asOreCost.
 */
public class OreForWeaponsCostIncreaseCalculator implements AbilityCostCalculator {
    /**
     * The calculator whose costs are converted or passed through. The class never replaces it.
     */
    private final AbilityCostCalculator delegate;

    public OreForWeaponsCostIncreaseCalculator(AbilityCostCalculator delegate) {
        this.delegate = delegate;
    }

    @Override
    public Cost attackElectricity(PlanetType enactor, UnitType computer, int range, int targetCount, int powerRequired) {
        return asOreCost(delegate.attackElectricity(enactor, computer, range, targetCount, powerRequired));
    }

    @Override
    public Cost attackEnergy(PlanetType enactor, UnitType gyarados, int range, int powerRequired) {
        return asOreCost(delegate.attackEnergy(enactor, gyarados, range, powerRequired));
    }

    @Override
    public Cost attackGravity(PlanetType enactor, UnitType computer, int range, int damagePerTurn) {
        return asOreCost(delegate.attackGravity(enactor, computer, range, damagePerTurn));
    }

    @Override
    public Cost attackLaser(PlanetType enactor, UnitType computer, int range, int damagePerTurn) {
        return asOreCost(delegate.attackLaser(enactor, computer, range, damagePerTurn));
    }

    @Override
    public Cost attackPsionic(PlanetType enactor, UnitType computer, int range, int damagePerTurn) {
        return asOreCost(delegate.attackPsionic(enactor, computer, range, damagePerTurn));
    }

    @Override
    public Cost attackRailgun(PlanetType enactor, UnitType computer, int range, int damagePerShot) {
        return asOreCost(delegate.attackRailgun(enactor, computer, range, damagePerShot));
    }

    @Override
    public Cost attackRocket(PlanetType enactor, UnitType computer, int range, int damagePerRocket, int rocketRadius) {
        return asOreCost(delegate.attackRocket(enactor, computer, range, damagePerRocket, rocketRadius));
    }

    @Override
    public Cost attackTachyonStream(PlanetType enactor, UnitType computer, int range, int damagePerTurn) {
        return asOreCost(delegate.attackTachyonStream(enactor, computer, range, damagePerTurn));
    }

    @Override
    public Cost blueAttack(PlanetType enactor, UnitType computer) {
        return asOreCost(delegate.blueAttack(enactor, computer));
    }

    @Override
    public Cost commandCenterBuild(PlanetType planet, UnitType computer, int buildRange, UnitType product) {
        return delegate.commandCenterBuild(planet, computer, buildRange, product);
    }

    @Override
    public Cost delete(PlanetType enactor, UnitType ed209) {
        return delegate.delete(enactor, ed209);
    }

    @Override
    public Cost extractOre(PlanetType enactor, UnitType drillTank, int range, int orePerTurn) {
        return delegate.extractOre(enactor, drillTank, range, orePerTurn);
    }

    @Override
    public Cost forceField(PlanetType enactor, UnitType computer, int cooldown, int range, int chargeTurns) {
        return delegate.forceField(enactor, computer, cooldown, range, chargeTurns);
    }

    /**
     * Hashes as the delegate does. equals is not overridden, so two wrappers are equal only when
     * they are the same instance. That still keeps the equals/hashCode contract, because equal
     * objects are always identical.
     */
    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public Cost kamikazeStrike(PlanetType enactor, UnitType computer, int delay, int range, int damage) {
        return asOreCost(delegate.kamikazeStrike(enactor, computer, delay, range, damage));
    }

    @Override
    public Cost massAccelerator(PlanetType enactor, UnitType computer, int speed, int hitDamage) {
        return asOreCost(delegate.massAccelerator(enactor, computer, speed, hitDamage));
    }

    @Override
    public Cost moveAbility(PlanetType enactor, UnitType computer, int range) {
        return delegate.moveAbility(enactor, computer, range);
    }

    @Override
    public Cost passiveDetection(PlanetType enactor, UnitType computer, int range) {
        return delegate.passiveDetection(enactor, computer, range);
    }

    @Override
    public Cost passiveLightningRod(PlanetType planet, UnitType computer) {
        return asOreCost(delegate.passiveLightningRod(planet, computer));
    }

    @Override
    public Cost passiveShield(PlanetType planet, UnitType computer, int maxAbsorbed, int maxStored) {
        return asOreCost(delegate.passiveShield(planet, computer, maxAbsorbed, maxStored));
    }

    @Override
    public Cost placeMine(PlanetType enactor, UnitType computer, int range, int damage, int radius) {
        return asOreCost(delegate.placeMine(enactor, computer, range, damage, radius));
    }

    @Override
    public Cost pointDefenseRockets(PlanetType planet, UnitType computer, int rocketsPerTurn, int range, int radius) {
        return asOreCost(delegate.pointDefenseRockets(planet, computer, rocketsPerTurn, range, radius));
    }

    @Override
    public Cost powerGeothermal(PlanetType planet, UnitType computer, int powerPerTurn) {
        return delegate.powerGeothermal(planet, computer, powerPerTurn);
    }

    @Override
    public Cost powerMassConversion(PlanetType planet, UnitType computer, int powerPerTurn) {
        return delegate.powerMassConversion(planet, computer, powerPerTurn);
    }

    @Override
    public Cost powerSolar(PlanetType planet, UnitType computer, int powerPerTurn) {
        return delegate.powerSolar(planet, computer, powerPerTurn);
    }

    /**
     * Passed through unchanged. With FinalCostIncreaseCalculator as the delegate, the minimum of 1
     * material still applies.
     */
    @Override
    public Cost production(PlanetType enactor, UnitType computer, UnitType product) {
        return delegate.production(enactor, computer, product);
    }

    @Override
    public Cost receiver(PlanetType planet, UnitType yesManReceiver, int maxConcurrentBuilds) {
        return delegate.receiver(planet, yesManReceiver, maxConcurrentBuilds);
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
    public Cost shield(PlanetType planet, UnitType computer, int maxAbsorbed, int range, int maxStored) {
        return delegate.shield(planet, computer, maxAbsorbed, range, maxStored);
    }

    @Override
    public Cost stealth(PlanetType planet, UnitType computer) {
        return delegate.stealth(planet, computer);
    }

    @Override
    public Cost strafeGunsLaser(PlanetType planet, UnitType computer, int range, int damage) {
        return asOreCost(delegate.strafeGunsLaser(planet, computer, range, damage));
    }

    @Override
    public Cost strafeGunsMinigun(PlanetType planet, UnitType computer, int range, int damage) {
        return asOreCost(delegate.strafeGunsMinigun(planet, computer, range, damage));
    }

    @Override
    public Cost timeJump(PlanetType planet, UnitType timeMachine) {
        return delegate.timeJump(planet, timeMachine);
    }

    @Override
    public Cost tradeOreForIridium(PlanetType planet, UnitType titanContract, int orePerTrade) {
        return delegate.tradeOreForIridium(planet, titanContract, orePerTrade);
    }

    @Override
    public Cost tradeOreForMaterials(PlanetType planet, UnitType salzburgContract, int orePerTrade) {
        return delegate.tradeOreForMaterials(planet, salzburgContract, orePerTrade);
    }

    @Override
    public Cost transporter(PlanetType planet, UnitType wayFinder, int range, int moveCost) {
        return delegate.transporter(planet, wayFinder, range, moveCost);
    }

    @Override
    public Cost unimassConverter(PlanetType planet, UnitType unimassGeneratorRobot, int mpPerTurn) {
        return delegate.unimassConverter(planet, unimassGeneratorRobot, mpPerTurn);
    }

    @Override
    public Cost upgrade(PlanetType planet, UnitType computer, UnitType product) {
        return delegate.upgrade(planet, computer, product);
    }

    /**
     * Jump prices are never converted, so the delegate's flat-plus-percentage cost keeps its
     * original shape.
     */
    @Override
    public Cost warpJump(PlanetType planet, UnitType warpMachine) {
        return delegate.warpJump(planet, warpMachine);
    }

    /**
     * Sums the delegate's cost with total() into the first component and sets the second component
     * to 0. The delegate's Cost object is not modified; a new one is returned. Whatever total()
     * counts is charged entirely in the first component.
     */
    private Cost asOreCost(Cost materialsCost) {
        return new Cost(materialsCost.total(), 0);
    }

    @Override
    public Cost iridiumDustCollector(PlanetType planet, UnitType computer) {
        return delegate.iridiumDustCollector(planet, computer);
    }

    @Override
    public Cost extractOrePassively(PlanetType planet, UnitType computer) {
        return delegate.extractOrePassively(planet, computer);
    }

    @Override
    public Cost logistics(PlanetType planet, UnitType computer) {
        return delegate.logistics(planet, computer);
    }
}
