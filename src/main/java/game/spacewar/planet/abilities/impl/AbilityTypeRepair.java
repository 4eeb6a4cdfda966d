/*
 * Defines the Repair active ability, which restores damageRepaired hit points to another friendly
 * unit within maxRange. validate must run after the fields are set. It caches the materials part
 * of the usage cost in mpUseCost and replaces the constructor's maxRange with a value derived from
 * damageRepaired and the unit's range limits. The tooltips, computeCost and the runtime
 * AbilityRepair that createAbility builds then read those derived values.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityRepair;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;

public class AbilityTypeRepair extends ActiveAbilityType {

  public int damageRepaired;
  public int maxRange;
  public int mpUseCost;

  public AbilityTypeRepair(int damageRepaired, int maxRange) {
    this.damageRepaired = damageRepaired;
    this.maxRange = maxRange;
  }

  private long internalActivationCost() {
    // Half the repair amount rounded down, never less than 1: damageRepaired 7 gives 3, and
    // damageRepaired 1 gives 1.
    return (long)Math.max(1.0, Math.floor(damageRepaired / 2.0));
  }

  @Override
  public void validate(PlanetType planetType, UnitType unitType) {
    super.validate(planetType, unitType);
    Cost cost = this.getUsageCost(planetType, unitType);
    this.mpUseCost = Math.min(cost.getMaterials(), Integer.MAX_VALUE);
    // Range is (maximum*2/3)^(30/damageRepaired), truncated and clamped to the unit's
    // minimum..maximum range, with integer division before pow. With maximum 30 and minimum 5,
    // damage 30 gives 20, and damage 60 gives sqrt(20), about 4, which is raised to 5. Damage 0
    // makes the exponent infinite, so the cast yields Integer.MAX_VALUE and the clamp cuts it to
    // maximum.
    this.maxRange = Math.min(
        unitType.getMaximumRange(),
        Math.max(
            unitType.getMinimumRange(),
            (int)Math.pow(unitType.getMaximumRange() * 2 / 3, 1.0F / (damageRepaired / 30.0F))
        )
       );
  }

  @Override
  public String toString() {
    return String.format("Repair");
  }

  @Override
  public String getToolTip() {
    return String.format("%C: Repair: %d hp, %d range", hotKey, damageRepaired, maxRange);
  }

  @Override
  public String getUberTip() {
    return String.format(
        "Restores %d hit points to a friendly targeted unit up to %d %s away. A unit cannot repair itself.",
        damageRepaired,
        maxRange, "gigameters"
    );
  }

  @Override
  public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
    return new AbilityRepair(id, getUsageCost(planetType, unitType), this);
  }

  @Override
  public <E> E visit(AbilityTypeVisitor<E> v) {
    return v.accept(this);
  }

  @Override
  public Cost computeCost(PlanetType planetType, UnitType unitType, AbilityCostCalculator calculator) {
    return calculator.repair(planetType, unitType, maxRange, damageRepaired);
  }

}
