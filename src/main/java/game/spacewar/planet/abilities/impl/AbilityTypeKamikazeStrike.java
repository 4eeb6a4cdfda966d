/*
 * Describes a one-shot kamikaze attack ability. Damage and area are fixed at construction, and
 * validate rederives the range from the unit's range limits and the damage. canBeLearned requires
 * the FANATICISM power, one instance per unit and a free weapon socket. computeCost passes range,
 * damage and area to the calculator, and createAbility builds the runtime AbilityKamikazeStrike
 * with its usage cost.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityKamikazeStrike;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;
import game.spacewar.planet.abilities.visitors.BooleanWeaponAbilityTypeVisitor;
import game.spacewar.planet.powers.PlanetPower;

public class AbilityTypeKamikazeStrike extends ActiveAbilityType {

	public int areaDamage;
	public int area;
	public int maxRange;

    static final int rangecap = 10;
    static final int aoecap = 8;

	public AbilityTypeKamikazeStrike(int damage, int maxRange, int area) {
	    this.areaDamage = damage;
	    this.maxRange = maxRange;
	    this.area = area;
	}

	@Override
	public void validate(PlanetType planetType, UnitType print) {
	    super.validate(planetType, print);
	    // Uses the same clamp as ore extraction but is driven by damage, so higher damage shortens
	    // the range. With maximum range 30 and minimum 5, 30 damage gives 20. 60 damage gives
	    // 20^0.5 ≈ 4.47, truncated to 4 and raised to 5. 15 damage gives 400, capped at 30.
	    maxRange = Math.min(print.getMaximumRange(),
                Math.max(print.getMinimumRange(),
                (int)Math.pow(print.getMaximumRange()*2/3, 1/(areaDamage/30f))));
	}

	@Override
	public String canBeLearned(PlanetType p, UnitType what) {
		if (!p.hasPower(PlanetPower.FANATICISM))
			return "Kamikaze Strike requires the Fanaticism Planet Power.";

		// A nonzero count without this instance, or a count above one, means another Kamikaze
		// Strike is already on the unit.
		int abilityCount = what.getAbilityCount(AbilityTypeKamikazeStrike.class);
		if ((abilityCount > 0 && !what.getAbilities().contains(this))
				|| abilityCount > 1)
			return "The Ship can only have one instance of the Kamikaze Strike ability.";

		int attackCount = 0;
		for(AbilityType ability : what.getAbilities()) {
			// The visitor reports whether each ability is a weapon. This instance is skipped so
			// that rechecking a unit that already holds it does not count it against itself.
			if(ability.visit(BooleanWeaponAbilityTypeVisitor.getInstance()) && ability != this)
				attackCount++;
		}
        // With 2 sockets and two other weapons, attackCount is 2 and learning is refused.
        if(attackCount >= what.getAttackSockets())
            return "This unit type only has " + what.getAttackSockets() + " weapon sockets.";

		return null;
	}

	@Override
	public String toString() {
		return String.format("Kamikaze Strike");
	}

	public String getToolTip() {
		return String.format("%C: Kamikaze Strike: %d dmg, %d rng, %d area", hotKey , areaDamage , maxRange , area);
	}

	@Override
	public String getUberTip() {
		return String.format("Blasts an enemy up to %d %s away with a kamikaze self destruction attack that explodes, dealing %d Collision damage to all enemies in a %d %s area. If the damage value is greater than this ship's hit points, then this ability will become incredibly expensive.", maxRange, "gigameters", areaDamage, area, "gigameters");
	}

	@Override
	public UpdatableAbility createAbility(int id, PlanetType planetType,
										  UnitType unitType) {
		return new AbilityKamikazeStrike(id, this.getUsageCost(planetType, unitType), this);
	}

	@Override
	public <E> E visit(AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}

	@Override
	public Cost computeCost(PlanetType planetType, UnitType print,
							AbilityCostCalculator costCalculator) {
		// Range here is the value validate derived, or the constructor's if validate has not run.
		return costCalculator.kamikazeStrike(planetType, print, this.maxRange, this.areaDamage, this.area);
	}
}
