package game.spacewar.planet.abilities.prices;

import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;

/**
 * One pricing method per ability type, each called from that type's computeCost. Every method
 * takes planetType and unitType first, then that ability's own settings. Most settings are plain
 * ints, so callers must match the declared order exactly; transporter takes maxRange before
 * maxMpCost, and a swap compiles without complaint. Parameter names are not always the caller's
 * field names: AbilityTypeUnimassConverter passes unimassPerTurn as mpPerTurn. upgrade can receive
 * a null product, because AbilityTypeUpgrade allows one. warpJump and several passive abilities
 * take no settings at all, so their price depends only on the two types. Adding a method here
 * requires every implementation to provide it, and the matching ability type must call it from
 * computeCost.
 */
public abstract interface AbilityCostCalculator {

	/**
	 * Computes the cost for an electricity attack.
	 */
	abstract Cost attackElectricity(PlanetType planetType, UnitType unitType, int range, int damage, 
			int isConventionalPhysical);

	/**
	 * Computes the cost for an energy attack.
	 */
	abstract Cost attackEnergy(PlanetType planetType, UnitType unitType, int range, int damage);
	
	/**
	 * Computes the cost for a gravity attack.
	 */
	abstract Cost attackGravity(PlanetType planetType, UnitType unitType, int gravityDamage, int gravityShots);

	/**
	 * Computes the cost for a laser attack.
	 */
	abstract Cost attackLaser(PlanetType planetType, UnitType unitType, int range, int laserDamage);

	/**
	 * Computes the cost for a psionic attack.
	 */
	abstract Cost attackPsionic(PlanetType planetType, UnitType unitType, int range, int psionicDamage);
	
	/**
	 * Computes the cost for a railgun attack.
	 */
	abstract Cost attackRailgun(PlanetType planetType, UnitType unitType, int range, int railDamage);
	
	/**
	 * Computes the cost for a rocket attack.
	 */
	abstract Cost attackRocket(PlanetType planetType, UnitType unitType, int range, int rocketDamage, int rocketShots);

	/**
	 * Computes the cost for a tachyon stream attack.
	 */
	abstract Cost attackTachyonStream(PlanetType planetType, UnitType unitType, int range, int tachyonDamage);
	
	/**
	 * Computes the cost for the Blue attack.
	 */
	abstract Cost blueAttack(PlanetType planetType, UnitType unitType);
	
	/**
	 * Computes the cost for a Command Center build ability.
	 * @param mpPerTurn How much mass is allowed to be built per turn.
	 * @param builtType The type of unit to build
	 */
	abstract Cost commandCenterBuild(PlanetType planetType, UnitType unitType, int mpPerTurn, UnitType builtType);

	/**
	 * Computes the cost for a Delete ability.
	 */
	abstract Cost delete(PlanetType planetType, UnitType unitType);
	
	/**
	 * Computes the cost for active ore extraction.
	 */
	abstract Cost extractOre(PlanetType planetType, UnitType unitType, int amount, int range);
	
	/**
	 * Computes the cost for passive ore extraction.
	 */
	abstract Cost extractOrePassively(PlanetType planetType, UnitType unitType);
	
	/**
	 * Computes the cost for a force field ability.
	 */
	abstract Cost forceField(PlanetType planetType, UnitType unitType, int range, int forceFieldCap, int passiveRange);
	
	/**
	 * Computes the cost for an iridium dust collector ability.
	 */
	abstract Cost iridiumDustCollector(PlanetType planetType, UnitType unitType);
	
	/**
	 * Computes the cost for a kamikaze strike.
	 */
	abstract Cost kamikazeStrike(PlanetType planetType, UnitType unitType, int range, int laserDamage, int damageRadius);
	
	/**
	 * Computes the cost for a logistics ability.
	 */
	abstract Cost logistics(PlanetType planetType, UnitType unitType);
	
	/**
	 * Computes the cost for a mass accelerator ability.
	 */
	abstract Cost massAccelerator(PlanetType planetType, UnitType unitType, int massAccelDamage, int newShots);

	/**
	 * Computes the cost for a Move ability.
	 */
	abstract Cost moveAbility(PlanetType planetType, UnitType unitType, int movement);
	
	/**
	 * Computes the cost for a passive detection ability.
	 */
	abstract Cost passiveDetection(PlanetType planetType, UnitType unitType, int detectionRange);
	
	/**
	 * Computes the cost for a passive lightning rod ability.
	 */
	abstract Cost passiveLightningRod(PlanetType planetType, UnitType unitType);
	
	/**
	 * Computes the cost for a passive shield ability.
	 */
	abstract Cost passiveShield(PlanetType planetType, UnitType unitType, int shield, int shieldChargesPerTurn);
	
	/**
	 * Computes the cost for a place mine ability.
	 */
	abstract Cost placeMine(PlanetType planetType, UnitType unitType, int range, int mineHSDamage, int mineArmorDamage);
	
	/**
	 * Computes the cost for a point defense rockets attack.
	 */
	abstract Cost pointDefenseRockets(PlanetType planetType, UnitType unitType, int range, int laserDamage, int laserShots);
	
	/**
	 * Computes the cost for a geothermal power generating ability.
	 */
	abstract Cost powerGeothermal(PlanetType planetType, UnitType unitType, int energyPointsPerTurn);
	
	/**
	 * Computes the cost for a mass conversion power generating ability.
	 */
	abstract Cost powerMassConversion(PlanetType planetType, UnitType unitType, int energyPointsPerTurn);
	
	/**
	 * Computes the cost for a solar power generating ability.
	 */
	abstract Cost powerSolar(PlanetType planetType, UnitType unitType, int energyPointsPerTurn);
	
	/**
	 * Computes the cost for a production ability.
	 */
	abstract Cost production(PlanetType planetType, UnitType unitType, UnitType product);

	/**
	 * Computes the cost for a Receiver ability.
	 */
	abstract Cost receiver(PlanetType planetType, UnitType unitType, int range);
	
	/**
	 * Computes the cost for an ore refinery ability.
	 */
	abstract Cost refinery(PlanetType planetType, UnitType unitType);
	
	/**
	 * Computes the cost for a repair ability.
	 * @param amount How much the target unit is repaired.
	 * @param range The range of the active repair.
	 */
	abstract Cost repair(PlanetType planetType, UnitType unitType, int amount, int range);
	
	/**
	 * Computes the cost for a self-generating refinery ability.
	 */
	abstract Cost selfGeneratingRefinery(PlanetType planetType, UnitType unitType, int amount);
	
	/**
	 * Computes the cost for a shield ability.
	 */
	abstract Cost shield(PlanetType planetType, UnitType unitType, int cap, int shieldChargeRate, int shieldHPCost);
	
	/**
	 * Computes the cost for a stealth ability.
	 */
	abstract Cost stealth(PlanetType planetType, UnitType unitType);
	
	/**
	 * Computes the cost for a laser strafe gun attack.
	 */
	abstract Cost strafeGunsLaser(PlanetType planetType, UnitType unitType, int laserDamage, int laserShots);
	
	/**
	 * Computes the cost for a minigun strafe attack.
	 */
	abstract Cost strafeGunsMinigun(PlanetType planetType, UnitType unitType, int laserDamage, int laserShots);
	
	/**
	 * Computes the cost for a Time Jump ability.
	 */
	abstract Cost timeJump(PlanetType planetType, UnitType unitType);
	
	/**
	 * Computes the cost for an ability to trade ore for iridium.
	 */
	abstract Cost tradeOreForIridium(PlanetType planetType, UnitType unitType, int rate);
	
	/**
	 * Computes the cost for an ability to trade ore for materials.
	 */
	abstract Cost tradeOreForMaterials(PlanetType planetType, UnitType unitType, int rate);
	
	/**
	 * Computes the cost for a Transporter ability.
	 */
	abstract Cost transporter(PlanetType planetType, UnitType unitType, int maxRange, int maxMpCost);
	
	/**
	 * Computes the cost for a unimass converter ability.
	 */
	abstract Cost unimassConverter(PlanetType planetType, UnitType unitType, int mpPerTurn);
	
	/**
	 * Computes the cost for an upgrade ability.
	 */
	abstract Cost upgrade(PlanetType planetType, UnitType unitType, UnitType product);
	
	/**
	 * Computes the cost for a Warp Jump ability; it has no range argument.
	 */
	abstract Cost warpJump(PlanetType planetType, UnitType unitType);
}
