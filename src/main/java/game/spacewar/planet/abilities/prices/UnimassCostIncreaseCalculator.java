/*
 * Wraps another AbilityCostCalculator and rewrites every price it returns. Each method forwards
 * its arguments to the delegate unchanged, then passes the resulting Cost through asUnimassCost.
 * That method builds a new Cost holding the delegate's total() in the first component and 0 in the
 * second. The pricing rules stay entirely in the delegate, and this layer only changes how the
 * amount is split across the two components. Apart from the delegate, set once in the constructor,
 * there is no state, so calls can come in any order.
 */
package game.spacewar.planet.abilities.prices;

import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;

public class UnimassCostIncreaseCalculator implements AbilityCostCalculator{
	/**
	 * Each method calls it once and then converts the result. A null delegate is accepted here and
	 * fails with a NullPointerException on the first call.
	 */
	private final AbilityCostCalculator delegate;
 
	public UnimassCostIncreaseCalculator(AbilityCostCalculator delegate) {
		this.delegate = delegate;
	}

	@Override
	public Cost attackElectricity(PlanetType planetType, UnitType unitType,
			int maxRange, int damageAmount, int targetCount) {
		// Arguments reach the delegate exactly as given; only the returned Cost is replaced.
		return asUnimassCost(delegate.attackElectricity(planetType, unitType, maxRange, damageAmount, targetCount));
	}

	@Override
	public Cost attackEnergy(PlanetType planetType, UnitType unitType,
			int maxRange, int damageAmount) {
		return asUnimassCost(delegate.attackEnergy(planetType, unitType, maxRange, damageAmount));
	}

	@Override
	public Cost attackGravity(PlanetType planetType, UnitType unitType,
			int maxRange, int gravityPower) {
		return asUnimassCost(delegate.attackGravity(planetType, unitType, maxRange, gravityPower));
	}

	@Override
	public Cost attackLaser(PlanetType planetType, UnitType unitType,
			int maxRange, int damageAmount) {
		return asUnimassCost(delegate.attackLaser(planetType, unitType, maxRange, damageAmount));
	}

	@Override
	public Cost attackPsionic(PlanetType planetType, UnitType unitType,
			int maxRange, int damageAmount) {
		return asUnimassCost(delegate.attackPsionic(planetType, unitType, maxRange, damageAmount));
	}

	@Override
	public Cost attackRailgun(PlanetType planetType, UnitType unitType,
			int maxRange, int damageAmount) {
		return asUnimassCost(delegate.attackRailgun(planetType, unitType, maxRange, damageAmount));
	}

	@Override
	public Cost attackRocket(PlanetType planetType, UnitType unitType,
			int maxRange, int damageAmount, int area) {
		return asUnimassCost(delegate.attackRocket(planetType, unitType, maxRange, damageAmount, area));
	}

	@Override
	public Cost attackTachyonStream(PlanetType planetType, UnitType unitType,
			int maxRange, int damageAmount) {
		return asUnimassCost(delegate.attackTachyonStream(planetType, unitType, maxRange, damageAmount));
	}

	@Override
	public Cost blueAttack(PlanetType planetType, UnitType unitType) {
		// Abilities that take no sizing arguments still go through the delegate and are converted
		// in the same way.
		return asUnimassCost(delegate.blueAttack(planetType, unitType));
	}

	@Override
	public Cost commandCenterBuild(PlanetType planetType, UnitType unitType,
			int maxRange, UnitType product) {
		return asUnimassCost(delegate.commandCenterBuild(planetType, unitType, maxRange, product));
	}

	@Override
	public Cost delete(PlanetType planetType, UnitType unitType) {
		return asUnimassCost(delegate.delete(planetType, unitType));
	}

	@Override
	public Cost extractOre(PlanetType planetType, UnitType unitType,
			int maxRange, int orePerTurn) {
		return asUnimassCost(delegate.extractOre(planetType, unitType, maxRange, orePerTurn));
	}

	@Override
	public Cost forceField(PlanetType planetType, UnitType unitType,
			int fieldRecharge, int area, int fieldStrength) {
		return asUnimassCost(delegate.forceField(planetType, unitType, fieldRecharge, area, fieldStrength));
	}

	@Override
	public Cost kamikazeStrike(PlanetType planetType, UnitType unitType,
			int maxRange, int areaDamage, int area) {
		return asUnimassCost(delegate.kamikazeStrike(planetType, unitType, maxRange, areaDamage, area));
	}

	@Override
	public Cost massAccelerator(PlanetType planetType, UnitType unitType,
			int speed, int strength) {
		return asUnimassCost(delegate.massAccelerator(planetType, unitType, speed, strength));
	}

	@Override
	public Cost moveAbility(PlanetType planetType, UnitType unitType, int speed) {
		return asUnimassCost(delegate.moveAbility(planetType, unitType, speed));
	}

	@Override
	public Cost passiveDetection(PlanetType planetType, UnitType unitType,
			int area) {
		return asUnimassCost(delegate.passiveDetection(planetType, unitType, area));
	}

	@Override
	public Cost passiveLightningRod(PlanetType planetType, UnitType unitType) {
		return asUnimassCost(delegate.passiveLightningRod(planetType, unitType));
	}

	@Override
	public Cost passiveShield(PlanetType planetType, UnitType unitType,
			int shieldRate, int shieldLife) {
		return asUnimassCost(delegate.passiveShield(planetType, unitType, shieldRate, shieldLife));
	}

	@Override
	public Cost placeMine(PlanetType planetType, UnitType unitType,
			int maxRange, int areaDamage, int area) {
		return asUnimassCost(delegate.placeMine(planetType, unitType, maxRange, areaDamage, area));
	}

	@Override
	public Cost pointDefenseRockets(PlanetType planetType, UnitType unitType,
			int maxRange, int damageAmount, int targetCount) {
		return asUnimassCost(delegate.pointDefenseRockets(planetType, unitType, maxRange, damageAmount, targetCount));
	}

	@Override
	public Cost powerGeothermal(PlanetType planetType, UnitType unitType,
			int powerPerTurn) {
		// If the delegate is a PowerMultiplierCostIncreaseCalculator, powerPerTurn is scaled there
		// before pricing and collapsed here afterwards. That class only alters arguments and this
		// one only alters results, so nesting the two in either order gives the same Cost.
		return asUnimassCost(delegate.powerGeothermal(planetType, unitType, powerPerTurn));
	}

	@Override
	public Cost powerMassConversion(PlanetType planetType, UnitType unitType,
			int powerPerTurn) {
		return asUnimassCost(delegate.powerMassConversion(planetType, unitType, powerPerTurn));
	}

	@Override
	public Cost powerSolar(PlanetType planetType, UnitType unitType,
			int powerPerTurn) {
		return asUnimassCost(delegate.powerSolar(planetType, unitType, powerPerTurn));
	}

	@Override
	public Cost production(PlanetType planetType, UnitType unitType,
			UnitType product) {
		return asUnimassCost(delegate.production(planetType, unitType, product));
	}

	@Override
	public Cost receiver(PlanetType planetType, UnitType unitType,
			int maxTotalCost) {
		return asUnimassCost(delegate.receiver(planetType, unitType, maxTotalCost));
	}

	@Override
	public Cost refinery(PlanetType planetType, UnitType unitType) {
		return asUnimassCost(delegate.refinery(planetType, unitType));
	}

	@Override
	public Cost repair(PlanetType planetType, UnitType unitType, int maxRange,
			int damageRepaired) {
		return asUnimassCost(delegate.repair(planetType, unitType, maxRange, damageRepaired));
	}

	@Override
	public Cost selfGeneratingRefinery(PlanetType planetType,
			UnitType unitType, int materialsPerTurn) {
		return asUnimassCost(delegate.selfGeneratingRefinery(planetType, unitType, materialsPerTurn));
	}

	@Override
	public Cost shield(PlanetType planetType, UnitType unitType, int maxRange,
			int shieldRate, int shieldMaxLife) {
		return asUnimassCost(delegate.shield(planetType, unitType, maxRange, shieldRate, shieldMaxLife));
	}

	@Override
	public Cost stealth(PlanetType planetType, UnitType unitType) {
		return asUnimassCost(delegate.stealth(planetType, unitType));
	}

	@Override
	public Cost strafeGunsLaser(PlanetType planetType, UnitType unitType,
			int maxRange, int damageAmount) {
		return asUnimassCost(delegate.strafeGunsLaser(planetType, unitType, maxRange, damageAmount));
	}

	@Override
	public Cost strafeGunsMinigun(PlanetType planetType, UnitType unitType,
			int maxRange, int damageAmount) {
		return asUnimassCost(delegate.strafeGunsMinigun(planetType, unitType, maxRange, damageAmount));
	}

	@Override
	public Cost timeJump(PlanetType planetType, UnitType unitType) {
		return asUnimassCost(delegate.timeJump(planetType, unitType));
	}

	@Override
	public Cost tradeOreForIridium(PlanetType planetType, UnitType unitType,
			int iridiumReceived) {
		// iridiumReceived is forwarded unchanged, and only the Cost that comes back is converted.
		return asUnimassCost(delegate.tradeOreForIridium(planetType, unitType, iridiumReceived));
	}

	@Override
	public Cost tradeOreForMaterials(PlanetType planetType, UnitType unitType,
			int materialsReceived) {
		return asUnimassCost(delegate.tradeOreForMaterials(planetType, unitType, materialsReceived));
	}

	@Override
	public Cost transporter(PlanetType planetType, UnitType unitType,
			int maxRange, int maxTotalCost) {
		return asUnimassCost(delegate.transporter(planetType, unitType, maxRange, maxTotalCost));
	}

	@Override
	public Cost unimassConverter(PlanetType planetType, UnitType unitType,
			int unimassPerTurn) {
		// unimassConverter is converted like every other ability; nothing in this class treats it
		// differently.
		return asUnimassCost(delegate.unimassConverter(planetType, unitType, unimassPerTurn));
	}

	@Override
	public Cost upgrade(PlanetType planetType, UnitType unitType,
			UnitType product) {
		return asUnimassCost(delegate.upgrade(planetType, unitType, product));
	}

	@Override
	public Cost warpJump(PlanetType planetType, UnitType unitType) {
		return asUnimassCost(delegate.warpJump(planetType, unitType));
	}

	// Moves the delegate's whole cost into the first component, leaving the second at zero.
	private Cost asUnimassCost(Cost materialsCost) {
		// total() is read from the delegate's result, so a null Cost from the delegate throws
		// NullPointerException here. For example, whatever split the delegate returns, if its
		// total() is 30 the caller receives new Cost(30, 0). A fresh Cost is built on each call,
		// so the delegate's own object is never handed back.
		return new Cost(materialsCost.total(), 0);
	}

	@Override
	public Cost iridiumDustCollector(PlanetType planetType, UnitType unitType) {
		return asUnimassCost(delegate.iridiumDustCollector(planetType, unitType));
	}

	@Override
	public Cost extractOrePassively(PlanetType planetType, UnitType unitType) {
		return asUnimassCost(delegate.extractOrePassively(planetType, unitType));
	}

	@Override
	public Cost logistics(PlanetType planetType, UnitType unitType) {
		// As in every other method, the conversion runs here too, so no Cost returned by this
		// class carries anything but 0 as its second constructor argument.
		return asUnimassCost(delegate.logistics(planetType, unitType));
	}
}
