/*
 * Binds TypedAbility to AbilityTypeSelfGeneratingRefinery only, with no further contract, like the
 * plain refinery view.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeSelfGeneratingRefinery;

public interface AbilitySelfGeneratingRefineryView extends TypedAbility<AbilityTypeSelfGeneratingRefinery> {}
