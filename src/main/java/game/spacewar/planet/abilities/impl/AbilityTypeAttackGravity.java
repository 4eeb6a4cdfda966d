/*
 * Defines the gravity attack. It extends the generic active ability rather than the attack
 * template, so it keeps its own gravityPower and maxRange fields. It enforces the unit's
 * weapon-socket limit itself in canBeLearned, and validate recomputes maxRange from the unit
 * type's range bounds and the power. That recomputed range is what the tooltips, the cost query
 * and the AbilityAttackGravity created here then report.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityAttackGravity;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;
import game.spacewar.planet.abilities.visitors.BooleanWeaponAbilityTypeVisitor;

public class AbilityTypeAttackGravity extends ActiveAbilityType {

	static final int rangecap = 20;
	static final int DEFAULT_SPEED = 10;
	
	/** How much gravity is applied. */
	public int gravityPower;
	/** Maximum range it can reach. */
	public int maxRange;

	/**
	 * @param g
	 * @param rng
	 */
	public AbilityTypeAttackGravity(int g, int rng) {
		super();
		this.gravityPower = g;
		this.maxRange = rng;
	}
	@Override
	public void validate(PlanetType p, UnitType bp) {
		super.validate(p, bp);
		// Overwrites the range given to the constructor. Stronger gravity gives a shorter range.
		// With unit max 30, min 3 and power 30: 30*2/3=20, 20^(1/1)=20, so the range is 20. With
		// power 60: 20^0.5≈4.47, truncated to 4, so the range is 4. The result is clamped between
		// min and max. A power of 0 makes the exponent infinite, so the range becomes the unit
		// maximum.
		maxRange = Math.min(bp.getMaximumRange(), Math.max(bp.getMinimumRange(), (int)Math.pow(bp.getMaximumRange() * 2 / 3, 1.0f / (gravityPower / 30f))));
	}
	@Override
	public String canBeLearned(PlanetType p, UnitType what) {
		int attackCount = 0;
		for (AbilityType at : what.getAbilities()) {
			// Counts the weapons other than this one, so re-checking a gravity attack the unit
			// already has does not count it against itself.
			if (at.visit(BooleanWeaponAbilityTypeVisitor.getInstance()) && at != this) {
				attackCount++;
			}
		}
		// The check refuses when the sockets are already full. For example, with 2 sockets and 2
		// other weapons it refuses; with 1 other weapon it returns null.
		if (attackCount >= what.getAttackSockets()) {
			return "This unit type only has " + what.getAttackSockets() + " weapon sockets.";
		}
		return null;
	}
	@Override
	public String toString() {
		return String.format("Gravity Attack");
	}

	@Override
	public String getToolTip() {
		return String.format("%C: Gravity Attack: %d pwr, %d rng", hotKey, gravityPower, maxRange);
	}
	@Override
	public String getUberTip() {
		return String.format(
				"Grips an enemy up to %d %s away with a force of synthetic gravity that slows their travel by %d %s for the following turn.",
				maxRange, "gigameters", gravityPower, "gigameters"
		);
	}
	@Override
	public UpdatableAbility createAbility(int gid, PlanetType p, UnitType bp) {
		return new AbilityAttackGravity(gid, getUsageCost(p, bp), this);
	}
	@Override
	public <E> E visit(
			AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}
	@Override
	public Cost computeCost(PlanetType p, UnitType bp, AbilityCostCalculator c) {
		return c.attackGravity(p, bp, maxRange, gravityPower);
	}
}
