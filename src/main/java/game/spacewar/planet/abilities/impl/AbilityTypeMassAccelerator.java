/*
 * Describes a projectile weapon ability. Strength is fixed at construction, and validate rederives
 * the projectile speed from the unit's range limits and the strength. canBeLearned checks only
 * weapon sockets. computeCost passes speed and strength to the calculator, and createAbility
 * builds the runtime AbilityAttackMassAccelerator with its usage cost. Speed and the tooltips
 * reflect the derived value only after validate has run.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityAttackMassAccelerator;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;
import game.spacewar.planet.abilities.visitors.BooleanWeaponAbilityTypeVisitor;

public class AbilityTypeMassAccelerator extends ActiveAbilityType {
	public int strength;
    public int speed;

	public AbilityTypeMassAccelerator(int strength, int speed) {
		this.strength = strength;
        this.speed = speed;
	}

	public void validate(PlanetType planetType, UnitType print) {
		super.validate(planetType, print);

		// The base is 1.5 times the unit's maximum range in integer arithmetic, raised to
		// 30/strength, truncated, then clamped between the minimum range and that base. With
		// maximum 20 and minimum 2, strength 30 gives 30. Strength 60 gives 30^0.5 ≈ 5.48, so 5.
		// Strength 15 gives 900, capped at 30.
		speed = Math.min(print.getMaximumRange() * 3/2, Math.max(print.getMinimumRange(),
                (int)Math.pow(print.getMaximumRange() * 3/2, 1/(strength /30f))));
	}

	@Override
    public int getMaxRange(UnitType bp) {
	    // Returns 1 for any unit, rather than the derived speed.
	    return 1;
    }

	@Override
	public String canBeLearned(PlanetType p, UnitType what) {

        int attackCount = 0;
        for(AbilityType ability : what.getAbilities()) {
            if(ability.visit(BooleanWeaponAbilityTypeVisitor.getInstance()) && ability != this)
                attackCount++;
        }
        // Counts sockets taken by other weapons, excluding this instance, so a unit already at its
        // socket limit cannot gain another weapon.
        if(attackCount >= what.getAttackSockets())
            return "This unit type only has " + what.getAttackSockets() + " weapon sockets.";

		return null;
	}
	
	@Override
	public String toString() {
		return String.format("Mass Accelerator Attack");
	}

	
	public String getToolTip() {
		return String.format("%C: Mass Accelerator Attack: %d str, %d speed", hotKey , strength , speed);
	}

	@Override
	public String getUberTip() {
		return String.format("Shoots a projectile in a target direction. The projectile will travel indefinitely in that direction at a speed of %d %s until it strikes enough targets to exhaust its strength value of %d, which is applied as Collision damage, but can be shot by enemies as though it were a standard unit.", speed, "gigameters", strength);
	}

	@Override
	public UpdatableAbility createAbility(int id, PlanetType planetType,
										  UnitType unitType) {
		return new AbilityAttackMassAccelerator(id, this.getUsageCost(planetType, unitType), this);
	}

	@Override
	public <E> E visit(AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}

	@Override
	public Cost computeCost(PlanetType planetType, UnitType print,
							AbilityCostCalculator costCalculator) {
		// Speed is passed before strength, the reverse of the constructor's order.
		return costCalculator.massAccelerator(planetType, print, speed, strength);
	}
}
