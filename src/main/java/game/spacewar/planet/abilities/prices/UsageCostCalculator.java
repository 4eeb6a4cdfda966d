/*
 * Works out what each ability costs per use from the ability's own parameters. Most abilities get
 * a power cost from AbilityCostUtils.asPowerCost. Geothermal power costs iridium through
 * asIridiumCost. Production and upgrade instead scale the product's own production cost by the
 * number of EVOLUTION powers on the planet type. Many abilities return AbilityCostUtils.zero().
 * The class keeps no state, so one shared INSTANCE serves all callers, and commandCenterBuild
 * reuses production so the two always cost the same.
 */
package game.spacewar.planet.abilities.prices;

import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.powers.PlanetPower;

public final class UsageCostCalculator implements AbilityCostCalculator {
    /**
     * With no fields to vary, a single instance is enough.
     */
    public static final UsageCostCalculator INSTANCE = new UsageCostCalculator();

    @Override
    public Cost attackElectricity(PlanetType type, UnitType unit, int maxRange, int damageAmount, int targetCount) {
        // Each extra target adds 2 to the damage before the 4/5 scale, and the result is rounded
        // up with a floor of 1. For example, damage 5 and 3 targets give (5+4)*4/5 = 7.2, which
        // rounds up to 8.
        return AbilityCostUtils.asPowerCost((int) Math.max(Math.ceil((4.0 * (damageAmount + (targetCount - 1) * 2)) / 5.0), 1.0));
    }

    @Override
    public Cost attackEnergy(PlanetType type, UnitType unit, int maxRange, int damageAmount) {
        // Damage 4 gives 3 - 1 = 2. Damage 1 gives ceil(-0.25), which is 0, and the max lifts it
        // to 1.
        return AbilityCostUtils.asPowerCost((int) Math.max(Math.ceil((3.0 * damageAmount) / 4.0 - 1.0), 1.0));
    }

    @Override
    public Cost attackGravity(PlanetType type, UnitType unit, int maxRange, int gravityPower) {
        // Range beyond 3 adds one point per step, so gravity power 2 at range 5 costs 2 + 2 = 4.
        return AbilityCostUtils.asPowerCost(Math.max(gravityPower + Math.max(0, maxRange - 3), 1));
    }

    @Override
    public Cost attackLaser(PlanetType type, UnitType unit, int maxRange, int damageAmount) {
        // This formula has no clamp to 1, unlike the attacks above, so damage 2 gives floor(0.0) =
        // 0 and damage 6 gives 2.
        return AbilityCostUtils.asPowerCost((int) Math.floor((damageAmount / 2.0) - 1.0));
    }

    @Override
    public Cost attackPsionic(PlanetType type, UnitType unit, int maxRange, int damageAmount) {
        // Math.ceil of an int leaves it unchanged, so the cost is simply the damage with a minimum
        // of 1.
        return AbilityCostUtils.asPowerCost((int) Math.max(Math.ceil(damageAmount), 1.0));
    }

    @Override
    public Cost production(PlanetType type, UnitType unit, UnitType product) {
        // A missing product means there is nothing to build, so it costs nothing.
        if (product == null) {
            return AbilityCostUtils.zero();
        }
        var prod = product.computeProductionCost();
        // Each EVOLUTION power multiplies the cost by 1.2, so two of them scale it by 1.44.
        return type.hasPower(PlanetPower.EVOLUTION) ? prod.multiply(Math.pow(1.2, type.count(PlanetPower.EVOLUTION)))
                : prod;
    }

    @Override
    public Cost attackRailgun(PlanetType type, UnitType unit, int maxRange, int damageAmount) {
        // The ceil has no effect on an int sum, so the cost is damage + 1.
        return AbilityCostUtils.asPowerCost((int) Math.ceil(damageAmount + 1));
    }

    @Override
    public Cost attackRocket(PlanetType type, UnitType unit, int maxRange, int damageAmount, int area) {
        // The area does not affect the price. Damage 5 gives 2.5 + 1 = 3.5, which rounds up to 4.
        return AbilityCostUtils.asPowerCost((int) Math.ceil((damageAmount / 2.0) + 1.0));
    }

    @Override
    public Cost attackTachyonStream(PlanetType type, UnitType unit, int maxRange, int damageAmount) {
        // Damage 4 gives 13 - 1 = 12.
        return AbilityCostUtils.asPowerCost((int) Math.floor(((13.0 * damageAmount) / 4.0) - 1.0));
    }

    @Override
    public Cost refinery(PlanetType type, UnitType unit) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost extractOre(PlanetType type, UnitType unit, int maxRange, int orePerTurn) {
        // Rounds down, so 13 ore per turn costs 2 and anything under 6 costs 0.
        return AbilityCostUtils.asPowerCost((int) Math.floor(orePerTurn / 6.0));
    }

    @Override
    public Cost selfGeneratingRefinery(PlanetType type, UnitType unit, int materialsPerTurn) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost upgrade(PlanetType type, UnitType unit, UnitType product) {
        if (product == null) {
            return AbilityCostUtils.zero();
        }
        // Upgrading starts at 75% of the product's production cost, and each EVOLUTION power
        // multiplies that by 0.8. One power gives 0.6.
        double multiplication = 0.75;
        if (type.hasPower(PlanetPower.EVOLUTION)) {
            multiplication *= Math.pow(0.8, type.count(PlanetPower.EVOLUTION));
        }
        return product.computeProductionCost().multiply(multiplication);
    }

    @Override
    public Cost warpJump(PlanetType type, UnitType unit) {
        // A warp jump costs the unit's whole production total, paid as power.
        int productionCost = unit.computeProductionCost().total();
        return AbilityCostUtils.asPowerCost(productionCost);
    }

    @Override
    public Cost timeJump(PlanetType type, UnitType unit) {
        // A production total of 20 gives 7.0, which stays 7.
        return AbilityCostUtils.asPowerCost((int) Math.ceil(unit.computeProductionCost().total() * 0.35));
    }

    @Override
    public Cost receiver(PlanetType type, UnitType unit, int maxTotalCost) {
        // A maximum total cost of 100 gives 14.75, which rounds up to 15.
        return AbilityCostUtils.asPowerCost((int) Math.ceil(maxTotalCost / 6.78));
    }

    @Override
    public Cost transporter(PlanetType type, UnitType unit, int maxRange, int maxTotalCost) {
        // A cost of 10 at range 3 gives ceil(2.5) + 3 = 6.
        return AbilityCostUtils.asPowerCost((int) (Math.ceil(maxTotalCost / 4.0) + maxRange));
    }

    @Override
    public Cost moveAbility(PlanetType type, UnitType unit, int speed) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost massAccelerator(PlanetType type, UnitType unit, int speed, int strength) {
        // The int cast truncates. Strength 10 gives about 14.47 and speed 2 adds about 1.39, so
        // the cost is 15. At speed 1 the log term is 0. At speed 0 it is NaN, which the cast turns
        // into 0.
        return AbilityCostUtils.asPowerCost((int) (Math.pow(strength, 1.06) * 1.26 + speed * Math.log(speed)));
    }

    @Override
    public Cost stealth(PlanetType type, UnitType unit) {
        // The cost is the unit's HP divided by 2.347 and truncated, with a minimum of 1. So HP 10
        // costs 4.
        return AbilityCostUtils.asPowerCost((int) Math.max(unit.getHp() / 2.347, 1.0));
    }

    @Override
    public Cost forceField(PlanetType type, UnitType unit, int fieldRecharge, int area, int fieldStrength) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost repair(PlanetType type, UnitType unit, int maxRange, int damageRepaired) {
        return AbilityCostUtils.asPowerCost((int) Math.floor(damageRepaired / 2.0));
    }

    @Override
    public Cost delete(PlanetType type, UnitType unit) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost commandCenterBuild(PlanetType type, UnitType unit, int maxRange, UnitType product) {
        return production(type, unit, product);
    }

    @Override
    public Cost shield(PlanetType type, UnitType unit, int maxRange, int shieldRate, int shieldMaxLife) {
        // Range counts squared. Max life 5, rate 2 and range 3 give 5 + 2 - 1 + 9 = 15.
        return AbilityCostUtils.asPowerCost(shieldMaxLife + shieldRate - 1 + (maxRange * maxRange));
    }

    @Override
    public Cost kamikazeStrike(PlanetType type, UnitType unit, int maxRange, int areaDamage, int area) {
        // All three divisions are integer divisions, so Math.floor changes nothing. Damage 20,
        // area 9 and range 5 give 3 + 2 + 2 = 7.
        return AbilityCostUtils.asPowerCost((int) ((Math.floor(areaDamage / 6)) + (area / 4) + (maxRange / 2)));
    }

    @Override
    public Cost placeMine(PlanetType type, UnitType unit, int maxRange, int areaDamage, int area) {
        // Area counts double, and range beyond 3 adds one point per step. Damage 4, area 2 and
        // range 5 give 4 + 4 + 2 = 10.
        return AbilityCostUtils.asPowerCost(areaDamage + (2 * area) + Math.max(0, maxRange - 3));
    }

    @Override
    public Cost pointDefenseRockets(PlanetType type, UnitType unit, int maxRange, int damageAmount, int targetCount) {
        // Range is weighted by one point per five targets, with integer division and a weight of
        // at least 1. Damage 5, range 4 and 12 targets give 7 - 1 + 4*2 = 14.
        return AbilityCostUtils.asPowerCost((int) Math.floor((damageAmount * 1.4) - 1.0 + (Math.max(0, maxRange) * Math.max(1, targetCount / 5))));
    }

    @Override
    public Cost strafeGunsLaser(PlanetType type, UnitType unit, int maxRange, int damageAmount) {
        // Damage 3 at range 2 gives 4.2 - 1 + 2 = 5.2, which rounds down to 5. The minigun variant
        // below uses the same formula.
        return AbilityCostUtils.asPowerCost((int) Math.floor((damageAmount * 1.4) - 1.0 + Math.max(0, maxRange)));
    }

    @Override
    public Cost strafeGunsMinigun(PlanetType type, UnitType unit, int maxRange, int damageAmount) {
        return AbilityCostUtils.asPowerCost((int) Math.floor((damageAmount * 1.4) - 1.0 + Math.max(0, maxRange)));
    }

    @Override
    public Cost powerGeothermal(PlanetType type, UnitType unit, int powerPerTurn) {
        // This is the only cost here paid in iridium. Power 5 per turn costs ceil(2.5) = 3.
        return AbilityCostUtils.asIridiumCost((int) (Math.ceil(powerPerTurn / 2.0)));
    }

    @Override
    public Cost powerMassConversion(PlanetType type, UnitType unit, int powerPerTurn) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost tradeOreForMaterials(PlanetType type, UnitType unit, int materialsReceived) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost tradeOreForIridium(PlanetType type, UnitType unit, int iridiumReceived) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost powerSolar(PlanetType type, UnitType unit, int powerPerTurn) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost logistics(PlanetType type, UnitType unit) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost blueAttack(PlanetType type, UnitType unit) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost iridiumDustCollector(PlanetType type, UnitType unit) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost unimassConverter(PlanetType type, UnitType unit, int unimassPerTurn) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost passiveDetection(PlanetType type, UnitType unit, int area) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost passiveLightningRod(PlanetType type, UnitType unit) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost passiveShield(PlanetType type, UnitType unit, int shieldRate, int shieldLife) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost extractOrePassively(PlanetType type, UnitType unit) {
        return AbilityCostUtils.zero();
    }
}
