package game.spacewar.engine.game.mapgeneration;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.ui.ColorUtils;
import game.spacewar.engine.world.RoundSurface;
import game.spacewar.engine.world.SpaceSurface;
import game.spacewar.engine.world.World;

import java.awt.geom.Point2D;
import java.util.List;
import java.util.Random;

/**
 * Generates a map which is dense in minerals and asteroids.
 * Density is specified in the constructor, but generally its:
 * largeCount - number of large asteroids
 * smallCount - number of small asteroids
 */
public final class MineralRichMapGenerator implements MapGenerator {
	
	
	/** Number of small asteroids to generate. */
	private final int smallCount;

	/** Max structure count for small asteroids. */
	private final int smallMaxStructs;

	/** Number of large asteroids to generate. */
	private final int largeCount;

	/**
	 * Max structure count for large asteroids.
	 */
	private final int largeMaxStructs;
	
	/**
	 * Constructs a map generator with the given parameters.
	 * 
	 * @param smallCount	number of small asteroids to generate
	 * @param smallMaxStructs	maximum structure count for small asteroids
	 * @param largeCount		number of large asteroids
	 * @param largeMaxStructs		maximum structure count for large asteroids
	 */
	public MineralRichMapGenerator(int smallCount, int smallMaxStructs,
			int largeCount, int largeMaxStructs) {
		this.smallCount = smallCount;
		this.smallMaxStructs = smallMaxStructs;
		this.largeCount = largeCount;
		this.largeMaxStructs = largeMaxStructs;
		
	}

	@Override
	public void generate(Vector2 offset, Random random, World world,
			Player neutralPassive, Player neutralCapture,
			UnitEnvironment unitEnvironment,
			List<Point2D.Double> playerStartLocations) {
		
		// Every step draws from the same Random in a fixed order, so reordering, adding or
		// removing a step changes the whole map produced from a given seed.
		Vector2 centerData = new Vector2();
		// The center surface sits exactly at offset, while the asteroids below are scattered
		// around the world-bounds center shifted by offset.
		RoundSurface centerSurface = new RoundSurface(new Point2D.Double(offset.x, offset.y), 1024, ColorUtils.darker(Color.MAROON), 8);
		world.add(centerSurface);
		world.getBounds().getCenter(centerData); 
		
		MapGeneratorUtils.putMaterialsCrystalsOnSurface(random, world, centerSurface, MapGeneratorUtils.defaultMaterialNodeCount(centerSurface));
		
		// Shifts the bounds center by offset, so asteroid and debris placement follows the map's
		// offset like the center surface does.
		centerData.add(offset);
		
		MapGeneratorUtils.createCometOffsetFrom(random, world, centerSurface,
				world.getBounds().getWidth() / 2, 512, 4, 3600, false);
		
		
		/* generate the large asteroids */
		for (int i = 0; i < largeCount; i++) {
	
			
			SpaceSurface asteroid = MapGeneratorUtils.createAsteroid(random, world,
					centerData, 1024, largeMaxStructs, ColorUtils.darker(ColorUtils.darker(Color.CHARTREUSE)));
			// createAsteroid may return null. Resources are then skipped, which also skips their
			// random draws.
			if (asteroid != null){	//surface was created
	
				MapGeneratorUtils.putOreVeinsOnAsteroid(random, world, asteroid,
						random.nextInt(2) + 3);
	
				MapGeneratorUtils.putMaterialsCrystalsOnSurface(random, world, asteroid,
						random.nextInt(2) + 3);
			}
		}
		
		/* generate the small asteroids */
		for (int i = 0; i < smallCount; i++) {
			SpaceSurface createdAsteroid = MapGeneratorUtils.createAsteroid(random,
					world, centerData, 768, smallMaxStructs,
					ColorUtils.darker(Color.GRAY));
			if (createdAsteroid != null) {
	
				// About one small asteroid in ten gets a single ore vein.
				if (random.nextDouble() < 0.1)
					MapGeneratorUtils.putOreVeinsOnAsteroid(random, world, createdAsteroid,
							1);
	
				MapGeneratorUtils.putMaterialsCrystalsOnSurface(random, world, createdAsteroid,
						MapGeneratorUtils.defaultMaterialNodeCount(createdAsteroid));
	
			}
		}

		// A neutral passive unit placed on the center surface, at the offset.
		Unit unit = new Unit(neutralPassive, neutralPassive.getPlanet().getBlueprint(8));
		unit.setPoint(offset.x, offset.y);
		unitEnvironment.putShipForPlayer(unit, neutralPassive);
		
		/* generate the large debris field */
		for (int i = 0; i < largeCount; i++) {
			// One debris unit per large-asteroid count, even when some large asteroids were not
			// created.
			Unit debris = MapGeneratorUtils.createDebris(random, world, neutralPassive, centerData);
			unitEnvironment.putShipForPlayer(debris, neutralPassive);
		}

		/* add the comets at the player spawn locations */
		for (Point2D.Double surface: playerStartLocations) {
			MapGeneratorUtils.createCometOffsetFrom(random, world, surface, 8192.0F, 384, 3,
					2550, true);
		}

	}

}
