/*
 * Builds a map that gives each player a similar share of resources. It adds a green centre surface
 * with crystals, a comet and a wandering comet, plus one coral asteroid per player around the
 * centre. Near each start location it adds the same number of small and large asteroids. It then
 * scans a 5x5 sector grid, and in every sector without a start location it places an asteroid, a
 * planet with neutral starting resources and small asteroids. Large planets, nebulae and one comet
 * per start come last. All steps share one Random, so the order of calls fixes the layout.
 */
package game.spacewar.engine.game.mapgeneration;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.game.Player;
import game.spacewar.engine.ui.ColorUtils;
import game.spacewar.engine.world.DustNebula;
import game.spacewar.engine.world.IridiumComet;
import game.spacewar.engine.world.RoundSurface;
import game.spacewar.engine.world.SpaceSurface;
import game.spacewar.engine.world.SurfacePlanet;
import game.spacewar.engine.world.World;

import java.awt.geom.Point2D;
import java.util.List;
import java.util.Random;

/**
 * This represents a map generator which places asteroids around each
 * player start location, so that every player gets a similar share.
 *
 */
public final class StandardMapGeneratorBalanced implements MapGenerator {
	
	/**
	 * The number of small asteroids to place around the playfield.
	 */
	private final int smallCount;

	/**
	 * The number of large asteroids, shared among the players.
	 */
	private final int largeCount;

	/** Constructs a new generator which places the given number of asteroids. */
	public StandardMapGeneratorBalanced(final int smallCount, final int largeCount) {
		// Total small-asteroid count; it is divided evenly among the start locations, and the
		// remainder is dropped.
		this.smallCount = smallCount;
		// Total large-asteroid count; each player gets at least one large asteroid whatever this
		// value is.
		this.largeCount = largeCount;
	}

	@Override
	public void generate(final Vector2 offset, final Random random, final World world, final Player neutralPassive,
			final Player neutralCapture, final UnitEnvironment unitEnvironment,
			final List<Point2D.Double> playerStartLocations) {
		
		final Vector2 centerData = new Vector2();
		final RoundSurface centerSurface = new RoundSurface(new Point2D.Double(offset.x, offset.y), 1024, ColorUtils.darker(Color.GREEN), 8);
		world.add(centerSurface);
		world.getBounds().getCenter(centerData);
		centerData.add(offset);

		// Width of one sector's bounds, used for placements near the players and the centre.
		final float worldBoundsWidth = world.getBounds().getWidth();
		// Width of the whole 5x5 area, used for the wandering comet, the large planets and the
		// nebulae.
		final float worldAllSectorsBoundsWidth = world.getFiveByFiveBounds().getWidth();

		/* Place one large asteroid per player around the center, turned away from the player's angle. */
		for (final Point2D.Double surface: playerStartLocations) {
			// The angle from the centre toward the start location is turned by PI divided by the
			// player count. With 2 players that is a quarter turn; with 4 players it is an eighth
			// turn. Because of this, each coral asteroid sits between players rather than facing
			// one.
			double playerAngle = MapGeneratorUtils.angle(surface, centerData);
			playerAngle += Math.PI / playerStartLocations.size();
			MapGeneratorUtils.createAsteroidOffsetFrom(world, centerData, 1024, 8,
					playerAngle, worldBoundsWidth / 2,
					Color.CORAL);
		}

		MapGeneratorUtils.putMaterialsCrystalsOnSurface(random, world, centerSurface, MapGeneratorUtils.defaultMaterialNodeCount(centerSurface));
		
		MapGeneratorUtils.createCometOffsetFrom(random, world, centerSurface,
				worldBoundsWidth / 2, 512, 4, 3600, false);
		
		// Both comet points share x = centre x + the 5x5 width; they differ in y by one sector
		// height.
		final IridiumComet wanderingComet = new IridiumComet(new Point2D.Double(
				centerData.x + worldAllSectorsBoundsWidth, centerData.y + world.getBounds().getHeight()), 512,
				4, new Point2D.Double(centerData.x + worldAllSectorsBoundsWidth, centerData.y), 1450);
		world.add(wanderingComet);

		for (final Point2D.Double surface: playerStartLocations) {
			/* generate small asteroids around the player */
			for (int i = 0; i < smallCount / playerStartLocations.size(); i++) {

				final SpaceSurface createdAsteroid = MapGeneratorUtils.createAsteroidOffsetFrom(random, world, surface, worldBoundsWidth / 2,
						512, 4, ColorUtils.darker(Color.GRAY),
						false);
				if (createdAsteroid != null) {

					if (random.nextDouble()<0.1) {
						MapGeneratorUtils.putOreVeinsOnAsteroid(random, world, createdAsteroid, 1);
					}

					MapGeneratorUtils.putMaterialsCrystalsOnSurface(random, world, createdAsteroid,
							MapGeneratorUtils.defaultMaterialNodeCount(createdAsteroid));

				}
			}

			/* Place large asteroids for each player, so that we balance.
			 */
			for (int i = 0; i < Math.max(1, largeCount / playerStartLocations.size()); i++) {
				final SpaceSurface asteroid = MapGeneratorUtils.createAsteroidOffsetFrom(random, world, surface, worldBoundsWidth / 2, 768, 6,
						ColorUtils.darker(ColorUtils.darker(Color.ORANGE)), false);
				if (asteroid != null) {
					MapGeneratorUtils.putOreVeinsOnAsteroid(random, world, asteroid, random.nextInt(2) + 1);
					MapGeneratorUtils.putMaterialsCrystalsOnSurface(random, world, asteroid, random.nextInt(2) + 1);
					// the result is unused, but the draw advances the random sequence
					random.nextInt(6);
				}
			}
		}

		/* fill the 5x5 sector grid outside the player start sectors */
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				// Grid indices 0..4 are shifted to -2..2 so they can be compared with the sector
				// indices of each start location.
				final int actualI = i - 2;
				final int actualJ = j - 2;
				boolean isStartingSector = false;
				for (final Point2D.Double surface: playerStartLocations) {
					final int extraI = world.getSectorX(surface.x);
					final int extraJ = world.getSectorY(surface.y);
					if (extraI == actualI && extraJ == actualJ) {
						isStartingSector = true;
					}
				}

				/* Place a medium asteroid only if we're not in one of the player spawn regions. */
				if (!isStartingSector) {
					// The sector is anchored at (actualI·width, actualJ·height). For example,
					// sector (1,-2) with 1000x800 bounds gives (1000,-1600).
					SpaceSurface centeredAsteroid = MapGeneratorUtils.createAsteroidOffsetFrom(random, world,
							new Point2D.Double(actualI * world.getBounds().width, actualJ * world.getBounds().height),
							worldBoundsWidth / 4, 512, 4,
							Color.DARK_GRAY, false);
					if (centeredAsteroid != null) {
						// The three nextDouble colour draws are evaluated before createOffsetFrom
						// runs, giving each channel a value from 0.5 to 1.0. The anonymous builder
						// decides that the created surface is a SurfacePlanet.
						SpaceSurface asteroid = MapGeneratorUtils.createOffsetFrom(random, world, centeredAsteroid, worldBoundsWidth / 4, 2048, 16,
								new Color(0.5f + (float)random.nextDouble() / 2.0f, 0.5f + (float)random.nextDouble() / 2.0f, 0.5f + (float)random.nextDouble() / 2.0f, 1.0f), new MapGeneratorUtils.SurfaceBuilder() {
									public SpaceSurface build(Point2D.Double center, int size, Color color, int budget) {
										return new SurfacePlanet(center, size, color, budget, 1, 0);
									}
								});

						if (asteroid != null) {
							// Only these grid planets get starting resources, owned by
							// neutralCapture.
							MapGeneratorUtils.spawnStartingResources(random, world, asteroid, unitEnvironment, neutralCapture);

							// The count divides by the number of start locations, so at least one
							// start location is needed once a grid planet exists.
							for (int k = 0; k < smallCount / playerStartLocations.size(); k++) {
								final SpaceSurface createdAsteroid = MapGeneratorUtils.createAsteroidOffsetFrom(random, world, asteroid, worldBoundsWidth / 2,
										512, 4, ColorUtils.darker(Color.GRAY),
										false);
								if (createdAsteroid != null) {

									if (random.nextDouble()<0.1) {
										MapGeneratorUtils.putOreVeinsOnAsteroid(random, world, createdAsteroid, 1);
									}

									MapGeneratorUtils.putMaterialsCrystalsOnSurface(random, world, createdAsteroid,
											MapGeneratorUtils.defaultMaterialNodeCount(createdAsteroid));

								}
							}
						}
					}
				}
			}
		}

		/* generate the large planets */
		for (int i = 0; i < largeCount; i++) {
			// Large planets spread over the whole 5x5 area from the centre surface, in a fixed
			// pale blue.
			final SpaceSurface asteroid = MapGeneratorUtils.createOffsetFrom(random, world, centerSurface, worldAllSectorsBoundsWidth, 2048, 16,
					new Color(0.6f, 0.6f, 1.0f, 1.0f),
					new MapGeneratorUtils.SurfaceBuilder() {
						public SpaceSurface build(Point2D.Double center, int size, Color color, int budget) {
							return new SurfacePlanet(center, size, color, budget, 1, 0);
						}
					});
			if (asteroid!=null) {
				MapGeneratorUtils.putOreVeinsOnAsteroid(random, world, asteroid, random.nextInt(2) + 1);
				// nextInt(6)+6 gives from 6 to 11 crystal nodes.
				MapGeneratorUtils.putMaterialsCrystalsOnSurface(random, world, asteroid, random.nextInt(6)+6);
			}
		}

		/* add nebula */
		for (int i = 0; i < largeCount * 3; i++) {
			// Three nebulae are attempted per large asteroid, each with random RGB channels. The
			// builder ignores the budget argument, and the returned surface is not used further.
			MapGeneratorUtils.createOffsetFrom(random, world, centerSurface, worldAllSectorsBoundsWidth, 1024, 16,
					new Color(random.nextFloat(), random.nextFloat(), random.nextFloat(), 1.0f),
					new MapGeneratorUtils.SurfaceBuilder() {
						public SpaceSurface build(Point2D.Double center, int size, Color color, int budget) {
							return new DustNebula(center, size, color);
						}
					});
		}

		/* add the comets at the player spawn locations */
		for (final Point2D.Double surface: playerStartLocations) {
			// One comet per start location is added last, so its draws come after all other
			// placement.
			MapGeneratorUtils.createCometOffsetFrom(random, world, surface, 8192.0F, 384, 3,
					2550, true);
		}
	}
}
