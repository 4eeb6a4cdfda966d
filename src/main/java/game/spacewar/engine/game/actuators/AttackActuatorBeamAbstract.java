package game.spacewar.engine.game.actuators;

import com.badlogic.gdx.graphics.Texture;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.planet.abilities.AbilityType;

import java.awt.geom.Point2D;

/**
 * An attack whose width moves one step every 20 updates: it grows to maxWidth, strikes once, then
 * shrinks to 0 and finishes. Without a valid target it ends at once. Subclasses pick the target
 * check, the strike and the drawing.
 */
public abstract class AttackActuatorBeamAbstract extends AttackActuatorAbstract {

	boolean damageDealt = false;

	int maxWidth;
	int width = 0;
	int count = 0;
	int countMax = 20;

	public AttackActuatorBeamAbstract(Unit parent, Object target, AbilityType type, int maxWidth) {
		super(parent, target, type);
		this.maxWidth = maxWidth;
	}

	/**
	 * Whether the attack goes on, asked on each update before the width moves. By default the
	 * target must be a unit.
	 */
	protected boolean hasTarget() {
		return target instanceof Unit;
	}

	/** Deals the damage, once, when the width reaches maxWidth. */
	protected abstract void hit();

	@Override
	public boolean update() {
		started = true;
		if (!atkFinished && hasTarget()) {
			count++;
			if (count >= countMax) {
				if (!damageDealt) {
					width++;
					if (width >= maxWidth) {
						hit();
						damageDealt = true;
						width = maxWidth;
					}
				} else {
					width--;
					if (width <= 0) {
						atkFinished = true;
					}
				}
				count = 0;
			}
		} else {
			atkFinished = true;
		}
		return atkFinished;
	}

	/**
	 * Draws a beam from the target unit to the caster and a flickering flare twice as wide at the
	 * target.
	 */
	void drawBeamToTarget(PWGraphics g, Texture laser, Texture blast) {
		Point2D.Double enemyPoint = ((Unit) target).getPoint();
		Point2D.Double castPoint = parent.getPoint();
		drawBeam(g, laser, enemyPoint, Math.atan2(castPoint.y - enemyPoint.y, castPoint.x - enemyPoint.x),
				(float) enemyPoint.distance(castPoint), width);
		drawFlare(g, blast, enemyPoint, width * 2, (float) (Math.random() * 360));
	}
}
