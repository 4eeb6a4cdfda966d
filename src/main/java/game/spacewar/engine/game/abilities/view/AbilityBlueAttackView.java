/*
 * Binds TypedAbility to AbilityTypeBlueAttack and adds Phased and SingleUseAbility, but unlike the
 * attack views it does not extend AttackAbility.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.SingleUseAbility;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeBlueAttack;

public interface AbilityBlueAttackView
        extends TypedAbility<AbilityTypeBlueAttack>, Phased, SingleUseAbility {}
