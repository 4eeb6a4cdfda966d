package com.normerel.spacewar.bigserver.gamelobby;

/**
 * One method for each kind of slot player.
 */
public interface GameLobbyPlayerVisitor {
    void accept(GameLobbyPlayerHuman playerType);

    void accept(GameLobbyPlayerClosed playerType);

    void accept(GameLobbyPlayerComputer playerType);

    void accept(GameLobbyPlayerNetworkHuman playerType);

    void accept(GameLobbyPlayerOpen playerType);
}
