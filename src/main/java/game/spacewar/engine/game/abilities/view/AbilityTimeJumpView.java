/*
 * Binds TypedAbility to AbilityTypeTimeJump and adds Phased and SingleUseAbility, the same
 * contract set as the warp jump view.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.SingleUseAbility;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeTimeJump;

public interface AbilityTimeJumpView
        extends TypedAbility<AbilityTypeTimeJump>, Phased, SingleUseAbility {}
