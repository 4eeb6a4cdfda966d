/*
 * Defines the railgun attack: a line-through attack whose validate replaces the given range with
 * one computed from damage and the unit type's range bounds. Higher damage shortens the range,
 * which is capped at half the unit's maximum. The tooltips, the AbilityAttackRailgun built here
 * and the cost query all use the resulting maxRange.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityAttackRailgun;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

public class AbilityTypeAttackRailgun extends AttackAbilityType {

	static final int aoecap = 2;
	static final int DEFAULT_SPEED = 10;
	
	/**
	 * @param damageAmount
	 * @param maxRange
	 */
	public AbilityTypeAttackRailgun(int damageAmount, int maxRange) {
		super(damageAmount, maxRange);
	}
	@Override
	public void validate(PlanetType p, UnitType bp) {
		super.validate(p, bp);
		// With unit max 30, min 3 and damage 30: 30/3=10, 10^1=10, min(15, 10)=10. With damage 60:
		// 10^0.5≈3.16, truncated to 3, then max(3, 3)=3. The integer divisions happen before pow.
		this.maxRange = Math.min(bp.getMaximumRange() / 2, Math.max(bp.getMinimumRange(), (int)Math.pow(bp.getMaximumRange() / 3, 1.0f / (damageAmount / 30f))));
	}
	@Override
	public String toString() {
		return String.format("Railgun Attack");
	}

	@Override
	public String getToolTip() {
		return String.format("%C: Railgun Attack: %d dmg, %d rng", hotKey, damageAmount, maxRange);
	}
	@Override
	public String getUberTip() {
		return String.format(
				"Shoots a railgun at a target point %d %s away, dealing %d Energy damage to all enemies it passes through.",
				maxRange, "gigameters", damageAmount
		);
	}
	@Override
	public UpdatableAbility createAbility(int gid, PlanetType p, UnitType bp) {
		return new AbilityAttackRailgun(gid, getUsageCost(p, bp), this);
	}
	@Override
	public <E> E visit(
			AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}
	@Override
	public Cost computeCost(PlanetType p, UnitType bp, AbilityCostCalculator c) {
		return c.attackRailgun(p, bp, maxRange, damageAmount);
	}
}
