/*
 * Strafing minigun variant: when activated, the first unit that passes within maxRange takes a
 * homing attack of damageAmount Collision damage. Damage, range derivation and the learn rules are
 * inherited from AbilityTypeStrafeGuns. This class adds the text, the calculator's
 * strafeGunsMinigun price and a runtime AbilityStrafeGunsMinigun built from the usage cost.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityStrafeGunsMinigun;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;

public final class AbilityTypeStrafeGunsMinigun extends AbilityTypeStrafeGuns {

  public AbilityTypeStrafeGunsMinigun(int damageAmount, int maxRange) {
    super(damageAmount, maxRange);
  }

  @Override
  public String toString() {
    return String.format("Strafing Minigun");
  }

  @Override
  public String getToolTip() {
    return String.format("%C: Strafing Minigun: %d dmg, %d rng", hotKey, damageAmount, maxRange);
  }

  @Override
  public String getUberTip() {
    return String.format(
        "When activated, the first unit that passes within %d %s will be blasted with a %d damage minigun attack that deals Collision damage. " +
        "This attack is a homing attack after launched.",
        maxRange, "gigameters",
        damageAmount);
  }

  @Override
  public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
    return new AbilityStrafeGunsMinigun(id, getUsageCost(planetType, unitType), this);
  }

  @Override
  public <E> E visit(AbilityTypeVisitor<E> v) {
    // Dispatches to the visitor overload for the minigun class, so visitors can treat it apart
    // from the laser.
    return v.accept(this);
  }

  @Override
  public Cost computeCost(PlanetType planetType, UnitType unitType, AbilityCostCalculator calculator) {
    return calculator.strafeGunsMinigun(planetType, unitType, this.maxRange, this.damageAmount);
  }

}
