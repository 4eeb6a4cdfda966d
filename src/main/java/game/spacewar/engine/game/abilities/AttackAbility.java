/*
 * Exposes an attack's damage amount and its maximum range for a given unit type.
 */
package game.spacewar.engine.game.abilities;

import game.spacewar.planet.UnitType;

public interface AttackAbility extends Ability {
    int getDamageAmount();

    int getMaxRange(UnitType unitType);
}
