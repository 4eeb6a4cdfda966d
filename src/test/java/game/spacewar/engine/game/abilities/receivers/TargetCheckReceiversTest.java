/*
 * Checks the two target-check receivers that a laser attack reports to.
 * StringMsgTargetCheckReceiver holds the refusal message, or on success no message and the
 * accepted target. BooleanAbilityTargetCheckReceiver holds only whether the target may be hit.
 * Three foes and one friend are placed around a caster at the origin, so each refusal reason can
 * be produced on its own.
 */
package game.spacewar.engine.game.abilities.receivers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.spacewar.engine.GameFixture;
import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackLaser;

import java.util.List;

import org.junit.jupiter.api.Test;

class TargetCheckReceiversTest {

    @Test
    void attackTargetCheckReportsRangeTeamAndVisibility() throws Exception {
        final Player me = GameFixture.player("Me");
        final Player foe = GameFixture.player("Foe");
        final PWGameState game = GameFixture.game(me, foe);
        final UnitType ship = GameFixture.type(me, UnitType.Type.SHIP, 10);
        final UnitType foeShip = GameFixture.type(foe, UnitType.Type.SHIP, 10);
        final Unit caster = GameFixture.unit(me, ship, 0, 0);
        final Ability laser = new AbilityTypeAttackLaser(5, 2).createAbility(0, me.getPlanet(), ship);
        final Unit far = GameFixture.unit(foe, foeShip, 3000, 0);
        final Unit friend = GameFixture.unit(me, ship, 300, 0);
        // At the same distance as the friend and the visible foe, so only stealth sets it apart.
        final Unit hidden = GameFixture.unit(foe, foeShip, 0, 300);
        hidden.setStealthed(true);
        final Unit visible = GameFixture.unit(foe, foeShip, -300, 0);

        // The same receiver is reused for every check, so reset clears the previous result before
        // each one, and reset's return value is what checkCanTarget receives.
        final StringMsgTargetCheckReceiver<Unit> messages = StringMsgTargetCheckReceiver.getInstance();
        laser.checkCanTarget(game, caster, far, messages.reset());
        assertEquals("The target is out of range.", messages.getMessage());
        laser.checkCanTarget(game, caster, friend, messages.reset());
        assertEquals("Must target an enemy unit.", messages.getMessage());
        laser.checkCanTarget(game, caster, hidden, messages.reset());
        assertEquals("The target is not visible.", messages.getMessage());
        laser.checkCanTarget(game, caster, visible, messages.reset());
        assertNull(messages.getMessage());
        assertSame(visible, messages.getTarget());

        @SuppressWarnings("unchecked")
        final BooleanAbilityTargetCheckReceiver<Unit> flag = BooleanAbilityTargetCheckReceiver.getInstance();
        // Each of the three refused targets must also give false on the flag receiver, which is
        // reset before each call.
        for (final Unit refused : List.of(far, friend, hidden)) {
            laser.checkCanTarget(game, caster, refused, flag.reset());
            assertFalse(flag.isTargetable());
        }
        laser.checkCanTarget(game, caster, visible, flag.reset());
        assertTrue(flag.isTargetable());
    }
}
