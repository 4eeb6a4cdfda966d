/*
 * Records lobby server events as serializable objects: each nested subclass keeps the arguments of
 * one ServerToClientSetupListener method in final fields and replays that call in execute.
 * ServerToClientActionSender builds and serializes them. visit sends every subclass to the one
 * ServerToClientSetupAction overload of LobbyActionVisitor, after which execute picks the listener
 * method.
 */
package com.normerel.spacewar.bigserver.gamelobby.listener.setup.actions;

import com.normerel.spacewar.bigserver.gamelobby.listener.LobbyActionVisitor;
import com.normerel.spacewar.bigserver.gamelobby.listener.SendableLobbyAction;
import com.normerel.spacewar.bigserver.gamelobby.listener.setup.ServerToClientSetupListener;

import java.awt.Rectangle;

/**
 * A recorded server event, one subclass for each ServerToClientSetupListener method. execute
 * replays the call on the listener it is given.
 */
public abstract class ServerToClientSetupAction implements SendableLobbyAction {

    /**
     * Replays one call with the stored values and changes no field, so the same action may be
     * executed on several listeners in turn.
     */
    public abstract void execute(ServerToClientSetupListener listener);

    @Override
    public void visit(final LobbyActionVisitor visitor) {
        visitor.accept(this);
    }

    /**
     * Carries a client id, a slot index and a host flag in one message, so the receiver gets all
     * three together.
     */
    public static final class AssignPlayerIndex extends ServerToClientSetupAction {
        private final int clientId;
        private final int index;
        private final boolean isHost;

        public AssignPlayerIndex(final int clientId, final int index, final boolean isHost) {
            this.clientId = clientId;
            this.index = index;
            this.isHost = isHost;
        }

        @Override
        public void execute(final ServerToClientSetupListener listener) {
            // Example: an action built with 7, 2 and true calls assignPlayerIndex(7, 2, true),
            // passing the values in the order they were stored.
            listener.assignPlayerIndex(this.clientId, this.index, this.isHost);
        }
    }

    public static final class MapBounds extends ServerToClientSetupAction {
        /**
         * Holds a mutable java.awt.Rectangle. A listener that changes it changes the action's own
         * object too, and later executions see the change.
         */
        private final Rectangle bounds;

        public MapBounds(final Rectangle bounds) {
            this.bounds = bounds;
        }

        @Override
        public void execute(final ServerToClientSetupListener listener) {
            listener.mapBounds(this.bounds);
        }
    }

    /**
     * StartGame and EnterGame carry no data; the subclass type is the whole message.
     */
    public static final class StartGame extends ServerToClientSetupAction {
        @Override
        public void execute(final ServerToClientSetupListener listener) {
            listener.startGame();
        }
    }

    public static final class EnterGame extends ServerToClientSetupAction {
        @Override
        public void execute(final ServerToClientSetupListener listener) {
            listener.enterGame();
        }
    }

    /**
     * index and locked reach setIndexLocked unchanged; the action does not check the index against
     * any lobby size.
     */
    public static final class SetIndexLocked extends ServerToClientSetupAction {
        private final int index;
        private final boolean locked;

        public SetIndexLocked(final int index, final boolean locked) {
            this.index = index;
            this.locked = locked;
        }

        @Override
        public void execute(final ServerToClientSetupListener listener) {
            listener.setIndexLocked(this.index, this.locked);
        }
    }

    /**
     * Keeps the sender's user name apart from the text, unlike ServerMessage, which has only the
     * text.
     */
    public static final class ChatMessage extends ServerToClientSetupAction {
        private final String username;
        private final String message;

        public ChatMessage(final String username, final String message) {
            this.username = username;
            this.message = message;
        }

        @Override
        public void execute(final ServerToClientSetupListener listener) {
            listener.chatMessage(this.username, this.message);
        }
    }

    public static final class ServerMessage extends ServerToClientSetupAction {
        private final String message;

        public ServerMessage(final String message) {
            this.message = message;
        }

        @Override
        public void execute(final ServerToClientSetupListener listener) {
            listener.serverMessage(this.message);
        }
    }
}
