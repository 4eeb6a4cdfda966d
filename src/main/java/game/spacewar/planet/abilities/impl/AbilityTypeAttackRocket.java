/*
 * Defines the rocket attack: an attack with an area-of-effect size added to the inherited damage
 * and range. validate runs the parent checks and then raises a non-positive area to 1. The area
 * then appears in the tooltip and uber tip and is passed to the calculator to price the ability.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityAttackRocket;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

public class AbilityTypeAttackRocket extends AttackAbilityType {

	/** Size of the AoE blast radius. */
	public int area = 1;
	
	/**
	 * @param damage
	 * @param rng
	 */
	public AbilityTypeAttackRocket(int damage, int rng) {
		super(damage, rng);
	}

	@Override
	public void validate(PlanetType p, UnitType bp) {
		super.validate(p, bp);
		// Raising a zero or negative area to 1 keeps the blast covering at least one gigameter in
		// the texts and the cost.
		if (area <= 0) {
			area = 1;
		}
	}

	@Override
	public String toString() {
		return String.format("Rocket Attack");
	}
	@Override
	public String getToolTip() {
		// Shows the area as a third figure after damage and range.
		return String.format("%C: Rocket Attack: %d dmg, %d rng, %d area", hotKey, damageAmount, maxRange, area);
	}
	@Override
	public String getUberTip() {
		return String.format(
				"Blasts an enemy up to %d %s away with a rocket that explodes, dealing %d Collision damage to all enemies in a %d %s area.",
				maxRange, "gigameters", damageAmount, area, "gigameters"
		);
	}

	@Override
	public UpdatableAbility createAbility(int gid, PlanetType p, UnitType bp) {
		return new AbilityAttackRocket(gid, getUsageCost(p, bp), this);
	}
	@Override
	public <E> E visit(
			AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}
	@Override
	public Cost computeCost(PlanetType p, UnitType bp, AbilityCostCalculator c) {
		// Area is priced together with range and damage, so a larger blast changes the cost.
		return c.attackRocket(p, bp, maxRange, damageAmount, area);
	}
}
