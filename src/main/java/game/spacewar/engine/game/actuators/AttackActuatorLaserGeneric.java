package game.spacewar.engine.game.actuators;

import com.badlogic.gdx.graphics.Texture;

import game.spacewar.engine.game.SRailgunRockObject;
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
public abstract class AttackActuatorLaserGeneric extends AbilityTypeActuator {

	/**
	 * The beam's half-width for a damage amount: 3 + 3*damage, capped at 128, as in the laser's
	 * targeting preview. For example, damage 10 gives 33.
	 */
	public static int defaultPixelWidth(int damage) {
		return Math.min(128, 3 + damage * 3);
	}

	private final int damage;
	private final float length;
	private final int maxWidth;
	private final boolean fixedAim;

	boolean started = false;
	boolean atkFinished = false;
	boolean damageDealt = false;

	int width = 0;
	int count = 0;
	int countMax = 20;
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
		super(parent, target, attacker instanceof AttackAbilityType ? attacker : new AbilityTypeAttackLaser(damage, maxRange));
		this.damage = damage;
		this.length = maxRange * 128 + parent.getSize() / 2;
		this.maxWidth = width;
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
	public boolean update() {
		started = true;
		if (!atkFinished && (target instanceof Unit || target instanceof Point)) {
			if (!fixedAim && !damageDealt) {
				aim();
			}
			// The width moves one step every 20 updates. It grows to maxWidth, deals damage once,
			// then shrinks to 0 and finishes.
			count++;
			if (count >= countMax) {
				if (!damageDealt) {
					width++;
					if (width >= maxWidth) {
						Point2D.Double castPoint = parent.getPoint();
						double endX = castPoint.x + Math.cos(ang) * length;
						double endY = castPoint.y + Math.sin(ang) * length;
						// Every enemy whose edge touches the beam is hit. Allies and rocks launched
						// by allies are spared.
						for (Unit other : parent.getPlayer().getGame().getWorld()) {
							if (other != parent
									&& !parent.getPlayer().isAlliedWith(other.getPlayer())
									&& !(other instanceof SRailgunRockObject
											&& parent.getPlayer().isAlliedWith(((SRailgunRockObject) other).getRockPlayer()))
									&& Line2D.ptSegDist(castPoint.x, castPoint.y, endX, endY, other.getPoint().x, other.getPoint().y)
											<= width + other.getSize() / 2) {
								other.damage(damage, getDamageType(), parent);
							}
						}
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

	@Override
	public void postrender(PWGraphics g) {
		if (!started || atkFinished) return;
		Point2D.Double castPoint = parent.getPoint();
		Texture laser = getLaser();
		Texture blast = getLaserBlast();

		g.translate((float) castPoint.x, (float) castPoint.y);
		g.rotate(0, 0, (float) Math.toDegrees(ang));
		g.drawImage(laser, 0, -width, length, width, 0, 0, laser.getWidth(), laser.getHeight());
		g.rotate(0, 0, -(float) Math.toDegrees(ang));
		g.translate((float) -castPoint.x, (float) -castPoint.y);

		// A new random rotation on each draw makes the flare at the caster flicker.
		float randAng = (float) (Math.random() * 360);
		g.rotate((float) castPoint.x, (float) castPoint.y, randAng);
		g.drawImage(blast, (float) castPoint.x - width, (float) castPoint.y - width, (float) castPoint.x + width,
				(float) castPoint.y + width, 0, 0, blast.getWidth(), blast.getHeight());
		g.rotate((float) castPoint.x, (float) castPoint.y, -randAng);
	}

	@Override
	public void finish() {
	}

	@Override
	public boolean cancel() {
		onCancel();
		return true;
	}
}
