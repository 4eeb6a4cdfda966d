package game.spacewar.engine.game.actuators;

import com.badlogic.gdx.graphics.Texture;

import game.spacewar.engine.game.SRailgunRockObject;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.planet.abilities.AbilityType;

import java.awt.geom.Point2D;

/**
 * An attack ordered by an ability type, with what its kinds share: whom it may hurt and how its
 * beams and flares are drawn. It ends by itself and can always be cancelled.
 */
public abstract class AttackActuatorAbstract extends AbilityTypeActuator {

	boolean started = false;
	boolean atkFinished = false;

	public AttackActuatorAbstract(Unit parent, Object target, AbilityType type) {
		super(parent, target, type);
	}

	/**
	 * Whether the caster's attack may hurt the unit: allies, rocks launched by allies and the caster
	 * itself are spared.
	 */
	boolean isEnemy(Unit other) {
		return other != parent
				&& !parent.getPlayer().isAlliedWith(other.getPlayer())
				&& !(other instanceof SRailgunRockObject
						&& parent.getPlayer().isAlliedWith(((SRailgunRockObject) other).getRockPlayer()));
	}

	/** Draws a beam of half-width w and the given length from a point, at an angle in radians. */
	static void drawBeam(PWGraphics g, Texture laser, Point2D.Double from, double ang, float length, int w) {
		float degrees = (float) Math.toDegrees(ang);
		g.translate((float) from.x, (float) from.y);
		g.rotate(0, 0, degrees);
		g.drawImage(laser, 0, -w, length, w, 0, 0, laser.getWidth(), laser.getHeight());
		g.rotate(0, 0, -degrees);
		g.translate((float) -from.x, (float) -from.y);
	}

	/** Draws an image of half-width w centred on a point, turned by the given degrees. */
	static void drawFlare(PWGraphics g, Texture blast, Point2D.Double p, int w, float degrees) {
		g.rotate((float) p.x, (float) p.y, degrees);
		g.drawImage(blast, (float) p.x - w, (float) p.y - w, (float) p.x + w, (float) p.y + w, 0, 0, blast.getWidth(),
				blast.getHeight());
		g.rotate((float) p.x, (float) p.y, -degrees);
	}

	@Override
	public void finish() {
	}

	@Override
	public boolean cancel() {
		return true;
	}
}
