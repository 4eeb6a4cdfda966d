/*
 * Adds a hotkey getter to the Ability and Phased contracts, without any TypedAbility type binding.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.engine.game.abilities.Phased;

public interface AbilityDeleteView extends Ability, Phased {
    /**
     * @return Hotkey for activating.
     */
    public char getHotkey();
}
