/*
 * Gives lobby messages double dispatch: each SendableLobbyAction calls the overload for its own
 * type from visit, so a receiver can sort a decoded message without instanceof checks.
 */
package com.normerel.spacewar.bigserver.gamelobby.listener;

import com.normerel.spacewar.bigserver.gamelobby.listener.edit.actions.LobbyEditAction;
import com.normerel.spacewar.bigserver.gamelobby.listener.replay.actions.LobbyReplayAction;
import com.normerel.spacewar.bigserver.gamelobby.listener.setup.actions.ClientToServerSetupAction;
import com.normerel.spacewar.bigserver.gamelobby.listener.setup.actions.ServerToClientSetupAction;

/**
 * One method for each of the four kinds of lobby action.
 */
public interface LobbyActionVisitor {
    void accept(ClientToServerSetupAction setupAction);

    void accept(ServerToClientSetupAction setupAction);

    void accept(LobbyReplayAction replayAction);

    /**
     * All LobbyEditAction subclasses arrive here, because they inherit visit from their base
     * class.
     */
    void accept(LobbyEditAction editAction);
}
