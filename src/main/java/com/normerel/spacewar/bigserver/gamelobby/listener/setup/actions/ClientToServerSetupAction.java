/*
 * Records client setup requests as serializable objects: each nested subclass replays one
 * ClientToServerSetupListener call in execute. visit routes all of them to the single
 * ClientToServerSetupAction overload of LobbyActionVisitor, and execute then picks the listener
 * method.
 */
package com.normerel.spacewar.bigserver.gamelobby.listener.setup.actions;

import com.normerel.spacewar.bigserver.gamelobby.listener.LobbyActionVisitor;
import com.normerel.spacewar.bigserver.gamelobby.listener.SendableLobbyAction;
import com.normerel.spacewar.bigserver.gamelobby.listener.setup.ClientToServerSetupListener;

/**
 * A recorded client request, one subclass for each ClientToServerSetupListener method. execute
 * replays the call on the listener it is given.
 */
public abstract class ClientToServerSetupAction implements SendableLobbyAction {

    /**
     * Calls exactly one listener method. Of the four subclasses only Chat passes a value; the
     * other three carry none.
     */
    public abstract void execute(ClientToServerSetupListener listener);

    @Override
    public void visit(final LobbyActionVisitor visitor) {
        visitor.accept(this);
    }

    /**
     * Has no fields: the type alone is the request, so its serialized form carries no data.
     */
    public static final class RequestStartGame extends ClientToServerSetupAction {
        @Override
        public void execute(final ClientToServerSetupListener listener) {
            listener.requestStartGame();
        }
    }

    public static final class Loaded extends ClientToServerSetupAction {
        @Override
        public void execute(final ClientToServerSetupListener listener) {
            listener.loaded();
        }
    }

    /**
     * Stores the message exactly as given, with no length or content check.
     */
    public static final class Chat extends ClientToServerSetupAction {
        private final String message;

        public Chat(final String message) {
            this.message = message;
        }

        @Override
        public void execute(final ClientToServerSetupListener listener) {
            listener.chat(this.message);
        }
    }

    public static final class RequestReplay extends ClientToServerSetupAction {
        @Override
        public void execute(final ClientToServerSetupListener listener) {
            listener.requestReplay();
        }
    }
}
