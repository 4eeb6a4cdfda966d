/*
 * Describes Stealth, a toggleable active ability whose power drain each turn grows with the unit's
 * hit points. validate caches the power part of the usage cost in ecUseCost and derives
 * powerDrain. getUberTip and getDrainCost then read powerDrain, which stays 0 until validate has
 * run. canBeLearned refuses every unit.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;
import game.spacewar.planet.abilities.templates.ToggleableAbilityType;

public class AbilityTypeStealth extends ActiveAbilityType implements ToggleableAbilityType {

  public int powerDrain;

  @Override
  public void validate(PlanetType planetType, UnitType unitType) {
    super.validate(planetType, unitType);
    Cost cost = this.getUsageCost(planetType, unitType);
    this.ecUseCost = cost.getPower();
    // Hit points divided by 2.347, truncated, never below 1: hp 100 gives 42, and hp 2 gives 1.
    this.powerDrain = (int)Math.max(unitType.getHp() / 2.347, 1.0);
  }

  @Override
  public String canBeLearned(PlanetType planetType, UnitType unitType) {
    // This message is returned for any unit and planet, so the learn check never passes.
    return "Stealth is currently not an available ability";
  }

  @Override
  public String toString() {
    return String.format("Stealth");
  }

  @Override
  public String getToolTip() {
    return String.format("%C: Stealth", hotKey);
  }

  @Override
  public String getUberTip() {
    return String.format("Activate to make this unit invisible to opponents at the cost of %d power per turn, but unable to attack.", powerDrain);
  }

  @Override
  public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
    return null;
  }

  @Override
  public <E> E visit(AbilityTypeVisitor<E> v) {
    return v.accept(this);
  }

  @Override
  public Cost computeCost(PlanetType planetType, UnitType unitType, AbilityCostCalculator calculator) {
    return calculator.stealth(planetType, unitType);
  }
  
  @Override
  public Cost getDrainCost(PlanetType planetType, UnitType unitType) {
    // A new Cost is built from powerDrain on each call, so it reflects the most recent validate.
    return new Cost(0, this.powerDrain);
  }
}
