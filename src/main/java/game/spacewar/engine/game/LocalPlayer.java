/*
 * The player on this machine. It keeps the camera position and zoom, the unit selection, ten
 * control groups, a 5x5 grid of explored sectors and one combat log per Combat phase. startPhase
 * re-queues persisted orders, marks each unit's sector as explored and opens a new CombatLog
 * during Combat. The damage and kill callbacks write into the newest log. Every selection change
 * re-runs uniformityCheckSel, which sets the uniform flag and re-sorts the selection. In client
 * mode, victory and defeat send the result to the server.
 */
package game.spacewar.engine.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.PWStateBasedGame;
import game.spacewar.engine.game.orderengine.player.PlayerController;
import game.spacewar.engine.game.orderengine.player.PlayerControllerNotifier;
import game.spacewar.engine.game.ordersignals.OrderBatchBuilder;
import game.spacewar.engine.net.NetworkInterface;
import game.spacewar.engine.net.PWN;
import game.spacewar.engine.ui.selection.SelectableWorldObject;
import game.spacewar.engine.world.World;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocalPlayer extends Player {

    /**
     * Indexed [gridY][gridX]. Cells 0..4 stand for sector coordinates -2..2, with the world bounds
     * as the centre cell.
     */
    private final boolean[][] sectorsExplored = new boolean[5][5];
    Vector2 cameraPoint = new Vector2(0, 0);
    Vector2 cameraVelocity = new Vector2(0, 0);
    /**
     * adjustZoom keeps this within 0.5 to 5.0. The pan methods reset it to 0.5.
     */
    double currentZoom = 0.5;
    Unit selection = null;
    List<Unit> fullSelection = new ArrayList<Unit>();
    boolean uniformSelection = false;
    
    SelectableWorldObject surfaceSelection = null;
    /**
     * The constructor fills all ten slots, so valid indices 0..9 never hold null. Any other index
     * throws ArrayIndexOutOfBoundsException.
     */
    private final List<Unit>[]       controlGroups = new List[10];

    private final List<CombatLog>    combatLogs     = new ArrayList<CombatLog>();

    public List<Unit> getControlGroup(int index) {
        return controlGroups[index];
    }

    public double getZoom() {
        return currentZoom;
    }

    public List<Unit> getFullSelection()
    {
        return fullSelection;
    }

    public void adjustZoom(double delta) {
        // The y value is flipped because libGDX input y grows downward from the top of the screen.
        Vector2 lastMouseLoc = getGame().screenCoords2Vector2f(Gdx.input.getX(),
                Gdx.graphics.getHeight() - Gdx.input.getY());
        // Zoom scales by a factor, not a fixed step: 0.5 with delta 0.1 becomes 0.55, and anything
        // past 5.0 or below 0.5 is clamped.
        currentZoom *= (1 + delta);
        if (currentZoom > 5.0)
            currentZoom = 5.0;
        else if (currentZoom < 0.5)
            currentZoom = 0.5;
        Vector2 newMouseLoc = getGame().screenCoords2Vector2f(Gdx.input.getX(),
                Gdx.graphics.getHeight() - Gdx.input.getY());
        //Zoom transform compensation:
        cameraPoint.add(newMouseLoc.add(lastMouseLoc.scl(-1)).scl(-1));
    }

    public Unit getSelection() {
        return selection;
    }
    
    /**
     * Replaces the whole selection. The primary selection is set even for an unselectable unit,
     * but fullSelection only takes units that are selectable.
     */
    public void setSelection(Unit what) {
        this.selection = what;
        fullSelection.clear();
        if (what != null && what.isSelectable())
            fullSelection.add(what);
        uniformityCheckSel();
    }
    
    public SelectableWorldObject getDoodadSelection()
    {
        return surfaceSelection;
    }

    public void setDoodadSelection(SelectableWorldObject surfaceSelection) {
        this.surfaceSelection = surfaceSelection;
    }

    /**
     * Ignored unless the unit is already in fullSelection.
     */
    public void setSubSelection(Unit what) {
        if (fullSelection.contains(what))
            this.selection = what;
    }

    public boolean uniformSelection() {
        return uniformSelection;
    }

    public void select(Unit what) {
        if (what != null && !fullSelection.contains(what) && what.isSelectable())
            fullSelection.add(what);
        uniformityCheckSel();
    }

    public void deselect(Unit what) {
        fullSelection.remove(what);
        // Removing an element keeps the cost-sorted order, so the new primary is the most
        // expensive unit left.
        if (selection == what)
            if (fullSelection.size() > 0)
                selection = fullSelection.get(0);
            else
                selection = null;
        uniformityCheckSel();
    }

    public void uniformityCheckSel() {
        boolean uniformity = true;
        if (fullSelection.size() > 0) {
            UnitType lastBlueprint = fullSelection.get(0).getBlueprint();
            for (Unit obj : fullSelection)
            {
                // Blueprints are compared by reference, so the selection is uniform only when
                // every unit shares the same UnitType object.
                if (obj.getBlueprint() != lastBlueprint)
                    uniformity = false;
            }
        }
        uniformSelection = uniformity;
        // Sorting on every change keeps fullSelection ordered by cost.
        Collections.sort(fullSelection, selectionSorter);
    }

    Comparator<Unit> selectionSorter = new Comparator<Unit>() {
                                        public int compare(Unit a, Unit b) {
                                            // The comparison is negated to sort in descending
                                            // order of total production cost, so units costing 30
                                            // and 10 come out as 30 first.
                                            return -(new Long(a
                                                    .getBlueprint()
                                                    .computeProductionCost()
                                                    .total())).compareTo(new Long(b.getBlueprint().computeProductionCost().total()));
                                        };
                                    };

    public LocalPlayer(String name, PlanetType p) {
        super(name, p);

        // Add 10 control groups to this player!
        for (int i = 0; i < controlGroups.length; i++) {
            controlGroups[i] = new ArrayList<Unit>();
        }
    }

    @Override
    public void init(PWStateBasedGame c) {
        super.init(c);
        // Offsets the camera from the start location by width/(2*zoom) and height/(3*zoom). At
        // zoom 0.5 on a 1280x720 screen, that is 1280 and 480.
        cameraPoint.x = (int) getStartLocation().x
                - (int) (Gdx.graphics.getWidth() / (2 * currentZoom));
        cameraPoint.y = (int) getStartLocation().y
                - (int) (Gdx.graphics.getHeight() / (3 * currentZoom));
    }

    @Override
    public void setPlanetPoint(Point2D.Double pt) {
        super.setPlanetPoint(pt);
        cameraPoint.x = (int) getStartLocation().x
                - (int) (Gdx.graphics.getWidth() / (2 * currentZoom));
        cameraPoint.y = (int) getStartLocation().y
                - (int) (Gdx.graphics.getHeight() / (3 * currentZoom));
    }

    public void panCameraToPlanet() {
        currentZoom = .5;
        cameraPoint.x = (int) getStartLocation().x
                - (int) (Gdx.graphics.getWidth() / (2 * currentZoom));
        cameraPoint.y = (int) getStartLocation().y
                - (int) (Gdx.graphics.getHeight() / (3 * currentZoom));
    }

    /**
     * Unlike the start-location methods, this uses a divisor of 2 on both axes, so at zoom 0.5 on
     * 1280x720 the offsets are 1280 and 720.
     */
    public void panCameraToPoint(Point2D.Double point) {
        currentZoom = .5;
        cameraPoint.x = (float) point.x - (int) (Gdx.graphics.getWidth() / (2 * currentZoom));
        cameraPoint.y = (float) point.y - (int) (Gdx.graphics.getHeight() / (2 * currentZoom));
    }

    @Override
    public void requestPlacePlanet() {
    }

    @Override
    public boolean isFinishedPlacing() {
        return false;
    }

    public Vector2 getCamPoint() {
        return cameraPoint;
    }

    public Vector2 getCamVelocity() {
        return cameraVelocity;
    }

    @Override
    public void startPhase() {
        //Re-add all Persisted orders into the player's current phase;
        OrderBatchBuilder builder = new OrderBatchBuilder(this);
        World world = this.currentGame.getWorld();
        for (Unit obj : new Fleet(getFleet())) { //All units.
            
            obj.repeatPersistedOrders(getGame().getPhase(), builder);
            
            // Sectors are one world-width wide, with the world bounds centred on cell 2. For width
            // 1000: x=0 gives 2, x=600 gives 3, x=-600 gives 1.
            int gridX = 2 + (int) Math
                    .floor((obj.getPoint().x + (world.getBounds()
                            .getWidth() / 2f))
                            / world.getBounds().getWidth());
            int gridY = 2 + (int) Math.floor((obj.getPoint().y + (world
                            .getBounds().getHeight() / 2f))
                            / world.getBounds().getHeight());
            
            // Units more than 2.5 world sizes from the centre map outside the grid and mark
            // nothing.
            if (gridX >= 0 && gridX < 5 && gridY >= 0 && gridY < 5) {
                sectorsExplored[gridY][gridX] = true;
            }
        }
        if (!builder.isEmpty())
            builder.send();

        // Spawn/Register the CombatLog
        if (getGame().getPhase() == PWGameState.Phase.Combat) {
            combatLogs.add(new CombatLog(this));
        }
    }

    public void cheatRevealEntireMap() {
        for (boolean[] data : sectorsExplored) {
            for (int i = 0; i < data.length; i++) {
                data[i] = true;
            }
        }
    }
    
    /**
     * Takes sector coordinates centred on zero (-2..2). Anything outside that range is reported as
     * unexplored.
     */
    public boolean isSectorExplored(int gridX, int gridY) {
        gridX += 2;
        gridY += 2;
        if (gridX >= 0 && gridX < 5 && gridY >= 0 && gridY < 5) {
            return sectorsExplored[gridY][gridX];
        }
        else {
            return false;
        }
    }

    @Override
    protected PlayerController createController() {
        if (PWN.client.getMode() == NetworkInterface.Mode.CLIENT) {
            return createNetworkController();
        }
        else if (PWN.client.getMode() == NetworkInterface.Mode.SERVER) {
            return new PlayerControllerNotifier(createLoopbackController(), createNetworkController());
        }
        else {
            return createLoopbackController();
        }
    }

    public List<CombatLog> getCombatLogs() {
        return combatLogs;
    }

    /**
     * Returns null until the first Combat phase has started.
     */
    public CombatLog getCombatLog()
    {
        if (combatLogs.size() == 0)
            return null;
        return combatLogs.get(combatLogs.size()-1);
    }

    @Override
    public void logUnitDamaged(Unit damageSource, int amount, Unit damagedUnit) {
        if (getCombatLog() == null) return;
        getCombatLog().logDamage(damagedUnit, amount);
        
    }
    
    @Override
    public void onLogUnitKilled(Unit damageSource, Unit killedUnit) {
        if (getCombatLog() == null) return;
        getCombatLog().logDeath(killedUnit);
        
    }

    @Override
    public void victory() {
        // The message goes out only while the player is neither victorious nor defeated, and only
        // in client mode. The check runs before super.victory.
        if (!victorious && !defeated && PWN.client.getMode() == NetworkInterface.Mode.CLIENT) {
            PWN.client.send("win");
            System.out.println("Uploading game status to server...");
        }
        super.victory();
    }
    
    @Override
    public void defeat() {
        if (!defeated && !victorious && PWN.client.getMode() == NetworkInterface.Mode.CLIENT) {
            PWN.client.send("lose");
            System.out.println("Uploading game status to server...");
        }
        super.defeat();
    }
}
