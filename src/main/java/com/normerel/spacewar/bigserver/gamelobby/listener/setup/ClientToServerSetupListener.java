package com.normerel.spacewar.bigserver.gamelobby.listener.setup;

/**
 * Setup requests a client sends to the lobby server.
 */
public interface ClientToServerSetupListener {
    void requestStartGame();

    void loaded();

    void chat(String message);

    void requestReplay();
}
