/*
 * Serializes a whole GameLobby, wrapped in a LobbyReplayAction, with XStream and passes it to a
 * MessageListener as one string.
 */
package com.normerel.spacewar.bigserver.gamelobby.listener.replay;

import com.normerel.spacewar.bigserver.gamelobby.GameLobby;
import com.normerel.spacewar.bigserver.gamelobby.listener.replay.actions.LobbyReplayAction;
import com.thoughtworks.xstream.XStream;

import game.spacewar.engine.net.MessageListener;

/**
 * Sends the whole lobby as a LobbyReplayAction on one line of XML.
 */
public final class LobbyReplayActionSender implements LobbyReplayListener {
    private static final XStream xstream = new XStream();
    private final MessageListener listener;

    public LobbyReplayActionSender(final MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void lobby(final GameLobby lobby) {
        // Newlines from XStream's indented output are removed so the full lobby, every slot
        // included, travels as a single line.
        this.listener.send(xstream.toXML(new LobbyReplayAction(lobby)).replace("\n", ""));
    }
}
