package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.SingleUseAbility;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeMove;

/**
 * Ability of moving.
 */
public interface AbilityMoveView
        extends TypedAbility<AbilityTypeMove>, Phased, SingleUseAbility {}
