/*
 * Declares the callbacks through which a player's commands are reported: ability use and cancel on
 * units, surrender, minimap signals, phase-finish votes, chat and sync packets. OrderBatchBuilder
 * implements it to queue them as actions.
 */
package game.spacewar.engine.game.ordersignals;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.SyncPacket;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.Ability;

import java.awt.Point;

public interface PlayerCommandListener {
    void unitCancelAbility(Unit unit, Ability unlockProvider);

    void unitUseAbility(Unit unit, Ability unlockProvider, Object attackTarget);

    void defeat(Player player);

    void minimapSignal(Player player, Point pointToBlip);

    void finish(Player player, PWGameState.Phase phase);

    void say(Player thisPlayer, String string);

    void sync(SyncPacket packet);
}
