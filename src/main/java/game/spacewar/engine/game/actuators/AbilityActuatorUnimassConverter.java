/*
 * Turns resources into gains for the parent unit. With a resource node target, the constructor
 * takes up to unimassPerTurn materials from the node, start launches a missile from the node, and
 * update moves it until it is as far from the node as the unit is, then credits the materials
 * once. With no target, finish mines iridium from the first surface node holding some, or else
 * orders ore mining on the first node with ore.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Missile;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.planet.abilities.impl.AbilityTypeUnimassConverter;
import game.spacewar.planet.powers.PlanetPower;

import java.awt.geom.Point2D;
import java.util.Iterator;

public final class AbilityActuatorUnimassConverter extends AbilityTypeActuator {
	private Missile mis;
	final static int DEFAULT_SPEED = 90;
	private final int rocketSize = 128;
	private boolean missileDone = false, totallyDone = false;
	/**
	 * Materials taken at construction and credited when the missile arrives.
	 */
	private final int amountDrawn;
	private final ResourcesNode resourcesTarget;
	private int speed;
	private final AbilityTypeUnimassConverter unimassType;
	
	public AbilityActuatorUnimassConverter(Unit parent, ResourcesNode target, AbilityTypeUnimassConverter type) {
		super(parent, null, type);
		unimassType = type;
		int wantedDraw = type.unimassPerTurn;
		resourcesTarget = target;
		if (resourcesTarget != null){
			int remaining = target.getMaterialsAmount();
			// Clamped to what the node holds and never negative: wanting 50 with 30 left draws 30.
			amountDrawn = Math.max(0, Math.min(wantedDraw, remaining));
			// With OLD_SCHOOL the node is not drained, yet the full amount is still credited.
			if (!parent.getPlayer().has(PlanetPower.OLD_SCHOOL)){
				target.adjustMaterialsAmount(-amountDrawn);
			}
		} else {
			amountDrawn = 0;
		}
	}

	@Override
	public boolean start() {
		if (resourcesTarget != null){
			Point2D.Double nodePoint = resourcesTarget.getCenter();
			double distanceToTarget = parent.dist(nodePoint); 
			// Example: at distance 1280, above 5 * 128 = 640, speed is 256; within 640 it stays
			// 90.
			if (distanceToTarget > 5 * rocketSize){
				//beyond 5 squares, speed scales with distance so the flight duration stays constant
				speed = (int) (distanceToTarget / 5);
			} else {
				//within 5 squares, use the default speed
				speed = DEFAULT_SPEED;
			}
			
			// Starts at the node, heading opposite to the unit's angle to the node.
			mis = new Missile(new Point2D.Double(nodePoint.x, nodePoint.y), Math.PI + parent.ang(nodePoint), 0);
		}
		return true;
	}
	@Override
	public boolean cancel() {
		return false;
	}

	@Override
	public void finish() {
		if (resourcesTarget == null){
			boolean didMineIridium = false;
			for(ResourcesNode iridiumSource : parent.getSurface().resources()){
				if (iridiumSource.getIridiumAmount() > 0){
					int iridiumMined = Math.max(0, Math.min(unimassType.unimassPerTurn, iridiumSource.getIridiumAmount()));
					if (!parent.getPlayer().has(PlanetPower.OLD_SCHOOL)){
						iridiumSource.adjustIridiumAmount(-iridiumMined);
					}
					parent.getPlayer().gainIridium(parent, iridiumMined);
					didMineIridium = true;
					break;
				}
			}
			if (!didMineIridium){
				for(ResourcesNode oreSource : parent.getSurface().resources()){
					if (oreSource.getOreAmount() > 0){
						parent.order(new AbilityActuatorMineOreLaserUnimassBadCode(
								parent, oreSource, this.type, unimassType.unimassPerTurn));
						break;
					}
				}
			}
		}
	}

	@Override
	public boolean update() {
		if (resourcesTarget == null)
			return true;
		double ang = mis.getAngle();
		Point2D.Double p = mis.getPoint();
		// Each update moves speed / 100 along the heading: at speed 90 that is 0.9.
		p.x += Math.cos(ang) * speed * .01;
		p.y += Math.sin(ang) * speed * .01;
		boolean wasMissileDone = missileDone;
		// wasMissileDone ensures the materials are credited only on the first update that reaches
		// this distance.
		missileDone = mis.dist(resourcesTarget.getCenter()) >= parent.dist(resourcesTarget.getCenter());
		if(missileDone && !wasMissileDone)
			parent.getPlayer().gainMaterials(parent, amountDrawn);
		return missileDone;
	}

	@Override
	public void postrender(PWGraphics g) {
		
	}

	@Override
	public void prerender(PWGraphics g) {
		if (resourcesTarget == null)
			return;
		Point2D.Double misPoint = mis.getPoint();
		g.translate((float) misPoint.x, (float) misPoint.y);
		g.rotate(0, 0, (float) Math.toDegrees(parent.ang(mis.getPoint())));
		g.drawImage(PWImages.refineryMissile, -64, -64, 64, 64, 0, 0, 
				PWImages.refineryMissile.getWidth(), PWImages.refineryMissile.getHeight());
		g.rotate(0, 0, (float) -Math.toDegrees(parent.ang(mis.getPoint())));
		g.translate((float) -misPoint.x, (float) -misPoint.y);
	}

}
