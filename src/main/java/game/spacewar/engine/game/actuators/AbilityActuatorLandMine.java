/*
 * Places a mine at a target point. start builds the mine object, setTarget moves it, and finish
 * puts it into the game. While the order is pending, prerender shows a tinted preview to the
 * owning local player.
 */
package game.spacewar.engine.game.actuators;

import com.badlogic.gdx.graphics.Texture;

import game.spacewar.engine.game.SMineObject;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.impl.AbilityPlaceMine;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.engine.ui.PWUI;
import game.spacewar.planet.abilities.impl.AbilityTypePlaceMine;

import java.awt.Point;
import java.awt.geom.Point2D;

public class AbilityActuatorLandMine extends
		AbilityActuator<AbilityTypePlaceMine, AbilityPlaceMine> {
	public AbilityActuatorLandMine(Unit parent, Object target,
			AbilityPlaceMine type) {
		super(parent, target, type);
	}

	SMineObject product;

	@Override
	public boolean start() {
		if (target instanceof Point) {
			Point point = (Point) target;
			// The mine is built here but enters the world only in finish.
			product = new SMineObject(this.parent.getPlayer(), ability);
			product.setPoint(new Point2D.Double(point.x, point.y));
		}
		return true;
	}
	
	@Override
	public void setTarget(Object target) {
	    super.setTarget(target);
        Point point = (Point) target;
        // Keeps the pending mine at the new target point.
        product.setPoint(new Point2D.Double(point.x, point.y));
	}

	@Override
	public boolean update() {
		return true;
	}

	@Override
	public void finish() {
		// product stays null when start had no Point target, and then nothing is placed.
		if (product != null) {
			this.parent.getPlayer().getGame()
					.putShipForPlayer(product, parent.getPlayer().getGame().getNeutral());
			parent.getPlayer().stats.minesProduced++;
		}
	}

	@Override
	public void prerender(PWGraphics g) {
		// Only the local owner sees the preview: a 128 × 128 mine image centred on the target and
		// tinted with BUILD_TINT.
		if(parent.getPlayer().getGame().getLocalPlayer() == parent.getPlayer()) {
			Point targ = (Point) target;
			Texture productImg;
			productImg = PWImages.mine;
			g.drawImage(productImg, targ.x - 64, targ.y - 64, targ.x + 64,
					targ.y + 64, 0, 0, productImg.getWidth(),
					productImg.getHeight(), PWUI.BUILD_TINT);
		}
	}

	@Override
	public boolean cancel() {
		return true;
	}
}
