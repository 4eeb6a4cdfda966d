/*
 * Checks when Player.isTurnFinished reports a player done with a phase, and how that ties to
 * orders, death, available actions and a failing computer script. The first test drives an order
 * whose update result is switched by a shared flag. The second spends a production ability and
 * steps the phase manager on to the next Build phase. The third runs a broken script through
 * AIInterpretted and polls the working directory for a crash report.
 */
package game.spacewar.engine.game;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.spacewar.engine.GameFixture;
import game.spacewar.engine.PWGameState;
import game.spacewar.engine.PWGameState.Phase;
import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.engine.game.abilities.impl.AbilityProduction;
import game.spacewar.engine.game.ai.AIInterpretted;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeProduction;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * When a player is finished with a phase, the rule a phase ends by once every player is.
 */
class PhaseEndTest {

    @Test
    void aPlayerIsFinishedOnceItWantsToBeAndItsOrdersAreDone() throws Exception {
        final Player player = GameFixture.player("Player");
        GameFixture.game(player, GameFixture.player("Other"));
        // A one-element array lets the anonymous order read a flag that the test changes later.
        final boolean[] done = { false };
        player.issuedOrders.add(new PlayerOrder(player) {
            @Override
            public void start() {
            }

            @Override
            public boolean update() {
                return done[0];
            }
        });

        player.update(1, false);
        assertFalse(player.isTurnFinished(Phase.Build));
        // Asking to finish is not enough while the issued order's update still returns false.
        player.finishTurn();
        player.update(1, false);
        assertFalse(player.isTurnFinished(Phase.Build));
        done[0] = true;
        player.update(1, false);
        assertTrue(player.isTurnFinished(Phase.Build));
        // Cancelling the request makes the player unfinished again, even though its order is done.
        player.cancelFinishTurn();
        player.update(1, false);
        assertFalse(player.isTurnFinished(Phase.Build));

        // A dead player never holds up a phase.
        GameFixture.onRenderThread(() -> {
            player.die();
            return null;
        });
        assertTrue(player.isTurnFinished(Phase.Build));
    }

    @Test
    void aPlayerIsFinishedAsAPhaseStartsOnlyIfItCanDoNothingInIt() throws Exception {
        final Player builder = GameFixture.player("Builder");
        final Player idler = GameFixture.player("Idler");
        final PWGameState game = GameFixture.game(builder, idler);
        GameFixture.load(game);
        final UnitType product = GameFixture.type(builder, UnitType.Type.SHIP, 120);
        final UnitType yard = GameFixture.type(builder, UnitType.Type.SHIP, 10);
        yard.add(new AbilityTypeProduction(product));

        GameFixture.onRenderThread(() -> {
            final Unit unit = GameFixture.unit(builder, yard, 0, 0);
            // Sets materials to exactly 100 by adding the difference from the current stock,
            // whatever the fixture started with.
            builder.adjustMaterials(100 - builder.getMaterials());
            for (final Ability ability : unit.getAbilities()) {
                if (ability instanceof AbilityProduction) {
                    // The production is ordered on a point through the builder's action executor,
                    // by the unit's ship id and the ability's id.
                    builder.getActionExecutor().unitUseAbilityOnPoint(unit.getShipId(), ability.getId(), 100, 0);
                }
            }
            return null;
        });
        // The production is used for this turn, and nothing else can be done in a Build phase.
        assertFalse(builder.canActDuring(Phase.Build));

        // On to the next turn's Build phase: the production can be used again, so the builder
        // must finish the phase itself; the idler, with nothing to do, is finished at once.
        GameFixture.onRenderThread(() -> {
            // A do-while, so the loop steps at least once and does not stop on the current phase
            // if that is already Build.
            do {
                game.getPhaseManager().startNextPhase();
            } while (game.getPhase() != Phase.Build);
            return null;
        });
        assertTrue(builder.canActDuring(Phase.Build));
        assertFalse(builder.isTurnFinished(Phase.Build));
        assertTrue(idler.isTurnFinished(Phase.Build));
    }

    @Test
    void aComputerPlayerWhoseScriptFailsLeavesACrashReport() throws Exception {
        final Player computer = GameFixture.player("Computer");
        final PWGameState game = GameFixture.game(computer, GameFixture.player("Other"));
        GameFixture.load(game);
        // Finds the first unused report number, so the test neither reads nor deletes a report
        // left by an earlier run.
        int i = 0;
        while (new File("PLANETARYWAR_CRASH_REPORT_" + i + ".txt").exists()) {
            i++;
        }
        final File report = new File("PLANETARYWAR_CRASH_REPORT_" + i + ".txt");
        new AIInterpretted(computer, game, game.getWorld(), new StringReader("undefinedFunction();")).start();
        // Polls up to 200 times at 50 ms, about ten seconds, until the report exists and names the
        // undefined function.
        for (int wait = 0; (wait < 200) && !(report.exists() && Files.readString(report.toPath()).contains("undefinedFunction")); wait++) {
            Thread.sleep(50);
        }
        try {
            assertTrue(Files.readString(report.toPath()).contains("undefinedFunction"));
        } finally {
            // The report is deleted even when the assertion fails, so later runs start from the
            // same file number.
            report.delete();
        }
    }
}
