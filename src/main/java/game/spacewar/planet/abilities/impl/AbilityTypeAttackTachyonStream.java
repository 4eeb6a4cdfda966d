/*
 * Defines the tachyon stream attack: a single-target beam whose validate recomputes range from
 * damage and the unit type's range bounds. Unlike the railgun, the cap here is one and a half
 * times the unit's maximum. The texts, the AbilityAttackTachyonStream and the price all use the
 * recomputed range.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityAttackTachyonStream;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

public class AbilityTypeAttackTachyonStream extends AttackAbilityType {

	boolean atkFinished = false;

	/**
	 * @param damageAmount
	 * @param maxRange
	 */
	public AbilityTypeAttackTachyonStream(int damageAmount, int maxRange) {
		super(damageAmount, maxRange);
	}

	@Override
	public void validate(PlanetType p, UnitType bp) {
		super.validate(p, bp);
		// With unit max 30, min 3 and damage 30: 30*4=120, 120^1=120, min(45, 120)=45. With damage
		// 60: 120^0.5≈10.95, truncated to 10, max(3, 10)=10. With damage 15 the exponent is 2, so
		// the result is again capped at 45.
		this.maxRange = Math.min(bp.getMaximumRange() * 3 / 2, Math.max(bp.getMinimumRange(), (int) Math.pow(bp.getMaximumRange() * 4, 1.0f / (damageAmount / 30f))));
	}
	
	@Override
	public String toString() {
		return String.format("Tachyon Stream Attack");
	}

	@Override
	public String getToolTip() {
		return String.format("%C: Tachyon Stream Attack: %d dmg, %d rng", hotKey, damageAmount, maxRange);
	}
	@Override
	public String getUberTip() {
		return String.format(
				"Blasts a single enemy with a highly focused %d %s-long tachyon stream beam that deals %d Beam Weapon damage.",
				maxRange, "gigameters", damageAmount
		);
	}
	@Override
	public UpdatableAbility createAbility(int gid, PlanetType p, UnitType bp) {
		return new AbilityAttackTachyonStream(gid, getUsageCost(p, bp), this);
	}
	@Override
	public <E> E visit(
			AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}
	@Override
	public Cost computeCost(PlanetType p, UnitType bp, AbilityCostCalculator c) {
		return c.attackTachyonStream(p, bp, maxRange, damageAmount);
	}
}
