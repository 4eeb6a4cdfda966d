package game.spacewar.engine.net;

/**
 * Holds the connection in use. It starts as a NONE-mode interface that sends nothing, so a game
 * with no network runs locally; a lobby replaces it when it starts a networked game.
 */
public final class PWN {

    public static NetworkInterface client = NetworkInterface.of(NetworkInterface.Mode.NONE, message -> { }, () -> { });

    private PWN() {
    }
}
