/*
 * Checks that map generation places resource nodes that can be looked up by id, lie wholly inside
 * the surface holding them, and carry the expected amounts. The map is generated with a fixed seed
 * into a World, and each node is matched to the surface whose resources list contains it.
 */
package game.spacewar.engine.game.mapgeneration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.ui.PWImages;
import game.spacewar.engine.world.MaterialsCrystal;
import game.spacewar.engine.world.OreVein;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.engine.world.SpaceSurface;
import game.spacewar.engine.world.World;

import java.awt.geom.Point2D;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

class MapGeneratorUtilsTest {

    @Test
    void generatedMapHoldsOreAndMaterialsNodesOnItsSurfaces() {
        // Only set when no images are loaded yet, so a run that already has real textures keeps
        // them.
        if (PWImages.planetImgs == null) {
            // Planets pick their image here when built; nothing is drawn.
            PWImages.planetImgs = new Texture[11];
        }
        // A MEDIUM map with two players on the ellipse PWGameState.init puts them on.
        final World world = new World(new Rectangle(-8000, -8000, 16000, 16000));
        final List<Point2D.Double> starts = List.of(new Point2D.Double(-37952, 0), new Point2D.Double(37952, 0));
        // Random(1) fixes the layout, so the amounts and counts below are the same on every run.
        MapGeneratorUtils.fromType(MapGeneratorType.THIRTY_GRAY_THREE_BROWN).generate(new Vector2(0, 0), new Random(1), world, null, null, null, starts);

        final Set<Integer> oreAmounts = new HashSet<Integer>();
        int crystals = 0;
        for (final ResourcesNode node : world.getResources()) {
            assertSame(node, world.getResources(node.getId()));
            SpaceSurface holder = null;
            for (final SpaceSurface surface : world.surfaces()) {
                if (surface.resources().contains(node)) {
                    holder = surface;
                }
            }
            // A node lies inside its surface when its centre distance plus its own radius is at
            // most the surface radius; for example, a node of radius 100 whose centre is 900 from
            // the centre of a surface 2048 wide gives 1000 <= 1024.
            assertTrue(node.getCenter().distance(holder.getCenter()) + node.getRadius() <= holder.getDiameter() / 2.0);
            if (node instanceof OreVein) {
                oreAmounts.add(node.getOreAmount());
            } else {
                assertTrue(node instanceof MaterialsCrystal);
                // Every node that is not an ore vein must be a crystal holding the fixed
                // MATERIALS_PER_NODE amount.
                assertEquals(MapGeneratorUtils.MATERIALS_PER_NODE, node.getMaterialsAmount());
                crystals++;
            }
        }
        // Veins on asteroids hold the external amount, those on home planets the planet amount.
        assertEquals(Set.of(1250, 550), oreAmounts);
        assertTrue(crystals > 0);
    }
}
