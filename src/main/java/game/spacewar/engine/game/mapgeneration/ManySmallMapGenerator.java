/*
 * Builds the whole map in one generate call: the central asteroid gets a monument and a cluster of
 * blueprint 13 units before it is added to the world, then the world center is computed and
 * asteroid layers are created around it from largeCount and smallCount. Each layer makes asteroids
 * of one size and color and seeds them with crystals or ore, skipping any asteroid that comes back
 * null. Debris units and one comet per player start finish the map.
 */
package game.spacewar.engine.game.mapgeneration;

import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.ui.ColorUtils;
import game.spacewar.engine.world.Asteroid;
import game.spacewar.engine.world.SpaceSurface;
import game.spacewar.engine.world.World;
import game.spacewar.planet.UnitType;

import java.awt.geom.Point2D;
import java.util.List;
import java.util.Random;

/**
 * A red asteroid at the offset with a monument on it, surrounded by layered asteroid fields,
 * comets and debris.
 */
public final class ManySmallMapGenerator implements MapGenerator {
	private final int smallCount;
	private final int largeCount;

	public ManySmallMapGenerator(final int smallCount, final int largeCount) {
		this.smallCount = smallCount;
		this.largeCount = largeCount;
	}
	@Override
	public void generate(final Vector2 offset, final Random random, final World world, final Player neutralPassive, final Player neutralCapture, final UnitEnvironment unitEnvironment, final List<Point2D.Double> playerStartLocations) {
		Vector2 centerData = new Vector2();

		// Built here but added to the world only after its units are placed.
		Asteroid s = new Asteroid(new Point2D.Double(offset.x, offset.y), 1024, ColorUtils.darker(ColorUtils.darker(com.badlogic.gdx.graphics.Color.RED)), 8);

		final Unit monument = new Unit(neutralPassive, neutralPassive.getPlanet().getBlueprint(6));
		monument.setPoint(offset.x, offset.y);
		unitEnvironment.putShipForPlayer(monument, neutralPassive);

		spawnBurgers(random, neutralPassive, unitEnvironment, s);

		world.add(s);
		world.getBounds().getCenter(centerData);
		// Center of the bounds with s included, shifted by the offset; all later asteroids are
		// placed relative to it.
		centerData.add(offset);

		//Materials
		MapGeneratorUtils.putMaterialsCrystalsOnSurface(random, world, s, MapGeneratorUtils.defaultMaterialNodeCount(s));

		// Three comets offset from the central asteroid by half the world width.
		for (int i = 0; i < 3; i++) {
			MapGeneratorUtils.createCometOffsetFrom(random, world, s, world.getBounds().getWidth() / 2, 384, 4, 2550, false);
		}

		for (int i = 0; i < largeCount; i++) {
			SpaceSurface madeAsteroid = MapGeneratorUtils.createAsteroid(random, world, centerData, 1024, 8, ColorUtils.darker(ColorUtils.darker(com.badlogic.gdx.graphics.Color.RED)));
			if(madeAsteroid != null) {
				// nextInt(5) == 0 gives about one large asteroid in five its own monument and
				// blueprint 13 cluster.
				if (random.nextInt(5) == 0) {
					Unit asteroidMonument = new Unit(neutralPassive, neutralPassive.getPlanet().getBlueprint(6));
					asteroidMonument.setPoint(madeAsteroid.getCenter().x, madeAsteroid.getCenter().y);
					unitEnvironment.putShipForPlayer(asteroidMonument, neutralPassive);

					spawnBurgers(random, neutralPassive, unitEnvironment, madeAsteroid);
				}
				MapGeneratorUtils.putMaterialsCrystalsOnSurface(random, world, madeAsteroid, MapGeneratorUtils.defaultMaterialNodeCount(madeAsteroid));
			}
		}

		// Integer division: smallCount 10 gives 3 asteroids of size 512, and smallCount 2 gives
		// none.
		for (int i = 0; i < smallCount / 3; i++) {
			SpaceSurface createdAsteroid = MapGeneratorUtils.createAsteroid(random, world, centerData, 512, 4, ColorUtils.darker(com.badlogic.gdx.graphics.Color.GRAY));
			if(createdAsteroid != null) {
				if (random.nextDouble() < .1) {
					MapGeneratorUtils.putOreVeinsOnAsteroid(random, world, createdAsteroid, 1);
				}
				MapGeneratorUtils.putMaterialsCrystalsOnSurface(random, world, createdAsteroid, MapGeneratorUtils.defaultMaterialNodeCount(createdAsteroid));
			}
		}

		// smallCount 10 gives 30 tiny asteroids; about one in ten gets a single ore vein instead
		// of crystals.
		for (int i = 0; i < smallCount * 3; i++) {
			SpaceSurface createdAsteroid = MapGeneratorUtils.createAsteroid(random, world, centerData, 192, 1, com.badlogic.gdx.graphics.Color.GRAY);
			if(createdAsteroid != null) {
				if (random.nextDouble() < .1) {
					MapGeneratorUtils.putOreVeinsOnAsteroid(random, world, createdAsteroid, 1);
				} else {
					MapGeneratorUtils.putMaterialsCrystalsOnSurface(random, world, createdAsteroid, MapGeneratorUtils.defaultMaterialNodeCount(createdAsteroid));
				}
			}
		}

		for (int i = 0; i < smallCount; i++) {
			SpaceSurface createdAsteroid = MapGeneratorUtils.createAsteroid(random, world, centerData, 256, 2, ColorUtils.darker(ColorUtils.darker(ColorUtils.darker(com.badlogic.gdx.graphics.Color.CYAN))));
			if(createdAsteroid != null) {
				if (random.nextDouble() < .1) {
					MapGeneratorUtils.putOreVeinsOnAsteroid(random, world, createdAsteroid, 1);
				}
				MapGeneratorUtils.putMaterialsCrystalsOnSurface(random, world, createdAsteroid, MapGeneratorUtils.defaultMaterialNodeCount(createdAsteroid));
			}
		}

		// One debris unit per smallCount, registered to the neutral passive player.
		for (int i = 0; i < smallCount; i++) {
			Unit createDebris = MapGeneratorUtils.createDebris(random, world, neutralPassive, centerData);
			unitEnvironment.putShipForPlayer(createDebris, neutralPassive);
		}
		for (Point2D.Double startLocation : playerStartLocations) {
			MapGeneratorUtils.createCometOffsetFrom(random, world, startLocation, 8192f, 384, 3, 2550, true);
		}
	}

	private void spawnBurgers(final Random random, final Player neutralPassive, final UnitEnvironment unitEnvironment, final SpaceSurface surface) {
		Point2D.Double c = surface.getCenter();
		int count = 0;
		// Continues with probability 0.85 each pass, so about 5.7 units on average (0.85/0.15),
		// capped by maxStructs.
		while (random.nextFloat() < .85 && count < surface.maxStructs()) {
			UnitType bp = neutralPassive.getPlanet().getBlueprint(13);
			Unit tree = new Unit(neutralPassive, bp);
			double ang = random.nextDouble() * Math.PI * 2;
			// A uniform radius, shrunk by half the unit's scaled size, keeps each unit inside the
			// surface rim.
			double dist = random.nextDouble() * (surface.getDiameter() / 2.0 - Unit.getScaledSizeFor(bp) / 2);
			tree.setPoint(c.x + Math.cos(ang) * dist, c.y + Math.sin(ang) * dist);
			unitEnvironment.putShipForPlayer(tree, neutralPassive);
			count++;
		}
	}
}
