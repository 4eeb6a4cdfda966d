/*
 * Describes the Refinery ability for structures. canBeLearned rejects ships, satellites, Pure
 * Energy planets and a second copy, returning the refusal message or null when the ability is
 * allowed. The text methods feed the tooltips, and computeCost hands pricing to the calculator's
 * refinery entry. createAbility turns this type into a runtime AbilityRefinery, and visit passes
 * this object to the visitor's accept overload for this class.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityRefinery;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AbstractAbilityType;
import game.spacewar.planet.powers.PlanetPower;

public class AbilityTypeRefinery extends AbstractAbilityType {

  char hotKey;
  int ecUseCost;

  @Override
  public String canBeLearned(PlanetType planetType, UnitType unitType) {
    // check the validity with respect to the unitType and the planetType
    if (unitType.getType() == UnitType.Type.SHIP)
      return "Ships cannot be Refineries.";
    if (unitType.getType() == UnitType.Type.SATELLITE)
      return "Satellites cannot be Refineries.";
    if (planetType.hasPower(PlanetPower.PURE_ENERGY))
      return "Refineries are useless to beings made of Pure Energy.";
    // check if the unit already has this ability
    int count = unitType.getAbilityCount(AbilityTypeRefinery.class);
    if (
        (count > 0 && !(unitType.getAbilities().contains(this))) ||
        count > 1
        )
      return "The Structure can only have one instance of the Refinery ability.";
    return null;
  }

  @Override
  public String toString() {
    return String.format("Refinery");
  }

  @Override
  public String getToolTip() {
    return "Refinery";
  }

  @Override
  public String getUberTip() {
    return String.format(
        "Refines up to %d material points every turn.",
        AbilityRefinery.MATERIALS_PER_TURN
    );
  }

  @Override
  public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
    // No usage cost is passed here, only the id and this type.
    return new AbilityRefinery(id, this);
  }

  @Override
  public <E> E visit(AbilityTypeVisitor<E> v) {
    return v.accept(this);
  }

  @Override
  public Cost computeCost(PlanetType planetType, UnitType unitType, AbilityCostCalculator calculator) {
    return calculator.refinery(planetType, unitType);
  }

}
