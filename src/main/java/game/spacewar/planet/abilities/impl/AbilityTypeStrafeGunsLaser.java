/*
 * Strafing laser variant of the strafe guns: when activated, it fires a beam at the first unit
 * that passes within maxRange and damages enemies along a line. Damage, range derivation and the
 * learn rules come from AbilityTypeStrafeGuns. This class adds the text, the calculator's
 * strafeGunsLaser price and the runtime AbilityStrafeGunsLaser, which is built from the usage
 * cost.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityStrafeGunsLaser;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;

public final class AbilityTypeStrafeGunsLaser extends AbilityTypeStrafeGuns {

  public AbilityTypeStrafeGunsLaser(int damageAmount, int maxRange) {
    super(damageAmount, maxRange);
  }

  @Override
  public String toString() {
    return String.format("Strafing Lasers");
  }

  @Override
  public String getToolTip() {
    return String.format("%C: Strafing Lasers: %d dmg, %d rng", hotKey, damageAmount, maxRange);
  }

  @Override
  public String getUberTip() {
    // maxRange fills two slots, as both the trigger radius and the beam length.
    return String.format(
        "When activated, the first unit that passes within %d %s will be blasted with a %d %s-long laser that deals %d Beam Weapon damage. " +
        "If the unit passes by too quickly, it is possible for the laser to activate too slowly and miss the unit. However, the laser will deal damage to enemies in a line similar to a standard Laser Attack.",
        maxRange, "gigameters",
        maxRange, "gigameters",
        damageAmount);
  }

  @Override
  public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
    return new AbilityStrafeGunsLaser(id, getUsageCost(planetType, unitType), this);
  }

  @Override
  public <E> E visit(AbilityTypeVisitor<E> v) {
    return v.accept(this);
  }

  @Override
  public Cost computeCost(PlanetType planetType, UnitType unitType, AbilityCostCalculator calculator) {
    // The range passed is the one validate derives, once validate has run.
    return calculator.strafeGunsLaser(planetType, unitType, this.maxRange, this.damageAmount);
  }

}
