package game.spacewar.engine.net;

/**
 * Takes one outgoing text message, for example a chat line or an encoded action.
 */
public interface MessageListener {
    void send(String message);
}
