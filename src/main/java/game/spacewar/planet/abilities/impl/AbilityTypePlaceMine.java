/*
 * Describes an active ability that places a mine at a target spot, which deals area Collision
 * damage once armed. validate recomputes the material use cost and the range from the unit type's
 * range limits. computeCost and the tooltips read those derived values, so their results depend on
 * whether validate has run. createAbility gives the runtime AbilityPlaceMine this type plus its
 * usage cost.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityPlaceMine;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;
import game.spacewar.planet.abilities.visitors.BooleanWeaponAbilityTypeVisitor;

public class AbilityTypePlaceMine extends ActiveAbilityType {
	public int maxRange;
	public int areaDamage;
	public int mpUseCost;
	public int area;

	static final int rangecap = 10;
	static final int aoecap = 5;

	public AbilityTypePlaceMine(int range, int dmg, int area) {
		super();
		this.maxRange = range;
		this.areaDamage = dmg;
		this.area = area;
	}


	@Override
	public String canBeLearned(PlanetType p, UnitType what) {
		// Counts weapon abilities already on the unit but leaves this instance out, so re-checking
		// an installed mine does not count it against itself.
		int weaponCount = 0;
		for (AbilityType ab : what.getAbilities()) {
			if (ab.visit(BooleanWeaponAbilityTypeVisitor.getInstance()) && ab != this) {
				++weaponCount;
			}
		}

		// With 2 sockets and two other weapons present, 2 >= 2 refuses; with one other weapon the
		// mine fits.
		if (weaponCount >= what.getAttackSockets()) {
			return "This unit type only has " + what.getAttackSockets() + " weapon sockets.";
		}

		return null;
	}

	@Override
	public void validate(PlanetType planetType, UnitType bp) {
		super.validate(planetType, bp);
		Cost c = getUsageCost(planetType, bp);
		mpUseCost = Math.min(c.getMaterials(), Integer.MAX_VALUE);
		// Range shrinks as damage grows. With a unit maximum of 30, a minimum of 2 and 30 damage,
		// the cap is 30/3 = 10 and the exponent 1/(30/30) = 1 gives 10, so the range is min(10,
		// max(1, 10)) = 10. At 60 damage the exponent 0.5 gives (int)3.16 = 3. Zero damage makes
		// the exponent infinite, the cast yields Integer.MAX_VALUE, and the cap of 10 wins.
		maxRange = Math.min(bp.getMaximumRange() / 3, Math.max(bp.getMinimumRange() - 1, (int) Math.pow(bp.getMaximumRange() / 3, 1 / (areaDamage / 30f))));
	}
	@Override
	public String toString() {
		return String.format("Place Mine");
	}

	@Override
	public String getToolTip() {
		return String.format("%C: Place Mine: %d dmg, %d area", hotKey, areaDamage, area);
	}

	@Override
	public String getUberTip() {
		return String.format("Creates a mine at a target location within %d %s of this unit." +
				" The mine will wait one turn to activate." +
				" Once active, the mine will explode when enemies come near it," +
				" dealing %d Collision damage in a %d %s area.",
				maxRange, "gigameters", areaDamage, area, "gigameters".substring(0, "gigameters".length() - 1));
	}

	@Override
	public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
		return new AbilityPlaceMine(id, getUsageCost(planetType, unitType), this);
	}

	@Override
	public <E> E visit(AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}

	@Override
	public Cost computeCost(PlanetType planetType, UnitType unitType, AbilityCostCalculator calculator) {
		return calculator.placeMine(planetType, unitType, maxRange, areaDamage, area);
	}
}
