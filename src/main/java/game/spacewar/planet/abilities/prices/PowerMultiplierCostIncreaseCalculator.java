/*
 * Wraps another AbilityCostCalculator and prices each ability by asking it, changing only the
 * three power abilities. For geothermal, mass-conversion and solar power it scales the requested
 * powerPerTurn by a per-source factor before handing it on, so the delegate prices a larger or
 * smaller amount than was asked for. Every other method forwards its arguments unchanged, and all
 * methods return the delegate's Cost exactly as it comes back. Beyond the delegate and the three
 * factors, all set once in the constructor, there is no state, so calls are independent and can
 * come in any order.
 */
package game.spacewar.planet.abilities.prices;

import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;

public class PowerMultiplierCostIncreaseCalculator implements AbilityCostCalculator{
	/**
	 * Receives every call. Nothing is checked at construction, so a null delegate only fails with
	 * a NullPointerException on the first pricing call.
	 */
	private final AbilityCostCalculator delegate;
	/**
	 * Multiplies powerPerTurn in powerSolar. A value of 1.0 hands the delegate the requested
	 * amount as is, values above 1.0 hand it a larger amount and values below 1.0 a smaller one.
	 */
	private final double solarPowerCostFactor;
	/**
	 * Used only by powerGeothermal, in the same way that solarPowerCostFactor is used by
	 * powerSolar.
	 */
	private final double geothermalCostFactor;
	/**
	 * Used only by powerMassConversion.
	 */
	private final double massConversionCostFactor;
	
	
	/**
	 * The parameter order is solar, mass conversion, geothermal, which differs from the order of
	 * the fields above. All three are doubles, so swapping two arguments at a call site still
	 * compiles and silently applies a factor to the wrong power source.
	 */
	public PowerMultiplierCostIncreaseCalculator(AbilityCostCalculator delegate, double solarPowerCostFactor, double massConversionCostFactor, double geothermalCostFactor) {
		this.delegate = delegate;
		this.solarPowerCostFactor = solarPowerCostFactor;
		this.massConversionCostFactor = massConversionCostFactor;
		this.geothermalCostFactor = geothermalCostFactor;
	}

	@Override
	public Cost attackElectricity(PlanetType planetType, UnitType unitType,
			int maxRange, int damageAmount, int targetCount) {
		// This method and the other pass-through methods hand their arguments on untouched. Only
		// the three power methods further down alter anything, and no method changes the Cost that
		// comes back.
		return delegate.attackElectricity(planetType, unitType, maxRange, damageAmount, targetCount);
	}

	@Override
	public Cost attackEnergy(PlanetType planetType, UnitType unitType,
			int maxRange, int damageAmount) {
		return delegate.attackEnergy(planetType, unitType, maxRange, damageAmount);
	}

	@Override
	public Cost attackGravity(PlanetType planetType, UnitType unitType,
			int maxRange, int gravityPower) {
		return delegate.attackGravity(planetType, unitType, maxRange, gravityPower);
	}

	@Override
	public Cost attackLaser(PlanetType planetType, UnitType unitType,
			int maxRange, int damageAmount) {
		return delegate.attackLaser(planetType, unitType, maxRange, damageAmount);
	}

	@Override
	public Cost attackPsionic(PlanetType planetType, UnitType unitType,
			int maxRange, int damageAmount) {
		return delegate.attackPsionic(planetType, unitType, maxRange, damageAmount);
	}

	@Override
	public Cost attackRailgun(PlanetType planetType, UnitType unitType,
			int maxRange, int damageAmount) {
		return delegate.attackRailgun(planetType, unitType, maxRange, damageAmount);
	}

	@Override
	public Cost attackRocket(PlanetType planetType, UnitType unitType,
			int maxRange, int damageAmount, int area) {
		return delegate.attackRocket(planetType, unitType, maxRange, damageAmount, area);
	}

	@Override
	public Cost attackTachyonStream(PlanetType planetType, UnitType unitType,
			int maxRange, int damageAmount) {
		return delegate.attackTachyonStream(planetType, unitType, maxRange, damageAmount);
	}

	@Override
	public Cost blueAttack(PlanetType planetType, UnitType unitType) {
		return delegate.blueAttack(planetType, unitType);
	}

	@Override
	public Cost commandCenterBuild(PlanetType planetType, UnitType unitType,
			int maxRange, UnitType product) {
		return delegate.commandCenterBuild(planetType, unitType, maxRange, product);
	}

	@Override
	public Cost delete(PlanetType planetType, UnitType unitType) {
		return delegate.delete(planetType, unitType);
	}

	@Override
	public Cost extractOre(PlanetType planetType, UnitType unitType,
			int maxRange, int orePerTurn) {
		return delegate.extractOre(planetType, unitType, maxRange, orePerTurn);
	}

	@Override
	public Cost forceField(PlanetType planetType, UnitType unitType,
			int fieldRecharge, int area, int fieldStrength) {
		return delegate.forceField(planetType, unitType, fieldRecharge, area, fieldStrength);
	}

	@Override
	public Cost kamikazeStrike(PlanetType planetType, UnitType unitType,
			int maxRange, int areaDamage, int area) {
		return delegate.kamikazeStrike(planetType, unitType, maxRange, areaDamage, area);
	}

	@Override
	public Cost massAccelerator(PlanetType planetType, UnitType unitType,
			int speed, int strength) {
		return delegate.massAccelerator(planetType, unitType, speed, strength);
	}

	@Override
	public Cost moveAbility(PlanetType planetType, UnitType unitType, int speed) {
		return delegate.moveAbility(planetType, unitType, speed);
	}

	@Override
	public Cost passiveDetection(PlanetType planetType, UnitType unitType,
			int area) {
		return delegate.passiveDetection(planetType, unitType, area);
	}

	@Override
	public Cost passiveLightningRod(PlanetType planetType, UnitType unitType) {
		return delegate.passiveLightningRod(planetType, unitType);
	}

	@Override
	public Cost passiveShield(PlanetType planetType, UnitType unitType,
			int shieldRate, int shieldLife) {
		return delegate.passiveShield(planetType, unitType, shieldRate, shieldLife);
	}

	@Override
	public Cost placeMine(PlanetType planetType, UnitType unitType,
			int maxRange, int areaDamage, int area) {
		return delegate.placeMine(planetType, unitType, maxRange, areaDamage, area);
	}

	@Override
	public Cost pointDefenseRockets(PlanetType planetType, UnitType unitType,
			int maxRange, int damageAmount, int targetCount) {
		return delegate.pointDefenseRockets(planetType, unitType, maxRange, damageAmount, targetCount);
	}

	@Override
	public Cost powerGeothermal(PlanetType planetType, UnitType unitType,
			int powerPerTurn) {
		// The product is computed in double and cast back with (int), which truncates toward zero.
		// With powerPerTurn 7 and a factor of 1.25 the product is 8.75, so the delegate is asked
		// to price 8; a powerPerTurn of -7 would give -8. A product beyond the int range is
		// clamped by the cast to Integer.MAX_VALUE or Integer.MIN_VALUE rather than wrapping.
		return delegate.powerGeothermal(planetType, unitType, (int) (powerPerTurn * geothermalCostFactor));
	}

	@Override
	public Cost powerMassConversion(PlanetType planetType, UnitType unitType,
			int powerPerTurn) {
		// Same scaling, using massConversionCostFactor. A powerPerTurn of 10 with a factor of 1.5
		// sends 15 to the delegate, and a factor of 0 sends 0 whatever was requested.
		return delegate.powerMassConversion(planetType, unitType, (int) (powerPerTurn * massConversionCostFactor));
	}

	@Override
	public Cost powerSolar(PlanetType planetType, UnitType unitType,
			int powerPerTurn) {
		// Same scaling, using solarPowerCostFactor. With a factor of 0.3, a request of 3
		// multiplies to just under 1 and truncates to 0, so small requests can round down to
		// nothing.
		return delegate.powerSolar(planetType, unitType, (int) (powerPerTurn * solarPowerCostFactor));
	}

	@Override
	public Cost production(PlanetType planetType, UnitType unitType,
			UnitType product) {
		return delegate.production(planetType, unitType, product);
	}

	@Override
	public Cost receiver(PlanetType planetType, UnitType unitType,
			int maxTotalCost) {
		return delegate.receiver(planetType, unitType, maxTotalCost);
	}

	@Override
	public Cost refinery(PlanetType planetType, UnitType unitType) {
		return delegate.refinery(planetType, unitType);
	}

	@Override
	public Cost repair(PlanetType planetType, UnitType unitType, int maxRange,
			int damageRepaired) {
		return delegate.repair(planetType, unitType, maxRange, damageRepaired);
	}

	@Override
	public Cost selfGeneratingRefinery(PlanetType planetType,
			UnitType unitType, int materialsPerTurn) {
		return delegate.selfGeneratingRefinery(planetType, unitType, materialsPerTurn);
	}

	@Override
	public Cost shield(PlanetType planetType, UnitType unitType, int maxRange,
			int shieldRate, int shieldMaxLife) {
		return delegate.shield(planetType, unitType, maxRange, shieldRate, shieldMaxLife);
	}

	@Override
	public Cost stealth(PlanetType planetType, UnitType unitType) {
		return delegate.stealth(planetType, unitType);
	}

	@Override
	public Cost strafeGunsLaser(PlanetType planetType, UnitType unitType,
			int maxRange, int damageAmount) {
		return delegate.strafeGunsLaser(planetType, unitType, maxRange, damageAmount);
	}

	@Override
	public Cost strafeGunsMinigun(PlanetType planetType, UnitType unitType,
			int maxRange, int damageAmount) {
		return delegate.strafeGunsMinigun(planetType, unitType, maxRange, damageAmount);
	}

	@Override
	public Cost timeJump(PlanetType planetType, UnitType unitType) {
		return delegate.timeJump(planetType, unitType);
	}

	@Override
	public Cost tradeOreForIridium(PlanetType planetType, UnitType unitType,
			int iridiumReceived) {
		return delegate.tradeOreForIridium(planetType, unitType, iridiumReceived);
	}

	@Override
	public Cost tradeOreForMaterials(PlanetType planetType, UnitType unitType,
			int materialsReceived) {
		return delegate.tradeOreForMaterials(planetType, unitType, materialsReceived);
	}

	@Override
	public Cost transporter(PlanetType planetType, UnitType unitType,
			int maxRange, int maxTotalCost) {
		return delegate.transporter(planetType, unitType, maxRange, maxTotalCost);
	}

	@Override
	public Cost unimassConverter(PlanetType planetType, UnitType unitType,
			int unimassPerTurn) {
		// unimassPerTurn is forwarded as is; the factors apply only to powerPerTurn, and only for
		// the three power sources.
		return delegate.unimassConverter(planetType, unitType, unimassPerTurn);
	}

	@Override
	public Cost upgrade(PlanetType planetType, UnitType unitType,
			UnitType product) {
		return delegate.upgrade(planetType, unitType, product);
	}

	@Override
	public Cost warpJump(PlanetType planetType, UnitType unitType) {
		return delegate.warpJump(planetType, unitType);
	}

	@Override
	public Cost iridiumDustCollector(PlanetType planetType, UnitType unitType) {
		return delegate.iridiumDustCollector(planetType, unitType);
	}

	@Override
	public Cost extractOrePassively(PlanetType planetType, UnitType unitType) {
		return delegate.extractOrePassively(planetType, unitType);
	}

	@Override
	public Cost logistics(PlanetType planetType, UnitType unitType) {
		// As in every method except the three power ones, both the arguments and the returned Cost
		// pass through unchanged.
		return delegate.logistics(planetType, unitType);
	}
}
