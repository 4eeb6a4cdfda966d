/*
 * Defines the Trade Ore for Materials ability, which exchanges ore for materialsReceived
 * materials. validate caches the materials part of the usage cost, and the uber tip shows it as
 * the ore price. materialsReceived is passed to the calculator for pricing, and createAbility
 * hands the usage cost to AbilityTradeOreForMaterials.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityTradeOreForMaterials;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;

public class AbilityTypeTradeOreForMaterials extends ActiveAbilityType {

  public int materialsReceived;
  private int mpUseCost;
  private int oreUseCost;
  private int iridiumUseCost;

  @Override
  public void validate(PlanetType planetType, UnitType unitType) {
    super.validate(planetType, unitType);
    Cost cost = this.getUsageCost(planetType, unitType);
    // Both cached fields come from the same materials component, so they are equal after validate.
    mpUseCost = Math.min(cost.getMaterials(), Integer.MAX_VALUE);
    oreUseCost = Math.min(cost.getMaterials(), Integer.MAX_VALUE);
  }

  @Override
  public String toString() {
    return String.format("Trade Ore for Materials");
  }

  @Override
  public String getToolTip() {
    return String.format("%C: Trade Ore for Materials", hotKey);
  }

  @Override
  public String getUberTip() {
    return String.format(
        "Trades %d Ore in return for %d Materials.",
        oreUseCost,
        materialsReceived
    );
  }

  @Override
  public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
    return new AbilityTradeOreForMaterials(id, getUsageCost(planetType, unitType), this);
  }

  @Override
  public <E> E visit(AbilityTypeVisitor<E> v) {
    return v.accept(this);
  }

  @Override
  public Cost computeCost(PlanetType planetType, UnitType unitType, AbilityCostCalculator calculator) {
    // The price depends on the materials amount passed here.
    return calculator.tradeOreForMaterials(planetType, unitType, this.materialsReceived);
  }

}
