/*
 * Runs a real two-player game in an LWJGL3 window and checks the phase cycle, an action relayed
 * from a client to the server, and desync detection. startGame builds both players, starts or
 * reuses the LibGDX application, waits for the game state to load and then shows it on the render
 * thread. Every test shares that one game through static fields, so each test must leave the
 * players as it found them. Bob's startPhase override records each phase start in STARTS, and the
 * cycle test reads that list back.
 */
package game.spacewar.engine.game.orderengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowConfiguration;
import com.normerel.spacewar.sprites.GameSpriteFrame;

import game.spacewar.PWGDXUtils;
import game.spacewar.engine.PWGameContainer;
import game.spacewar.engine.PWGameState;
import game.spacewar.engine.PWGameState.Phase;
import game.spacewar.engine.game.GameOptions;
import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.MultiplayerDesyncException;
import game.spacewar.engine.game.NetPlayer;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.SyncPacket;
import game.spacewar.engine.game.orderengine.network.signals.StartPhaseNetworkSignal;
import game.spacewar.engine.game.orderengine.player.controller.ForwardingPlayerController;
import game.spacewar.engine.game.orderengine.player.controller.PlayerActionSender;
import game.spacewar.engine.net.MessageListener;
import game.spacewar.engine.net.NetworkInterface;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.StartingUnit;
import game.spacewar.planet.UnitType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A game with no network, started as the setup screen starts one (needs a display): Ann plays
 * through her own controller, Bob's moves are made on his executor. Each has one ship that can
 * move, so the Move phase waits for both; the other phases end on their own.
 */
class GameTurnsTest {
    /** Each phase start seen by Bob, as "phase turn". */
    private static final List<String> STARTS = new CopyOnWriteArrayList<>();
    private static PWGameContainer container;
    /**
     * Set only after the container reports the state loaded; every test reads the same instance.
     */
    private static PWGameState game;
    private static Player ann;
    private static Player bob;

    /**
     * Adds one starting unit to the default tree and gives every unit type the same single-shape
     * sprite, then validates last, once each type has its sprite.
     */
    private static PlanetType planet(final String name) {
        final PlanetType planet = new PlanetType(1);
        planet.setName(name);
        planet.makeDefaults();
        planet.getStartingUnits().add(new StartingUnit(4, 0, 0, 0f));
        final GameSpriteFrame sprite = new GameSpriteFrame("Hull");
        sprite.getShapes().add(new GameSpriteFrame.SpriteShape(true, 1f, 0f, 0f, 1f, 0f, 0.5f, 1f));
        planet.add(sprite);
        for (final UnitType type : planet.getUnitTypes()) {
            type.setSprite(sprite);
        }
        planet.validate();
        return planet;
    }

    /**
     * Polls up to 300 times at 100 ms, about 30 seconds, then checks once more, so a condition
     * that turns true during the last sleep still passes.
     */
    private static void await(final BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; (i < 300) && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    @BeforeAll
    static void startGame() throws InterruptedException {
        ann = new LocalPlayer("Ann", planet("Red"));
        // The override replaces NetPlayer's startPhase with a record of phase and turn; STARTS is
        // copy-on-write because this runs off the test thread while the test reads the list.
        bob = new NetPlayer("Bob", planet("Blue"), null) {
            @Override
            public void startPhase() {
                STARTS.add(getGame().getPhase() + " " + getGame().getTurnCount());
            }
        };
        container = PWGDXUtils.createGameSetup(new ArrayList<>(List.of(ann, bob)), new GameOptions(), new ArrayList<>());
        if (Gdx.app == null) {
            PWGDXUtils.startGame("GameTurnsTest", container.getStateHandler(), false);
        } else {
            // One LWJGL3 application serves all tests: the game opens a window of its own in it.
            ((Lwjgl3Application) Gdx.app).newWindow(container.getStateHandler(), new Lwjgl3WindowConfiguration());
        }
        // getPWGameState can be null until setup builds it, hence the null check before isLoaded.
        await(() -> (container.getPWGameState() != null) && container.getPWGameState().isLoaded());
        game = container.getPWGameState();
        // Screen changes go through postRunnable so that they run on the render thread.
        Gdx.app.postRunnable(() -> container.getStateHandler().setScreen(game));
    }

    /** Stops the game; the application stays up for the tests that follow. */
    @AfterAll
    static void stopGame() {
        // Also posted to the render thread; only this game's screen is cleared.
        Gdx.app.postRunnable(() -> container.getStateHandler().setScreen(null));
    }

    @Test
    void phasesCycleOnceEveryPlayerHasFinished() throws InterruptedException {
        await(() -> game.getPhase() == Phase.Move);
        // Turn and list size are taken before either player finishes, so only the starts that
        // follow are compared.
        final int turn = game.getTurnCount();
        final int seen = STARTS.size();
        ann.getController().finish(Phase.Move);
        await(() -> ann.isTurnFinished(Phase.Move));
        // The half-second pause shows the phase stays Move with only one of the two players
        // finished.
        Thread.sleep(500);
        assertEquals(Phase.Move, game.getPhase());

        // Bob finishes through his action executor rather than a controller, the path his moves
        // take in this game.
        bob.getActionExecutor().finish(Phase.Move);
        await(() -> STARTS.contains("Move " + (turn + 1)));
        // Graphics and Combat phases keep the turn, and the count rises at Build: from turn 3 the
        // list reads MoveGraphics 3, Combat 3, CombatGraphics 3, Build 4, BuildGraphics 4, Move 4.
        assertEquals(List.of("MoveGraphics " + turn, "Combat " + turn, "CombatGraphics " + turn, "Build " + (turn + 1),
                "BuildGraphics " + (turn + 1), "Move " + (turn + 1)), STARTS.subList(seen, STARTS.size()));
    }

    @Test
    void actionSentByAClientRunsOnTheServerAndIsRelayed() throws InterruptedException {
        final List<String> sent = new ArrayList<>();
        final List<String> relayed = new ArrayList<>();
        final GameNetworkManager server = new GameNetworkManager(game, NetworkInterface.of(NetworkInterface.Mode.SERVER, relayed::add, () -> {
        }));
        // The client's sender records each message and hands it straight to the server's client
        // listener, a loopback with no socket; the server's sender records what it relays.
        final GameNetworkManager client = new GameNetworkManager(game, NetworkInterface.of(NetworkInterface.Mode.CLIENT, message -> {
            sent.add(message);
            server.getClientListener().messageReceived(message);
        }, () -> {
        }));
        // The action is queued for Bob's player index on the client's outgoing queue; nothing is
        // sent until client.update.
        new ForwardingPlayerController(new PlayerActionSender(game.getPlayersEx().indexOf(bob),
                client.getOutgoingSignalQueue())).ally(game.getPlayersEx().indexOf(ann));

        // Client first, so the server has the message to run when it updates.
        client.update();
        server.update();
        await(() -> bob.isAlliedWith(ann));
        // The alliance is one-way: only Bob's side changes.
        assertFalse(ann.isAlliedWith(bob));
        assertEquals(1, sent.size());
        assertEquals(sent, relayed);
    }

    @Test
    void startPhaseWithAnotherSnapshotIsADesync() {
        final SyncPacket snapshot = game.generateSyncSnapshot();
        // Changing Bob's materials after the snapshot makes the live game differ from it, so
        // replaying the snapshot must fail.
        bob.adjustMaterials(-5);
        try {
            final MultiplayerDesyncException desync = assertThrows(MultiplayerDesyncException.class,
                    () -> new StartPhaseNetworkSignal(snapshot).executeLocally(game));
            // The exception keeps the very packet it was given as the server's side.
            assertSame(snapshot, desync.getServer());
        } finally {
            // Restored in finally so the shared game keeps its materials even when the assertion
            // fails.
            bob.adjustMaterials(5);
        }
    }
}
