/*
 * Declares the setup events a lobby server sends to its clients. ServerToClientActionSender and
 * ServerToClientSetupAction each mirror every method here.
 */
package com.normerel.spacewar.bigserver.gamelobby.listener.setup;

import java.awt.Rectangle;

/**
 * Setup events the lobby server sends to its clients.
 */
public interface ServerToClientSetupListener {
    void assignPlayerIndex(int clientId, int index, boolean isHost);

    void mapBounds(Rectangle bounds);

    void startGame();

    void enterGame();

    void setIndexLocked(int index, boolean locked);

    void chatMessage(String username, String message);

    void serverMessage(String message);
}
