/*
 * Plugs a map generator into the engine's MapGenerator contract; its generate method receives the
 * map bounds, random source, world, both neutral players, unit environment and start-location
 * list, and its body changes none of them.
 */
package game.spacewar.engine.game.mapgeneration.user;

import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.mapgeneration.MapGenerator;
import game.spacewar.engine.game.mapgeneration.UnitEnvironment;
import game.spacewar.engine.world.World;

import java.awt.geom.Point2D;
import java.util.List;
import java.util.Random;

public class UserMapGenerator implements MapGenerator {
	@Override
	public void generate(final Vector2 metaBounds, final Random random, final World world,
			final Player neutralPassivePlayer, final Player neutralHostilePlayer,
			final UnitEnvironment unitEnvironment, final List<Point2D.Double> startLocations) {
	}
}
