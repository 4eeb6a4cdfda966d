/*
 * Serializes each lobby edit made through GamePanelEditListener as a LobbyEditAction in XStream
 * XML and passes it to a MessageListener as one string. Each of the five edit methods builds the
 * matching nested action and goes through send, so every edit uses the same wire format.
 */
package com.normerel.spacewar.bigserver.gamelobby.listener.edit;

import com.normerel.spacewar.bigserver.gamelobby.GameLobbyColor;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlanet;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlayer;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyTeam;
import com.normerel.spacewar.bigserver.gamelobby.listener.edit.actions.LobbyEditAction;
import com.thoughtworks.xstream.XStream;

import game.spacewar.engine.game.GameOptions;
import game.spacewar.engine.net.MessageListener;

/**
 * Turns each edit into a LobbyEditAction and sends it as one line of XML.
 */
public final class GamePanelEditActionSender implements GamePanelEditListener {
    /**
     * Static, so all senders of this class share one XStream instance, which only writes here.
     */
    private static final XStream xstream = new XStream();
    private final MessageListener listener;

    public GamePanelEditActionSender(final MessageListener listener) {
        this.listener = listener;
    }

    private void send(final LobbyEditAction action) {
        // XStream writes indented XML over several lines. Removing the newline characters joins it
        // into one line, so a line-based connection carries the edit as one message.
        this.listener.send(xstream.toXML(action).replace("\n", ""));
    }

    @Override
    public void setPlayerType(final int index, final GameLobbyPlayer playerType) {
        send(new LobbyEditAction.SetPlayerType(index, playerType));
    }

    @Override
    public void setPlanet(final int index, final GameLobbyPlanet planet) {
        send(new LobbyEditAction.SetPlanet(index, planet));
    }

    @Override
    public void setTeam(final int index, final GameLobbyTeam team) {
        send(new LobbyEditAction.SetTeam(index, team));
    }

    @Override
    public void setColor(final int index, final GameLobbyColor color) {
        send(new LobbyEditAction.SetColor(index, color));
    }

    @Override
    public void setGameOptions(final GameOptions options) {
        send(new LobbyEditAction.SetGameOptions(options));
    }
}
