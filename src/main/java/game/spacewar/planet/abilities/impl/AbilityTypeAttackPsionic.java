/*
 * Defines the psionic attack, an attack ability gated by two learning rules. The planet must own
 * the Psionic Offensive power, and a unit type may hold at most one psionic attack. Otherwise it
 * uses the inherited damage and range for its texts, its runtime AbilityAttackPsionic and its
 * price.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityAttackPsionic;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AttackAbilityType;
import game.spacewar.planet.powers.PlanetPower;

public class AbilityTypeAttackPsionic extends AttackAbilityType {

	static final int DEFAULT_SPEED = 10;
	
	/**
	 * @param damageAmount
	 * @param maxRange
	 */
	public AbilityTypeAttackPsionic(int damageAmount, int maxRange) {
		super(damageAmount, maxRange);
	}
	@Override
	public String canBeLearned(PlanetType p, UnitType what) {
		// The planet-power check runs first, so a planet without the power gets this reason even
		// if the unit already has a psionic attack.
		if (!p.hasPower(PlanetPower.PSIONIC_OFFENSIVE)) {
			return "Psionic Attacks require the Psionic Offensive Planet Power.";
		}
		int count = what.getAbilityCount(AbilityTypeAttackPsionic.class);
		// && binds tighter than ||. The check refuses when another psionic attack exists and this
		// instance is not among the unit's abilities, or when two or more exist. For example, a
		// count of 1 with this instance already learned passes, while a count of 1 held by a
		// different instance fails.
		if (count > 0 && !what.getAbilities().contains(this) || count > 1) {
			return "The unit can only have one instance of the Psionic Attack ability.";
		}
		return null;
	}

	@Override
	public String toString() {
		return String.format("Psionic Attack");
	}

	@Override
	public String getToolTip() {
		return String.format("%C: Psionic Attack: %d dmg, %d rng", hotKey, damageAmount, maxRange);
	}
	@Override
	public String getUberTip() {
		return String.format(
				"Blasts an enemy up to %d %s away with a Psionic Attack that deals %d true damage.",
				maxRange, "gigameters", damageAmount
		);
	}
	@Override
	public UpdatableAbility createAbility(int gid, PlanetType p, UnitType bp) {
		return new AbilityAttackPsionic(gid, getUsageCost(p, bp), this);
	}
	@Override
	public <E> E visit(
			AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}
	@Override
	public Cost computeCost(PlanetType p, UnitType bp, AbilityCostCalculator c) {
		return c.attackPsionic(p, bp, maxRange, damageAmount);
	}
}
