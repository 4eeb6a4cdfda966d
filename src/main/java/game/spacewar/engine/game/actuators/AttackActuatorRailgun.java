package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackRailgun;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.HashSet;
import java.util.Set;

/**
 * A slug fired towards a unit or a point that flies the ability's full range in a straight line.
 * Every enemy it passes through takes the damage once, as Energy damage, which is what the
 * ability's tip states.
 */
public class AttackActuatorRailgun extends AttackActuatorAbstract {

	public AttackActuatorRailgun(Unit parent, Object target, AbilityTypeAttackRailgun type) {
		super(parent, target, type);
	}

	/** The slug moves 3 per update, so a range of 6 (768) takes 256 updates. */
	static final double SLUG_SPEED = 3;

	Point2D.Double startPoint;
	Point2D.Double slug;
	double ang = 0;
	float length = 0;
	int width = 0;

	private final Set<Unit> hit = new HashSet<Unit>();

	@Override
	public boolean start() {
		if (target instanceof Unit || target instanceof Point) {
			AttackAbilityType attack = (AttackAbilityType) type;
			ang = target instanceof Unit ? parent.ang((Unit) target) : parent.ang((Point) target);
			startPoint = new Point2D.Double(parent.getPoint().x, parent.getPoint().y);
			slug = new Point2D.Double(startPoint.x, startPoint.y);
			// Length and half-width as in the railgun's targeting preview. For example, damage 30
			// gives a half-width of 34 / 2 = 17.
			length = attack.maxRange * 128 + parent.getSize() / 2;
			width = Math.min(48, 24 + attack.damageAmount / 3) / 2;
		}
		return true;
	}

	@Override
	public boolean update() {
		started = true;
		if (!atkFinished && slug != null) {
			slug.x += Math.cos(ang) * SLUG_SPEED;
			slug.y += Math.sin(ang) * SLUG_SPEED;
			// Enemies whose edge the slug touches are hit once each.
			for (Unit other : parent.getPlayer().getGame().getWorld()) {
				if (isEnemy(other) && !hit.contains(other) && other.dist(slug) <= width + other.getSize() / 2) {
					hit.add(other);
					other.damage(((AttackAbilityType) type).damageAmount, AttackAbilityType.Type.ENERGY, parent);
				}
			}
			if (slug.distance(startPoint) >= length) {
				atkFinished = true;
			}
		} else {
			atkFinished = true;
		}
		return atkFinished;
	}

	@Override
	public void postrender(PWGraphics g) {
		if (!started || atkFinished) return;
		float travelled = (float) slug.distance(startPoint);
		// The trail runs from the muzzle to the slug.
		drawBeam(g, PWImages.railgunShot, startPoint, ang, travelled, width);
	}
}
