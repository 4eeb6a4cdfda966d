/*
 * Contract for map builders: generate places surfaces, resources and neutral units into the world
 * around offset, using the given Random and player start locations.
 */
package game.spacewar.engine.game.mapgeneration;

import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.game.Player;
import game.spacewar.engine.world.World;

import java.awt.geom.Point2D;
import java.util.List;
import java.util.Random;

public interface MapGenerator {
	void generate(Vector2 offset,
			Random random,
				  World world,
				  Player neutralPassive,
			Player neutralCapture,
				  UnitEnvironment unitEnvironment,
				  List<Point2D.Double> playerStartLocations);
}
