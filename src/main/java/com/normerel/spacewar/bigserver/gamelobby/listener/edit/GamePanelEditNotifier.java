/*
 * Fans each lobby edit out to the listeners in the set inherited from SubscriberSetNotifier,
 * calling the same method with the same arguments on each. Because it is itself a
 * GamePanelEditListener, it can stand where a single listener is expected. For example, a
 * GameLobby and a GamePanelEditActionSender, both listeners, can be subscribed and updated by one
 * call.
 */
package com.normerel.spacewar.bigserver.gamelobby.listener.edit;

import com.normerel.spacewar.bigserver.gamelobby.GameLobbyColor;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlanet;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlayer;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyTeam;
import com.normerel.util.SubscriberSetNotifier;

import game.spacewar.engine.game.GameOptions;

/**
 * Sends each edit to every subscribed listener, in the set's iteration order.
 */
public final class GamePanelEditNotifier extends SubscriberSetNotifier<GamePanelEditListener>
        implements GamePanelEditListener {

    @Override
    public void setPlayerType(final int index, final GameLobbyPlayer playerType) {
        // An exception thrown by one listener ends the loop, so listeners later in the set miss
        // that edit. The same holds in every method below.
        for (final GamePanelEditListener listener : this.set) {
            listener.setPlayerType(index, playerType);
        }
    }

    @Override
    public void setPlanet(final int index, final GameLobbyPlanet planet) {
        for (final GamePanelEditListener listener : this.set) {
            listener.setPlanet(index, planet);
        }
    }

    @Override
    public void setTeam(final int index, final GameLobbyTeam team) {
        for (final GamePanelEditListener listener : this.set) {
            listener.setTeam(index, team);
        }
    }

    @Override
    public void setColor(final int index, final GameLobbyColor color) {
        for (final GamePanelEditListener listener : this.set) {
            listener.setColor(index, color);
        }
    }

    @Override
    public void setGameOptions(final GameOptions options) {
        for (final GamePanelEditListener listener : this.set) {
            listener.setGameOptions(options);
        }
    }
}
