package game.spacewar.engine.net;

/**
 * The game's connection to its peers. send hands a message to the other side: a server
 * broadcasts it to every client, a client sends it to the server.
 */
public interface NetworkInterface extends MessageListener {

    /**
     * NONE is a game without network, which runs everything locally.
     */
    enum Mode {
        CLIENT, SERVER, NONE
    }

    /**
     * True for the client that hosts an online game and so drives the phase starts.
     */
    boolean isPseudoServer();

    Mode getMode();

    void close();

    /**
     * A connection in the given mode, never a pseudo server, that hands what it sends to "to" and
     * runs onClose when closed.
     */
    static NetworkInterface of(final Mode mode, final MessageListener to, final Runnable onClose) {
        return new NetworkInterface() {
            @Override
            public void send(final String message) {
                to.send(message);
            }

            @Override
            public boolean isPseudoServer() {
                return false;
            }

            @Override
            public Mode getMode() {
                return mode;
            }

            @Override
            public void close() {
                onClose.run();
            }
        };
    }
}
