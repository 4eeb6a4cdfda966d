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
}
