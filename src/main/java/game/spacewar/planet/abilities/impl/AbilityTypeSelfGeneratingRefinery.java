/*
 * Describes a refinery ability that creates a fixed mpPerTurn material points each turn.
 * canBeLearned limits it to Command Center units unless the unit's planet has the neutral player
 * power. mpPerTurn flows into the tooltips, into the calculator's selfGeneratingRefinery price
 * and, through this type, into the AbilitySelfGeneratingRefinery that createAbility builds.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilitySelfGeneratingRefinery;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.AbstractAbilityType;
import game.spacewar.planet.powers.PlanetPower;

public class AbilityTypeSelfGeneratingRefinery extends AbstractAbilityType {

  public int mpPerTurn;
  char hotKey;
  int ecUseCost;

  public AbilityTypeSelfGeneratingRefinery(int mpPerTurn) {
    this.mpPerTurn = mpPerTurn;
  }

  @Override
  public String canBeLearned(PlanetType planetType, UnitType unitType) {
    // The power is read from the unit's own planet type, not from the planetType argument. Units
    // of a neutral player skip the Command Center rule entirely.
    if (unitType.getPlanetType().hasPower(PlanetPower.NEUTRAL_PLAYER))
      return null;
    if (unitType.getSpecialization() != UnitType.Specialization.COMMAND_CENTER)
      return "Only the Command Center may have this ability.";
    return null;
  }

  @Override
  public String toString() {
    return String.format("Refinery");
  }

  @Override
  public String getToolTip() {
    return "Refinery: " + mpPerTurn;
  }

  @Override
  public String getUberTip() {
    return String.format(
        "Creates %d material point(s) every turn.",
        mpPerTurn
    );
  }

  @Override
  public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
    // No usage cost is passed; the runtime ability receives this type, which carries mpPerTurn.
    return new AbilitySelfGeneratingRefinery(id, this);
  }

  @Override
  public <E> E visit(AbilityTypeVisitor<E> v) {
    return v.accept(this);
  }
  
  @Override
  public Cost computeCost(PlanetType planetType, UnitType unitType, AbilityCostCalculator calculator) {
    // mpPerTurn is passed so that the calculator can price the ability by its output.
    return calculator.selfGeneratingRefinery(planetType, unitType, this.mpPerTurn);
  }

}
