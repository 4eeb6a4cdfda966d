/*
 * Describes a toggleable force-field ability for structures. Strength, recharge and area are fixed
 * at construction, and validate derives a per-turn power drain from recharge, area and planet
 * powers. powerDrain starts at 1 and holds its real value only after validate runs, and getUberTip
 * reports whatever it currently holds. canBeLearned limits the field to non-ship, non-satellite
 * units with one instance each. computeCost and createAbility hand the fields to the cost
 * calculator and to the runtime AbilityForceField.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityForceField;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;
import game.spacewar.planet.powers.PlanetPower;

public class AbilityTypeForceField extends ActiveAbilityType {
    /**
     * Area above which the drain is multiplied by the area squared; planet powers scale this cap
     * in validate.
     */
    private static final int AOE_CAP = 45;

    public int fieldStrength;
    public int fieldRecharge;
    public int powerDrain;
    public int area;

    public AbilityTypeForceField(int shieldHp, int shieldRate, int area) {
        this.fieldStrength = shieldHp;
        this.fieldRecharge = shieldRate;
        this.area = area;
        powerDrain = 1;
    }

    @Override
    public void validate(PlanetType planetType, UnitType print) {
        super.validate(planetType, print);

        int costApplied;
        // Reinforced shields add recharge and area instead of multiplying them: recharge 4 and
        // area 10 give 14 rather than 40.
        if(planetType.hasPower(PlanetPower.REINFORNCED_SHIELDS))
            costApplied = fieldRecharge + area;
        else costApplied = fieldRecharge * area;

        int rangecap = AOE_CAP;
        // Compound assignment to an int truncates, so two SLOW_AND_STEADY give 45 * 1.3 = 58.5,
        // stored as 58. Point defence then lowers the cap for ships by 20% per copy, reaching 0 at
        // five copies, so any positive area is penalised.
        if(planetType.hasPower(PlanetPower.SLOW_AND_STEADY)) rangecap *= 1 + planetType.count(PlanetPower.SLOW_AND_STEADY) * 0.15;
        if(print.getType() == UnitType.Type.SHIP && planetType.hasPower(PlanetPower.GETTHEPOINTDEFENSE))
            rangecap *= 1 - planetType.count(PlanetPower.GETTHEPOINTDEFENSE) * 0.2;

        // areas beyond the cap are penalised quadratically
        if(area > rangecap) costApplied *= area * area;

        // Divides by 2.347 and truncates, with a floor of 1. Recharge 4 and area 10 without
        // reinforcement give 40 / 2.347 ≈ 17.04, so 17. With area 50 over the cap, the cost is 200
        // * 2500 = 500000, giving 213037.
        powerDrain = (int)Math.max(costApplied / 2.347, 1);
    }

    @Override
    public String toString() {
        return String.format("Force Field");
    }

    public String getToolTip() {
        return String.format("%C: Force Field: %d str, %d regen, %d area", hotKey , fieldStrength, fieldRecharge, area);
    }

    @Override
    public String getUberTip() {
        return String.format("(Toggleable)\nThis unit is a provider of a powerful force field. The shield covers %d area, has %d maximum hit points, and can recharge %d hit points per turn at the cost of %d power per turn. It will recharge as long as the ability remains active. If the ability is inactive or you do not have sufficient power, the field will lose hit points at this same rate.", area, fieldStrength, fieldRecharge, powerDrain);
    }

    @Override
    public String canBeLearned(PlanetType p, UnitType what) {
        if(what.getType() == UnitType.Type.SHIP || what.getType() == UnitType.Type.SATELLITE)
            return "Force Fields are designed only to be used on Structures.";
        int count = what.getAbilityCount(this.getClass());
        // Counts copies of this class: a nonzero count while this instance is absent means another
        // copy exists, and a count above one is a duplicate even when this one is present.
        if((count > 0 && !what.getAbilities().contains(this)) || count > 1) return "The unit can only have one instance of this ability.";

        // Null means no rule objects to learning the ability.
        return null;
    }

    public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
        return new AbilityForceField(id, getUsageCost(planetType, unitType), this);
    }

    @Override
    public <E> E visit(AbilityTypeVisitor<E> visitor) {
        return visitor.accept(this);
    }

    @Override
    public Cost computeCost(PlanetType planetType, UnitType print, AbilityCostCalculator costCalculator) {
        return costCalculator.forceField(planetType, print, fieldRecharge, area, fieldStrength);
    }
}
