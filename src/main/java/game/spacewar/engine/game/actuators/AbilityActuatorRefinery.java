/*
 * Pulls materials from a resources node and grants them when a refinery missile graphic, launched
 * from the node, has flown back as far as the parent. The constructor clamps the requested draw to
 * what the node holds and depletes the node at once, unless OLD_SCHOOL is set. start picks a speed
 * from the distance and places the missile at the node, heading the opposite way from
 * parent.ang(nodePoint). update advances the missile and pays out exactly once on arrival.
 * prerender draws it.
 */
package game.spacewar.engine.game.actuators;

import com.badlogic.gdx.graphics.Color;

import game.spacewar.engine.game.BonusTextEffect;
import game.spacewar.engine.game.Missile;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.powers.PlanetPower;

import java.awt.Point;
import java.awt.geom.Point2D;

public final class AbilityActuatorRefinery extends AbilityTypeActuator {

	private Missile mis;
	/**
	 * Speed used for targets within 640 units.
	 */
	static final int DEFAULT_SPEED = 90;
	
	private final int rocketSize = 128;
	private boolean missileDone = false;
	private final boolean totallyDone = false;

	/** The amount drawn from the node. */
	private final int amountDrawn;
	
	private final ResourcesNode resourcesTarget;
	private int speed;
	
	public AbilityActuatorRefinery(Unit parent, final ResourcesNode target, AbilityType type, final int wantedDraw) {
		super(parent, null, type);
		this.resourcesTarget = target;
		
		final int remaining = target.getMaterialsAmount();
		// Clamped to 0..remaining: wanting 50 from a node with 20 draws 20.
		this.amountDrawn = Math.max(0, Math.min(wantedDraw, remaining));
		
		// The node is depleted now, before the missile arrives, so the drawn amount is already
		// gone from the node while in flight.
		if(!parent.getPlayer().has(PlanetPower.OLD_SCHOOL)) target.adjustMaterialsAmount(-amountDrawn);
	}
	
	@Override
	public boolean start() {
		final ResourcesNode resources = resourcesTarget;
		final Point2D.Double nodePoint = resources.getCenter();
		double distanceToTarget = parent.dist(nodePoint);
		
		// Beyond 640 units speed scales with distance, so the trip always takes about 500 updates:
		// at 1000 units, speed 200 moves 2 units per update.
		if(distanceToTarget>640) speed = (int) (distanceToTarget/5);
		else speed=DEFAULT_SPEED;
		
		mis = new Missile(new Point2D.Double(nodePoint.x,nodePoint.y),Math.PI+parent.ang(nodePoint),0);
		return true;
	}

	@Override
	public boolean cancel() {
		return false;
	}

	@Override
	public void finish() {
	}

	@Override
	public boolean update() {		
		final double ang = mis.getAngle();
		final Point2D.Double p = mis.getPoint();
		p.x+=Math.cos(ang)*speed*0.01;
		p.y+=Math.sin(ang)*speed*0.01;
		final boolean wasMissileDone = this.missileDone;
		// Arrival means the missile is at least as far from the node as the parent is, so it is
		// recomputed from distances on every call.
		missileDone = mis.dist(resourcesTarget.getCenter())>=parent.dist(resourcesTarget.getCenter());
		
		
		//grant the materials once, when the missile arrives
		if(missileDone&&!wasMissileDone) {
			if(parent.getPlayer().has(PlanetPower.EQUIVALENT_EXCHANGE)) {
				final int gainAmount = parent.getPlayer().gainEquivalentResources(parent,amountDrawn);	
				final BonusTextEffect textEffect = new BonusTextEffect(100, "+"+gainAmount, Color.GREEN, new Point((int)parent.getPoint().x,(int)parent.getPoint().y));
				parent.getPlayer().getGame().addEffect(textEffect);
			}
			else parent.getPlayer().gainMaterials(parent,amountDrawn);
		}
		
		return missileDone;
	}

	@Override
	public void postrender(PWGraphics g) {
		
	}

	@Override
	public void prerender(PWGraphics g) {
		final Point2D.Double misPoint = mis.getPoint();
		g.translate((float)misPoint.x,(float)misPoint.y);
		// The missile image is rotated to the angle from the parent to the missile; the rotation
		// and translation are undone in reverse order.
		g.rotate(0, 0, (float) Math.toDegrees(parent.ang(mis.getPoint())));
		g.drawImage(PWImages.refineryMissile, -rocketSize/2, -rocketSize/2,rocketSize/2, rocketSize/2, 0,0, PWImages.refineryMissile.getWidth(), PWImages.refineryMissile.getHeight());
		g.rotate(0, 0, -(float)Math.toDegrees(parent.ang(mis.getPoint())));
		g.translate((float)-misPoint.x,(float)-misPoint.y);
	}


}
