/*
 * Declares the same five lobby edits as GamePanelEditListener, each with a leading client id so
 * the receiver knows which client made the edit.
 */
package com.normerel.spacewar.bigserver.gamelobby.listener.edit;

import com.normerel.spacewar.bigserver.gamelobby.GameLobbyColor;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlanet;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlayer;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyTeam;

import game.spacewar.engine.game.GameOptions;

/**
 * The lobby edits, each with the id of the client that made it.
 */
public interface GamePanelPlayerEditListener {
    /**
     * index is the position of the slot being changed, kept apart from clientId, which names the
     * sender.
     */
    void setPlayerType(int clientId, int index, GameLobbyPlayer playerType);

    void setPlanet(int clientId, int index, GameLobbyPlanet planet);

    void setTeam(int clientId, int index, GameLobbyTeam team);

    void setColor(int clientId, int index, GameLobbyColor color);

    void setGameOptions(int clientId, GameOptions options);
}
