/*
 * Checks two ways a player's stock of materials and power grows. Player.startTurn adds the game
 * options' per-turn income plus each unit's self-generated income. Unit.startPhase is how a
 * refinery pays and how a power-mass converter trades materials for power. Each change to player
 * state runs inside GameFixture.onRenderThread, and both tests place a large round surface at the
 * origin before placing units at or near it.
 */
package game.spacewar.engine.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.graphics.Color;

import game.spacewar.engine.GameFixture;
import game.spacewar.engine.PWGameState;
import game.spacewar.engine.PWGameState.Phase;
import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.engine.game.abilities.impl.AbilityPowerMassConversion;
import game.spacewar.engine.world.RoundSurface;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypePowerMassConversion;
import game.spacewar.planet.abilities.impl.AbilityTypeRefinery;
import game.spacewar.planet.abilities.impl.AbilityTypeSelfGeneratingRefinery;

import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

/**
 * Income: what a player gains each turn, from the game options and from its units' abilities.
 */
class IncomeTest {

    @Test
    void eachTurnPaysTheOptionsIncomeAndEachUnitsIncomePerTurn() throws Exception {
        final Player owner = GameFixture.player("Owner");
        final PWGameState game = GameFixture.game(owner, GameFixture.player("Other"));
        game.getWorld().add(new RoundSurface(new Point2D.Double(0, 0), 2048, Color.GRAY, 8));
        final UnitType generator = GameFixture.type(owner, UnitType.Type.STRUCTURE, 10);
        generator.setSpecialization(UnitType.Specialization.COMMAND_CENTER);
        generator.add(new AbilityTypeSelfGeneratingRefinery(7));
        GameFixture.unit(owner, generator, 0, 0);

        // The starting stock is read rather than assumed, so the check holds whatever materials
        // the fixture gives a new player.
        final int before = owner.getMaterials();
        GameFixture.onRenderThread(() -> {
            owner.startTurn();
            return null;
        });
        // 7 from the unit, and the options' 1 material per turn.
        assertEquals(before + 7 + game.getOptions().getMaterialsPerTurn(), owner.getMaterials());
        // Power is expected to be the options' per-turn amount alone, with nothing added by the
        // unit.
        assertEquals(game.getOptions().getPowerPerTurn(), owner.getPower());
    }

    @Test
    void aRefineryPaysAsEachBuildPhaseStartsAndAConverterThatIsOnTurnsMaterialsIntoPower() throws Exception {
        final Player owner = GameFixture.player("Owner");
        final PWGameState game = GameFixture.game(owner, GameFixture.player("Other"));
        game.getWorld().add(new RoundSurface(new Point2D.Double(0, 0), 2048, Color.GRAY, 8));
        final UnitType refineryType = GameFixture.type(owner, UnitType.Type.STRUCTURE, 10);
        refineryType.add(new AbilityTypeRefinery());
        final Unit refinery = GameFixture.unit(owner, refineryType, 0, 0);
        final UnitType converterType = GameFixture.type(owner, UnitType.Type.SHIP, 10);
        final AbilityTypePowerMassConversion conversion = new AbilityTypePowerMassConversion(35);
        converterType.add(conversion);
        // The conversion is validated against the owner's planet and the converter type before a
        // unit is made from that type; its mpBurned field, read at the end, is the amount of
        // materials the last block expects to be taken.
        conversion.validate(owner.getPlanet(), converterType);
        final Unit converter = GameFixture.unit(owner, converterType, 3000, 0);
        // The asserts below expect exactly 100 after this, so they rely on the owner starting this
        // test with no materials.
        owner.adjustMaterials(100);

        GameFixture.onRenderThread(() -> {
            refinery.startPhase(Phase.Move);
            converter.startPhase(Phase.Build);
            return null;
        });
        // Neither call pays: the refinery's phase is Move, not Build, and the converter has not
        // been switched on yet.
        assertEquals(100, owner.getMaterials());
        assertEquals(0, owner.getPower());

        GameFixture.onRenderThread(() -> {
            refinery.startPhase(Phase.Build);
            return null;
        });
        // Starting a Build phase makes the refinery pay 50: 100 + 50 = 150.
        assertEquals(150, owner.getMaterials());

        GameFixture.onRenderThread(() -> {
            for (final Ability ability : converter.getAbilities()) {
                if (ability instanceof AbilityPowerMassConversion) {
                    ((AbilityPowerMassConversion) ability).onUseNoTarget(game, converter);
                }
            }
            // With the converter switched on through its own ability, starting a Build phase takes
            // mpBurned materials and adds 35 power, the amount given to
            // AbilityTypePowerMassConversion.
            converter.startPhase(Phase.Build);
            return null;
        });
        assertEquals(150 - conversion.mpBurned, owner.getMaterials());
        assertEquals(35, owner.getPower());
    }
}
