package com.normerel.spacewar.bigserver.gamelobby.listener.replay;

import com.normerel.spacewar.bigserver.gamelobby.GameLobby;

/**
 * Receives the whole lobby, as the server replays it to a client that asked for it.
 */
public interface LobbyReplayListener {
    void lobby(GameLobby lobby);
}
