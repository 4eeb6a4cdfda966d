/*
 * Describes an active ore-extraction ability for a unit design. It holds an ore rate and a range,
 * and validate rederives the range from the unit's range limits. It also supplies display text, a
 * cost from the cost calculator, and the runtime AbilityExtractOre built with its usage cost.
 * computeCost and the tooltips read maxRange as it stands, so they reflect the derived range only
 * after validate has run. visit passes this object to the visitor's matching accept overload.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityExtractOre;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;
import game.spacewar.planet.powers.PlanetPower;

public class AbilityTypeExtractOre extends ActiveAbilityType {
    public int orePerTurn;
    public int maxRange;

    public AbilityTypeExtractOre(int orePerTurn, int maxRange) {
        this.orePerTurn = orePerTurn;
        this.maxRange = maxRange;
    }

    @Override
    public void validate(PlanetType planetType, UnitType print) {
        super.validate(planetType, print);
        // Range shrinks as the ore rate grows. The base is two thirds of the unit's maximum range
        // in integer arithmetic, raised to 30/orePerTurn, truncated, then clamped between the
        // unit's minimum and maximum range. With maximum 30 and minimum 5, 30 ore gives 20^1 = 20.
        // 60 ore gives 20^0.5 ≈ 4.47, truncated to 4 and raised to 5. The constructor's maxRange
        // is always replaced here.
        maxRange = Math.min(print.getMaximumRange(), Math.max(print.getMinimumRange(),
                (int) Math.pow((print.getMaximumRange() * 2/3),
                1/(orePerTurn /30f))));
    }

    @Override
    public String canBeLearned(PlanetType p, UnitType what) {
        // Pure-energy planets get a specific reason; every other case falls through to the generic
        // refusal below, so this method returns a message on every path.
        if( p.hasPower(PlanetPower.PURE_ENERGY)) return "Extract Ore is useless to beings made of Pure Energy.";

        return "Singular Economies only work with Unimass Conversion.";
    }

    @Override
    public String toString() {
        return String.format("Extract Ore");
    }

    public String getToolTip() {
        return String.format("%C: Extract Ore: %d ore, %d range", hotKey, orePerTurn, maxRange);
    }

    @Override
    public String getUberTip() {
        return String.format("Extracts up to %d Ore from an Ore Vein up to %d %s away. Alternatively, this can be used during the Combat phase as a weak attack that will deal %d Energy damage.", orePerTurn, maxRange, "gigameters", orePerTurn);
    }

    public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
        return new AbilityExtractOre(id, getUsageCost(planetType, unitType), this);
    }

    @Override
    public <E> E visit(AbilityTypeVisitor<E> visitor) {
        return visitor.accept(this);
    }

    @Override
    public Cost computeCost(PlanetType planetType, UnitType print, AbilityCostCalculator costCalculator) {
        // Cost depends on the current range and ore rate, so calling this before validate prices
        // the constructor's range.
        return costCalculator.extractOre(planetType, print, maxRange, orePerTurn);
    }
}
