/*
 * Plays a single-player game in a real LibGDX window: it builds the setup, starts the application
 * or opens a window in a running one, waits for the load and shows the game screen. A loop then
 * plays each of your phases: it skips graphics phases and phases you have finished, orders one
 * move, and in later combats sets the fighter beside a computer unit and orders laser attacks,
 * then finishes the phase and waits for the next. Afterwards it checks damage on both sides, the
 * computer's build order, the outcome and the score screen; finally it clears the screen whatever
 * happened.
 */
package game.spacewar.engine;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowConfiguration;

import game.spacewar.PWGDXUtils;
import game.spacewar.engine.PWGameState.Phase;
import game.spacewar.engine.game.AIPlayer;
import game.spacewar.engine.game.Fleet;
import game.spacewar.engine.game.GameOptions;
import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.engine.game.abilities.impl.AbilityAttackLaser;
import game.spacewar.engine.game.abilities.impl.AbilityMove;
import game.spacewar.engine.game.mapgeneration.MapSize;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;

import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

/**
 * A single-player game, as its setup screen starts it (needs a display): you against
 * the computer with the default tech tree. You move your fighter and take it to the computer's
 * base to fight; the computer builds its command centre and fighters and fights back. You build no
 * command centre, so after the grace turns you lose, and the score screen follows.
 */
class SinglePlayerGameTest {

    /**
     * Polls every 100 ms, up to seconds * 10 times, then asserts once more, so await(60, ...)
     * waits about 60 s before failing.
     */
    private static void await(final int seconds, final BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; (i < seconds * 10) && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Unit find(final Player player, final String name) {
        // Returns the first unit whose blueprint name matches, or null once the player has no such
        // unit, for example after it was destroyed.
        for (final Unit unit : new Fleet(player.getFleet())) {
            if (unit.getBlueprint().getName().equals(name)) {
                return unit;
            }
        }
        return null;
    }

    /**
     * Returns the id of the unit's first ability of the class; a unit without one fails the test,
     * the message naming the class.
     */
    private static long ability(final Unit unit, final Class<? extends Ability> type) {
        for (final Ability ability : unit.getAbilities()) {
            if (type.isInstance(ability)) {
                return ability.getId();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    void aGameAgainstTheComputerIsPlayedUntilOneSideIsLeft() throws Exception {
        final GameOptions opts = new GameOptions();
        opts.setMapSize(MapSize.SMALL);
        // A fixed seed keeps the small map the same on every run.
        opts.setRandomSeed(7);
        opts.setStartingPower(100);
        final LocalPlayer you = new LocalPlayer("You", PlanetType.loadFrom(new File("techtrees/default.pw-techtree"), false));
        final AIPlayer computer = new AIPlayer("Computer", PlanetType.loadFrom(new File("techtrees/default.pw-techtree"), false));
        final List<Player> players = new ArrayList<>(List.of(you, computer));
        final PWGameContainer container = PWGDXUtils.createGameSetup(players, opts, new ArrayList<>());
        // Gdx.app is set when another test in this JVM already started LibGDX; only one
        // application is made, so this opens a second window in it.
        if (Gdx.app == null) {
            PWGDXUtils.startGame("SinglePlayerGameTest", container.getStateHandler(), false);
        } else {
            ((Lwjgl3Application) Gdx.app).newWindow(container.getStateHandler(), new Lwjgl3WindowConfiguration());
        }
        await(60, () -> (container.getPWGameState() != null) && container.getPWGameState().isLoaded());
        final PWGameState game = container.getPWGameState();
        // The screen is changed on the render thread, where LibGDX runs posted tasks.
        Gdx.app.postRunnable(() -> container.getStateHandler().setScreen(game));

        final Unit fighter = find(you, "Fighter");
        // The clone keeps the start fixed for the later comparison, even if getPoint returns the
        // unit's own point that moves with it.
        final Point2D.Double start = (Point2D.Double) fighter.getPoint().clone();
        boolean moved = false;
        boolean staged = false;
        try {
            // Twelve turns bound the test if neither side loses earlier.
            while (!game.isGameOver() && (game.getTurnCount() < 12)) {
                final Phase phase = game.getPhase();
                final int turn = game.getTurnCount();
                // In a graphics phase, or once your turn in this phase is done, there is nothing
                // to order; it checks again after 20 ms.
                if (phase.isGraphics() || you.isTurnFinished(phase)) {
                    Thread.sleep(20);
                    continue;
                }
                if ((phase == Phase.Move) && !moved) {
                    // The move goes 600 px to the right of the start, cut to int as the controller
                    // takes it.
                    you.getController().unitUseAbilityOnPoint(fighter.getShipId(), ability(fighter, AbilityMove.class),
                            (int) start.x + 600, (int) start.y);
                    moved = true;
                } else if ((phase == Phase.Combat) && (turn >= 3) && (fighter.getHp() > 0)
                        && ((you.stats.damageDealt == 0) || (computer.stats.damageDealt == 0))) {
                    // The bases lie too far apart for a short test: as the combat starts, the
                    // fighter is set down beside one of the computer's units, and fires at it.
                    final Unit target = (find(computer, "Fighter") != null) ? find(computer, "Fighter") : find(computer, "Command Center");
                    // With neither a Fighter nor a Command Center left for the computer, nothing
                    // is staged this turn.
                    if (target != null) {
                        // The fighter is moved on the render thread, so the change is made on the
                        // thread the game runs on.
                        GameFixture.onRenderThread(() -> {
                            fighter.setPoint(target.getPoint().x + 300, target.getPoint().y);
                            return null;
                        });
                        // The controller names the target by its owner's index among the game's
                        // players and by its ship id.
                        final int computerIndex = game.getPlayersEx().indexOf(computer);
                        // Every laser the fighter has is ordered at the same target.
                        for (final Ability laser : fighter.getAbilities()) {
                            if (laser instanceof AbilityAttackLaser) {
                                you.getController().unitUseAbilityOnUnit(fighter.getShipId(), laser.getId(), computerIndex,
                                        target.getShipId());
                            }
                        }
                        staged = true;
                    }
                }
                // The phase is finished even when nothing was ordered, so the turns keep going.
                you.getController().finish(phase);
                await(30, () -> (game.getPhase() != phase) || game.isGameOver());
                // After the move of turn 1, the check waits for Combat before comparing the
                // fighter's point with its start.
                if ((phase == Phase.Move) && (turn == 1)) {
                    await(10, () -> game.getPhase() == Phase.Combat);
                    assertNotEquals(start, fighter.getPoint());
                }
            }

            assertTrue(staged);
            assertTrue(you.stats.damageDealt > 0);
            assertTrue(computer.stats.damageDealt > 0);
            final List<String> built = new ArrayList<>();
            // Build order types are turned into names, so the assertion message lists what the
            // computer built.
            for (final UnitType type : computer.stats.buildOrder) {
                built.add(type.getName());
            }
            assertTrue(built.contains("Command Center") && built.contains("Fighter"), built.toString());

            // No command centre of yours after the grace turns: you lose and the computer wins.
            assertTrue(game.isGameOver());
            // These checks need the loop to have ended with the game over, not at the 12-turn
            // limit.
            assertTrue(you.isDead());
            assertTrue(computer.isVictorious());
            assertFalse(you.isVictorious());
            await(30, () -> container.getStateHandler().getScreen() == container.getStateHandler().getPwScoreScreenState());
        } finally {
            // Clearing the screen leaves the window without the game for any later test in the
            // same JVM.
            Gdx.app.postRunnable(() -> container.getStateHandler().setScreen(null));
        }
    }
}
