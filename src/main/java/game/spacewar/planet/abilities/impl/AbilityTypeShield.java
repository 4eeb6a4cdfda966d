/*
 * Defines the Shield active ability, which puts a shield of shieldHp hit points around a targeted
 * unit. validate normalizes the rate and derives maxRange from shieldHp alone. The tooltips and
 * computeCost read those values afterwards, so validate should come before pricing or display.
 * createAbility builds a runtime AbilityShield from the usage cost and this type.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityShield;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;

public class AbilityTypeShield extends ActiveAbilityType {

  public int shieldHp;
  public int shieldRate;
  public int maxRange;

  public AbilityTypeShield(int shieldHp, int maxMpCost, int shieldRate) {
    this.shieldHp = shieldHp;
    this.maxRange = maxMpCost;
    this.shieldRate = shieldRate;
  }

  @Override
  public void validate(PlanetType planetType, UnitType unitType) {
    super.validate(planetType, unitType);
    // A rate of zero or less is raised to 1 before it reaches the cost calculator.
    if (shieldRate <= 0) shieldRate = 1;
    // Range is 15^(30/shieldHp), truncated and clamped to 3..10, so bigger shields reach less far.
    // shieldHp 30 gives 15, capped at 10. shieldHp 45 gives about 6, shieldHp 60 gives 3, and
    // shieldHp 90 gives 2, raised to 3. The unit's own range limits play no part.
    this.maxRange = Math.min(
        10,
        Math.max(
            3,
            (int)Math.pow(15.0, 1.0F / (shieldHp / 30.0F))
            )
        );
  }

  @Override
  public String toString() {
    return String.format("Shield");
  }

  @Override
  public String getToolTip() {
    return String.format("%C: Shield: %d hp, %d range", hotKey, shieldHp, maxRange);
  }

  @Override
  public String getUberTip() {
    return String.format(
        "Creates a protective shield around a targeted unit that is within %d %s of this one. The shield has %d hit points, takes damage before the protected unit, and regains one hit point every turn.",
        maxRange, "gigameters", shieldHp
    );
  }

  @Override
  public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
    return new AbilityShield(id, getUsageCost(planetType, unitType), this);
  }

  @Override
  public <E> E visit(AbilityTypeVisitor<E> v) {
    return v.accept(this);
  }

  @Override
  public Cost computeCost(PlanetType planetType, UnitType unitType, AbilityCostCalculator calculator) {
    // The calculator receives the derived range, the normalized rate and the hit points.
    return calculator.shield(planetType, unitType, this.maxRange, this.shieldRate, this.shieldHp);
  }

}
