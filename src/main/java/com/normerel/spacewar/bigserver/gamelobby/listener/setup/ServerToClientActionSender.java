/*
 * Serializes the lobby server's setup events for a client: each ServerToClientSetupListener method
 * wraps its arguments in the matching ServerToClientSetupAction. send writes that action as
 * XStream XML and passes it to the MessageListener as one string.
 */
package com.normerel.spacewar.bigserver.gamelobby.listener.setup;

import com.normerel.spacewar.bigserver.gamelobby.listener.setup.actions.ServerToClientSetupAction;
import com.thoughtworks.xstream.XStream;

import game.spacewar.engine.net.MessageListener;

import java.awt.Rectangle;

/**
 * Turns each setup event into a ServerToClientSetupAction and sends it as one line of XML.
 */
public final class ServerToClientActionSender implements ServerToClientSetupListener {
    /**
     * Static, so every sender of this class shares one XStream instance.
     */
    private static final XStream xstream = new XStream();
    private final MessageListener listener;

    public ServerToClientActionSender(final MessageListener listener) {
        this.listener = listener;
    }

    private void send(final ServerToClientSetupAction action) {
        // Dropping newline characters joins XStream's multi-line output, keeping each event on one
        // line for a line-based connection.
        this.listener.send(xstream.toXML(action).replace("\n", ""));
    }

    @Override
    public void assignPlayerIndex(final int clientId, final int index, final boolean isHost) {
        send(new ServerToClientSetupAction.AssignPlayerIndex(clientId, index, isHost));
    }

    @Override
    public void mapBounds(final Rectangle bounds) {
        // XStream writes the Rectangle's fields into the XML, so whoever reads it back builds a
        // new Rectangle with the same x, y, width and height.
        send(new ServerToClientSetupAction.MapBounds(bounds));
    }

    @Override
    public void startGame() {
        send(new ServerToClientSetupAction.StartGame());
    }

    @Override
    public void enterGame() {
        send(new ServerToClientSetupAction.EnterGame());
    }

    @Override
    public void setIndexLocked(final int index, final boolean locked) {
        send(new ServerToClientSetupAction.SetIndexLocked(index, locked));
    }

    @Override
    public void chatMessage(final String username, final String message) {
        send(new ServerToClientSetupAction.ChatMessage(username, message));
    }

    @Override
    public void serverMessage(final String message) {
        send(new ServerToClientSetupAction.ServerMessage(message));
    }
}
