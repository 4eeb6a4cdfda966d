/*
 * Builds a map around the given offset. It adds a green round surface at the offset and puts
 * crystals and a comet on it, then adds a wandering iridium comet. Next it scatters smallCount
 * small and largeCount large asteroids around the world-bounds centre shifted by the offset, and
 * finally adds one comet per player start location. Every step draws from the shared Random, so
 * reordering steps or adding draws changes every later placement for the same Random state.
 */
package game.spacewar.engine.game.mapgeneration;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.game.Player;
import game.spacewar.engine.ui.ColorUtils;
import game.spacewar.engine.world.IridiumComet;
import game.spacewar.engine.world.RoundSurface;
import game.spacewar.engine.world.SpaceSurface;
import game.spacewar.engine.world.World;

import java.awt.geom.Point2D;
import java.util.List;
import java.util.Random;

/**
 * This represents a simple map generator with a central surface
 * surrounded by small and large asteroids.
 *
 */
public final class StandardMapGenerator implements MapGenerator {
	
	/**
	 * Number of small asteroids to attempt; a value of zero or less skips that loop.
	 */
	private final int smallCount;
	/**
	 * Number of large asteroids to attempt; a value of zero or less skips that loop.
	 */
	private final int largeCount;
	
	public StandardMapGenerator (int smallCount, int largeCount) {
		this.smallCount = smallCount;
		this.largeCount = largeCount;
	}
	

	@Override
	public void generate(Vector2 offset, Random random, World world, Player neutralPassive,
			Player neutralCapture, UnitEnvironment unitEnvironment,
			List<Point2D.Double> playerStartLocations) {
		
		Vector2 centerData = new Vector2();
		RoundSurface centerSurface = new RoundSurface(new Point2D.Double(offset.x, offset.y), 1024, ColorUtils.darker(Color.GREEN), 8);
		world.add(centerSurface);
		world.getBounds().getCenter(centerData); 
		// centerData becomes the bounds centre plus the offset, and every asteroid below is placed
		// around it, so the offset has to be added before the loops run.
		centerData.add(offset);
		
		MapGeneratorUtils.putMaterialsCrystalsOnSurface(random, world, centerSurface, MapGeneratorUtils.defaultMaterialNodeCount(centerSurface));
		
		MapGeneratorUtils.createCometOffsetFrom(random, world, centerSurface,
				world.getBounds().getWidth() / 2, 512, 4, 3600, false);
		
		// Both comet points share x = centre x + bounds width and differ in y by the bounds
		// height. For example, a 1000x800 bounds centred at (500,400) with a zero offset gives
		// (1500,1200) and (1500,400).
		IridiumComet wanderingComet = new IridiumComet(new Point2D.Double(
						centerData.x + world.getBounds().getWidth(), centerData.y + world.getBounds().getHeight()), 512,
				4, new Point2D.Double(centerData.x+world.getBounds().getWidth(), centerData.y), 1450);
		world.add(wanderingComet);


		/* generate the small asteroids */
		for (int i = 0; i < smallCount; i++) {
		
			
			// Creation may fail; a null result is skipped, so fewer than smallCount asteroids can
			// appear.
			SpaceSurface createdAsteroid = MapGeneratorUtils.createAsteroid(random, world, centerData, 512, 4, ColorUtils.darker(Color.GRAY));
			if (createdAsteroid!=null) {
				
				// About one small asteroid in ten gets a single ore vein.
				if (random.nextDouble()<0.1) MapGeneratorUtils.putOreVeinsOnAsteroid(random, world, createdAsteroid, 1);
				
				MapGeneratorUtils.putMaterialsCrystalsOnSurface(random, world, createdAsteroid, MapGeneratorUtils.defaultMaterialNodeCount(createdAsteroid));
				
			} 


		}
		/* generate the large asteroids */
		for (int i = 0; i < largeCount; i++) {
			
			// Large asteroids pass a larger size and struct count than small ones (768 and 6
			// against 512 and 4).
			SpaceSurface asteroid = MapGeneratorUtils.createAsteroid(random, world, centerData, 768, 6, ColorUtils.darker(ColorUtils.darker(Color.ORANGE)));
			if (asteroid!=null) {
				
				// nextInt(2)+1 gives 1 or 2 ore veins, and the crystal count on the next line is
				// drawn the same way.
				MapGeneratorUtils.putOreVeinsOnAsteroid(random, world, asteroid, random.nextInt(2) + 1);

				MapGeneratorUtils.putMaterialsCrystalsOnSurface(random, world, asteroid, random.nextInt(2)+1);
				
			}


		}

		/* add the comets at the player spawn locations */
		for (Point2D.Double surface: playerStartLocations) {
			// Each start location gets its own comet, placed relative to the start point rather
			// than to the centre.
			MapGeneratorUtils.createCometOffsetFrom(random, world, surface, 8192.0F, 384, 3,
					2550, true);
		}

	}

}
