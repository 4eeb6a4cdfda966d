/*
 * Binds TypedAbility to AbilityTypeExtractOrePassively alone, adding no phase, single-use or
 * attack contract.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeExtractOrePassively;

public interface AbilityExtractOrePassivelyView extends TypedAbility<AbilityTypeExtractOrePassively> {}
