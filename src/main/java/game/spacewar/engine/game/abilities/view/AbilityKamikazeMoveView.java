package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.SingleUseAbility;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeMove;

/**
 * Kamikaze variant of the move ability.
 */
public interface AbilityKamikazeMoveView
        extends TypedAbility<AbilityTypeMove>, Phased, SingleUseAbility {}
