/*
 * Defines the plain energy attack: a single-target attack that adds no fields or validation of its
 * own beyond the inherited damage and range. It supplies the display text, builds an
 * AbilityAttackEnergy bound to this type, and asks the cost calculator for the energy-attack
 * price.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityAttackEnergy;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

public class AbilityTypeAttackEnergy extends AttackAbilityType {

	static final int DEFAULT_SPEED = 10;
	
	/**
	 * @param damageAmount
	 * @param maxRange
	 */
	public AbilityTypeAttackEnergy(int damageAmount, int maxRange) {
		super(damageAmount, maxRange);
	}
	@Override
	public String toString() {
		return String.format("Energy Attack");
	}

	@Override
	public String getToolTip() {
		// %C prints the hot key in upper case, followed by the current damage and range.
		return String.format("%C: Energy Attack: %d dmg, %d rng", hotKey, damageAmount, maxRange);
	}
	@Override
	public String getUberTip() {
		return String.format(
				"Blasts an enemy up to %d %s away with an energy blast that deals %d Energy damage.",
				maxRange, "gigameters", damageAmount
		);
	}
	@Override
	public UpdatableAbility createAbility(int gid, PlanetType p, UnitType bp) {
		// The runtime ability keeps a reference to this type, along with the usage cost computed
		// from the planet and unit type.
		return new AbilityAttackEnergy(gid, getUsageCost(p, bp), this);
	}
	@Override
	public <E> E visit(
			AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}
	@Override
	public Cost computeCost(PlanetType p, UnitType bp, AbilityCostCalculator c) {
		// Only range and damage take part in the price.
		return c.attackEnergy(p, bp, maxRange, damageAmount);
	}
}
