package game.spacewar.engine;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.spacewar.engine.game.GameOptions;
import game.spacewar.engine.game.NetPlayer;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Team;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.ui.PWUI;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Shared setup for rule tests: a PWGameState with players of their own teams, built on the render
 * thread of a hidden LWJGL3 window (tests run under Xvfb), and units that need no sprites. The
 * window is wide enough that the UI's panels leave room for units to be told apart by a click.
 */
public final class GameFixture {

    private GameFixture() {
    }

    private static synchronized void startGdx() throws InterruptedException {
        if (Gdx.app != null) {
            return;
        }
        final CountDownLatch created = new CountDownLatch(1);
        final Thread thread = new Thread(() -> {
            final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setInitialVisible(false);
            config.setWindowedMode(800, 600);
            config.disableAudio(true);
            try {
                new Lwjgl3Application(new ApplicationAdapter() {
                    @Override
                    public void create() {
                        created.countDown();
                    }
                }, config);
            } finally {
                created.countDown();
            }
        }, "gdx-test");
        thread.setDaemon(true);
        thread.start();
        if (!created.await(60, TimeUnit.SECONDS) || (Gdx.app == null)) {
            throw new IllegalStateException("No LWJGL3 window: run the tests under xvfb-run");
        }
    }

    /**
     * A game of the given players, each in a team of its own, at turn 0.
     */
    public static PWGameState game(final Player... players) throws Exception {
        startGdx();
        final PWGameState game = onRenderThread(
                () -> new PWGameState(new ArrayList<Player>(Arrays.asList(players)), new GameOptions(), new ArrayList<Player>()));
        for (final Player player : players) {
            player.setGame(game);
            player.putInTeam(new Team());
        }
        return game;
    }

    /**
     * Runs the task on the render thread, where GL calls are made and LibGDX calls the input
     * processor, and returns its result.
     */
    public static <T> T onRenderThread(final Callable<T> task) throws Exception {
        final FutureTask<T> future = new FutureTask<T>(task);
        Gdx.app.postRunnable(future);
        return future.get(60, TimeUnit.SECONDS);
    }

    /**
     * Loads the game as its screen does (map, controllers, UI), and returns its UI, which serves
     * the first LocalPlayer among the players.
     */
    public static PWUI load(final PWGameState game) throws Exception {
        onRenderThread(() -> {
            game.init(null);
            return null;
        });
        return game.ui;
    }

    public static Player player(final String name) {
        return new NetPlayer(name, new PlanetType(), null);
    }

    public static void setTurn(final PWGameState game, final int turn) {
        game.turnCount = turn;
    }

    /**
     * A unit type with empty images, so its units can be made without a sprite.
     */
    public static UnitType type(final Player owner, final UnitType.Type kind, final int hp) {
        final UnitType type = new UnitType(owner.getPlanet(), kind.name(), kind);
        type.setHp(hp);
        type.setImage(new TextureRegion());
        type.setOutline(new TextureRegion());
        return type;
    }

    /**
     * A unit of the type at the point, put into the game as the map generators do.
     */
    public static Unit unit(final Player owner, final UnitType type, final double x, final double y) {
        final Unit unit = new Unit(owner, type);
        unit.setPoint(x, y);
        owner.getGame().putShipForPlayer(unit, owner);
        return unit;
    }
}
