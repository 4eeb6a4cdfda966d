/*
 * A map generator that leaves everything as given: generate adds no surfaces, resources, units or
 * comets to the world.
 */
package game.spacewar.engine.game.mapgeneration;

import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.game.Player;
import game.spacewar.engine.world.World;

import java.awt.geom.Point2D;
import java.util.List;
import java.util.Random;

public final class EmptyMapGenerator implements MapGenerator {
	@Override
	public void generate(Vector2 offset, Random random, World world, Player neutralPassive, Player neutralCapture,
			UnitEnvironment unitEnvironment, List<Point2D.Double> playerStartLocations) {
		// empty map
	}
}
