/*
 * Binds TypedAbility to AbilityTypeIridiumDustCollector only, with no phase or single-use contract
 * and no members.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeIridiumDustCollector;

public interface AbilityIridiumDustCollectorView
        extends TypedAbility<AbilityTypeIridiumDustCollector> {}
