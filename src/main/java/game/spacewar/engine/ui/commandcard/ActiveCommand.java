package game.spacewar.engine.ui.commandcard;

import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;

import java.awt.Point;

/**
 * Represents an active command when the user is in the process of targeting a
 * spell.
 */
public interface ActiveCommand {
	/**
	 * Called when the game is about to render the UI.
	 */
	public void prerender(PWGraphics g, Vector2 mousePointInWorld, PWGameState game,
	        LocalPlayer currentLocalPlayer, Unit pwuiSubSelection);

	/**
	 * mousePoint holds world coordinates; the implementations here name it mousePointInWorld.
	 */
	public void render(PWGraphics g, int mouseScreenX, int mouseScreenY, Point mousePoint,
	        PWGameState game, LocalPlayer currentLocalPlayer, Unit pwuiSubSelection);

	/**
	 * Called when the mouse is clicked and an actual command must be sent.
	 */
	public boolean finish(PWGameState game, LocalPlayer currentLocalPlayer, Unit subSelection,
	        int mouseX, int mouseY);

	/**
	 * Whether detectors stay shown while this command is targeting. Every implementation here
	 * returns false.
	 */
	public boolean showDetectorsWhileActive();
}
