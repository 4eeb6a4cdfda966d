/*
 * Binds TypedAbility to AbilityTypeReceiver and adds Phased without SingleUseAbility, declaring no
 * members.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeReceiver;

public interface AbilityReceiverView
        extends TypedAbility<AbilityTypeReceiver>, Phased {}
