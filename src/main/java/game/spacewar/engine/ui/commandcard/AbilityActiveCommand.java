/*
 * Base class for targeting commands that carry a maximum range. Before the UI renders, it draws
 * range circles around the relevant selected units and then calls a subclass hook that also
 * receives that range. The public prerender and render methods are final, so subclasses only fill
 * in the protected overloads. Detectors are never shown while one of these commands is active.
 */
package game.spacewar.engine.ui.commandcard;

import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWUI;

import java.awt.Point;

public abstract class AbilityActiveCommand implements ActiveCommand {
	private final int maxRange;

	public AbilityActiveCommand(int maxRange) {
		this.maxRange = maxRange;
	}

	@Override
	public final void prerender(PWGraphics g, Vector2 mousePointInWorld, PWGameState game,
	        LocalPlayer currentLocalPlayer, Unit pwuiSubSelection) {
		// A uniform selection gets a range circle around every selected unit. A mixed selection
		// only gets circles around units that share the sub-selected unit's blueprint. A range of
		// 0 draws no circles at all.
		if (currentLocalPlayer.uniformSelection() && currentLocalPlayer.getFullSelection().size() > 0) {
			for (Unit subSelection : currentLocalPlayer.getFullSelection()) {
				if (subSelection != null && maxRange != 0) {
					PWUI.drawBasicAoE(g, maxRange, subSelection);
				}
			}
		} else if (currentLocalPlayer.getFullSelection().size() > 0) {
			for (Unit subSelection : currentLocalPlayer.getFullSelection()) {
				// In a mixed selection pwuiSubSelection is dereferenced, so it must be non-null
				// whenever the selection is not uniform.
				if (subSelection != null && maxRange != 0 && subSelection.getBlueprint() == pwuiSubSelection.getBlueprint()) {
					PWUI.drawBasicAoE(g, maxRange, subSelection);
				}
			}
		}
		// The subclass hook runs after the range circles are drawn and gets the same maxRange the
		// circles used.
		prerender(g, mousePointInWorld, game, currentLocalPlayer, pwuiSubSelection, maxRange);
	}

	protected abstract void prerender(PWGraphics g, Vector2 mousePointInWorld, PWGameState game,
	        LocalPlayer currentLocalPlayer, Unit pwuiSubSelection, int maxRange);

	@Override
	public final void render(PWGraphics g, int mouseScreenX, int mouseScreenY, Point mousePointInWorld, PWGameState game,
	        LocalPlayer currentLocalPlayer, Unit subSelection) {
		render(g, mouseScreenX, mouseScreenY, mousePointInWorld, game, currentLocalPlayer, subSelection, maxRange);
	}

	protected abstract void render(PWGraphics g, int mouseScreenX, int mouseScreenY, Point mousePointInWorld,
	        PWGameState game, LocalPlayer currentLocalPlayer, Unit subSelection, int maxRange);

	@Override
	public final boolean showDetectorsWhileActive() {
		return false;
	}
}
