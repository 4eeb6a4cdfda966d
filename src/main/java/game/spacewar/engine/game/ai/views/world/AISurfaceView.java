package game.spacewar.engine.game.ai.views.world;

import com.normerel.spacewar.util.Color;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.world.ResourcesNode;

import java.awt.Point;
import java.util.List;

/**
 * Getters that describe one surface to AI code: where it is, its size, color, structures and
 * resources.
 */
public interface AISurfaceView {

	/**
	 * Meant if there is a central point mostly
	 */
	Point getLocation();

	/**
	 * Intended for circular planets and asteroids
	 */
	int getRadius();

	Color getColor();

	List<Unit> getStructures();

	List<ResourcesNode> getResources();

	AISurfaceType getType();

}
