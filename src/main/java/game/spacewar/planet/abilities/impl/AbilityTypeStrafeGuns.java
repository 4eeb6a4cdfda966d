/*
 * Shared base for ship strafing weapons. Subclasses supply the text, the pricing and the runtime
 * ability. This class holds damage and range, derives the range in validate and enforces the learn
 * rules: only ships, none with the 'Get the Point, Defense?' power, and only while a weapon socket
 * is free.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;
import game.spacewar.planet.abilities.visitors.BooleanWeaponAbilityTypeVisitor;
import game.spacewar.planet.powers.PlanetPower;

public abstract class AbilityTypeStrafeGuns extends ActiveAbilityType {

  public int damageAmount;
  public int maxRange;

  public AbilityTypeStrafeGuns(int damageAmount, int maxRange) {
    this.damageAmount = damageAmount;
    this.maxRange = maxRange;
  }

  @Override
  public void validate(PlanetType planetType, UnitType unitType) {
    super.validate(planetType, unitType);
    // NOTE: the formula used here is pow(maxRange/3, 1/(damageAmount/30))
    this.maxRange = Math.min(
        unitType.getMaximumRange() / 3,
        Math.max(
            unitType.getMinimumRange() - 1,
            (int)Math.pow(unitType.getMaximumRange() / 3,
                1.0F / (damageAmount / 30.0F))
            )
        );
  }

  @Override
  public String canBeLearned(PlanetType planetType, UnitType unitType) {
    if (unitType.getType() != UnitType.Type.SHIP)
      return "Only Ships can use strafing weapons.";
    if (planetType.hasPower(PlanetPower.GETTHEPOINTDEFENSE))
      return "You cannot have that ability when you have the 'Get the Point, Defense?' Planet Power.";
    int count = 0;
    // Weapon abilities other than this one are counted, so re-checking a strafe gun that is
    // already added does not count it against its own socket.
    for (AbilityType k : unitType.getAbilities()) {
      if (k.visit(BooleanWeaponAbilityTypeVisitor.getInstance()) && k != this) count++;
    }
    // With 2 sockets and 2 other weapons, the count reaches 2 and the ability is refused.
    if (count >= unitType.getAttackSockets()) 
      return "This unit type only has " + unitType.getAttackSockets() + " weapon sockets.";
    return null;
  }
}
