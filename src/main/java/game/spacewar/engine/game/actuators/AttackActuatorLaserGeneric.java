package game.spacewar.engine.game.actuators;

import com.badlogic.gdx.graphics.Texture;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackLaser;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * A beam of fixed length fired from the caster towards a unit or a point. It widens while it
 * charges, then hits every enemy touching it once and narrows away. With a fixed aim, a unit that
 * leaves the line while the beam charges is missed. Subclasses pick the textures and the damage
 * type.
 */
public abstract class AttackActuatorLaserGeneric extends AttackActuatorBeamAbstract {

	/**
	 * The beam's half-width for a damage amount: 3 + 3*damage, capped at 128, as in the laser's
	 * targeting preview. For example, damage 10 gives 33.
	 */
	public static int defaultPixelWidth(int damage) {
		return Math.min(128, 3 + damage * 3);
	}

	private final int damage;
	private final float length;
	private final boolean fixedAim;

	double ang = 0;

	/**
	 * The beam is maxRange*128 plus half the caster's size long. With fixedAim false it follows a
	 * unit target until it fires; with fixedAim true it keeps the bearing taken at start.
	 */
	public AttackActuatorLaserGeneric(Unit parent, Object target, ActiveAbilityType attacker, int damage, int maxRange,
			int width, boolean fixedAim) {
		// Unit.order prices every ability-type order for its usage stats. The strafe guns pass a
		// stand-in attacker that cannot be priced, so their shots count as a laser of the same
		// damage and range.
		super(parent, target, attacker instanceof AttackAbilityType ? attacker : new AbilityTypeAttackLaser(damage, maxRange), width);
		this.damage = damage;
		this.length = maxRange * 128 + parent.getSize() / 2;
		this.fixedAim = fixedAim;
	}

	protected abstract boolean onStart();

	protected abstract Texture getLaserBlast();

	protected abstract Texture getLaser();

	protected abstract AttackAbilityType.Type getDamageType();

	protected abstract void onCancel();

	@Override
	public boolean start() {
		aim();
		return onStart();
	}

	private void aim() {
		if (target instanceof Unit) {
			ang = parent.ang((Unit) target);
		} else if (target instanceof Point) {
			ang = parent.ang((Point) target);
		}
	}

	@Override
	protected boolean hasTarget() {
		if (!(target instanceof Unit || target instanceof Point)) {
			return false;
		}
		if (!fixedAim && !damageDealt) {
			aim();
		}
		return true;
	}

	@Override
	protected void hit() {
		Point2D.Double castPoint = parent.getPoint();
		double endX = castPoint.x + Math.cos(ang) * length;
		double endY = castPoint.y + Math.sin(ang) * length;
		// Every enemy whose edge touches the beam is hit.
		for (Unit other : parent.getPlayer().getGame().getWorld()) {
			if (isEnemy(other) && Line2D.ptSegDist(castPoint.x, castPoint.y, endX, endY, other.getPoint().x,
					other.getPoint().y) <= width + other.getSize() / 2) {
				other.damage(damage, getDamageType(), parent);
			}
		}
	}

	@Override
	public void postrender(PWGraphics g) {
		if (!started || atkFinished) return;
		Point2D.Double castPoint = parent.getPoint();
		drawBeam(g, getLaser(), castPoint, ang, length, width);
		// A new random rotation on each draw makes the flare at the caster flicker.
		drawFlare(g, getLaserBlast(), castPoint, width, (float) (Math.random() * 360));
	}

	@Override
	public boolean cancel() {
		onCancel();
		return true;
	}
}
