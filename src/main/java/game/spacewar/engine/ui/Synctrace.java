package game.spacewar.engine.ui;

/**
 * Traces entries to and exits from the synchronized blocks that guard the shared game state, to
 * find lock contention and deadlocks. The calls stand just inside and just before leaving each
 * block. Tracing is off unless the JVM is started with -Dsynctrace=true.
 */
public class Synctrace {

    private static final boolean ENABLED = Boolean.getBoolean("synctrace");

    public static void log(final String lock, final String caller, final String thread) {
        if (ENABLED) {
            System.out.println("synctrace: " + thread + " " + caller + " holds " + lock);
        }
    }

    public static void end(final String lock, final String caller, final String thread) {
        if (ENABLED) {
            System.out.println("synctrace: " + thread + " " + caller + " releases " + lock);
        }
    }
}
