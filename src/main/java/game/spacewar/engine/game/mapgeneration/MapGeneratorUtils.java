/*
 * Helpers that world generation calls to scatter surfaces, resource nodes and neutral units around
 * a map. Surface creators pick a random angle and distance from an anchor, build the surface
 * there, and test it against every surface already in the World. They add it to the World only
 * when it overlaps none: the offset variants retry until they succeed, while the whole-map
 * variants give up and return null. Later placements therefore see earlier ones, so call order
 * decides who gets room first. Resource helpers attach ore veins and materials crystals to both a
 * surface and the World, while unit helpers hand neutral units to a UnitEnvironment rather than to
 * the World.
 */
package game.spacewar.engine.game.mapgeneration;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.ui.ColorUtils;
import game.spacewar.engine.world.Asteroid;
import game.spacewar.engine.world.CloudyRoundSurface;
import game.spacewar.engine.world.IridiumComet;
import game.spacewar.engine.world.MaterialsCrystal;
import game.spacewar.engine.world.OreRichAsteroid;
import game.spacewar.engine.world.OreVein;
import game.spacewar.engine.world.RoundSurface;
import game.spacewar.engine.world.SpaceSurface;
import game.spacewar.engine.world.World;
import game.spacewar.planet.UnitType;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class MapGeneratorUtils {

    /**
     * Ore per vein for the four-argument putOreVeinsOnAsteroid, which spawnStartingResources uses
     * for the separate ore asteroid; the home surface gets PLANET_ORE_PER_NODE instead.
     */
    private static final int EXTERNAL_ORE_PER_NODE = 1250;
    private static final int PLANET_STARTING_IRIDIUM = 800;
    /**
     * Ore per vein on the home surface itself, passed explicitly by spawnStartingResources.
     */
    private static final int PLANET_ORE_PER_NODE   = 550;
    /**
     * Stock given to every MaterialsCrystal built by putMaterialsCrystalsOnSurface; public so
     * other code can read the same figure.
     */
    public static final int MATERIALS_PER_NODE	= 750;

    /**
     * Makes a single try at an Asteroid somewhere in a disc around centerData. The angle is
     * uniform over a full turn and the distance is uniform in [0, half the world width), so with a
     * width of 40000 the rock lands up to 20000 units out. When the spot overlaps a surface, it
     * returns null without adding anything, so callers must check for null and retry if they need
     * the rock.
     */
    public static SpaceSurface createAsteroid(Random random, World world, Vector2 centerData, int rockSize, int capacity, Color color) {
        double rockAng = random.nextDouble() * Math.PI * 2;
        int rockDist = (int)(random.nextDouble() * world.getBounds().getWidth() / 2);

        // The anchor and the offset are each cast to int before adding, so the center lands on
        // whole coordinates: anchor 10.7 plus offset 3.9 gives 10 + 3 = 13.
        SpaceSurface surf = new Asteroid(new Point2D.Double((int)centerData.x + (int)(Math.cos(rockAng) * rockDist), (int)centerData.y + (int)(Math.sin(rockAng) * rockDist)), rockSize, color, capacity);

        //now that we have our asteroid, lets check to see if it intersects anything.
        boolean badPlace = false;
        for(SpaceSurface other: world.surfaces()) {
            // Two circles overlap when their centers are closer than the sum of their radii, which
            // is half the sum of the diameters; exactly touching is accepted. Example: diameters
            // 768 and 2048 give a limit of 1408.
            if(surf.getCenter().distance(other.getCenter()) < (surf.getDiameter() + other.getDiameter())/2) {
                badPlace = true;
                break;
            }
        }

        if(!badPlace) {
            // The surface is added only after the test passes, so every later call tests against
            // it.
            world.add(surf);
            return surf;
        } else {
            return null;
        }
    }

    /**
     * Lets createOffsetFrom build any surface type at the spot it chose. Build is called once per
     * attempt and rejected results are simply dropped, so it should only construct the surface and
     * not register it anywhere.
     */
    public interface SurfaceBuilder {
        SpaceSurface build(Point2D.Double center, int size, Color color, int capacity);
    }

    /**
     * Places a surface in a ring around center and keeps retrying until it overlaps nothing. The
     * distance runs from half of center's diameter plus half of rockSize up to outFrom: with
     * center diameter 2048, rockSize 768 and outFrom 6144, that is 1024 + 384 = 1408 up to 6144.
     * The retry loop ends only on a free spot, so the ring must have room, and the result returned
     * is the added surface.
     */
    public static SpaceSurface createOffsetFrom(Random random, World world, SpaceSurface center, float outFrom, int rockSize, int capacity, Color color, SurfaceBuilder surfaceBuilder) {
        double rockAng = random.nextDouble() * Math.PI * 2;
        // random * (outFrom - inner) + inner maps [0, 1) onto [inner, outFrom), where inner is the
        // two half sizes combined. If the built surface's diameter equals rockSize, even the
        // nearest spot only touches center, because 1408 is not below the 1408 overlap limit.
        int rockDist = (int)(random.nextDouble() * (outFrom - (center.getDiameter()/2) - (rockSize/2)) + (center.getDiameter()/2) + rockSize/2);

        SpaceSurface surf = surfaceBuilder.build(new Point2D.Double((int)center.getCenter().x + (int)(Math.cos(rockAng) * rockDist), (int)center.getCenter().y + (int)(Math.sin(rockAng) * rockDist)), rockSize, color, capacity);

        //now that we have our asteroid, lets check to see if it intersects anything.
        boolean badPlace = false;
        for(SpaceSurface other: world.surfaces()) {
            if(surf.getCenter().distance(other.getCenter()) < (surf.getDiameter() + other.getDiameter())/2) {
                badPlace = true;
                break;
            }
        }

        //if we have a bad place, just keep finding a new place until it's good.
        while(badPlace) {
            // Each try draws a fresh angle and distance with the same ring formula, so it takes
            // two more values from random, and the rest of the seeded sequence depends on how many
            // tries failed.
            rockAng = random.nextDouble() * Math.PI * 2;
            rockDist = (int)(random.nextDouble() * (outFrom - (center.getDiameter()/2) - (rockSize/2)) + (center.getDiameter()/2) + rockSize/2);

            surf = surfaceBuilder.build(new Point2D.Double((int)center.getCenter().x + (int)(Math.cos(rockAng) * rockDist), (int)center.getCenter().y + (int)(Math.sin(rockAng) * rockDist)), rockSize, color, capacity);

            //now that we have our asteroid, lets check to see if it intersects anything.
            badPlace = false;
            for(SpaceSurface other: world.surfaces()) {
                if(surf.getCenter().distance(other.getCenter()) < (surf.getDiameter() + other.getDiameter())/2) {
                    badPlace = true;
                    break;
                }
            }
        }
        if(!badPlace) {
            world.add(surf);
            return surf;
        } else {
            return null;
        }
    }

    /**
     * Uses the same ring placement and retry as createOffsetFrom, fixed to an OreRichAsteroid
     * tinted gray darkened twice. spawnStartingResources depends on getting back a placed surface,
     * because it adds veins to the result straight away.
     */
    public static SpaceSurface createOreAsteroidOffsetFrom(Random random, World world, SpaceSurface center, float outFrom, int rockSize, int capacity, boolean forceSuccess) {
        double rockAng = random.nextDouble() * Math.PI * 2;
        int rockDist = (int)(random.nextDouble() * (outFrom - (center.getDiameter()/2) - (rockSize/2)) + (center.getDiameter()/2) + rockSize/2);

        SpaceSurface surf = new OreRichAsteroid(new Point2D.Double((int)center.getCenter().x + (int)(Math.cos(rockAng) * rockDist), (int)center.getCenter().y + (int)(Math.sin(rockAng) * rockDist)), rockSize, ColorUtils.darker(ColorUtils.darker(Color.GRAY)), capacity);

        //now that we have our asteroid, lets check to see if it intersects anything.
        boolean badPlace = false;
        for(SpaceSurface other: world.surfaces()) {
            if(surf.getCenter().distance(other.getCenter()) < (surf.getDiameter() + other.getDiameter())/2) {
                badPlace = true;
                break;
            }
        }

        //if we have a bad place, just keep finding a new place until it's good.
        while(badPlace) {
            rockAng = random.nextDouble() * Math.PI * 2;
            rockDist = (int)(random.nextDouble() * (outFrom - (center.getDiameter()/2) - (rockSize/2)) + (center.getDiameter()/2) + rockSize/2);

            surf = new OreRichAsteroid(new Point2D.Double((int)center.getCenter().x + (int)(Math.cos(rockAng) * rockDist), (int)center.getCenter().y + (int)(Math.sin(rockAng) * rockDist)), rockSize, ColorUtils.darker(ColorUtils.darker(Color.GRAY)), capacity);

            //now that we have our asteroid, lets check to see if it intersects anything.
            badPlace = false;
            for(SpaceSurface other: world.surfaces()) {
                if(surf.getCenter().distance(other.getCenter()) < (surf.getDiameter() + other.getDiameter())/2) {
                    badPlace = true;
                    break;
                }
            }
        }
        if(!badPlace) {
            world.add(surf);
            return surf;
        } else {
            return null;
        }
    }

    /**
     * Places the surface deterministically: the caller supplies the angle and distance, and the
     * CloudyRoundSurface is added to the World with no overlap test, so the caller must make sure
     * the spot is free. Example: center (1000, 0), rockAng π and rockDist 500 give (500, 0).
     */
    public static SpaceSurface createAsteroidOffsetFrom(World world, Vector2 center, int rockSize, int capacity, double rockAng, double rockDist, Color color) {
        SpaceSurface surf = new CloudyRoundSurface(new Point2D.Double((int)center.x + (int)(Math.cos(rockAng) * rockDist), (int)center.y + (int)(Math.sin(rockAng) * rockDist)), rockSize, color, capacity);
        world.add(surf);
        return surf;
    }

    /**
     * Makes a single whole-map try like createAsteroid, but builds an OreRichAsteroid in the
     * shared darkened gray; null means the spot was taken and nothing was added.
     */
    public static SpaceSurface createOreAsteroid(Random random, World world, Vector2 centerData, int rockSize, int capacity) {
        double rockAng = random.nextDouble() * Math.PI * 2;
        int rockDist = (int)(random.nextDouble() * world.getBounds().getWidth() / 2);

        SpaceSurface surf = new OreRichAsteroid(new Point2D.Double((int)centerData.x + (int)(Math.cos(rockAng) * rockDist), (int)centerData.y + (int)(Math.sin(rockAng) * rockDist)), rockSize, ColorUtils.darker(ColorUtils.darker(Color.GRAY)), capacity);

        //now that we have our asteroid, lets check to see if it intersects anything.
        boolean badPlace = false;
        for(SpaceSurface other: world.surfaces()) {
            if(surf.getCenter().distance(other.getCenter()) < (surf.getDiameter() + other.getDiameter())/2) {
                badPlace = true;
                break;
            }
        }

        if(!badPlace) {
            world.add(surf);
            return surf;
        } else {
            return null;
        }
    }

    /**
     * Asteroid version of the ring placement around an existing surface; it loops until it finds a
     * free spot, then adds the asteroid to the World and returns it.
     */
    public static SpaceSurface createAsteroidOffsetFrom(Random random, World world, SpaceSurface center, float outFrom, int rockSize, int capacity, Color color, boolean forceSuccess) {
        double rockAng = random.nextDouble() * Math.PI * 2;
        int rockDist = (int)(random.nextDouble() * (outFrom - (center.getDiameter()/2) - (rockSize/2)) + (center.getDiameter()/2) + rockSize/2);

        SpaceSurface surf = new Asteroid(new Point2D.Double((int)center.getCenter().x + (int)(Math.cos(rockAng) * rockDist), (int)center.getCenter().y + (int)(Math.sin(rockAng) * rockDist)), rockSize, color, capacity);

        //now that we have our asteroid, lets check to see if it intersects anything.
        boolean badPlace = false;
        for(SpaceSurface other: world.surfaces()) {
            if(surf.getCenter().distance(other.getCenter()) < (surf.getDiameter() + other.getDiameter())/2) {
                badPlace = true;
                break;
            }
        }

        //if we have a bad place, just keep finding a new place until it's good.
        while(badPlace) {
            rockAng = random.nextDouble() * Math.PI * 2;
            rockDist = (int)(random.nextDouble() * (outFrom - (center.getDiameter()/2) - (rockSize/2)) + (center.getDiameter()/2) + rockSize/2);

            surf = new Asteroid(new Point2D.Double((int)center.getCenter().x + (int)(Math.cos(rockAng) * rockDist), (int)center.getCenter().y + (int)(Math.sin(rockAng) * rockDist)), rockSize, color, capacity);

            //now that we have our asteroid, lets check to see if it intersects anything.
            badPlace = false;
            for(SpaceSurface other: world.surfaces()) {
                if(surf.getCenter().distance(other.getCenter()) < (surf.getDiameter() + other.getDiameter())/2) {
                    badPlace = true;
                    break;
                }
            }
        }
        if(!badPlace) {
            world.add(surf);
            return surf;
        } else {
            return null;
        }
    }

    /**
     * The ring is placed around a bare point rather than a surface, so the inner bound is only
     * half of rockSize: with rockSize 768 and outFrom 6144, the distance falls in [384, 6144). The
     * Asteroid is still retried until it overlaps nothing.
     */
    public static SpaceSurface createAsteroidOffsetFrom(Random random, World world, Point2D.Double center, float outFrom, int rockSize, int capacity, Color color, boolean forceSuccess) {
        double rockAng = random.nextDouble() * Math.PI * 2;
        // rockSize/2 is whole-number division, so an odd size such as 385 gives 192.
        int rockDist = (int)(random.nextDouble() * (outFrom - rockSize/2) + rockSize/2);

        SpaceSurface surf = new Asteroid(new Point2D.Double((int)center.x + (int)(Math.cos(rockAng) * rockDist), (int)center.y + (int)(Math.sin(rockAng) * rockDist)), rockSize, color, capacity);

        //now that we have our asteroid, lets check to see if it intersects anything.
        boolean badPlace = false;
        for(SpaceSurface other: world.surfaces()) {
            if(surf.getCenter().distance(other.getCenter()) < (surf.getDiameter() + other.getDiameter())/2) {
                badPlace = true;
                break;
            }
        }

        //if we have a bad place, just keep finding a new place until it's good.
        while(badPlace) {
            rockAng = random.nextDouble() * Math.PI * 2;
            rockDist = (int)(random.nextDouble() * (outFrom - rockSize/2) + rockSize/2);

            surf = new Asteroid(new Point2D.Double((int)center.x + (int)(Math.cos(rockAng) * rockDist), (int)center.y + (int)(Math.sin(rockAng) * rockDist)), rockSize, color, capacity);

            //now that we have our asteroid, lets check to see if it intersects anything.
            badPlace = false;
            for(SpaceSurface other: world.surfaces()) {
                if(surf.getCenter().distance(other.getCenter()) < (surf.getDiameter() + other.getDiameter())/2) {
                    badPlace = true;
                    break;
                }
            }
        }
        if(!badPlace) {
            world.add(surf);
            return surf;
        } else {
            return null;
        }
    }

    /**
     * Ring placement for an IridiumComet around a surface, retried until the spot is free. Each
     * comet built is also given center's center point and the iridium amount.
     */
    public static SpaceSurface createCometOffsetFrom(Random random, World world, SpaceSurface center, float outFrom, int rockSize, int capacity, int iridium, boolean forceSuccess) {
        double rockAng = random.nextDouble() * Math.PI * 2;
        int rockDist = (int)(random.nextDouble() * (outFrom - (center.getDiameter()/2) - (rockSize/2)) + (center.getDiameter()/2) + rockSize/2);

        SpaceSurface surf = new IridiumComet(new Point2D.Double((int)center.getCenter().x + (int)(Math.cos(rockAng) * rockDist), (int)center.getCenter().y + (int)(Math.sin(rockAng) * rockDist)), rockSize, capacity, center.getCenter(), iridium);

        //now that we have our asteroid, lets check to see if it intersects anything.
        boolean badPlace = false;
        for(SpaceSurface other: world.surfaces()) {
            if(surf.getCenter().distance(other.getCenter()) < (surf.getDiameter() + other.getDiameter())/2) {
                badPlace = true;
                break;
            }
        }

        //if we have a bad place, just keep finding a new place until it's good.
        while(badPlace) {
            rockAng = random.nextDouble() * Math.PI * 2;
            rockDist = (int)(random.nextDouble() * (outFrom - (center.getDiameter()/2) - (rockSize/2)) + (center.getDiameter()/2) + rockSize/2);

            surf = new IridiumComet(new Point2D.Double((int)center.getCenter().x + (int)(Math.cos(rockAng) * rockDist), (int)center.getCenter().y + (int)(Math.sin(rockAng) * rockDist)), rockSize, capacity, center.getCenter(), iridium);

            //now that we have our asteroid, lets check to see if it intersects anything.
            badPlace = false;
            for(SpaceSurface other: world.surfaces()) {
                if(surf.getCenter().distance(other.getCenter()) < (surf.getDiameter() + other.getDiameter())/2) {
                    badPlace = true;
                    break;
                }
            }
        }
        if(!badPlace) {
            world.add(surf);
            return surf;
        } else {
            return null;
        }
    }

    /**
     * Point-anchored comet placement with the narrower [rockSize/2, outFrom) distance range; each
     * IridiumComet built here receives the same center instance that was passed in.
     */
    public static SpaceSurface createCometOffsetFrom(Random random, World world, Point2D.Double center, float outFrom, int rockSize, int capacity, int iridium, boolean forceSuccess) {
        double rockAng = random.nextDouble() * Math.PI * 2;
        int rockDist = (int)(random.nextDouble() * (outFrom - rockSize/2) + rockSize/2);

        SpaceSurface surf = new IridiumComet(new Point2D.Double((int)center.x + (int)(Math.cos(rockAng) * rockDist), (int)center.y + (int)(Math.sin(rockAng) * rockDist)), rockSize, capacity, center, iridium);

        //now that we have our asteroid, lets check to see if it intersects anything.
        boolean badPlace = false;
        for(SpaceSurface other: world.surfaces()) {
            if(surf.getCenter().distance(other.getCenter()) < (surf.getDiameter() + other.getDiameter())/2) {
                badPlace = true;
                break;
            }
        }

        //if we have a bad place, just keep finding a new place until it's good.
        while(badPlace) {
            rockAng = random.nextDouble() * Math.PI * 2;
            rockDist = (int)(random.nextDouble() * (outFrom - rockSize/2) + rockSize/2);

            surf = new IridiumComet(new Point2D.Double((int)center.x + (int)(Math.cos(rockAng) * rockDist), (int)center.y + (int)(Math.sin(rockAng) * rockDist)), rockSize, capacity, center, iridium);

            //now that we have our asteroid, lets check to see if it intersects anything.
            badPlace = false;
            for(SpaceSurface other: world.surfaces()) {
                if(surf.getCenter().distance(other.getCenter()) < (surf.getDiameter() + other.getDiameter())/2) {
                    badPlace = true;
                    break;
                }
            }
        }
        if(!badPlace) {
            world.add(surf);
            return surf;
        } else {
            return null;
        }
    }

    /**
     * Builds a neutral unit from one of six blueprints at a random spot within half the world
     * width of centerData. The unit is returned without being added to the World or any
     * environment, so placing it is left to the caller. No overlap test is made, so debris can sit
     * on top of a surface.
     */
    public static Unit createDebris(Random random, World world, Player neutralPassive, Vector2 centerData) {
        UnitType blueprint;
        // nextInt(6) yields 0 to 5, and each value maps to one blueprint index, so all six are
        // equally likely; default shares case 0's blueprint and is never reached with these
        // values.
        switch(random.nextInt(6)) {
            case 1:
                blueprint = neutralPassive.getPlanet().getBlueprint(5);
                break;
            case 2:
                blueprint = neutralPassive.getPlanet().getBlueprint(19);
                break;
            case 3:
                blueprint = neutralPassive.getPlanet().getBlueprint(20);
                break;
            case 4:
                blueprint = neutralPassive.getPlanet().getBlueprint(1);
                break;
            case 5:
                blueprint = neutralPassive.getPlanet().getBlueprint(23);
                break;
            case 0:
            default:
                blueprint = neutralPassive.getPlanet().getBlueprint(4);
                break;
        }
        double rockAng = random.nextDouble() * Math.PI * 2;
        int rockDist = (int)(random.nextDouble() * world.getBounds().getWidth() / 2);

        Unit debris = new Unit(neutralPassive, blueprint);
        // Truncates the anchor and the offset to whole units separately, matching the surface
        // creators.
        debris.setPoint((int)centerData.x + (int)(Math.cos(rockAng) * rockDist), (int)centerData.y + (int)(Math.sin(rockAng) * rockDist));
        return debris;
    }

    /**
     * Makes a single whole-map try that builds a CloudyRoundSurface; on overlap it returns null
     * and adds nothing.
     */
    public static SpaceSurface createCloudyPlanet(Random random, World world, Vector2 centerData, int rockSize, int capacity, Color color) {
        double rockAng = random.nextDouble() * Math.PI * 2;
        int rockDist = (int)(random.nextDouble() * world.getBounds().getWidth() / 2);

        SpaceSurface surf = new CloudyRoundSurface(new Point2D.Double((int)centerData.x + (int)(Math.cos(rockAng) * rockDist), (int)centerData.y + (int)(Math.sin(rockAng) * rockDist)), rockSize, color, capacity);

        //now that we have our asteroid, lets check to see if it intersects anything.
        boolean badPlace = false;
        for(SpaceSurface other: world.surfaces()) {
            if(surf.getCenter().distance(other.getCenter()) < (surf.getDiameter() + other.getDiameter())/2) {
                badPlace = true;
                break;
            }
        }

        if(!badPlace) {
            world.add(surf);
            return surf;
        } else {
            return null;
        }
    }

    /**
     * Makes a single whole-map try that builds a plain RoundSurface, with the same null-on-overlap
     * contract as createAsteroid.
     */
    public static SpaceSurface createPlanet(Random random, World world, Vector2 centerData, int rockSize, int capacity, Color color) {
        double rockAng = random.nextDouble() * Math.PI * 2;
        int rockDist = (int)(random.nextDouble() * world.getBounds().getWidth() / 2);

        SpaceSurface surf = new RoundSurface(new Point2D.Double((int)centerData.x + (int)(Math.cos(rockAng) * rockDist), (int)centerData.y + (int)(Math.sin(rockAng) * rockDist)), rockSize, color, capacity);

        //now that we have our asteroid, lets check to see if it intersects anything.
        boolean badPlace = false;
        for(SpaceSurface other: world.surfaces()) {
            if(surf.getCenter().distance(other.getCenter()) < (surf.getDiameter() + other.getDiameter())/2) {
                badPlace = true;
                break;
            }
        }

        if(!badPlace) {
            world.add(surf);
            return surf;
        } else {
            return null;
        }
    }

    /**
     * Keeps full double precision, unlike the creators above, which truncate. Example: source
     * (100, 100), angle π/2 and distance 50 give (100, 150), up to rounding in cos.
     */
    public static Point2D.Double polarProjection(Point2D.Double source, double angle, double distance) {
        return new Point2D.Double(source.x + Math.cos(angle) * distance, source.y + Math.sin(angle) * distance);
    }

    /**
     * The switch has only a default branch, so every MapGeneratorType yields the same
     * StandardMapGeneratorBalanced, built with 30 and 3.
     */
    public static MapGenerator fromType(MapGeneratorType mapGeneratorType) {
        switch (mapGeneratorType) {
            default:
                return new StandardMapGeneratorBalanced(30, 3);
        }
    }

    /**
     * Default overload, in which each vein gets EXTERNAL_ORE_PER_NODE ore.
     */
    public static void putOreVeinsOnAsteroid(Random random, World world, SpaceSurface asteroid, int numVeins) {
        putOreVeinsOnAsteroid(random, world, asteroid, numVeins, EXTERNAL_ORE_PER_NODE);
    }

    /**
     * Adds numVeins veins at independent random spots on the asteroid; a count of zero or less
     * adds none. Each vein goes into both the World and the asteroid, and veins may overlap one
     * another.
     */
    public static void putOreVeinsOnAsteroid(Random random, World world, SpaceSurface asteroid, int numVeins, int orePerVein) {
        for (int i = 0; i < numVeins; i++) {
            OreVein vein = new OreVein(randomPointOnSurface(random, asteroid, OreVein.RADIUS), orePerVein);
            world.add(vein);
            asteroid.add(vein);
        }
    }

    /**
     * Takes two thirds of maxStructs, rounded down, but never less than one. Example: 7 gives 14/3
     * = 4, while 1 gives 0, which is raised to 1.
     */
    public static int defaultMaterialNodeCount(SpaceSurface surf) {
        return Math.max(1, (surf.maxStructs() * 2) / 3);
    }

    /**
     * Adds nodesToSpawn crystals holding MATERIALS_PER_NODE each, registering every one with the
     * World first and then with the surface.
     */
    public static void putMaterialsCrystalsOnSurface(Random random, World world, SpaceSurface surf,
            int nodesToSpawn) {
        for (int i = 0; i < nodesToSpawn; i++) {
            MaterialsCrystal crystal = new MaterialsCrystal(randomPointOnSurface(random, surf, MaterialsCrystal.RADIUS), MATERIALS_PER_NODE);
            world.add(crystal);
            surf.add(crystal);
        }
    }

    /*
        A random point at which a node of the given radius lies wholly on the surface. Nodes may
        overlap one another.
    */
    private static Point2D.Double randomPointOnSurface(Random random, SpaceSurface surf, int nodeRadius) {
        double ang = random.nextDouble() * Math.PI * 2;
        // The distance is uniform in [0, radius - nodeRadius), so the node's edge stays inside the
        // surface's rim. Because the draw is uniform in distance rather than in area, spots gather
        // toward the center. Example: diameter 1000 and nodeRadius 50 allow up to 450.
        double dist = random.nextDouble() * (surf.getDiameter() / 2.0 - nodeRadius);
        return polarProjection(surf.getCenter(), ang, dist);
    }

    /**
     * Holds one entry per player, in getPlayers() order, in a new list built on each call.
     */
    public static List<Point2D.Double> getStartLocations(PWGameState game) {
        List<Point2D.Double> playerPlanets = new ArrayList<>();
        for (Player player : game.getPlayers()) {
            playerPlanets.add(player.getStartLocation());
        }
        return playerPlanets;
    }


    /*
        Calculates the angle of the direction from the point toward the surface's center.
    */
    public static double angle(SpaceSurface surface, Point2D.Double point) {
        // atan2 gives radians in (-π, π] on the same axes that polarProjection uses, so
        // polarProjection(point, angle, d) steps toward the center. Example: point (0, 0) and
        // center (0, 10) give π/2.
        Point2D.Double center = surface.getCenter();
        double dx = center.x - point.x;
        double dy = center.y - point.y;
        return Math.atan2(dy, dx);
    }
    /*
        Calculates the angle of the direction from the point toward the surface's center.
    */
    public static double angle(SpaceSurface surface, Vector2 point) {
        // Same as the Point2D overload, but reads the float coordinates from the Vector2.
        Point2D.Double center = surface.getCenter();
        double dx = center.x - point.x;
        double dy = center.y - point.y;
        return Math.atan2(dy, dx);
    }
    /*
        Calculates the angle of the direction from the point toward the center.
    */
    public static double angle(Point2D.Double center, Vector2 point) {
        // Example: center (0, 0) and point (10, 0) give π, which points back toward the origin.
        double dx = center.x - point.x;
        double dy = center.y - point.y;
        return Math.atan2(dy, dx);
    }


    /**
     * Order matters here. The ore asteroid is placed first, so the comet's overlap test already
     * sees it, and both are placed before crystals and veins go onto the home surface. Both offset
     * placements retry until free, so oreAsteroid is never null when veins are added to it.
     */
    public static void spawnStartingResources(Random random, World world, SpaceSurface surface, UnitEnvironment unitEnvironment, Player neutralCapture) {
        // Adds an ore asteroid of size 768 within 6144 of the surface's center, with capacity 6.
        SpaceSurface oreAsteroid = createOreAsteroidOffsetFrom(random, world, surface, 6144.0F, 768, 6, true);
        // 3 + (int)(nextDouble * 2) gives 3 or 4 veins, each holding EXTERNAL_ORE_PER_NODE ore.
        putOreVeinsOnAsteroid(random, world, oreAsteroid, 3 + (int)(random.nextDouble() * 2));

        // Adds a comet of size 384 with capacity 3 and 2550 iridium; its return value is not kept.
        createCometOffsetFrom(random, world, surface, 6144.0F, 384, 3, 2550, true);

        // The home surface gets its default crystal count plus three veins holding
        // PLANET_ORE_PER_NODE ore each.
        putMaterialsCrystalsOnSurface(random, world, surface, defaultMaterialNodeCount(surface));
        putOreVeinsOnAsteroid(random, world, surface, 3, PLANET_ORE_PER_NODE);
    }

    /*
    Spawns burgers at random spots on the given planet.
     */
    public static void spawnBurgers(Random random, Player neutralPassive, UnitEnvironment unitEnvironment, SpaceSurface greenPlanet) {
        // Each unit is placed on its own spot within the planet's disc and handed to the
        // UnitEnvironment for neutralPassive; nothing is added to the World.
        Point2D.Double center = greenPlanet.getCenter();

        //make some burgers
        int trees = 0;
        // Each pass continues with chance 0.85, so the count is geometric and would average about
        // 5.7 without the cap; maxStructs caps it, so a value of 4 allows at most 4. The float is
        // drawn before the cap is checked, so the final check uses up a random value even when the
        // cap is what ends the loop.
        while(random.nextFloat() < 0.85 && trees < greenPlanet.maxStructs()) {
            UnitType blueprint = neutralPassive.getPlanet().getBlueprint(13);
            Unit tree = new Unit(neutralPassive, blueprint);
            double ang = random.nextDouble() * Math.PI * 2;
            // Subtracting half the unit's scaled size from the radius keeps the whole unit on the
            // planet; the scaled size is halved with whole-number division.
            double dist = random.nextDouble() * (greenPlanet.getDiameter() / 2.0 - (Unit.getScaledSizeFor(blueprint) / 2));
            tree.setPoint(center.x + Math.cos(ang) * dist, center.y + Math.sin(ang) * dist);
            unitEnvironment.putShipForPlayer(tree, neutralPassive);
            ++trees;
        }
    }

    /*
    Creates the capturable unit at the center of the given surface.
     */
    public static void createCapturableUnitOnSurface(Player neutralCapture, UnitEnvironment unitEnvironment, SpaceSurface centerSurface, int capturableIndex) {
        // capturableIndex picks the blueprint from neutralCapture's planet; the unit is handed
        // only to the UnitEnvironment, not to the World.
        UnitType tradeCityBlueprint = neutralCapture.getPlanet().getBlueprint(capturableIndex);
        Unit tradeCity = new Unit(neutralCapture, tradeCityBlueprint);
        tradeCity.setPoint(centerSurface.getCenter().x, centerSurface.getCenter().y);
        unitEnvironment.putShipForPlayer(tradeCity, neutralCapture);
    }

    /*
    Creates the capturable unit one diameter to the right of the surface's center.
     */
    public static void createCapturableUnitOrbitingSurface(Player neutralCapture, UnitEnvironment unitEnvironment, SpaceSurface centerSurface, int capturableIndex) {
        UnitType tradeCityBlueprint = neutralCapture.getPlanet().getBlueprint(capturableIndex);
        Unit tradeCity = new Unit(neutralCapture, tradeCityBlueprint);
        // The unit is offset by one full diameter, so it sits half a diameter beyond the rim:
        // diameter 1000 centered at (0, 0) gives (1000, 0), which is 500 past the edge.
        tradeCity.setPoint(centerSurface.getCenter().x + centerSurface.getDiameter(), centerSurface.getCenter().y);
        unitEnvironment.putShipForPlayer(tradeCity, neutralCapture);
    }
    /*
    Creates the capturable unit at a random spot outside the surface, within outFrom of its center.
     */
    public static void createCapturableUnitOffsetFromSurface(Player neutralCapture, UnitEnvironment unitEnvironment, SpaceSurface centerSurface, int capturableIndex, double outFrom, Random random) {
        UnitType tradeCityBlueprint = neutralCapture.getPlanet().getBlueprint(capturableIndex);

        double rockAng = random.nextDouble() * Math.PI * 2;
        int unitScale = Unit.getScaledSizeFor(tradeCityBlueprint);
        // Uses the same ring formula as the surface helpers, with the unit's scaled size in place
        // of rockSize. Diameter 2000, scaled size 200 and outFrom 5000 give distances from 1100 up
        // to 5000. Unlike the surface helpers, there is no overlap test and no retry.
        int rockDist = (int)(random.nextDouble() * (outFrom - (centerSurface.getDiameter()/2) - (unitScale/2)) + (centerSurface.getDiameter()/2) + unitScale/2);

        Unit tradeCity = new Unit(neutralCapture, tradeCityBlueprint);
        // Coordinates stay doubles here; only rockDist was truncated.
        tradeCity.setPoint(centerSurface.getCenter().x + Math.cos(rockAng) * rockDist, centerSurface.getCenter().y + Math.sin(rockAng) * rockDist);
        unitEnvironment.putShipForPlayer(tradeCity, neutralCapture);
    }

    /**
     * The private constructor keeps this holder of static helpers from being instantiated outside
     * the class.
     */
    private MapGeneratorUtils() {

    }

}
