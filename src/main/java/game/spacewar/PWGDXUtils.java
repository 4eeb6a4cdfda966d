package game.spacewar;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import game.spacewar.engine.PWGameContainer;
import game.spacewar.engine.PWStateBasedGame;
import game.spacewar.engine.game.GameOptions;
import game.spacewar.engine.game.Player;

import java.util.List;

/**
 * Builds a game from the lobby's players and options and opens its window.
 */
public final class PWGDXUtils {

    private PWGDXUtils() {
    }

    public static PWGameContainer createGameSetup(final List<Player> players, final GameOptions opts, final List<Player> spectators) {
        return new PWGameContainer(new PWStateBasedGame(players, opts, spectators));
    }

    /**
     * Returns at once: the window runs on a thread of its own until it is closed, so the caller
     * polls the game for its loaded state.
     */
    public static void startGame(final String title, final PWStateBasedGame game, final boolean fullscreen) {
        final Thread thread = new Thread(() -> {
            final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setTitle(title);
            if (fullscreen) {
                config.setFullscreenMode(Lwjgl3ApplicationConfiguration.getDisplayMode());
            }
            else {
                config.setWindowedMode(1280, 720);
            }
            new Lwjgl3Application(game, config);
            // The main window was hidden for the game, so closing the game window ends the
            // program, as closing the main window does.
            System.exit(0);
        }, title);
        thread.start();
    }
}
