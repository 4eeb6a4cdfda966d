/*
 * Keeps the contents of one play area: units, round surfaces, doodads, resource nodes and
 * selectable wrappers for them, inside a bounding rectangle and a wider containment rectangle five
 * times its size. Units are also bucketed into a hash grid of 1024-unit cells; addObject,
 * remove(Unit) and notifyCellOfUnit keep each unit in the cell of its current point, so a move
 * must be reported with the old coordinates. destroy queues units in toDestroy until clearDestroy
 * empties it, and destroyClear records whether anything was queued since then. Bounds and unowned
 * surfaces round-trip as XML strings through one shared, statically configured XStream.
 */
package game.spacewar.engine.world;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.thoughtworks.xstream.XStream;

import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.ui.Synctrace;
import game.spacewar.engine.ui.selection.SelectableWorldObject;
import game.spacewar.engine.ui.selection.SpaceSurfaceSelectionAdapter;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeIridiumDustCollector;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * A restricted rectangular world. Contains a collection of 
 * objects within this world.
 * 
 */
public class World implements Iterable<Unit> {
	
	public static final int SECTORS = 5;

	/**
	 * Rectangular bounds of the world.
	 */
	Rectangle bounds;
	/**
	 * Five times bounds in each dimension, extended two widths and two heights on each side so it
	 * shares the center of bounds: bounds (0,0,100,100) give (-200,-200,500,500).
	 * contains(Point2D) tests against this rectangle, not bounds.
	 */
	Rectangle fiveByFiveBounds;
	/**
	 * Transient fields are skipped by both Java serialization and XStream.
	 */
	transient List<Unit> objects;
	transient List<Unit> toDestroy;
	List<Doodad> doodads;
	List<SelectableWorldObject> selectableObjects;
	List<SpaceSurface> surfaces;
    List<ResourcesNode> resources;
    /**
     * Looks up resource nodes by the id assigned when they were added.
     */
    java.util.Map<Integer, ResourcesNode> idToResources = new HashMap<Integer, ResourcesNode>();
    /**
     * Next id to hand out; it starts at 1 and only increases, so ids of removed nodes are not
     * reused.
     */
    int nextResourcesId = 1;


	public static final transient XStream xstream = new XStream();


	static {
		// Default security is set up first, then the permissions below; a class read back through
		// fromXML must fall under one of them.
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypesByWildcard(new String[] {
				"game.spacewar.**",
				"com.badlogic.gdx.**"
		});
		xstream.allowTypeHierarchy(Point2D.class);
		xstream.allowTypes(new Class[] { Point.class, java.awt.Rectangle.class, java.io.File.class });
		quickAlias(xstream, RoundSurface.class);
		quickAlias(xstream, CloudyRoundSurface.class);
		quickAlias(xstream, Asteroid.class);
		quickAlias(xstream, Moon.class);
		quickAlias(xstream, Rectangle.class);
		quickAlias(xstream, World.class);
		quickAlias(xstream, SurfacePlanet.class);
	}

	/**
	 * Registers an XML element name equal to the simple class name with its first letter
	 * lowercased, e.g. SurfacePlanet becomes surfacePlanet.
	 */
	public static void quickAlias(XStream xstream, Class<?> clazz)
	{
		xstream.alias(Character.toLowerCase(clazz.getSimpleName().charAt(0)) + clazz.getSimpleName().substring(1), clazz);
	}


	/**
	 * Serializes each surface to its own XML string, skipping planets that have an owner; unowned
	 * planets and all other surface types are included.
	 */
	public List<String> surfacesToStrings() {
		List<String> surfacesStrings = new ArrayList<String>();
		for (SpaceSurface surface : surfaces) {
			if (!(surface instanceof SurfacePlanet && ((SurfacePlanet)surface).getOwner() != null)) {
				surfacesStrings.add(xstream.toXML(surface));
			}
		}
		return surfacesStrings;
	}

	public String boundsAsReadable() {
		return xstream.toXML(bounds);
	}

	public void addSurfacesFromStrings(List<String> ssurfaces) {
		for (String surfaceXml: ssurfaces) {
			// The result is cast to SpaceSurface, so XML for any other type throws
			// ClassCastException.
			Object obj = xstream.fromXML(surfaceXml);
			SpaceSurface surf = (SpaceSurface) obj;

			surfaces.add(surf);
			// Replaces the color with a new Color holding the same components, so the surface does
			// not keep the instance produced by deserialization.
			surf.setColor(new Color(surf.getColor().r, surf.getColor().g, surf.getColor().b, surf.getColor().a));


		}

	}

	public void setBounds(String sbounds) {
		// The XML must describe a libGDX Rectangle, as boundsAsReadable writes it; the containment
		// rectangle is then recomputed from it.
		bounds = (Rectangle) xstream.fromXML(sbounds);
		fiveByFiveBounds = new Rectangle(bounds.x - 2*bounds.width, bounds.y - 2*bounds.height, bounds.width * 5, bounds.height * 5);
	}


	/**
	 * Creates a world within the given bounds.
	 */
	public World(Rectangle bounds) {
		this.bounds = bounds;
		this.fiveByFiveBounds = new Rectangle(bounds.x - 2*bounds.width, bounds.y - 2*bounds.height, bounds.width * 5, bounds.height * 5);
		this.objects = new ArrayList<Unit>();
		this.surfaces = new ArrayList<SpaceSurface>();
		this.toDestroy = new ArrayList<Unit>();
		this.selectableObjects = new ArrayList<SelectableWorldObject>();
		this.resources = new ArrayList<ResourcesNode>();
		this.doodads = new ArrayList<Doodad>();
	}

	public Unit getObject(int i) {
		return objects.get(i);
	}

	public int getObjectCount() {
		return objects.size();
	}


	/**
	 * addObject and remove(Unit) hold objectsLock and destroy holds destroyLock; the other
	 * mutators here take no lock, and the getters hand out the monitors to callers.
	 */
	transient Object objectsLock = new Object();
	transient Object destroyLock = new Object();
	transient Object doodadsLock = new Object();
	transient Object selectableObjectsLock = new Object();

	public void addObject(Unit obj) {
		synchronized(objectsLock) {
			// The Synctrace calls mark entry to and exit from the critical section.
			Synctrace.log("world",this.getClass().getSimpleName(), Thread.currentThread().getName());
			objects.add(obj);
            // The unit joins the collision cell of its current point. remove(Unit) takes it out of
            // objects and out of the cell list of its current point.
            getCollisionCellList(obj.getPoint()).add(obj);
			Synctrace.end("world",this.getClass().getSimpleName(), Thread.currentThread().getName());
		}
	}


	public void add(SpaceSurface surface) {
		surfaces.add(surface);
		// Surfaces are selectable through a SpaceSurfaceSelectionAdapter wrapper rather than
		// directly.
		selectableObjects.add(new SpaceSurfaceSelectionAdapter(surface));
	}

	public void add(OreVein oreVein) {
		// Registers the vein as doodad, selectable and resource, then gives it the next id; ids
		// are shared across veins and crystals, so the first resource added gets 1 and the next
		// gets 2.
		doodads.add(oreVein);
		selectableObjects.add(oreVein);
        resources.add(oreVein);
        idToResources.put(nextResourcesId, oreVein);
        oreVein.setId(nextResourcesId);
        nextResourcesId++;
	}

	public void add(MaterialsCrystal oreVein) {
		// Same registration and id assignment as for ore veins.
		doodads.add(oreVein);
		selectableObjects.add(oreVein);
        resources.add(oreVein);
        idToResources.put(nextResourcesId, oreVein);
        oreVein.setId(nextResourcesId);
        nextResourcesId++;
	}


	public Rectangle getBounds() {
		return bounds;
	}

	public Rectangle getFiveByFiveBounds() {
		return fiveByFiveBounds;
	}

	@Override
	public Iterator<Unit> iterator() {
		return objects.iterator();
	}


	public Iterable<Unit> toDestroy(){
		return toDestroy;
	}

	public Iterable<SpaceSurface> surfaces(){
		return surfaces;
	}

	/**
	 * Returns the first surface, in insertion order, whose canBuildAt accepts the point, or null
	 * if none does or the list is empty.
	 */
	public SpaceSurface getBuildableSurface(Player who, UnitType bp, Point where) {
		for (SpaceSurface turf : surfaces) {
			if (turf.canBuildAt(who, bp, where)) {
				return turf;
			}
		}
		return null;
	}

	public SpaceSurface getNearestSurface(Player who, UnitType bp, Point where) {
		SpaceSurface nearest = null;
		for (SpaceSurface turf : surfaces) {
			// The strict comparison keeps the earlier surface on a tie; the result is null only
			// when there are no surfaces.
			if (nearest == null || nearest.getCenter().distance(where) > turf.getCenter().distance(where)) {
				nearest = turf;
			}
		}
		return nearest;
	}

	public SpaceSurface getNearestOrbitable(Player who, UnitType bp, Point where) {
		SpaceSurface nearest = null;
		// A null blueprint counts as having no iridium dust collector ability.
		boolean iridiumSource = bp != null ? bp.getAbilities(AbilityTypeIridiumDustCollector.class).size() > 0 : false;
		for (SpaceSurface turf : surfaces) {
			// A surface replaces the current pick when its orbit ring is closer to the point,
			// measured as |distance to center - orbit radius|, or, for a dust collector, when it
			// has iridium, the pick has none, and the point is within 1.5 orbit radii. Example:
			// pick A lacks iridium with a gap of 10; a later B has iridium, orbit radius 200 and
			// distance 280 ≤ 300, so B wins despite a gap of 80. A later surface with a smaller
			// gap can still replace B, so list order affects the result.
			if (nearest == null || 
					(iridiumSource && SpaceSurface.Util.getIridiumAmount(turf) > 0 && SpaceSurface.Util.getIridiumAmount(nearest) <= 0 &&  turf.getCenter().distance(where) <= SpaceSurface.Util.getOrbitRadius(turf)*1.50) || // Priority high for dust source when near!
					 Math.abs(nearest.getCenter().distance(where) - SpaceSurface.Util.getOrbitRadius(nearest)) > Math.abs(turf.getCenter().distance(where) - SpaceSurface.Util.getOrbitRadius(turf))) {
				nearest = turf;
			}
		}
		return nearest;
	}


	/**
	 * Mirrors the Point overload, with the point given as a Vector2.
	 */
	public SpaceSurface getBuildableSurface(Player who, UnitType bp, Vector2 where) {
		for (SpaceSurface turf : surfaces) {
			if (turf.canBuildAt(who, bp, where)) {
				return turf;
			}
		}
		return null;
	}

	public SpaceSurface getNearestSurface(Player who, UnitType bp, Vector2 where) {
		SpaceSurface nearest = null;
		for (SpaceSurface turf : surfaces) {
			// Same nearest-center rule as the Point overload, measured with Vector2.dst.
			if (nearest == null || nearest.getCenterVector().dst(where) > turf.getCenterVector().dst(where)) {
				nearest = turf;
			}
		}
		return nearest;
	}

	public SpaceSurface getNearestOrbitable(Player who, UnitType bp, Vector2 where) {
		SpaceSurface nearest = null;
		boolean iridiumSource = bp != null ? bp.getAbilities(AbilityTypeIridiumDustCollector.class).size() > 0 : false;
		for (SpaceSurface turf : surfaces) {
			// Same selection rule as the Point overload, measured with Vector2.dst.
			if (nearest == null || 
					(iridiumSource && SpaceSurface.Util.getIridiumAmount(turf) > 0 && SpaceSurface.Util.getIridiumAmount(nearest) <= 0 &&  turf.getCenterVector().dst(where) <= SpaceSurface.Util.getOrbitRadius(turf)*1.50) || // Priority high for dust source when near!
					 Math.abs(nearest.getCenterVector().dst(where) - SpaceSurface.Util.getOrbitRadius(nearest)) > Math.abs(turf.getCenterVector().dst(where) - SpaceSurface.Util.getOrbitRadius(turf))) {
				nearest = turf;
			}
		}
		return nearest;
	}


	/**
	 * Our own sort of queue
	 */
	public void destroy(Unit obj) {
		// The flag is cleared before destroyLock is taken; clearDestroy sets it back after
		// emptying the queue.
		destroyClear = false;
		synchronized(destroyLock) {
			Synctrace.log("world destroy",this.getClass().getSimpleName(), Thread.currentThread().getName());
			// destroy only queues the unit; it does not take it out of objects or its grid cell.
			toDestroy.add(obj);
			Synctrace.end("world destroy",this.getClass().getSimpleName(), Thread.currentThread().getName());
		}
	}

	public void remove(Unit obj) {
		synchronized(objectsLock) {
			Synctrace.log("world",this.getClass().getSimpleName(), Thread.currentThread().getName());
			objects.remove(obj);
			// The cell is found from the unit's current point, so this matches the cell holding it
			// only if every move was reported through notifyCellOfUnit.
			getCollisionCellList(obj.getPoint()).remove(obj);
			Synctrace.end("world",this.getClass().getSimpleName(), Thread.currentThread().getName());
		}
	}

	public float getMinimapScaleWorldWidth() {
		return bounds.width;
	}


	/**
	 * True when nothing has been queued since the last clearDestroy; starts true.
	 */
	transient boolean destroyClear = true;

	public void clearDestroy() {
		toDestroy.clear();
		destroyClear = true;
	}

	public boolean isDestroyClear() {
		return destroyClear;
	}

	public boolean contains(Point2D point) {
		// Points up to two bounds widths or heights beyond bounds still count as contained.
		return fiveByFiveBounds.contains((float) point.getX(), (float) point.getY());
	}

	public boolean contains(Unit what) {
		return objects.contains(what);
	}

	public Object getObjectsLock() {
		return objectsLock;
	}

	public List<SpaceSurface> getSurfaces() {
		return surfaces;
	}

	public List<Unit> getObjects() {
		return objects;
	}

	public List<Unit> getToDestroy() {
		return toDestroy;
	}


	public static XStream getXstream() {
		return xstream;
	}


	public Object getDestroyLock() {
		return destroyLock;
	}


	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
		this.fiveByFiveBounds = new Rectangle(bounds.x - 2*bounds.width, bounds.y - 2*bounds.height, bounds.width * 5, bounds.height * 5);
	}

	public void setSurfaces(List<SpaceSurface> surfaces) {
		this.surfaces = surfaces;
	}

	public void setBounds(java.awt.Rectangle awtBounds) {
		// Converts to a libGDX rectangle through setBounds(Rectangle), so the containment area is
		// recomputed too.
		setBounds(new Rectangle(awtBounds.x, awtBounds.y, awtBounds.width, awtBounds.height));
	}

	public List<Doodad> getDoodads() {
		return doodads;
	}

	public Object getDoodadsLock() {
		return doodadsLock;
	}

	public void remove(SpaceSurface surface) {
		surfaces.remove(surface);
		// List.remove matches by equals, so removing the wrapper depends on
		// SpaceSurfaceSelectionAdapter equality with the one added in add(SpaceSurface).
		selectableObjects.remove(new SpaceSurfaceSelectionAdapter(surface));
	}

	public List<SelectableWorldObject> getSelectableObjects() {
		return selectableObjects;
	}

	public Object getSelectableObjectsLock() {
		return selectableObjectsLock;
	}

	public void remove(Doodad doodad) {
		doodads.remove(doodad);
		selectableObjects.remove(doodad);
        resources.remove(doodad);
        // Only ResourcesNode doodads have an id to drop from the lookup map; for other doodads
        // resources.remove finds nothing.
        if (doodad instanceof ResourcesNode) {
            idToResources.remove(((ResourcesNode) doodad).getId());
        }
	}

    public List<ResourcesNode> getResources() {
        return resources;
    }

    public ResourcesNode getResources(int id) {
        // Returns null for an id never assigned or already removed.
        return idToResources.get(id);
    }

    /**
     * Edge length of a collision grid cell, in world units.
     */
    private static final int GRID_CELL_SIZE = 1024;

    /**
     * Keyed by the cell coordinates from getCellPoint.
     */
    private final transient java.util.Map<Point, List<Unit>> collisionGrid = new HashMap<Point, List<Unit>>();

    double trueRadius = Double.NaN;

    public List<Unit> getCollisionCellList(Point2D.Double sourcePoint) {
        return getCollisionCellList(sourcePoint.x, sourcePoint.y);
    }

    public List<Unit> getCollisionCellList(double sourceX, double sourceY) {
        Point cellPoint = getCellPoint(sourceX, sourceY);
        return getCollisionCellList(cellPoint);
    }

    public List<Unit> getCollisionCellList(Point cellPoint) {
        List<Unit> collisionList = collisionGrid.get(cellPoint);
        // Creates and stores an empty list on first lookup, so callers can add to the result
        // directly; even a lookup of an empty cell adds a map entry.
        if (collisionList == null) {
            collisionList = new ArrayList<Unit>();
            collisionGrid.put(cellPoint, collisionList);
        }
        return collisionList;
    }

    public Point getCellPoint(double sourceX, double sourceY) {
        // Casting truncates toward zero, so negative coordinates are moved down one cell: x = 1500
        // gives cell 1, and x = -10 gives 0, then -1.
        int x = (int) (sourceX / GRID_CELL_SIZE);
        if (sourceX < 0) {
            x--;
        }
        int y = (int) (sourceY / GRID_CELL_SIZE);
        if (sourceY < 0) {
            y--;
        }
        return new Point(x, y);
    }

    public int getSectorX(double x) {
        // Sectors are one world width wide and centered on multiples of that width: with width
        // 1000, x from -500 up to 500 is sector 0, and x = 700 gives floor(1200/1000) = 1.
        return (int) Math.floor((x + bounds.getWidth() / 2) / bounds.getWidth());
    }

    public int getSectorY(double y) {
        return (int) Math.floor((y + bounds.getHeight() / 2) / bounds.getHeight());
    }

    public void notifyCellOfUnit(double previousX, double previousY, Unit unit) {
        // previousX and previousY must be the coordinates before the move; the unit changes cell
        // lists only when the cell changes, e.g. x going from 1000 to 1030 crosses from cell 0 to
        // cell 1.
        if (!getCellPoint(previousX, previousY).equals(getCellPoint(unit.getPoint().x, unit.getPoint().y))) {
            List<Unit> previousCell = getCollisionCellList(previousX, previousY);
            previousCell.remove(unit);
            getCollisionCellList(unit.getPoint()).add(unit);
        }
    }


}
