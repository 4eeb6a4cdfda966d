/*
 * Describes point defense rockets, a strafe-gun variant limited to structures that hits a set
 * number of passing units. It reuses the damage and range fields of AbilityTypeStrafeGuns and adds
 * targetCount. All three go to AbilityCostCalculator.pointDefenseRockets, and createAbility wraps
 * this type and its usage cost in AbilityPointDefenseRockets. validate runs the superclass checks
 * first and then recomputes maxRange, so the price and tooltips reflect the recomputed range.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityPointDefenseRockets;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.visitors.BooleanWeaponAbilityTypeVisitor;

public final class AbilityTypePointDefenseRockets extends AbilityTypeStrafeGuns {
	public int targetCount;

	public AbilityTypePointDefenseRockets(int dmg, int rng, int targetCount, int area) {
		super(dmg, rng);
		this.targetCount = targetCount;
	}

	@Override
	public void validate(PlanetType planetType, UnitType bp) {
		super.validate(planetType, bp);
		// This is assigned after super.validate, so it replaces any range set there. With a
		// maximum of 30, a minimum of 2 and 30 damage, 30*2/3 = 20 and the exponent 1 gives 20,
		// which is clamped to lie between 2 and 30. At 60 damage, 20^0.5 = 4.47 truncates to 4.
		maxRange = Math.min(bp.getMaximumRange(), Math.max(bp.getMinimumRange(), (int)Math.pow(bp.getMaximumRange() * 2/3, 1/(damageAmount / 30f))));
	}

	@Override
	public String canBeLearned(PlanetType p, UnitType what) {
		// Only structures pass this test, and they still need a free weapon socket, counted with
		// this instance left out.
		if (what.getType() != UnitType.Type.STRUCTURE) {
			return "Only a Structure could have Point Defense Rockets.";
		}
		int weaponCount = 0;
		for (AbilityType ab : what.getAbilities()) {
			if (ab.visit(BooleanWeaponAbilityTypeVisitor.getInstance()) && ab != this) {
				++weaponCount;
			}
		}
		// Refuses once the other weapons already fill every attack socket, for example 3 weapons
		// on a 3-socket structure.
		if (weaponCount >= what.getAttackSockets()) {
			return "This unit type only has " + what.getAttackSockets() + " weapon sockets.";
		}

		return null;
	}

	public String toString() {
		return String.format("Point Defense Rockets");
	}

	public String getToolTip() {
		return String.format("%C: Point Defense Rockets: %d dmg, %d rng, %d targets", hotKey, damageAmount, maxRange, targetCount);
	}
	public String getUberTip() {
		return String.format("When activated, the first %d unit(s) that pass within %d %s will be blasted with a %d damage barrage that deals Collision damage.", targetCount, maxRange, "gigameters", damageAmount, "gigameters");
	}

	@Override
	public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
		return new AbilityPointDefenseRockets(id, getUsageCost(planetType, unitType), this);
	}

	@Override
	public <E> E visit(AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}

	@Override
	public Cost computeCost(PlanetType planetType, UnitType unitType, AbilityCostCalculator calculator) {
		return calculator.pointDefenseRockets(planetType, unitType, maxRange, damageAmount, targetCount);
	}
}
