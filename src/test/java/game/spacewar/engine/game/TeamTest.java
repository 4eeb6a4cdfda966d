/*
 * Checks that a team counts as defeated only when all of its members are dead, using two teammates
 * and a turn set just past the grace period.
 */
package game.spacewar.engine.game;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.spacewar.engine.GameFixture;
import game.spacewar.engine.PWGameState;

import org.junit.jupiter.api.Test;

class TeamTest {

    @Test
    void teamIsDefeatedOnlyOnceEveryMemberIsDead() throws Exception {
        final Player fallen = GameFixture.player("Fallen");
        final Player ally = GameFixture.player("Ally");
        final PWGameState game = GameFixture.game(fallen, ally);
        final Team team = new Team();
        fallen.putInTeam(team);
        ally.putInTeam(team);
        GameFixture.setTurn(game, Player.GRACE_PERIOD_TURNS + 1);

        // Past the grace period, a player without a command centre dies; its living ally keeps the
        // team in the game.
        fallen.checkDeadOrDefeat();
        assertTrue(fallen.isDead());
        assertFalse(team.isDefeated());
        assertFalse(fallen.isDefeated());

        // Once the ally dies too, a fresh check on the fallen player reports the whole team as
        // defeated, and the player with it.
        ally.die();
        fallen.checkDeadOrDefeat();
        assertTrue(team.isDefeated());
        assertTrue(fallen.isDefeated());
    }
}
