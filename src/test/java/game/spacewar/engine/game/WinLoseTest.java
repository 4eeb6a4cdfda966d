/*
 * Checks the command-centre survival rule across the grace-turn boundary, and the win check run by
 * PWGameState.nextTurn. Turns are set directly with GameFixture.setTurn, and each player is
 * checked by calling checkDeadOrDefeat on it. The second test loads the game and runs nextTurn on
 * the render thread.
 */
package game.spacewar.engine.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.Color;

import game.spacewar.engine.GameFixture;
import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.actuators.AbilityActuatorDelete;
import game.spacewar.engine.game.orderengine.player.controller.ImmediatePlayerController;
import game.spacewar.engine.world.RoundSurface;
import game.spacewar.planet.UnitType;

import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

/**
 * Who loses and who wins: a side needs a command centre once the grace turns are over, and the
 * last side standing wins.
 */
class WinLoseTest {

    @Test
    void aPlayerWithoutACommandCentreLivesOnlyThroughTheGraceTurns() throws Exception {
        final Player builder = GameFixture.player("Builder");
        final Player idler = GameFixture.player("Idler");
        final PWGameState game = GameFixture.game(builder, idler);
        game.getWorld().add(new RoundSurface(new Point2D.Double(0, 0), 2048, Color.GRAY, 8));
        final UnitType commandCentre = GameFixture.type(builder, UnitType.Type.STRUCTURE, 30);
        commandCentre.setSpecialization(UnitType.Specialization.COMMAND_CENTER);
        final Unit centre = GameFixture.unit(builder, commandCentre, 0, 0);

        // On the last grace turn, Player.GRACE_PERIOD_TURNS, a player without a centre lives but
        // is flagged as needing to build one.
        GameFixture.setTurn(game, Player.GRACE_PERIOD_TURNS);
        idler.checkDeadOrDefeat();
        assertFalse(idler.isDead());
        assertTrue(idler.isMustBuildCommandCenterToSurvive());

        // One turn later the idler dies, while the builder's centre keeps it alive.
        GameFixture.setTurn(game, Player.GRACE_PERIOD_TURNS + 1);
        builder.checkDeadOrDefeat();
        idler.checkDeadOrDefeat();
        assertFalse(builder.isDead());
        assertTrue(idler.isDead());

        // Its only ability, Delete, ordered by id as a received order is, takes the centre down.
        new ImmediatePlayerController(game, builder).unitUseAbilityNoTarget(centre.getShipId(), centre.getAbilities().get(0).getId());
        // Exactly one Delete order is queued on the centre; the assertion is about the order, not
        // about the centre's removal.
        assertEquals(1, centre.getOrders(AbilityActuatorDelete.class).size());
    }

    @Test
    void theLastSideStandingWinsAndTheGameIsOver() throws Exception {
        final Player winner = GameFixture.player("Winner");
        final Player loser = GameFixture.player("Loser");
        final PWGameState game = GameFixture.game(winner, loser);
        GameFixture.load(game);

        GameFixture.onRenderThread(() -> {
            game.nextTurn();
            return null;
        });
        // One turn with both players alive ends nothing.
        assertFalse(game.isGameOver());
        assertFalse(winner.isVictorious());

        GameFixture.onRenderThread(() -> {
            // The loser dies before the turn advances, so the check run by nextTurn finds one side
            // left.
            loser.die();
            game.nextTurn();
            return null;
        });
        assertTrue(game.isGameOver());
        assertTrue(winner.isVictorious());
        assertFalse(loser.isVictorious());
    }
}
