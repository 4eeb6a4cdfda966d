/*
 * Binds TypedAbility to AbilityTypeWarpJump and adds Phased and SingleUseAbility, matching the
 * time jump view's contract set.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.SingleUseAbility;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeWarpJump;

public interface AbilityWarpJumpView
        extends TypedAbility<AbilityTypeWarpJump>, Phased, SingleUseAbility {}
