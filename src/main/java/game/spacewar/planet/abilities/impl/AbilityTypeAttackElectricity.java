/*
 * Defines the electricity attack: an attack ability with inherited damage and range plus a count
 * of targets it strikes. validate raises a non-positive count to 1 and then runs the parent's
 * checks. The tooltip texts, the cost query and the runtime AbilityAttackElectricity all read
 * these same public fields, so they report whatever values the fields hold when they are called.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityAttackElectricity;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

public class AbilityTypeAttackElectricity extends AttackAbilityType {

	static final int DEFAULT_SPEED = 10;

	/** Number of targets the attack can hit. */
	public int targetCount = 1;
	
	/**
	 * @param damageAmount
	 * @param maxRange
	 */
	public AbilityTypeAttackElectricity(int damageAmount, int maxRange) {
		super(damageAmount, maxRange);
	}

	@Override
	public void validate(PlanetType p, UnitType bp) {
		// A zero or negative count is replaced by 1, so that after validation the tooltip, uber
		// tip and cost calculator always see at least one target.
		if (targetCount <= 0) {
			targetCount = 1;
		}
		super.validate(p, bp);
	}
	
	@Override
	public String toString() {
		return String.format("Electricity Attack");
	}

	@Override
	public String getToolTip() {
		return String.format("%C: Electricity Attack: %d dmg, %d rng, %d targets", 
				hotKey, damageAmount, maxRange, targetCount
		);
	}
	@Override
	public String getUberTip() {
		// Only multi-target attacks describe bounces. For example, targetCount 3 prints "2
		// additional targets" and the fixed 15% reduction per bounce.
		if (targetCount > 1) {
			return String.format(
					"Blasts an enemy up to %d %s away with electricity that deals %d Energy damage, then strikes through %d additional targets. With each bounce, the damage is reduced by %d%%.",
					maxRange, "gigameters", 
					damageAmount, targetCount - 1, 15
			);
		} else {
			return String.format(
					"Blasts an enemy up to %d %s away with electricity that deals %d Energy damage.",
					maxRange, "gigameters", damageAmount
			);
		}
	}
	@Override
	public UpdatableAbility createAbility(int gid, PlanetType p, UnitType bp) {
		// Passes this type to the runtime ability so it reads damage, range and targetCount from
		// here, with the usage cost the parent computes.
		return new AbilityAttackElectricity(gid, getUsageCost(p, bp), this);
	}
	@Override
	public <E> E visit(
			AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}
	@Override
	public Cost computeCost(PlanetType p, UnitType bp, AbilityCostCalculator c) {
		// targetCount is priced along with range and damage, so raising it changes the cost.
		return c.attackElectricity(p, bp, maxRange, damageAmount, targetCount);
	}
}
