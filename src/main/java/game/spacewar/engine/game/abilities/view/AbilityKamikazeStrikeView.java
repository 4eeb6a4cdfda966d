/*
 * Binds TypedAbility to AbilityTypeKamikazeStrike with AttackAbility, Phased and SingleUseAbility;
 * the separate kamikaze move view uses AbilityTypeMove instead.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.AttackAbility;
import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.SingleUseAbility;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeKamikazeStrike;

public interface AbilityKamikazeStrikeView
        extends TypedAbility<AbilityTypeKamikazeStrike>, AttackAbility, Phased, SingleUseAbility {}
