/*
 * Binds TypedAbility to AbilityTypeRefinery alone, with no phase or single-use contract.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeRefinery;

public interface AbilityRefineryView extends TypedAbility<AbilityTypeRefinery> {}
