/*
 * Defines the Time Jump ability: at the end of the ability phase, a ship returns to its state from
 * two turns earlier. canBeLearned requires the Master of Time planet power, a ship, and at most
 * one copy per unit, returning the first rule that fails. Pricing goes to the calculator's
 * timeJump entry, and createAbility builds an AbilityTimeJump from the usage cost.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityTimeJump;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;
import game.spacewar.planet.powers.PlanetPower;

public class AbilityTypeTimeJump extends ActiveAbilityType {

  @Override
  public String toString() {
    return String.format("Time Jump");
  }

  @Override
  public String getToolTip() {
    return String.format("%C: Time Jump", hotKey);
  }

  @Override
  public String getUberTip() {
    return String.format(
        "At the end of the ability phase, the ship will return to the state it was in exactly 2 turns before now. This can both hurt and heal the ship."
    );
  }

  @Override
  public String canBeLearned(PlanetType planetType, UnitType unitType) {
    // The power is checked first, so a non-ship without the power gets the power message.
    if (!planetType.hasPower(PlanetPower.MASTEROFTIME))
      return "Time Jump requires the Master of Time Planet Power.";
    if (unitType.getType() != UnitType.Type.SHIP)
      return "Only Ships can jump through time.";
    // getClass() counts by the runtime class. Count 1 with this listed passes; count 1 without
    // this, or count 2 or more, is refused.
    int count = unitType.getAbilityCount(getClass());
    if (
        (count > 0 && !(unitType.getAbilities().contains(this))) ||
        count > 1
        )
      return "The unit can only have one instance of this ability.";
    return null;
  }

  @Override
  public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
    return new AbilityTimeJump(id, getUsageCost(planetType, unitType), this);
  }

  @Override
  public <E> E visit(AbilityTypeVisitor<E> v) {
    return v.accept(this);
  }

  @Override
  public Cost computeCost(PlanetType planetType, UnitType unitType, AbilityCostCalculator calculator) {
    return calculator.timeJump(planetType, unitType);
  }

}
