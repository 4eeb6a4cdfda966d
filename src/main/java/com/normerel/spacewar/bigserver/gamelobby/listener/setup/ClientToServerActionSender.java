/*
 * Serializes a client's setup requests: each ClientToServerSetupListener method builds the
 * matching ClientToServerSetupAction, which send writes as XStream XML and hands to the
 * MessageListener as one string.
 */
package com.normerel.spacewar.bigserver.gamelobby.listener.setup;

import com.normerel.spacewar.bigserver.gamelobby.listener.setup.actions.ClientToServerSetupAction;
import com.thoughtworks.xstream.XStream;

import game.spacewar.engine.net.MessageListener;

/**
 * Turns each setup request into a ClientToServerSetupAction and sends it as one line of XML.
 */
public final class ClientToServerActionSender implements ClientToServerSetupListener {
    private static final XStream xstream = new XStream();
    private final MessageListener listener;

    public ClientToServerActionSender(final MessageListener listener) {
        this.listener = listener;
    }

    private void send(final ClientToServerSetupAction action) {
        // Newline characters are removed so the indented XML becomes one line per request.
        this.listener.send(xstream.toXML(action).replace("\n", ""));
    }

    @Override
    public void requestStartGame() {
        // A request with no arguments still gets its own subclass, so the serialized type alone
        // tells the receiver which call to replay.
        send(new ClientToServerSetupAction.RequestStartGame());
    }

    @Override
    public void loaded() {
        send(new ClientToServerSetupAction.Loaded());
    }

    @Override
    public void chat(final String message) {
        send(new ClientToServerSetupAction.Chat(message));
    }

    @Override
    public void requestReplay() {
        send(new ClientToServerSetupAction.RequestReplay());
    }
}
