/*
 * Builds a green central planet at the offset and scatters planets of two kinds around the world's
 * center, each seeded with neutral trees and resource nodes. A single generate call works in
 * order: add the central surface, compute the center from the world bounds, place materials,
 * create smallCount scarlet planets with dead trees and largeCount cyan cloudy planets with trees,
 * drop a neutral unit at the offset, and add one comet near each player start. spawnTrees and
 * spawnDeadTrees share the same placement loop and differ only in the blueprint they use.
 */
package game.spacewar.engine.game.mapgeneration;

import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.ui.ColorUtils;
import game.spacewar.engine.world.RoundSurface;
import game.spacewar.engine.world.SpaceSurface;
import game.spacewar.engine.world.World;
import game.spacewar.planet.UnitType;

import java.awt.geom.Point2D;
import java.util.List;
import java.util.Random;

public final class GreensMapGenerator implements MapGenerator {
	/**
	 * Number of scarlet dead-tree planets, each created with size argument 2048.
	 */
	private final int smallCount;
	/**
	 * Number of cyan cloudy planets, each created with size argument 1024.
	 */
	private final int largeCount;

	public GreensMapGenerator(final int smallCount, final int largeCount) {
		this.smallCount = smallCount;
		this.largeCount = largeCount;
	}
	@Override
	public void generate(final Vector2 offset, final Random random, final World world, final Player neutralPassive, final Player neutralCapture, final UnitEnvironment unitEnvironment, final List<Point2D.Double> playerStartLocations) {
		Vector2 centerData = new Vector2();
		RoundSurface s = new RoundSurface(new Point2D.Double(offset.x, offset.y), 2048, ColorUtils.darker(com.badlogic.gdx.graphics.Color.GREEN), 16);
		world.add(s);
		// The center is taken after the central surface is added, then shifted by the offset;
		// every later planet is placed relative to it.
		world.getBounds().getCenter(centerData);
		centerData.add(offset);

		//Materials
		MapGeneratorUtils.putMaterialsCrystalsOnSurface(random, world, s, MapGeneratorUtils.defaultMaterialNodeCount(s));

		for (int i = 0; i < smallCount; i++) {
			SpaceSurface deadPlanet = MapGeneratorUtils.createPlanet(random, world, centerData, 2048, 16, ColorUtils.darker(com.badlogic.gdx.graphics.Color.SCARLET));
			// A null planet is skipped and gets no trees or ore.
			if(deadPlanet != null) {
				spawnDeadTrees(random, neutralPassive, unitEnvironment, deadPlanet);
				// About one dead planet in ten also gets ore veins.
				if (random.nextDouble() < .1) {
					MapGeneratorUtils.putOreVeinsOnAsteroid(random, world, deadPlanet, MapGeneratorUtils.defaultMaterialNodeCount(deadPlanet));
				}
			}
		}

		for (int i = 0; i < largeCount; i++) {
			SpaceSurface cloudyPlanet = MapGeneratorUtils.createCloudyPlanet(random, world, centerData, 1024, 8, com.badlogic.gdx.graphics.Color.CYAN);
			if(cloudyPlanet != null) {
				spawnTrees(random, neutralPassive, unitEnvironment, cloudyPlanet);
				if (random.nextDouble() < .1) {
					MapGeneratorUtils.putOreVeinsOnAsteroid(random, world, cloudyPlanet, MapGeneratorUtils.defaultMaterialNodeCount(cloudyPlanet));
				} else {
					MapGeneratorUtils.putMaterialsCrystalsOnSurface(random, world, cloudyPlanet, MapGeneratorUtils.defaultMaterialNodeCount(cloudyPlanet));
				}
			}
		}

		final Unit unit = new Unit(neutralPassive, neutralPassive.getPlanet().getBlueprint(0));
		unit.setPoint(offset.x, offset.y);
		unitEnvironment.putShipForPlayer(unit, neutralPassive);
		for (Point2D.Double startLocation : playerStartLocations) {
			MapGeneratorUtils.createCometOffsetFrom(random, world, startLocation, 8192f, 384, 3, 2550, true);
		}
	}

	private void spawnTrees(final Random random, final Player neutralPassive, final UnitEnvironment unitEnvironment, final SpaceSurface planet) {
		Point2D.Double c = planet.getCenter();
		int count = 0;
		// Each pass continues with probability 0.99, so about 99 trees are placed on average
		// (0.99/0.01), capped by maxStructs.
		while (random.nextFloat() < .99 && count < planet.maxStructs()) {
			UnitType bp = neutralPassive.getPlanet().getBlueprint(2 + random.nextInt(2));
			Unit tree = new Unit(neutralPassive, bp);
			double ang = random.nextDouble() * Math.PI * 2;
			// The distance keeps the tree's half size inside the rim; with diameter 1024 and
			// scaled size 64 it lies in 0 to 480. Drawing the radius uniformly puts more trees
			// near the center than at the edge.
			double dist = random.nextDouble() * (planet.getDiameter() / 2.0 - Unit.getScaledSizeFor(bp) / 2);
			tree.setPoint(c.x + Math.cos(ang) * dist, c.y + Math.sin(ang) * dist);
			unitEnvironment.putShipForPlayer(tree, neutralPassive);
			count++;
		}
	}

	private void spawnDeadTrees(final Random random, final Player neutralPassive, final UnitEnvironment unitEnvironment, final SpaceSurface planet) {
		Point2D.Double c = planet.getCenter();
		int count = 0;
		while (random.nextFloat() < .99 && count < planet.maxStructs()) {
			// Always blueprint 10, where spawnTrees picks 2 or 3.
			UnitType bp = neutralPassive.getPlanet().getBlueprint(10);
			Unit tree = new Unit(neutralPassive, bp);
			double ang = random.nextDouble() * Math.PI * 2;
			double dist = random.nextDouble() * (planet.getDiameter() / 2.0 - Unit.getScaledSizeFor(bp) / 2);
			tree.setPoint(c.x + Math.cos(ang) * dist, c.y + Math.sin(ang) * dist);
			unitEnvironment.putShipForPlayer(tree, neutralPassive);
			count++;
		}
	}
}
