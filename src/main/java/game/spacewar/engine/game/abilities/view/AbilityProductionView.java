/*
 * Binds TypedAbility to AbilityTypeProduction with Phased and SingleUseAbility, sharing the
 * contract set of the move, repair and upgrade views.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.SingleUseAbility;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeProduction;

public interface AbilityProductionView
        extends TypedAbility<AbilityTypeProduction>, Phased, SingleUseAbility {}
