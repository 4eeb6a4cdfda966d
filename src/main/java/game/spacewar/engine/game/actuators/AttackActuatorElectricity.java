/*
 * Chain-lightning attack. On its first update it picks a chain of bounce targets that starts at
 * the primary target. A bolt width then grows one step every 20 updates until it reaches maxWidth.
 * At that point the primary target and the chain take damage, and the width shrinks back to zero,
 * which ends the attack. Rendering draws the main bolt from the caster to the target and a thinner
 * bolt along each bounce, all sized by the current width.
 */
package game.spacewar.engine.game.actuators;

import com.badlogic.gdx.graphics.Color;

import game.spacewar.engine.game.BonusTextEffect;
import game.spacewar.engine.game.SRailgunRockObject;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.impl.AbilityAttackElectricity;
import game.spacewar.engine.game.abilities.receivers.BooleanAbilityTargetCheckReceiver;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackElectricity;
import game.spacewar.planet.abilities.impl.AbilityTypePassiveLightningRod;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AttackActuatorElectricity extends AbilityActuator<AbilityTypeAttackElectricity, AbilityAttackElectricity> {

	public AttackActuatorElectricity(Unit parent, Object target, AbilityAttackElectricity type) {
		super(parent, target, type);
	}
	
	/**
	 * Each bounce multiplies the base damage by this ratio once more.
	 */
	public static final float HIT_REDUCE_RATIO = 0.85f;
	
	boolean atkFinished = false;
	boolean damageDealt = false;
	
	/**
	 * maxWidth is the peak bolt half-thickness; width steps toward it and back, once per countMax
	 * updates.
	 */
	int maxWidth = 0;
	int width = 0;
	int count=0;
	int countMax = 20;
	
	/**
	 * Stays null until the first update builds the bounce chain; the renderer checks for null.
	 */
	List<Unit> targs = null;
	
	/**
	 * A single receiver is reused, so it is reset before every targetability check.
	 */
	private final BooleanAbilityTargetCheckReceiver<Unit> booleanAbilityTargetCheckReceiver = BooleanAbilityTargetCheckReceiver.getInstance();
	
	@Override
	public boolean start() {
		if (target instanceof Unit) {
			Unit targ = (Unit) target;
			// Peak width grows with damage and is capped at 128; damageAmount 10 gives 3+30 = 33.
			maxWidth = Math.min(128, 3 + ability.getAbilityType().damageAmount*3);
		}
		
		return true;
	}

	@Override
	public boolean update() {
		if (!atkFinished && target instanceof Unit) {
			if (targs == null) {
				// select the targets which electricity would bounce to
				targs = new ArrayList<Unit>();
				int tCount = 1;
				// The world's objects are copied so that sorting does not reorder the world's own
				// list.
				List<Unit> units = new ArrayList<Unit>(parent.getPlayer().getGame().getWorld().getObjects());
				
				// Collections.sort is stable, so this caster-distance order breaks ties in the
				// per-hop sorts below.
				Collections.sort(units, new Comparator<Unit>() {
					@Override
					public int compare(Unit a, Unit b) {
						double diff = a.dist(parent)-b.dist(parent);
						if (diff > 0) return 1;
						if (diff < 0) return -1;
						return 0;
					}
				});
				
				Unit last = (Unit) target;
				
				// Up to targetCount hops. Each hop ranks lightning-rod units first and then units
				// nearer the previous bounce, and it takes the first eligible one.
				for (int i=0; i<ability.getAbilityType().targetCount; i++) {
					final Unit lastBounce = last;
					Collections.sort(units, new Comparator<Unit>() {
						@Override
						public int compare(Unit a, Unit b) {
							boolean aHasLightningrod = a.getBlueprint().getAbilityCount(AbilityTypePassiveLightningRod.class) > 0;
							boolean bHasLightningrod = b.getBlueprint().getAbilityCount(AbilityTypePassiveLightningRod.class) > 0;
							
							if (aHasLightningrod && !bHasLightningrod) {
								return -1;
							}
							if (bHasLightningrod && !aHasLightningrod) {
								return 1;
							}
							
							double diff = a.dist(lastBounce)-b.dist(lastBounce);
							if (diff > 0) return 1;
							if (diff < 0) return -1;
							return 0;
						}
					});
					
					for (Unit other : units) {
						// The chain never repeats a unit, never includes the primary target and
						// skips railgun rocks.
						if (targs.contains(other)) continue;
						if (other == target) continue;
						if (other instanceof SRailgunRockObject) continue;
						// Targetability is judged from the previous bounce, not from the caster.
						ability.checkCanTarget(parent.getPlayer().getGame(), last, other, booleanAbilityTargetCheckReceiver.reset());
						if (booleanAbilityTargetCheckReceiver.isTargetable()) {
							tCount++;
							targs.add(other);
							last = other;
							break;
						}
					}
					
					// A lightning-rod unit ends the chain. If a hop finds no candidate, last is
					// unchanged and the next hop searches from the same unit.
					if (last.getBlueprint().getAbilityCount(AbilityTypePassiveLightningRod.class) > 0) {
						break;
					}
				}
			}
			
			count++;
			// Width changes once per 20 updates; with maxWidth 33, damage lands after 660 updates
			// and the fade takes about 660 more.
			if (count >= countMax) {
				if (!damageDealt) {
					width++;
					if (width >= maxWidth) {
						// damage enemy
						Unit targ = (Unit) target;
						// A lightning-rod primary target takes half damage and stops all bounces.
						if (targ.getBlueprint().getAbilityCount(AbilityTypePassiveLightningRod.class) > 0) {
							targ.damage(ability.getAbilityType().damageAmount/2, AttackAbilityType.Type.ELECTRICITY, parent);
						} else {
							targ.damage(ability.getAbilityType().damageAmount, AttackAbilityType.Type.ELECTRICITY, parent);
							
							// bounced damage
							int hits = 1;
							for (Unit other : targs) {
								if (other.getBlueprint().getAbilityCount(AbilityTypePassiveLightningRod.class) > 0) {
									// Lightning-rod units in the chain take no damage; they only
									// show a floating text.
									other.getPlayer().getGame().addEffect(new BonusTextEffect(100, "Absorbed!", Color.CYAN, new Point((int) other.getPoint().x, (int) other.getPoint().y)));
									continue;
								}
								
								other.damage((int) Math.max(ability.getAbilityType().damageAmount * Math.pow(HIT_REDUCE_RATIO, hits++), 1), AttackAbilityType.Type.ELECTRICITY, parent);
							}
						}
						
						damageDealt = true;
						// Width is pinned at the peak so that the shrinking phase starts from
						// maxWidth.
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
			// A non-Unit target ends the attack on its first update.
			atkFinished = true;
		}
		
		return atkFinished;
	}
	
	@Override
	public void prerender(PWGraphics g) {
	}
	
	@Override
	public void postrender(PWGraphics g) {
		Unit targ = (Unit) target;
		java.awt.geom.Point2D.Double enemyPoint = targ.getPoint();
		java.awt.geom.Point2D.Double castPoint = parent.getPoint();
		int dWidth = width;
		
		// A random frame out of the four electric images is chosen on every render, so the bolt
		// flickers.
		int imgId = (int) (Math.random()*4);
		
		// The bolt is drawn in target-local space rotated to face the caster, spans the caster
		// distance and is 2*width thick; the rotation and translation are undone in reverse order.
		g.translate((float)enemyPoint.x, (float)enemyPoint.y);
		g.rotate(0, 0, (float) Math.toDegrees(Math.atan2((castPoint.y - enemyPoint.y), (castPoint.x - enemyPoint.x))));
		g.drawImage(PWImages.electric[imgId], 0, -width, (float)parent.dist(targ), width, 0, 0, PWImages.electric[imgId].getWidth(), PWImages.electric[imgId].getHeight());
		g.rotate(0, 0, (float)-Math.toDegrees(Math.atan2((castPoint.y - enemyPoint.y), (castPoint.x - enemyPoint.x))));
		g.translate((float)-enemyPoint.x, (float)-enemyPoint.y);
		
		float randAng = (float) ((Math.random()*360));
		// The impact blast spins to a random angle each frame, with half-size width around the
		// target.
		g.rotate((float)enemyPoint.x, (float)enemyPoint.y, randAng);
		g.drawImage(PWImages.electricBlast, (float)enemyPoint.x-dWidth, (float)enemyPoint.y-dWidth, (float)enemyPoint.x+dWidth, (float)enemyPoint.y+dWidth, 0,0,PWImages.electricBlast.getWidth(), PWImages.electricBlast.getHeight());
		g.rotate((float)enemyPoint.x, (float)enemyPoint.y, -randAng);
		
		if (targs == null) return;
		
		// Each bounce bolt starts from the previous unit in the chain, beginning at the primary
		// target.
		Unit last = targ;
		for (Unit other : targs) {
			drawLightning(g, last.getPoint(), other.getPoint());
			last = other;
		}
	}
	
	/**
	 * Same drawing as the main bolt but from a to b with half the thickness; the blast is drawn at
	 * b.
	 */
	public void drawLightning(PWGraphics g, java.awt.geom.Point2D.Double a, java.awt.geom.Point2D.Double b) {
		java.awt.geom.Point2D.Double enemyPoint = b;
		java.awt.geom.Point2D.Double castPoint = a;
		int dWidth = width;
		
		int imgId = (int) (Math.random()*4);
		
		g.translate((float)enemyPoint.x, (float)enemyPoint.y);
		g.rotate(0, 0, (float) Math.toDegrees(Math.atan2((castPoint.y - enemyPoint.y), (castPoint.x - enemyPoint.x))));
		g.drawImage(PWImages.electric[imgId], 0, -width/2f, (float)enemyPoint.distance(castPoint), width/2f, 0, 0, PWImages.electric[imgId].getWidth(), PWImages.electric[imgId].getHeight());
		g.rotate(0, 0, (float)-Math.toDegrees(Math.atan2((castPoint.y - enemyPoint.y), (castPoint.x - enemyPoint.x))));
		g.translate((float)-enemyPoint.x, (float)-enemyPoint.y);
		
		float randAng = (float) ((Math.random()*360));
		g.rotate((float)enemyPoint.x, (float)enemyPoint.y, randAng);
		g.drawImage(PWImages.electricBlast, (float)enemyPoint.x-dWidth, (float)enemyPoint.y-dWidth, (float)enemyPoint.x+dWidth, (float)enemyPoint.y+dWidth, 0,0,PWImages.electricBlast.getWidth(), PWImages.electricBlast.getHeight());
		g.rotate((float)enemyPoint.x, (float)enemyPoint.y, -randAng);
	}

	@Override
	public void finish() {
		
	}

	@Override
	public boolean cancel() {
		// Cancelling always succeeds.
		return true;
	}
}
