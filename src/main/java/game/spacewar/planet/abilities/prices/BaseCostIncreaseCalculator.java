/*
 * Prices each planet ability as a Cost: a per-ability formula turns the ability's parameters into
 * a base price, which is usually passed through AbilityCostUtils range or falloff adjustments set
 * by the caps and factor given to the constructor. Most results are wrapped by
 * AbilityCostUtils.asMaterialsCost or asIridiumCost, while a few build a Cost directly with the
 * value as materials and zero power. Some methods check PlanetPower flags on the planet type to
 * switch formulas or halve the range. An instance holds only final configuration, so calls may
 * come in any order and never affect one another.
 */
package game.spacewar.planet.abilities.prices;

import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.powers.PlanetPower;

public final class BaseCostIncreaseCalculator implements AbilityCostCalculator {
    /**
     * Free range handed to applyRangeCost by the default helper and rockets; railguns scale it by
     * 5/3, and ore extraction, kamikaze and strafe guns pass 0 instead.
     */
    private final int maximumFreeRange;
    /**
     * Base falloff cap that most range and falloff calls rescale per ability, e.g. halved for
     * railguns, quartered for strafe guns, 3/2 for tachyon streams.
     */
    private final int rangeFalloffCap;
    private final int rocketAreaCap;
    private final int forceFieldAreaCap;
    private final int pointDefenseRangeFalloffCap;
    private final int movementSpeedCap;
    
    private final double rangeCostFactor;

    public BaseCostIncreaseCalculator(int maximumFreeRange, int rangeFalloffCap, int rocketAreaCap, int forceFieldAreaCap, int pointDefenseRangeFalloffCap, int movementSpeedCap, double rangeCostFactor) {
        this.maximumFreeRange = maximumFreeRange;
        this.rangeFalloffCap = rangeFalloffCap;
        this.rocketAreaCap = rocketAreaCap;
        this.forceFieldAreaCap = forceFieldAreaCap;
        this.pointDefenseRangeFalloffCap = pointDefenseRangeFalloffCap;
        this.movementSpeedCap = movementSpeedCap;
        
        this.rangeCostFactor = rangeCostFactor;
    }

    @Override
    public Cost attackElectricity(PlanetType planetType, UnitType currentUnitType, int maxRange, int damageAmount, int numberOfTargets) {
        // Base is ceil(damage/5), e.g. damage 12 gives 3; the range-adjusted price is then
        // multiplied by numberOfTargets, so each extra target costs a full copy.
        return AbilityCostUtils.asMaterialsCost(applyDefaultRangeCost((int) Math.ceil(damageAmount / 5d), maxRange) * numberOfTargets);
    }

    @Override
    public Cost attackEnergy(PlanetType planetType, UnitType currentUnitType, int maxRange, int damageAmount) {
        // floor(damage/4), e.g. damage 10 gives 2 before the range adjustment.
        return AbilityCostUtils.asMaterialsCost(applyDefaultRangeCost((int) Math.floor(damageAmount / 4d), maxRange));
    }

    @Override
    public Cost attackGravity(PlanetType planetType, UnitType currentUnitType, int maxRange, int gravityPower) {
        return AbilityCostUtils.asMaterialsCost(applyDefaultRangeCost(gravityPower, maxRange));
    }

    @Override
    public Cost attackLaser(PlanetType planetType, UnitType currentUnitType, int maxRange, int damageAmount) {
        // floor(damage/2 - 1), e.g. damage 7 gives 2; damage below 2 gives a negative base.
        return AbilityCostUtils.asMaterialsCost(applyDefaultRangeCost((int) Math.floor((damageAmount / 2d) - 1d), maxRange));
    }

    @Override
    public Cost attackPsionic(PlanetType planetType, UnitType currentUnitType, int maxRange, int damageAmount) {
        // Both inputs are scaled before the default range cost: damage 10 gives base 41, and range
        // 10 is treated as (int)13.4 = 13.
        return AbilityCostUtils.asMaterialsCost(applyDefaultRangeCost((int)Math.floor(damageAmount * 4.1d), (int)(maxRange * 1.34d)));
    }

    @Override
    public Cost attackRailgun(PlanetType planetType, UnitType currentUnitType, int maxRange, int damageAmount) {
        // Integer arithmetic on the range settings: a free range of 6 becomes 6*5/3 = 10, and the
        // falloff cap is halved.
        return AbilityCostUtils.asMaterialsCost(AbilityCostUtils.applyRangeCost((int)Math.floor((damageAmount / 2.39d) - 1d), maxRange, maximumFreeRange * 5 / 3, rangeFalloffCap / 2, rangeCostFactor));
    }

    @Override
    public Cost attackRocket(PlanetType planetType, UnitType currentUnitType, int maxRange, int damageAmount, int area) {
        // Area enters the base twice: damage 10 and area 3 give floor(5 - 1 + 3 - 1) = 6, which is
        // range-adjusted under a cap reduced by half the rocket area cap and then put through area
        // falloff against rocketAreaCap.
        return AbilityCostUtils.asMaterialsCost(AbilityCostUtils.applyFalloff(AbilityCostUtils.applyRangeCost((int)Math.floor((damageAmount / 2d) - 1d + area - 1d), maxRange, maximumFreeRange, rangeFalloffCap - (rocketAreaCap / 2), rangeCostFactor), area, rocketAreaCap));
    }

    @Override
    public Cost attackTachyonStream(PlanetType planetType, UnitType currentUnitType, int maxRange, int damageAmount) {
        // damageAmount * 8 - 1 is computed in int before Math.floor, so the floor changes nothing;
        // the falloff cap is raised to 3/2 of the base cap.
        return AbilityCostUtils.asMaterialsCost(AbilityCostUtils.applyRangeCost((int)Math.floor((damageAmount * 8) - 1), maxRange, maximumFreeRange, rangeFalloffCap * 3 / 2, rangeCostFactor));
    }

    @Override
    public Cost blueAttack(PlanetType planetType, UnitType currentUnitType) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost commandCenterBuild(PlanetType planetType, UnitType currentUnitType, int maxRange, UnitType unitTypeToProduce) {
        // Delegates to this class's production, so it ignores maxRange and always matches
        // production, which returns zero here.
        return production(planetType, currentUnitType, unitTypeToProduce);
    }

    @Override
    public Cost delete(PlanetType planetType, UnitType currentUnitType) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost extractOre(PlanetType planetType, UnitType currentUnitType, int maxRange, int orePerTurn) {
        int maxRangeConsidered = maxRange;
        if (planetType.hasPower(PlanetPower.REMOTE_NANOWORKERS)) {
            // Integer halving, so range 7 is priced as 3.
            maxRangeConsidered /= 2;
        }
        // Ore rate is priced quadratically in steps of four: 10 ore per turn gives ceil(2.5)^2 =
        // 9, and with free range 0 every unit of range is charged.
        return AbilityCostUtils.asMaterialsCost(AbilityCostUtils.applyRangeCost((int)(Math.ceil(orePerTurn / 4d) * Math.ceil(orePerTurn / 4d)), maxRangeConsidered, 0, rangeFalloffCap, rangeCostFactor));
    }

    @Override
    public Cost forceField(PlanetType planetType, UnitType currentUnitType, int fieldRecharge, int area, int fieldStrength) {
        int cost;
        
        // Reinforced shields make the three inputs additive; otherwise recharge plus strength
        // scales with area, e.g. (2 + 3) * 4 = 20.
        if (planetType.hasPower(PlanetPower.REINFORNCED_SHIELDS)) {
            cost = fieldRecharge + area + fieldStrength;
        } else {
            cost = (fieldRecharge + fieldStrength) * area;
        }
        
        // Past the cap the cost grows by area squared: with cap 3, the 20 above becomes 20 * 16 =
        // 320.
        if (area > forceFieldAreaCap) {
            cost *= area * area;
        }
        
        return AbilityCostUtils.asMaterialsCost(cost);
    }

    @Override
    public Cost kamikazeStrike(PlanetType planetType, UnitType currentUnitType, int maxRange, int areaDamage, int area) {
        // Both divisions are int divisions done before Math.floor, so damage 50 and area 5 give 2
        // + 0 = 2; the price is in iridium with no free range.
        return AbilityCostUtils.asIridiumCost(AbilityCostUtils.applyRangeCost((int)Math.floor((areaDamage / 20) + (area * area / 30)), maxRange, 0, rangeFalloffCap, rangeCostFactor));
    }

    @Override
    public Cost massAccelerator(PlanetType planetType, UnitType currentUnitType, int speed, int strength) {
        return AbilityCostUtils.asMaterialsCost((int)((Math.pow(strength, 1.26d) * 1.26d) + speed));
    }

    @Override
    public Cost moveAbility(PlanetType planetType, UnitType currentUnitType, int speed) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost passiveDetection(PlanetType planetType, UnitType currentUnitType, int area) {
        // Area is charged one for one with a floor of 1, so zero or negative area still costs 1.
        int cost = Math.max(1, area);
        return new Cost(cost, 0);
    }

    @Override
    public Cost passiveLightningRod(PlanetType planetType, UnitType currentUnitType) {
        return AbilityCostUtils.asMaterialsCost((int)Math.ceil(currentUnitType.getHp() / 1.357d));
    }

    @Override
    public Cost passiveShield(PlanetType planetType, UnitType currentUnitType, int shieldRate, int shieldLife) {
        int cost;
        
        if (planetType.hasPower(PlanetPower.REINFORNCED_SHIELDS)) {
            // Reinforced shields halve the life term and add instead of multiply, e.g. rate 4,
            // life 5 gives 4 + 2 = 6 rather than 20.
            cost = shieldRate + (shieldLife / 2);
        } else {
            cost = shieldRate * shieldLife;
        }
        
        return AbilityCostUtils.asMaterialsCost(cost);
    }

    @Override
    public Cost placeMine(PlanetType planetType, UnitType currentUnitType, int maxRange, int areaDamage, int area) {
        // Base adds twice the area to the damage, then takes the default range cost and a falloff
        // on area with a fixed cap of 6.
        return AbilityCostUtils.asMaterialsCost(AbilityCostUtils.applyFalloff(applyDefaultRangeCost(areaDamage + (area * 2), maxRange), area, 6));
    }

    @Override
    public Cost pointDefenseRockets(PlanetType planetType, UnitType currentUnitType, int maxRange, int damageAmount, int numberOfTargets) {
        // No range-cost step: range is added straight into the base, e.g. damage 5, range 4, 12
        // targets gives 7 + 4 + 2 = 13, and falloff is then applied against range with the
        // point-defense cap.
        return AbilityCostUtils.asMaterialsCost(AbilityCostUtils.applyFalloff((int)(Math.floor((damageAmount * 1.6d) - 1d) + Math.max(0, maxRange) + Math.max(1, numberOfTargets / 5)), maxRange, pointDefenseRangeFalloffCap));
    }

    @Override
    public Cost powerGeothermal(PlanetType planetType, UnitType currentUnitType, int powerPerTurn) {
        return AbilityCostUtils.asIridiumCost((int)Math.ceil(powerPerTurn / 2d));
    }

    @Override
    public Cost powerMassConversion(PlanetType planetType, UnitType currentUnitType, int maxPowerPerTurn) {
        // The power lowers the divisor's effect: 9 power costs ceil(2) = 2 with it and ceil(4.08)
        // = 5 without.
        if (planetType.hasPower(PlanetPower.BURNBABYBURN)) {
            return AbilityCostUtils.asMaterialsCost((int)Math.ceil((1 * maxPowerPerTurn) / 4.5d));
        } else {
            return AbilityCostUtils.asMaterialsCost((int)Math.ceil((1.345d * maxPowerPerTurn) / 2.97d));
        }
    }

    @Override
    public Cost powerSolar(PlanetType planetType, UnitType currentUnitType, int powerPerTurn) {
        return AbilityCostUtils.asMaterialsCost((int)Math.ceil(powerPerTurn * 2d));
    }

    @Override
    public Cost production(PlanetType planetType, UnitType currentUnitType, UnitType unitTypeToProduce) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost receiver(PlanetType planetType, UnitType currentUnitType, int maxTotalCost) {
        // Rounded down but never below 1, so a max total of 6 still costs 1; the value goes
        // straight into materials.
        int cost = Math.max(1, (int)Math.floor(maxTotalCost / 6.578d));
        return new Cost(cost, 0);
    }

    @Override
    public Cost refinery(PlanetType planetType, UnitType currentUnitType) {
        return AbilityCostUtils.asMaterialsCost(50);
    }

    @Override
    public Cost repair(PlanetType planetType, UnitType currentUnitType, int maxRange, int damageRepaired) {
        int maxRangeConsidered = maxRange;
        if (planetType.hasPower(PlanetPower.REMOTE_NANOWORKERS)) {
            maxRangeConsidered /= 2;
        }
        // Range is added raw rather than through applyRangeCost, e.g. 9 damage repaired at range 4
        // costs 5 + 4 = 9.
        return AbilityCostUtils.asMaterialsCost((int)Math.ceil(damageRepaired / 2d) + maxRangeConsidered);
    }

    @Override
    public Cost selfGeneratingRefinery(PlanetType planetType, UnitType currentUnitType, int materialsPerTurn) {
        // Quadratic in steps of three: 7 per turn gives ceil(7/3)^2 = 9.
        return AbilityCostUtils.asMaterialsCost((int)(Math.ceil(materialsPerTurn / 3d) * Math.ceil(materialsPerTurn / 3d)));
    }

    @Override
    public Cost shield(PlanetType planetType, UnitType currentUnitType, int maxRange, int shieldRate, int shieldMaxLife) {
        int cost;
        
        if (planetType.hasPower(PlanetPower.REINFORNCED_SHIELDS)) {
            cost = shieldRate + (shieldMaxLife / 2);
        } else {
            cost = shieldRate * shieldMaxLife;
        }
        
        // Same rate and life formula as passiveShield, but priced in iridium with falloff against
        // maxRange.
        return AbilityCostUtils.asIridiumCost(AbilityCostUtils.applyFalloff(cost, maxRange, rangeFalloffCap));
    }

    @Override
    public Cost stealth(PlanetType planetType, UnitType currentUnitType) {
        return new Cost(35 + currentUnitType.getHp(), 0);
    }

    @Override
    public Cost strafeGunsLaser(PlanetType planetType, UnitType currentUnitType, int maxRange, int damageAmount) {
        // No free range and a quarter falloff cap; the minigun variant below differs only by its
        // 3.6 multiplier.
        return AbilityCostUtils.asMaterialsCost(AbilityCostUtils.applyRangeCost((int)Math.floor((damageAmount * 2.9d) - 1d), maxRange, 0, rangeFalloffCap / 4, rangeCostFactor));
    }

    @Override
    public Cost strafeGunsMinigun(PlanetType planetType, UnitType currentUnitType, int maxRange, int damageAmount) {
        return AbilityCostUtils.asMaterialsCost(AbilityCostUtils.applyRangeCost((int)Math.floor((damageAmount * 3.6d) - 1d), maxRange, 0, rangeFalloffCap / 4, rangeCostFactor));
    }

    @Override
    public Cost timeJump(PlanetType planetType, UnitType currentUnitType) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost tradeOreForIridium(PlanetType planetType, UnitType currentUnitType, int iridiumReceived) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost tradeOreForMaterials(PlanetType planetType, UnitType currentUnitType, int materialsReceived) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost transporter(PlanetType planetType, UnitType currentUnitType, int maxRange, int maxTotalCost) {
        // Falloff cap is rangeFalloffCap * 75 / 20 in int, e.g. 8 becomes 30; each of the two
        // parts is at least 1.
        int materialCost = Math.max(1, AbilityCostUtils.applyFalloff((int)Math.floor((maxTotalCost / 6d) + (maxRange / 4d)), maxRange, rangeFalloffCap * 75 / 20));
        int iridiumCost = Math.max(1, AbilityCostUtils.applyFalloff((int)Math.floor((maxTotalCost / 3d) + (maxRange / 2d)), maxRange, rangeFalloffCap * 75 / 20));
        // The second part, though computed like an iridium price, is added into materials, and
        // power stays 0.
        return new Cost(materialCost + iridiumCost, 0);
    }

    @Override
    public Cost unimassConverter(PlanetType planetType, UnitType currentUnitType, int unimassPerTurn) {
        return AbilityCostUtils.asMaterialsCost((int)(Math.ceil(unimassPerTurn / 3d) * Math.ceil(unimassPerTurn / 3d)));
    }

    @Override
    public Cost upgrade(PlanetType planetType, UnitType currentUnitType, UnitType unitTypeToProduce) {
        return AbilityCostUtils.zero();
    }

    @Override
    public Cost warpJump(PlanetType planetType, UnitType currentUnitType) {
        return AbilityCostUtils.zero();
    }
    
    private int applyDefaultRangeCost(int basePrice, int maxRange) {
        // Shared path for the unscaled range settings, used by the electricity, energy, gravity,
        // laser, psionic and mine prices.
        return AbilityCostUtils.applyRangeCost(basePrice, maxRange, maximumFreeRange, rangeFalloffCap, rangeCostFactor);
    }

    @Override
    public Cost iridiumDustCollector(PlanetType planetType, UnitType currentUnitType) {
        return AbilityCostUtils.asMaterialsCost(50);
    }

    @Override
    public Cost extractOrePassively(PlanetType planetType, UnitType currentUnitType) {
        return AbilityCostUtils.asMaterialsCost(50);
    }

    @Override
    public Cost logistics(PlanetType planetType, UnitType currentUnitType) {
        return AbilityCostUtils.asMaterialsCost(50);
    }

}
