/*
 * Checks how the generic computer player picks where its attack group goes when an allied
 * structure and a neutral structure sit on two surfaces at different distances. The test builds a
 * two-player game and allies the computer with the other player. It fills the AI's surface list by
 * hand in near-then-far order, then asks for the next attack target of a single laser-armed
 * fighter.
 */
package game.spacewar.engine.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.graphics.Color;

import game.spacewar.engine.GameFixture;
import game.spacewar.engine.PWGameState;
import game.spacewar.engine.world.RoundSurface;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackLaser;

import java.awt.geom.Point2D;
import java.util.List;

import org.junit.jupiter.api.Test;

class AITest {

    @Test
    void theComputerAttacksNoSurfaceOfItsAlly() throws Exception {
        final Player computer = GameFixture.player("Computer");
        final Player ally = GameFixture.player("Ally");
        final PWGameState game = GameFixture.game(computer, ally);
        computer.allyWith(ally);
        computer.adjustPower(100);
        final RoundSurface near = new RoundSurface(new Point2D.Double(2000, 0), 1024, Color.GRAY, 1);
        final RoundSurface far = new RoundSurface(new Point2D.Double(6000, 0), 1024, Color.GRAY, 1);
        game.getWorld().add(near);
        game.getWorld().add(far);
        GameFixture.unit(ally, GameFixture.type(ally, UnitType.Type.STRUCTURE, 10), 2000, 0);
        final Player neutral = game.getNeutral();
        neutral.setGame(game);
        GameFixture.unit(neutral, GameFixture.type(neutral, UnitType.Type.STRUCTURE, 10), 6000, 0);
        final UnitType fighter = GameFixture.type(computer, UnitType.Type.SHIP, 10);
        fighter.add(new AbilityTypeAttackLaser(6, 3));
        final AIGeneric ai = new AIGeneric(computer, game, game.getWorld());
        // The list is filled directly in near-then-far order, so the expected answer rests on
        // which structure's owner the AI may fight, not on the AI measuring distances itself.
        ai.surfacesByDistance.addAll(List.of(near, far));

        // With no enemy base to take, the group goes for the nearest surface with a structure it
        // may fight: the neutral one, past the ally's.
        assertEquals(far.getCenterPoint(), ai.nextAttackTarget(List.of(GameFixture.unit(computer, fighter, 0, 0))));
    }
}
