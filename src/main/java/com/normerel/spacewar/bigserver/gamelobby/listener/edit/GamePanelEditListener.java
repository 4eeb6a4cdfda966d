package com.normerel.spacewar.bigserver.gamelobby.listener.edit;

import com.normerel.spacewar.bigserver.gamelobby.GameLobbyColor;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlanet;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlayer;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyTeam;

import game.spacewar.engine.game.GameOptions;

/**
 * Edits of the lobby: a slot's player, planet, team or colour, or the game options.
 */
public interface GamePanelEditListener {
    void setPlayerType(int index, GameLobbyPlayer playerType);

    void setPlanet(int index, GameLobbyPlanet planet);

    void setTeam(int index, GameLobbyTeam team);

    void setColor(int index, GameLobbyColor color);

    void setGameOptions(GameOptions options);
}
