/*
 * Defines the laser attack: a beam attack using only the inherited damage and range, with no extra
 * fields or validation. It produces the labelled tooltips, creates the runtime AbilityAttackLaser
 * tied to this type, and delegates pricing to the calculator's laser method.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityAttackLaser;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

public class AbilityTypeAttackLaser extends AttackAbilityType {
	/**
	 * @param damage
	 * @param rng
	 */
	public AbilityTypeAttackLaser(int damage, int rng) {
		super(damage, rng);
	}

	@Override
	public String toString() {
		return String.format("Laser Attack");
	}
	
	@Override
	public String getToolTip() {
		// The hot key is shown upper-cased by %C, then damage and range.
		return String.format("%C: Laser Attack: %d dmg, %d rng", hotKey, damageAmount, maxRange);
	}
	@Override
	public String getUberTip() {
		return String.format(
				"Blasts all enemies in a %d %s-long beam with a laser that deals %d Beam Weapon damage.",
				maxRange, "gigameters", damageAmount
		);
	}
	@Override
	public UpdatableAbility createAbility(int gid, PlanetType p, UnitType bp) {
		// This type is handed to the runtime ability so that it can read damage and range from
		// here.
		return new AbilityAttackLaser(gid, getUsageCost(p, bp), this);
	}
	@Override
	public <E> E visit(
			AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}
	@Override
	public Cost computeCost(PlanetType p, UnitType bp, AbilityCostCalculator c) {
		// The laser price depends only on range and damage.
		return c.attackLaser(p, bp, maxRange, damageAmount);
	}
}
