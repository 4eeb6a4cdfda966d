/*
 * Tests PWUI input handling and the world-to-pixel transforms on a fresh loaded game per test,
 * with Me as the local player and one ship type. setUp moves the camera so the world origin sits
 * clear of the panels, and every UI call goes through GameFixture.onRenderThread, which returns
 * the block's value to the test thread. mouse turns world points into LibGDX screen pixels, y
 * down, and replays a press, drags and a release; pixel does the opposite check from the drawing
 * matrices, y up.
 */
package game.spacewar.engine.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import game.spacewar.engine.GameFixture;
import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.actuators.AbilityActuatorRepair;
import game.spacewar.engine.game.actuators.Actuator;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeRepair;

import java.awt.Point;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A loaded game whose UI serves the local player Me, at zoom 0.5 with the world origin above the
 * middle of the window, clear of the panels. Input reaches the UI on the render thread as LibGDX
 * delivers it: screen y counts down from the top.
 */
class PWUITest {

    private PWGameState game;
    private LocalPlayer me;
    private PWUI ui;
    private UnitType ship;

    @BeforeEach
    void setUp() throws Exception {
        this.me = new LocalPlayer("Me", new PlanetType());
        this.game = GameFixture.game(this.me, GameFixture.player("Foe"));
        this.ui = GameFixture.load(this.game);
        this.ship = GameFixture.type(this.me, UnitType.Type.SHIP, 100);
        // Camera offsets are in world units, so they are divided by the zoom: a 800 by 600 window
        // at zoom 0.5 puts the camera at (-800, -800), placing the origin 400 pixels in on x, the
        // middle, and 400 pixels along y.
        GameFixture.onRenderThread(() -> this.ui.getCamPoint().set(-Gdx.graphics.getWidth() / 2f / (float) this.ui.getZoom(),
                -Gdx.graphics.getHeight() * 2 / 3f / (float) this.ui.getZoom()));
    }

    /** The window pixel, y up, where the matrix pair draws the point. */
    private static Point pixel(final Matrix4 projection, final Matrix4 transform, final float x, final float y) {
        // Transform, then projection, gives normalized device coordinates from -1 to 1, which are
        // mapped onto the window: in 800 by 600, (-0.5, 0) becomes (200, 300).
        final Vector3 v = new Vector3(x, y, 0).mul(transform).prj(projection);
        return new Point(Math.round((v.x + 1) / 2 * Gdx.graphics.getWidth()), Math.round((v.y + 1) / 2 * Gdx.graphics.getHeight()));
    }

    @Test
    void worldTransformDrawsWhereGameCoords2PointMapsAndResetDrawsInPixels() throws Exception {
        // Sets the camera inside the render-thread block so it cannot change between the transform
        // setup and the check.
        GameFixture.onRenderThread(() -> {
            this.ui.getCamPoint().set(100, 50);
            final PWGraphics g = this.game.getGraphics();
            // As PWGameState.render sets up the world before drawing it.
            g.resetTransform();
            g.scale((float) this.ui.getZoom(), (float) this.ui.getZoom());
            g.translate(-this.ui.getCamPoint().x, -this.ui.getCamPoint().y);
            // The sprite batch and the shape renderer each hold their own matrices, so both must
            // draw the point where gameCoords2Point puts it.
            final Point expected = this.game.gameCoords2Point(340, 260);
            assertEquals(expected, pixel(g.getSpriteBatch().getProjectionMatrix(), g.getSpriteBatch().getTransformMatrix(), 340, 260));
            assertEquals(expected, pixel(g.getShapeRenderer().getProjectionMatrix(), g.getShapeRenderer().getTransformMatrix(), 340, 260));

            // After a reset the world transform is gone and the projection alone must map
            // coordinates to the same pixels, y up.
            g.resetTransform();
            assertEquals(new Point(40, 20), pixel(g.getSpriteBatch().getProjectionMatrix(), g.getSpriteBatch().getTransformMatrix(), 40, 20));
            assertEquals(new Point(40, 20), pixel(g.getShapeRenderer().getProjectionMatrix(), g.getShapeRenderer().getTransformMatrix(), 40, 20));
            return null;
        });
    }

    /**
     * Presses the left button over the first world point, drags over the others and lets go over
     * the last.
     */
    private void mouse(final Point... path) throws Exception {
        // x and y carry the last point out of the loop, so a single point is a press and release
        // at the same pixel, a click.
        GameFixture.onRenderThread(() -> {
            int x = 0;
            int y = 0;
            for (int i = 0; i < path.length; i++) {
                final Point p = this.game.gameCoords2Point(path[i].x, path[i].y);
                x = p.x;
                // gameCoords2Point counts y up while LibGDX input counts down: at height 600, y
                // 100 becomes 500.
                y = Gdx.graphics.getHeight() - p.y;
                if (i == 0) {
                    this.ui.touchDown(x, y, 0, Buttons.LEFT);
                } else {
                    this.ui.touchDragged(x, y, 0);
                }
            }
            return this.ui.touchUp(x, y, 0, Buttons.LEFT);
        });
    }

    @Test
    void clickSelectsTheUnitUnderItAndABoxSelectsTheOwnUnitsInside() throws Exception {
        // a and b lie on y 0 inside the later box; the third ship at y 200 lies above it.
        final Unit a = GameFixture.unit(this.me, this.ship, 0, 0);
        final Unit b = GameFixture.unit(this.me, this.ship, 300, 0);
        // Above the box.
        GameFixture.unit(this.me, this.ship, 0, 200);

        // A click offset (30, 20) from a lands on a alone and makes it both the full selection and
        // the single selection.
        mouse(new Point(30, 20));
        assertEquals(List.of(a), this.me.getFullSelection());
        assertEquals(a, this.me.getSelection());

        // Pressing at (-40, 40) and releasing at (340, -40) spans x -40 to 340 and y -40 to 40,
        // covering a and b; the middle point is only a drag step.
        mouse(new Point(-40, 40), new Point(150, 0), new Point(340, -40));
        assertEquals(Set.of(a, b), Set.copyOf(this.me.getFullSelection()));
    }

    @Test
    void hotkeyThenClickOnATargetOrdersTheAbility() throws Exception {
        final AbilityTypeRepair repair = new AbilityTypeRepair(10, 5);
        repair.setHotKey('R');
        this.ship.add(repair);
        final Unit target = GameFixture.unit(this.me, this.ship, 0, 0);
        final Unit caster = GameFixture.unit(this.me, this.ship, 300, 0);
        this.me.setSelection(caster);
        this.me.adjustPower(10);

        // keyDown returning true shows the UI took R as the repair hotkey.
        assertTrue(GameFixture.onRenderThread(() -> this.ui.keyDown(Keys.R)));
        mouse(new Point(0, 0));
        // The batch reached the game's incoming queue through the player's controller.
        GameFixture.onRenderThread(() -> {
            // The network manager update runs the queued batch, which puts the order on the
            // caster.
            this.game.getGameNetworkManager().update();
            return null;
        });
        assertEquals(List.of(target), caster.getOrders(AbilityActuatorRepair.class).stream().map(Actuator::getTarget).toList());
    }

    @Test
    void pingOnTheMinimapOfAnotherSectorIsMarkedWhereClicked() throws Exception {
        // The minimap is private to PWUI, so the test reads it through reflection.
        final Field field = PWUI.class.getDeclaredField("minimap");
        field.setAccessible(true);
        final Minimap minimap = (Minimap) field.get(this.ui);
        // The click lies 20 pixels right of and 10 below the map's centre, in the same y-up pixels
        // as mapRect.
        final Point click = new Point((int) (minimap.mapRect.x + minimap.mapRect.width / 2) + 20, (int) (minimap.mapRect.y + minimap.mapRect.height / 2) - 10);
        GameFixture.onRenderThread(() -> {
            // Showing sector (1, -1) makes the mark's position depend on mapping the click through
            // that sector and back.
            minimap.worldGridIndex.setLocation(1, -1);
            this.ui.keyDown(Keys.F7);
            this.ui.touchDown(click.x, Gdx.graphics.getHeight() - click.y, 0, Buttons.LEFT);
            this.game.getGameNetworkManager().update();
            return null;
        });
        // The player's order runs on the next pass of the render thread.
        final Point mark = GameFixture.onRenderThread(() -> minimap.signals.get(0).where);
        // Two pixels of slack allow for rounding between minimap pixels and world coordinates.
        assertTrue(mark.distance(click) <= 2, mark + " for a click at " + click);
    }
}
