package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

import java.awt.geom.Point2D;

/**
 * A burst fired by the strafing minigun that homes in on one unit and hits it for the given
 * damage and type. It is not an ability order of its own (the strafe run was), so it does not
 * count towards ability usage, and the attacker passed in is only a stand-in.
 */
public class AttackActuatorHomingMinigun extends RenderingActuator {

	/** 3 per update, fast enough to catch a moving ship. */
	static final int DEFAULT_SPEED = 300;
	static final int BURST_SIZE = 24;

	private final int damage;
	private final AttackAbilityType.Type damageType;

	boolean started = false;
	boolean atkFinished = false;
	boolean damageDealt = false;

	Point2D.Double burst;
	double ang = 0;
	int blastSize = 0;

	public AttackActuatorHomingMinigun(Unit parent, Unit target, ActiveAbilityType attacker, int damage,
			AttackAbilityType.Type damageType) {
		super(parent, target);
		this.damage = damage;
		this.damageType = damageType;
	}

	@Override
	public boolean start() {
		burst = new Point2D.Double(parent.getPoint().x, parent.getPoint().y);
		return true;
	}

	@Override
	public boolean update() {
		started = true;
		if (!atkFinished) {
			Unit targ = (Unit) target;
			if (!damageDealt) {
				double step = DEFAULT_SPEED * .01;
				// Homes on the target and hits once it reaches the target's edge.
				if (burst.distance(targ.getPoint()) > step + targ.getSize() / 2) {
					ang = Math.atan2(targ.getPoint().y - burst.y, targ.getPoint().x - burst.x);
					burst.x += Math.cos(ang) * step;
					burst.y += Math.sin(ang) * step;
				} else {
					targ.damage(damage, damageType, parent);
					damageDealt = true;
					blastSize = BURST_SIZE;
				}
			} else {
				blastSize--;
				if (blastSize <= 0) {
					atkFinished = true;
				}
			}
		}
		return atkFinished;
	}

	@Override
	public void postrender(PWGraphics g) {
		if (!started || atkFinished) return;
		if (!damageDealt) {
			AttackActuatorAbstract.drawBeam(g, PWImages.rocketFire, burst, ang + Math.PI, BURST_SIZE, BURST_SIZE / 4);
		} else {
			Point2D.Double hitPoint = ((Unit) target).getPoint();
			g.drawImage(PWImages.explodeFlash, (float) hitPoint.x - blastSize, (float) hitPoint.y - blastSize,
					(float) hitPoint.x + blastSize, (float) hitPoint.y + blastSize, 0, 0, PWImages.explodeFlash.getWidth(),
					PWImages.explodeFlash.getHeight());
		}
	}

	@Override
	public void finish() {
	}

	@Override
	public boolean cancel() {
		return true;
	}
}
