/*
 * Describes an integrated shield passive whose strength comes from a maximum hit point pool and a
 * per-turn regain rate. The two fields feed the tooltip text, the runtime AbilityPassiveShield
 * built by createAbility, and the price from AbilityCostCalculator.passiveShield. validate forces
 * the regain rate positive, so prices and text read after it see a rate of at least 1.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityPassiveShield;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AbstractAbilityType;

public class AbilityTypePassiveShield extends AbstractAbilityType {
	public int shieldHp;
	public int shieldRate;

	@Override
	public String toString() {
		return String.format("Integrated Shield");
	}

	@Override
	public String getToolTip() {
		return String.format("Integrated Shield: %d hp", shieldHp);
	}

	@Override
	public String getUberTip() {
		return String.format("This unit is protected by an internal shield of energy. " +
				"The shield has %d maximum hit points, takes damage before this unit does, and regains %d hit point(s) every turn.",
				shieldHp, shieldRate);
	}

	public AbilityTypePassiveShield(int shieldHp, int shieldRate) {
		super();
		this.shieldHp = shieldHp;
		this.shieldRate = shieldRate;
	}

	@Override
	public void validate(PlanetType p, UnitType bp) {
		super.validate(p, bp);
		// A rate of 0 or below, such as -3, becomes 1, so after validation the shield regains at
		// least one hit point per turn.
		if (shieldRate <= 0) {
			shieldRate = 1;
		}
	}

	@Override
	public String canBeLearned(PlanetType p, UnitType what) {
		int count = what.getAbilityCount(this.getClass());
		// Passes only when the unit holds no other instance of this class; a single copy that is
		// this object itself is allowed.
		if (count > 0 && !what.getAbilities().contains(this) || count > 1) {
			return "The unit can only have one instance of this ability.";
		}

		return null;
	}

	@Override
	public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
		return new AbilityPassiveShield(id, this);
	}

	@Override
	public <E> E visit(AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}

	@Override
	public Cost computeCost(PlanetType planetType, UnitType unitType, AbilityCostCalculator calculator) {
		// The calculator receives the regain rate before the hit point pool.
		return calculator.passiveShield(planetType, unitType, shieldRate, shieldHp);
	}
}
