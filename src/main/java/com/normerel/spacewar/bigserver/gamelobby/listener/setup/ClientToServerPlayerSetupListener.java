package com.normerel.spacewar.bigserver.gamelobby.listener.setup;

/**
 * The setup requests the server handles, each with the id of the client that sent it.
 */
public interface ClientToServerPlayerSetupListener {
    void loaded(int clientId);

    void requestStartGame(int clientId);

    void chatMessage(int clientId, String message);
}
