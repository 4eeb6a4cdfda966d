/*
 * Checks world surfaces: a RoundSurface takes a structure only if the whole footprint stays on its
 * disc and it has room, a DustNebula takes none, and ore mining moves ore from a vein to the
 * player.
 */
package game.spacewar.engine.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.Color;

import game.spacewar.engine.GameFixture;
import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Unit;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeExtractOre;

import java.awt.Point;
import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

class SurfacesTest {

    @Test
    void surfaceRefusesBuildsOutsideItsFootprintOrWhenFull() throws Exception {
        final Player me = GameFixture.player("Me");
        final PWGameState game = GameFixture.game(me);
        final RoundSurface rock = new RoundSurface(new Point2D.Double(0, 0), 1024, Color.GRAY, 1);
        game.getWorld().add(rock);
        final UnitType structure = GameFixture.type(me, UnitType.Type.STRUCTURE, 10);
        // The whole structure must stay on the disc.
        final int reach = 512 - Unit.getScaledSizeFor(structure) / 2;

        // With a radius of 512, a structure whose scaled size is 40 may sit at x 492; x 493 pushes
        // its edge past the rim.
        final Unit outside = new Unit(me, structure);
        outside.setPoint(reach + 1, 0);
        assertFalse(game.prepShipForPlayer(outside, me));
        final Unit first = new Unit(me, structure);
        first.setPoint(reach, 0);
        assertTrue(game.prepShipForPlayer(first, me));
        assertSame(rock, first.getSurface());
        final Unit second = new Unit(me, structure);
        // The centre is well inside the disc, so refusing here and keeping structCount at 1 shows
        // the surface is full.
        second.setPoint(0, 0);
        assertFalse(game.prepShipForPlayer(second, me));
        assertEquals(1, rock.structCount());

        final DustNebula nebula = new DustNebula(new Point2D.Double(5000, 0), 1024, Color.BLUE);
        // The nebula refuses even at its own centre.
        assertFalse(nebula.canBuildAt(me, structure, new Point(5000, 0)));
    }

    @Test
    void miningLowersTheVeinsOre() throws Exception {
        final Player me = GameFixture.player("Me");
        final PWGameState game = GameFixture.game(me);
        final Unit miner = GameFixture.unit(me, GameFixture.type(me, UnitType.Type.SHIP, 10), 0, 0);
        final OreVein vein = new OreVein(new Point2D.Double(200, 0), 80);
        game.getWorld().add(vein);

        new AbilityTypeExtractOre(50, 4).createAbility(0, me.getPlanet(), miner.getBlueprint()).onUse(game, miner, vein);
        int steps = 0;
        // updateMove returns true once the order ends; the step bound turns a mining order that
        // never ends into a failure instead of a hang.
        while (!miner.updateMove()) {
            assertTrue(++steps < 100000, "mining never finished");
        }
        // The 50 taken leave 30 of the vein's 80 and all go to the player; with ore left the vein
        // stays alive.
        assertEquals(30, vein.getOreAmount());
        assertEquals(50, me.getMaterials());
        assertFalse(vein.isDead());
    }
}
