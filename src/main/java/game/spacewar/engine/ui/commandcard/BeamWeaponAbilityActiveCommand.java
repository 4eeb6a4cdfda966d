/*
 * Targeting command for beam weapons. While the player aims, it draws a textured line from each
 * selected unit that shares the sub-selected unit's blueprint toward the current mouse position.
 * The line's length is the maximum range times 128 plus half the unit's size, and its thickness is
 * the beam width scaled by zoom. Its prerender hook adds nothing beyond the base class's range
 * circles.
 */
package game.spacewar.engine.ui.commandcard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;

import java.awt.Point;
import java.awt.geom.Point2D;

public class BeamWeaponAbilityActiveCommand extends AbstractAbilityActiveCommand<Ability> implements ActiveCommand {
	/**
	 * Fixed at construction, in unscaled units. For laser and railgun it is computed from damage
	 * in ActiveCommandAbilityVisitor.
	 */
	private final int beamWidth;

	public BeamWeaponAbilityActiveCommand(int maxRange, int beamWidth, Ability ability) {
		super(maxRange, ability);
		this.beamWidth = beamWidth;
	}

	@Override
	protected void prerender(PWGraphics g, Vector2 mousePointInWorld, PWGameState game,
			LocalPlayer currentLocalPlayer, Unit pwuiSubSelection, int maxRange) {
	}

	@Override
	protected void render(PWGraphics g, int mouseScreenX, int mouseScreenY, Point mousePointInWorld, PWGameState game,
			LocalPlayer currentLocalPlayer, Unit subSelection, int maxRange) {
		final Texture ring = PWImages.aoeLine;
		// Zoom scales the thickness, and the cast truncates it. For example, width 17 at zoom 0.5
		// gives 8.
		final int width = (int) (beamWidth * currentLocalPlayer.getZoom());

		for (Unit u : currentLocalPlayer.getFullSelection()) {
			if (u.getBlueprint() == subSelection.getBlueprint()) {
				// For example, maxRange 3 and size 40 give 3 × 128 + 20 = 404.
				final float length = (float) (maxRange * 128) + u.getSize() / 2;

				// Draw the beam line from the caster towards the mouse
				final Point2D.Double castPointD = u.getPoint();
				// The angle is measured to the live mouse position read from Gdx.input. Its y is
				// flipped with the graphics height because libGDX input y grows downward.
				final double ang = u.ang(game.screenCoords2Point(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY()));
				final Point2D.Double enemyPointD = new Point2D.Double(
						castPointD.x + Math.cos(ang) * length,
						castPointD.y + Math.sin(ang) * length);

				final Point castPoint = game.gameCoords2Point((int) castPointD.x, (int) castPointD.y);
				final Point enemyPoint = game.gameCoords2Point((int) enemyPointD.x, (int) enemyPointD.y);
				// The drawing origin moves to the beam's far end and rotates so the x axis points
				// back at the caster. The image is then drawn along that axis. The rotation and
				// translation are undone in reverse order afterwards, so later drawing is not
				// shifted.
				g.translate(enemyPoint.x, enemyPoint.y);
				g.rotate(0, 0, (float) Math.toDegrees(Math.atan2(castPoint.y - enemyPoint.y, castPoint.x - enemyPoint.x)));
				g.drawImage(ring,
						0, -width,
						(float) (length * currentLocalPlayer.getZoom()), width, 0, 0, ring.getWidth(), ring.getHeight());
				g.rotate(0, 0, -(float) Math.toDegrees(Math.atan2(castPoint.y - enemyPoint.y, castPoint.x - enemyPoint.x)));
				g.translate(-enemyPoint.x, -enemyPoint.y);
			}
		}
	}
}
