package game.spacewar.engine.net;

/**
 * Holds the connection in use. It starts as a NONE-mode interface that sends nothing, so a game
 * with no network runs locally; a lobby replaces it when it starts a networked game.
 */
public final class PWN {

    public static NetworkInterface client = new NetworkInterface() {
        @Override
        public void send(final String message) {
        }

        @Override
        public boolean isPseudoServer() {
            return false;
        }

        @Override
        public Mode getMode() {
            return Mode.NONE;
        }

        @Override
        public void close() {
        }
    };

    private PWN() {
    }
}
