/*
 * Wraps a GameLobby so it can travel with the other lobby messages. visit routes it to the
 * LobbyReplayAction overload, and execute hands the stored lobby to a LobbyReplayListener.
 */
package com.normerel.spacewar.bigserver.gamelobby.listener.replay.actions;

import com.normerel.spacewar.bigserver.gamelobby.GameLobby;
import com.normerel.spacewar.bigserver.gamelobby.listener.LobbyActionVisitor;
import com.normerel.spacewar.bigserver.gamelobby.listener.SendableLobbyAction;
import com.normerel.spacewar.bigserver.gamelobby.listener.replay.LobbyReplayListener;

/**
 * A recorded lobby replay. execute passes the lobby to the listener it is given.
 */
public final class LobbyReplayAction implements SendableLobbyAction {
    private final GameLobby lobby;

    public LobbyReplayAction(final GameLobby lobby) {
        this.lobby = lobby;
    }

    public void execute(final LobbyReplayListener listener) {
        // Passes the same GameLobby object each time, so a listener that edits it changes what
        // later calls receive.
        listener.lobby(this.lobby);
    }

    @Override
    public void visit(final LobbyActionVisitor visitor) {
        visitor.accept(this);
    }
}
