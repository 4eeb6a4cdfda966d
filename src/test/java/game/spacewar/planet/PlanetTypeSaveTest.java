package game.spacewar.planet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.normerel.spacewar.sprites.GameSpriteFrame;

import java.io.File;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A tech tree saved with its sprites, as the editor saves it, loads again with the same units,
 * abilities and starting units, and with each unit linked to its own sprite: all sprites for the
 * editor, only the linked ones for a game.
 */
class PlanetTypeSaveTest {

    private static GameSpriteFrame sprite(final String name, final float shade) {
        final GameSpriteFrame frame = new GameSpriteFrame(name);
        frame.getShapes().add(new GameSpriteFrame.SpriteShape(true, shade, 0f, 0f, 1f, 0f, 0.5f, 1f));
        return frame;
    }

    /** Each sprite as "name shade", in list order. */
    private static List<String> sprites(final PlanetType planet) {
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < planet.getSprites().size(); i++) {
            final GameSpriteFrame frame = planet.getSprites().get(i);
            names.add(frame.getName() + " " + frame.getShapes().get(0).getShade());
        }
        return names;
    }

    @Test
    void savedTechTreeLoadsWithItsUnitsAndSprites(@TempDir final File dir) {
        final PlanetType planet = new PlanetType(1);
        planet.setName("Red");
        planet.makeDefaults();
        planet.getStartingUnits().add(new StartingUnit(4, 100, -50, 1.5f));
        planet.add(sprite("Station", 0.5f));
        planet.add(sprite("Fighter", 0.75f));
        planet.add(sprite("Unused", 1f));
        planet.getBlueprint(3).setSprite(planet.getSprites().get(0));
        planet.getBlueprint(4).setSprite(planet.getSprites().get(1));
        // Loading validates; the second pass settles the Shipyard's costs, which follow its product's.
        planet.validate();
        planet.validate();
        final String xml = PlanetType.xstream.toXML(planet);
        final File file = new File(dir, "red.pw-techtree");
        planet.saveTo(file);

        final PlanetType editor = PlanetType.loadFrom(file, true);
        final PlanetType game = PlanetType.loadFrom(file, false);

        assertEquals(xml, PlanetType.xstream.toXML(editor));
        assertEquals(xml, PlanetType.xstream.toXML(game));
        assertEquals(List.of("Fighter 0.75", "Station 0.5", "Unused 1.0"), sprites(editor).stream().sorted().toList());
        assertEquals(List.of("Station 0.5", "Fighter 0.75"), sprites(game));
        for (final PlanetType loaded : new PlanetType[] { editor, game }) {
            assertEquals(-50, loaded.getStartingUnits().get(0).getY());
            assertEquals("Station", loaded.getBlueprint(3).getSpriteRef().getName());
            assertEquals("Fighter", loaded.getBlueprint(4).getSpriteRef().getName());
            assertSame(loaded.getBlueprint(4).getSpriteRef(), loaded.getSprites().get(sprites(loaded).indexOf("Fighter 0.75")));
        }
    }

    @Test
    void savingWhereTheFileCannotBeWrittenFails(@TempDir final File dir) {
        final PlanetType planet = new PlanetType(1);
        planet.add(sprite("Station", 0.5f));

        // The editor shows the error instead of taking the tree as saved.
        assertThrows(UncheckedIOException.class, () -> planet.saveTo(new File(dir, "missing/red.pw-techtree")));
    }
}
