/*
 * Makes a unit that also acts as an owned surface carrying structures and resource nodes. Units
 * can be built on it only where their scaled footprint fits inside its radius. Moving, translating
 * or turning the cruiser carries each attached structure and resource node along, and the warped
 * and selectable flags pass on to its structures. Its owner and color follow the unit's player.
 * Its own render draws nothing, while renderSurface draws it through the base unit render.
 */
package game.spacewar.engine.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.world.OwnedSpaceSurface;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.engine.world.SpaceSurface;
import game.spacewar.planet.UnitType;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

public class TheStarCruiser extends Unit implements OwnedSpaceSurface {

	int maxStructs;
	List<Unit> structs = new ArrayList<Unit>();
	List<ResourcesNode> resources = new ArrayList<ResourcesNode>();

	public TheStarCruiser(Player who, UnitType btype, int sizeHack, int maxStructs) {
		super(who, btype, sizeHack);
		this.maxStructs = maxStructs;
	}

	@Override
	public boolean canBuildAt(Player who, UnitType type, Vector2 pt) {
		// A point is accepted when its distance to the center is at most half the cruiser size
		// minus half the built type's scaled size, e.g. size 200 and scaled size 40 allow points
		// up to 80 away.
		return pt.dst(this.getCenterVector()) <= ((size / 2) - Unit.getScaledSizeFor(type) / 2);
	}

	@Override
	public boolean canBuildAt(Player who, UnitType type, Point pt) {
		return pt.distance(point) <= ((size / 2) - Unit.getScaledSizeFor(type) / 2);
	}

	@Override
	public void renderSurface(PWGraphics renderer) {
		// Ends the sprite batch before the base render and begins it again afterwards, so the
		// batch must be active when this is called.
		renderer.getSpriteBatch().end();
		super.render(renderer);
		renderer.getSpriteBatch().begin();
	}

	@Override
	public int getDiameter() {
		return getSize();
	}

	@Override
	public void add(Unit what) {
		// Duplicates are ignored, so a unit appears in the list at most once.
		if (!structs.contains(what))
			structs.add(what);
	}

	@Override
	public void remove(Unit what) {
		structs.remove(what);

	}

	@Override
	public int structCount() {
		return structs.size();
	}

	@Override
	public boolean contains(Unit what) {
		return structs.contains(what);
	}

	@Override
	public Iterable<Unit> structures() {
		return structs;
	}

	@Override
	public Unit getStruct(int index) {
		return structs.get(index);
	}

	@Override
	public Point2D.Double getCenter() {
		return getPoint();
	}
	@Override
	public Vector2 getCenterVector() {
		return new Vector2((float)point.x, (float) point.y);
	}
	

	@Override
	public Point getCenterPoint() {
		return new Point((int) point.x, (int) point.y);
	}

	@Override
	public void update(float delta) {

	}

	@Override
	public Color getColor() {
		return getPlayer().getPlanet().getSlickColor();
	}

	@Override
	public void setColor(Color c) {

	}

	/**
	 * Cloning is not supported; calling it always throws.
	 */
	@Override
	public SpaceSurface shallowClone() {
		throw new UnsupportedOperationException();
	}

	@Override
	public int maxStructs() {
		return maxStructs;
	}

	/**
	 * Ownership cannot be changed through the surface; getOwner always returns the unit's player.
	 */
	@Override
	public void setOwner(Player player) {

	}

	@Override
	public Player getOwner() {
		return getPlayer();
	}

	@Override
	public void setPoint(double x, double y) {
		// Without a prior point, only the cruiser is placed and nothing attached is shifted.
		Point2D.Double point = getPoint();
		if (point != null) {
			// The offset from the old to the new position is applied to every structure and
			// resource node, e.g. moving from (10,10) to (15,8) shifts each by (5,-2).
			double dx = x - point.x;
			double dy = y - point.y;
			super.setPoint(x, y);
			for (Unit unit : structs) {
				Point2D.Double lastPoint = unit.getPoint();
				unit.setPoint(lastPoint.x + dx, lastPoint.y + dy);
			}
			for (ResourcesNode unit : resources) {
				Point2D.Double lastPoint = unit.getCenter();
				unit.setCenter(lastPoint.x + dx, lastPoint.y + dy);
			}
		} else {
			super.setPoint(x, y);
		}
	}

	@Override
	public void translate(double x, double y) {
		Point2D.Double point = getPoint();
		if (point != null) {
			super.translate(x, y);
			for (Unit unit : structs) {
				unit.translate(x, y);
			}
			for (ResourcesNode unit : resources) {
				unit.translate(x, y);
			}
		} else {
			super.translate(x, y);
		}

	}

	@Override
	public void setFacing(double facing) {
		double oldFacing = getFacing();
		Point2D.Double cruiserPoint = getPoint();
		double distance;
		double angle;
		super.setFacing(facing);
		// Each attached item is placed at its dist distance from the center and at its ang angle
		// plus the facing change in radians, e.g. turning from 30 to 120 degrees adds pi/2.
		double deltaAngle = facing - oldFacing;
		for (Unit unit : structs) {
			distance = dist(unit);
			angle = ang(unit) + Math.toRadians(deltaAngle);
			unit.setPoint(cruiserPoint.x + (Math.cos(angle) * distance), cruiserPoint.y + (Math.sin(angle) * distance));
		}
		for (ResourcesNode unit : resources) {
			distance = dist(unit.getCenter());
			angle = ang(unit.getCenter()) + Math.toRadians(deltaAngle);
			unit.setCenter(cruiserPoint.x + (Math.cos(angle) * distance), cruiserPoint.y + (Math.sin(angle) * distance));
		}
	}

	@Override
	public void render(PWGraphics g) {
	}

	@Override
	public void setWarped(boolean val) {
		super.setWarped(val);
		for (Unit unit : structs) {
			unit.setWarped(val);
		}
	}

	@Override
	public void setSelectable(boolean val) {
		super.setSelectable(val);
		for (Unit unit : structs) {
			unit.setSelectable(val);
		}
	}

	/**
	 * The name reported is the owner's planet name, not the blueprint name.
	 */
	@Override
	public String getName() {
		return owner.getPlanet().getName();
	}

	@Override
	public Texture getImage() {
		return null;
	}

	@Override
	public void add(ResourcesNode resources) {
		if (!this.resources.contains(resources))
			this.resources.add(resources);
	}

	@Override
	public void remove(ResourcesNode resources) {
		this.resources.remove(resources);
	}

	/**
	 * Returns the live list, so callers' changes affect which nodes move with the cruiser.
	 */
	@Override
	public List<ResourcesNode> resources() {
		return resources;
	}

}
