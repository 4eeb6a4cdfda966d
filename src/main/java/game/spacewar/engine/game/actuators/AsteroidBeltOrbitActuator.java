/*
 * Adds contact damage to orbiting for an asteroid-belt rock. Every 61 updates it scans the 3x3
 * block of collision cells around the rock and trades hit points with each touching unit that is
 * not another belt rock, not allied with the rock's player and not a market. It then hands over to
 * the orbit logic.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.SAsteroidBeltObject;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.world.SpaceSurface;
import game.spacewar.engine.world.World;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

import java.awt.Point;
import java.util.List;

public class AsteroidBeltOrbitActuator extends OrbitActuator {

	public AsteroidBeltOrbitActuator(Unit parent, SpaceSurface target) {
		super(parent, target);
	}
	
	boolean finished = false;
	
	int timer = 0;
	
	// Checks for collisions
	@Override
	public boolean update() {
		timer++;
		
		// The timer counts 1..61 and is reset after the scan, so collisions are checked once every
		// 61 updates rather than every tick.
		if(timer > 60) {
			World world = parent.getPlayer().getGame().getWorld();
			java.awt.geom.Point2D.Double asteroidPoint = parent.getPoint();
			java.awt.Point cellPoint = world.getCellPoint(asteroidPoint.x, asteroidPoint.y);
			
			// Neighbouring cells are scanned too, because a unit whose centre sits in an adjacent
			// cell can still overlap the rock.
			for(int i = cellPoint.x - 1; i<= cellPoint.x + 1; i++) {
				for(int j = cellPoint.y - 1; j <= cellPoint.y + 1; j++) {
					List<Unit> collisionCellList = world.getCollisionCellList(new Point(i, j));
					for(Unit obj : collisionCellList) {
						if(obj instanceof SAsteroidBeltObject)
							continue;
						if(obj == this.parent)
							continue;
						if(((SAsteroidBeltObject) parent).getRockPlayer().isAlliedWith(obj.getPlayer()))
							continue;
						// Circles overlap when the centre distance is at most the sum of the half
						// sizes; for sizes 40 and 20 that means within 30.
						if(obj.dist(this.parent) <= this.parent.getSize()/2 + obj.getSize()/2) {
							if(obj.getBlueprint().getSpecialization() != UnitType.Specialization.MARKET) {
								// A rock with no hit points left marks itself finished and returns
								// at once, abandoning the rest of the scan.
								if (parent.getHp() <= 0) {
									finished = true;
									return true;
								}
								// Both sides lose the smaller hp value: a rock at 50 hitting a
								// unit at 30 deals 30 and drops to 20.
								int damage = Math.min(parent.getHp(), obj.getHp());
								if (damage >= 0) {
									obj.damage(damage, AttackAbilityType.Type.ASTEROID, parent);
									parent.damage(damage);
								}
							}
						}
					}
				}
			}
			timer = 0;
		}
		
		// Once finished is set it stays set and short-circuits the orbit update; until then the
		// orbit's own result decides.
		return finished || super.update();
	}
}
