/*
 * Draws a square radar minimap of one world sector (grid cell) with its surfaces, doodads and
 * visible units, plus a camera rectangle, a fading sector hint and blinking signal marks. Either
 * init or initInject must run before render, putCam or signal, because they set mapRect, screen
 * and the centre cx, cy. render works out worldGridIndex from the camera, and drawPoint,
 * drawNebula, signal and putCam all use it to shift world coordinates into the sector shown.
 * update advances signal ages and the hint timer in milliseconds.
 */
package game.spacewar.engine.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.PWSounds;
import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.world.Doodad;
import game.spacewar.engine.world.DustNebula;
import game.spacewar.engine.world.SpaceSurface;
import game.spacewar.engine.world.World;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Minimap Functionality
**/
public class Minimap implements PWElement {
	
    private static final Color RADAR_COLOR = new Color(0, 0.25f, 0, 1);
	/* Constants */
	static final int DEFAULT_IMGSIZE = 375;
	
	/**
	 * Base side length, turned into screen pixels by PWUI.convertPixels in init; the indent is
	 * scaled against a 1920-wide screen, so 1280 wide gives 7/1920*1280 = 4.67, truncated to 4.
	 */
	static final int DEFAULT_MAPSIZE = 280;
	static final int DEFAULT_INDENT_SIZE = 7;
	
	/**
	 * Side of the square map in screen pixels; drawPoint and drawNebula cull against half of it.
	 */
	int mapSize;
	int indentSize;
	/**
	 * x, y is the map's corner and cx, cy its centre, where the sector's centre is drawn.
	 */
	int x = 0, y = 0, cx = 0, cy = 0;
	
	World world;
	Rectangle mapRect;
	GameInterface ui;
	Rectangle screen;
	/**
	 * Marks added by signal and removed by update once they are 3000 ms old.
	 */
	List<Signal> signals = new ArrayList<Signal>();
	
	/**
	 * A pulsing X drawn at fixed map-pixel coordinates; count is its age in milliseconds.
	 */
	class Signal {
		Point where;
		int count = 0;
        private final boolean allies;

		Signal(Point where, boolean allies) {
			this.where = where;
			this.allies = allies;
		}
		
		void draw(PWGraphics g) {
			// count%1200 runs 0..1199, so the integer term runs 0..12 and width pulses between 24
			// (count 0) and 12 (count 600) with a 1200 ms period.
			int width = 12 + Math.abs(600-(count%1200))/50;
            // Allies get a green tint and others a red one, and a wider mark is also brighter.
            if (allies) {
                g.getShapeRenderer().setColor((float)width/255, (150f+width)/255, (float)width/255, 1);
            } else {
                g.getShapeRenderer().setColor((150f+width)/255, (float)width/255, (float)(width)/255, 1);
            }
			// Two diagonals of thickness 2 make the X, and width/2 is integer division.
			g.getShapeRenderer().rectLine(where.x-width/2, where.y-width/2, where.x+width/2, where.y+width/2, 2);
			g.getShapeRenderer().rectLine(where.x+width/2, where.y-width/2, where.x-width/2, where.y+width/2, 2);
		}
	}
	
	/**
	 * Sector under the camera view, recomputed each render; the last value is kept to spot sector
	 * changes.
	 */
	Point worldGridIndex = new Point(0,0), lastWorldGridIndex = new Point(0,0);
	/**
	 * Milliseconds since the last sector change; starting at 4500 gives the first hint an alpha of
	 * zero.
	 */
	int gridHintTimer = 4500;
    private boolean displayCamera = true;
    /**
     * Read by render for drawing, while putCam writes ui.getCamPoint() instead.
     */
    private final CameraProvider cameraProvider;

    public interface CameraProvider{
        Vector2 getCamPoint();
    }


    /**
	 * Creates a new Minimap object.
	 *
	 * @param world World
	 */
	public Minimap(World world, GameInterface ui, CameraProvider cameraProvider) {
		// mapRect and screen stay null until init or initInject runs.
		this.world = world;
		this.ui = ui;
        this.cameraProvider = cameraProvider;
	}

	/**
	 * Draw the minimap.
	 *
	 * @param g Graphics
	 */
	@Override
	public void render(PWGraphics g) {
        //Draw the background for the minimap
        g.getShapeRenderer().setColor(UIIcon.COLOR_DISABLED);
        g.getShapeRenderer().begin(ShapeRenderer.ShapeType.Filled);
		g.getShapeRenderer().rect(mapRect.x, mapRect.y, mapRect.width, mapRect.height);
        g.getShapeRenderer().end();


		// Multiplier for unit dot sizes only; surfaces and doodads are not scaled by it.
		int sizeMult = ui.dotSizeMultiplier();
        Vector2 cam = cameraProvider.getCamPoint();

		// The camera point plus half the screen in world units (screen/zoom/2) is the view centre;
		// adding half the world width makes sectors centred on multiples of it, so with width
		// 10000 a centre of 4000 gives floor(0.9) = 0 and 6000 gives floor(1.1) = 1.
		worldGridIndex.x = (int)Math.floor((cam.x+screen.getWidth()/ui.getZoom()/2.0 + world.getBounds().getWidth()/2f) / world.getBounds().getWidth());
		worldGridIndex.y = (int)Math.floor((cam.y+screen.getHeight()/ui.getZoom()/2.0 + world.getBounds().getHeight()/2f) / world.getBounds().getHeight());

		// A sector change restarts the hint, which then fades from full alpha to zero over 4.5
		// seconds.
		if (worldGridIndex.x != lastWorldGridIndex.x || worldGridIndex.y != lastWorldGridIndex.y) {
			gridHintTimer = 0;
			lastWorldGridIndex.x = worldGridIndex.x;
			lastWorldGridIndex.y = worldGridIndex.y;
		}
		
		//Only draw the contents of explored sectors
		if (ui.getCurrentPlayer() != null && !((LocalPlayer)ui.getCurrentPlayer()).isSectorExplored(worldGridIndex.x, worldGridIndex.y))
			;
		else {
			// Reached when there is no current player or the sector is explored; the empty branch
			// above leaves unexplored sectors blank.
			g.getShapeRenderer().begin(ShapeRenderer.ShapeType.Filled);
			for (SpaceSurface turf : world.surfaces()) {
				g.getShapeRenderer().setColor(turf.getColor());
				Point pt = turf.getCenterPoint();
				if (turf instanceof DustNebula) {
					// A ShapeRenderer batch holds one shape type, so the Filled batch is closed
					// for the nebula's lines and reopened afterwards.
					g.getShapeRenderer().end();
					g.getShapeRenderer().begin(ShapeRenderer.ShapeType.Line);
					// World diameter to map pixels: diameter 1000, scale width 20000 and map 280
					// give 14 px.
					drawNebula(g, pt.x, pt.y, turf.getDiameter()/world.getMinimapScaleWorldWidth()*mapRect.getWidth());
					g.getShapeRenderer().end();
					g.getShapeRenderer().begin(ShapeRenderer.ShapeType.Filled);
				} else
					drawPoint(g, pt.x, pt.y, turf.getDiameter()/world.getMinimapScaleWorldWidth()*mapRect.getWidth());
			}
			
			// Doodads pass their radius doubled, since drawPoint takes a diameter.
			for (Doodad doodad : world.getDoodads()) {
				g.getShapeRenderer().setColor(doodad.getMinimapColor());
				Point2D.Double pt = doodad.getCenter();
				drawPoint(g, (float)pt.x, (float)pt.y, (float)(doodad.getRadius() * 2.0 / world.getMinimapScaleWorldWidth() * mapRect.getWidth()));
			}
			
			//Draw objects
			switch(ui.getMapColorMode()) {
			// The modes differ only in colour; every one skips invisible units and sizes dots as
			// sizeMult*size scaled to the map, and a mode not listed draws no units.
			case NORMAL:
				for (Unit obj : world) {
					if (!obj.isVisible()) continue;
	                g.getShapeRenderer().setColor(obj.getPlayer().getColor());
					Point2D.Double pt = obj.getPoint();
					drawPoint(g, (float)pt.x, (float)pt.y, sizeMult*obj.getSize()/world.getMinimapScaleWorldWidth()*mapRect.getWidth());
				}
				break;
			// The current player's units are white, others keep their owner's colour.
			case WHITE:
				for (Unit obj : world) {
					if (!obj.isVisible()) continue;
					if (obj.getPlayer() == ui.getCurrentPlayer())
		                g.getShapeRenderer().setColor(Color.WHITE);
					else
	                    g.getShapeRenderer().setColor(obj.getPlayer().getColor());
					Point2D.Double pt = obj.getPoint();
					drawPoint(g, (float)pt.x, (float)pt.y, sizeMult*obj.getSize()/world.getMinimapScaleWorldWidth()*mapRect.getWidth());
				}
				break;
			// Units the current player is allied with are blue, all others red, and with no
			// current player every unit is red.
			case RVB:
				for (Unit obj : world) {
					if (!obj.isVisible()) continue;
					if (ui.getCurrentPlayer() != null && ui.getCurrentPlayer().isAlliedWith(obj.getPlayer()))
		                g.getShapeRenderer().setColor(Color.BLUE);
					else
	                    g.getShapeRenderer().setColor(Color.RED);
					Point2D.Double pt = obj.getPoint();
					drawPoint(g, (float)pt.x, (float)pt.y, sizeMult*obj.getSize()/world.getMinimapScaleWorldWidth()*mapRect.getWidth());
				}
				break;
			// Allied units are white when owned by the current player and blue otherwise, and the
			// rest red.
			case RVBWHITE:
				for (Unit obj : world) {
					if (!obj.isVisible()) continue;
					if (ui.getCurrentPlayer() != null && ui.getCurrentPlayer().isAlliedWith(obj.getPlayer()))
						if (obj.getPlayer() == ui.getCurrentPlayer())
			                g.getShapeRenderer().setColor(Color.WHITE);
						else
		                    g.getShapeRenderer().setColor(Color.BLUE);
					else
	                    g.getShapeRenderer().setColor(Color.RED);
					Point2D.Double pt = obj.getPoint();
					drawPoint(g, (float)pt.x, (float)pt.y, sizeMult*obj.getSize()/world.getMinimapScaleWorldWidth()*mapRect.getWidth());
				}
				break;
			// Same split as RVB, with green for allies.
			case RVG:
				for (Unit obj : world) {
					if (!obj.isVisible()) continue;
					if (ui.getCurrentPlayer() != null && ui.getCurrentPlayer().isAlliedWith(obj.getPlayer()))
		                g.getShapeRenderer().setColor(Color.GREEN);
					else
	                    g.getShapeRenderer().setColor(Color.RED);
					Point2D.Double pt = obj.getPoint();
					drawPoint(g, (float)pt.x, (float)pt.y, sizeMult*obj.getSize()/world.getMinimapScaleWorldWidth()*mapRect.getWidth());
				}
				break;
			}
			
			g.getShapeRenderer().end();
		}
		
		//Draw window rectangle
		Vector2 camUpperLeft = new Vector2(cx + (cam.x - worldGridIndex.x * world
                .getMinimapScaleWorldWidth())/world.getMinimapScaleWorldWidth()*mapRect.getWidth(),
				cy + (cam.y - worldGridIndex.y * world.getMinimapScaleWorldWidth())/world.getMinimapScaleWorldWidth()*mapRect.getHeight());
		// The lower-right corner is the upper-left one plus the screen size in world units
		// (screen/zoom) scaled to the map: 1920 px at zoom 1, scale width 20000 and map 280 gives
		// 26.88 px.
		Vector2 camLowerRight = new Vector2(cx + (cam.x - worldGridIndex.x * world
                .getMinimapScaleWorldWidth())/world.getMinimapScaleWorldWidth()*mapRect.getWidth() + (float)(screen.getWidth()/world
                .getMinimapScaleWorldWidth()*mapRect.getWidth()/ui.getZoom()),
				cy + (cam.y - worldGridIndex.y * world
                .getMinimapScaleWorldWidth())/world.getMinimapScaleWorldWidth()*mapRect.getHeight() + (float)(screen.getHeight()/world
                .getMinimapScaleWorldWidth()*mapRect.getHeight()/ui.getZoom()));
		
		// Clamping both corners keeps the rectangle inside the map; a camera wholly outside
		// collapses it onto an edge.
		for (Vector2 vec : new Vector2[]{camUpperLeft, camLowerRight}) {
			if (vec.x < mapRect.x) vec.x = mapRect.x;
			else if (vec.x > mapRect.x+mapRect.width) vec.x = mapRect.x+mapRect.width;
			if (vec.y < mapRect.y) vec.y = mapRect.y;
			else if (vec.y > mapRect.y+mapRect.height) vec.y = mapRect.y+mapRect.height;
		}

		// Alpha falls from 1 at timer 0 to 0 at 4500 ms, after which the hint stops being drawn.
		if (gridHintTimer <= 4500 && displayCamera) {
			g.getSpriteBatch().begin();
			g.getFont().setColor(new Color(1,1,1,(4500-gridHintTimer)/4500f));
			g.getFont().draw(g.getSpriteBatch(), "at (" + worldGridIndex.x + "," + worldGridIndex.y + "), use SPACE to return",	mapRect.getX(), mapRect.getY() + mapRect.getHeight());
			g.getSpriteBatch().end();
		}
         	
		// Signals go on top of the map contents, and the camera rectangle after them.
		g.getShapeRenderer().begin(ShapeRenderer.ShapeType.Filled);
		for (Signal signal : signals) {
			signal.draw(g);
		}			
		g.getShapeRenderer().end();
		
		if (displayCamera){
            g.getShapeRenderer().setColor(Color.WHITE);
			g.getShapeRenderer().begin(ShapeRenderer.ShapeType.Line);
			g.getShapeRenderer().rect(camUpperLeft.x, camUpperLeft.y, camLowerRight.x-camUpperLeft.x, camLowerRight.y-camUpperLeft.y);
			g.getShapeRenderer().end();
		}

	}
    /**
     * Draw a point.
     *
     * @param g Graphics
     * @param x x value
     * @param y y value
     */
    public void drawPoint(PWGraphics g, float x, float y, float size) {
        // Subtracting the sector origin and scaling around cx, cy maps world to map pixels: scale
        // width 20000, map 280 and sector 1 put x = 25000 at 5000, that is cx + 70.
        x -= worldGridIndex.x * world.getMinimapScaleWorldWidth();
        y -= worldGridIndex.y * world.getMinimapScaleWorldWidth();
        x = cx + x/world.getMinimapScaleWorldWidth()*mapRect.getWidth();
        y = cy + y/world.getMinimapScaleWorldWidth()*mapRect.getHeight();
        float dx = x-cx, dy = y-cy;

        // Points whose centre lies outside the square of side mapSize around the centre are
        // skipped; larger dots can still spill over the edge.
        if (dx >= -mapSize/2 && dx <= mapSize/2 && dy >= -mapSize/2 && dy <= mapSize/2)
            g.getShapeRenderer().circle(x, y, size/2);
    }
	
	/**
	 * Same transform and culling as drawPoint, but draws a vertical line and two diagonals, so the
	 * renderer must be in Line mode.
	 */
	public void drawNebula(PWGraphics g, float x, float y, float size) {
		x -= worldGridIndex.x * world.getMinimapScaleWorldWidth();
		y -= worldGridIndex.y * world.getMinimapScaleWorldWidth();
		x = cx + x/world.getMinimapScaleWorldWidth()*mapRect.getWidth();
		y = cy + y/world.getMinimapScaleWorldWidth()*mapRect.getHeight();
		float dx = x-cx, dy = y-cy;

		if (dx >= -mapSize/2 && dx <= mapSize/2 && dy >= -mapSize/2 && dy <= mapSize/2) {
			g.getShapeRenderer().line(x, y-size/2, x, y+size/2);
			g.getShapeRenderer().line(x-size/2, y-size/2, x+size/2, y+size/2);
			g.getShapeRenderer().line(x+size/2, y-size/2, x-size/2, y+size/2);
		}
	}

	@Override
	public void init() {
		// Places the map at (indent, indent) with its centre half a side further in.
		mapSize = (int)PWUI.convertPixels(DEFAULT_MAPSIZE);
		indentSize = (int)(DEFAULT_INDENT_SIZE/1920f*Gdx.graphics.getWidth());
		x = indentSize;
		y = indentSize;
		cx = x+mapSize/2;
		cy = y+mapSize/2;
		mapRect = new Rectangle(cx-mapSize/2, cy-mapSize/2, mapSize, mapSize);
		screen = new Rectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	/**
	 * Initialize the Minimap while injecting custom variables.
	 *
	 * @param mapRect rectangle bounds
	 */
	public void initInject(Rectangle mapRect) {
		// Only the width is used, so the map is always square and the given height is ignored.
		mapSize = (int)mapRect.width;
		x = (int)mapRect.x;
		y = (int)mapRect.y;
		cx = x+mapSize/2;
		cy = y+mapSize/2;
		this.mapRect = new Rectangle(cx-mapSize/2, cy-mapSize/2, mapSize, mapSize);
		screen = new Rectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	/**
	 * Handle a drag over the minimap by moving the camera.
	 *
	 * @param nx new x value
	 * @param ny new y value
	 * @return boolean
	 */
	public boolean processDrag(int ox, int oy, int nx, int ny) {
		// Only the end point matters; the camera jumps there rather than moving by the drag delta.
		return putCam(nx, ny);
	}

	/**
	 * Change cam.
	 *
	 * @param nx new x value
	 * @param ny new y value
	 * @return boolean
	 */
	public boolean putCam(int nx, int ny) {
		// Inverse of drawPoint: the map offset becomes world units, half the view (screen/zoom) is
		// subtracted so the clicked point becomes the view centre, and the sector origin is added
		// back.
		if (mapRect.contains(nx, ny)){
			
			// Copied because the camera point is changed in place below.
			Vector2 oldCamPoint = new Vector2(ui.getCamPoint());
			
			ui.getCamPoint().x = (float)((nx-cx)*world.getMinimapScaleWorldWidth()/mapRect.getWidth() - screen.getWidth()/(2.0*ui.getZoom()) + worldGridIndex.x*world.getMinimapScaleWorldWidth());
			ui.getCamPoint().y = (float)((ny-cy)*world.getMinimapScaleWorldWidth()/mapRect.getHeight() - screen.getHeight()/(2.0*ui.getZoom()) + worldGridIndex.y*world.getMinimapScaleWorldWidth());
			 
			final Vector2 newCamPoint = new Vector2(ui.getCamPoint());
			// The background is slid by the same delta; false is returned for clicks outside the
			// map.
			ui.getBackground().processSlide(new Vector2(newCamPoint.x-oldCamPoint.x, newCamPoint.y-oldCamPoint.y), ui.getZoom());
			
			return true;
		} else {
			return false;
		}
	}
	
	public void signal(Point where, boolean allies) {
		// Convert to map coordinates of the shown sector, as drawPoint does, and add a blinking mark at this point
		where = new Point((int)(cx + (where.x - worldGridIndex.x * world.getMinimapScaleWorldWidth())/world.getMinimapScaleWorldWidth()*mapRect.getWidth()),
				(int)(cy + (where.y - worldGridIndex.y * world.getMinimapScaleWorldWidth())/world.getMinimapScaleWorldWidth()*mapRect.getHeight()));
		// The mark keeps the sector in view at call time and does not follow later sector changes.
		signals.add(new Signal(where, allies));
		PWSounds.play(PWSounds.MECHA_BLOOPS);
	}
	
	/**
	 * Relative to the map centre with no sector offset: with scale width 20000 and map 280, a
	 * click 14 px right of cx gives x = 1000.
	 */
	public Point mapPointToGame(int x, int y) {
		return new Point((int)((x-cx)*world.getMinimapScaleWorldWidth()/mapRect.getWidth()), (int)((y-cy)*world.getMinimapScaleWorldWidth()/mapRect.getHeight()));
	}
	
	/**
	 * Unlike drawPoint, no sector origin is subtracted here or in gameYToMap.
	 */
	public float gameXToMap(float x) {
		return cx + x/world.getMinimapScaleWorldWidth()*mapRect.getWidth();
	}
	
	public float gameYToMap(float y) {
		return cy + y/world.getMinimapScaleWorldWidth()*mapRect.getHeight();
	}

	/**
	 * Test for hits.
	 *
	 * @param x x value
	 * @param y y value
	 * @return True if the map rectangle contains the x, y
	 */
	public boolean hitTest(int x, int y) {
		return mapRect.contains(x, y);
	}

    /**
     * Hides both the camera rectangle and the sector hint.
     */
    public void setDisplayCamera(boolean displayCamera) {
        this.displayCamera = displayCamera;
    }

    @Override 
	public void update(float interval) {
		// Expired signals are gathered first and removed after the loop, since removing from the
		// list while iterating it would throw.
		List<Signal> old = new ArrayList<Minimap.Signal>();
		for (Signal signal : signals) {
			// Interval is in seconds and truncated to whole milliseconds, so 0.0166 adds 16; a
			// signal lasts 3000 ms, two and a half pulses.
			signal.count += (int)(1000*interval);
			if (signal.count >= 3000)
				old.add(signal);
		}
		for (Signal sig : old)
			signals.remove(sig);
		// Grows without limit; only values up to 4500 affect drawing.
		gridHintTimer += (int)(1000*interval);
	}
}
