/*
 * Binds TypedAbility to AbilityTypeExtractOre and, like the weapon views, also extends
 * AttackAbility, Phased and SingleUseAbility, declaring nothing further.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.AttackAbility;
import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.SingleUseAbility;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeExtractOre;

public interface AbilityExtractOreView
        extends TypedAbility<AbilityTypeExtractOre>, AttackAbility, Phased, SingleUseAbility {}
