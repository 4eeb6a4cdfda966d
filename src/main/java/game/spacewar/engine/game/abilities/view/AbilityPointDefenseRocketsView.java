/*
 * Binds TypedAbility to AbilityTypePointDefenseRockets and adds AttackAbility, Phased and
 * SingleUseAbility, the same contract set as the other attack views, with no members.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.AttackAbility;
import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.SingleUseAbility;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypePointDefenseRockets;

public interface AbilityPointDefenseRocketsView
        extends TypedAbility<AbilityTypePointDefenseRockets>, AttackAbility, Phased, SingleUseAbility {}
