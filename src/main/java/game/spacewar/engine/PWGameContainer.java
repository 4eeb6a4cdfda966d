package game.spacewar.engine;

/**
 * One game being set up or played: the LibGDX game that owns the screens, and whether every
 * client has reported that it has loaded. The latter is separate from PWGameState.isLoaded(),
 * which is the local load.
 */
public class PWGameContainer {

    /** Read by the LAN launch path; nothing sets it, so games open windowed. */
    public static boolean fullscreen = false;

    private final PWStateBasedGame stateHandler;
    private volatile boolean loaded = false;

    public PWGameContainer(final PWStateBasedGame stateHandler) {
        this.stateHandler = stateHandler;
    }

    public PWStateBasedGame getStateHandler() {
        return this.stateHandler;
    }

    /**
     * Null until the game window has built the game state on its render thread.
     */
    public PWGameState getPWGameState() {
        return this.stateHandler.getPwGameState();
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void setLoaded(final boolean loaded) {
        this.loaded = loaded;
    }
}
