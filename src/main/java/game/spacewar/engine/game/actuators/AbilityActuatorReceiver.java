/*
 * Releases a warped unit held in target, placing it just ahead of the parent along the parent's
 * facing and making it selectable again. Work happens only in finish, after start has set success.
 * A structure must also be re-registered at its new spot; if that fails, the structure is
 * destroyed and counted as deleted.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Unit;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;

import java.awt.geom.Point2D;

/**
 * Brings a warped unit out next to the parent.
 */
public class AbilityActuatorReceiver extends AbilityTypeActuator {

	boolean success = false;
	
	public AbilityActuatorReceiver(Unit parent, Object target, final ActiveAbilityType type) {
		super(parent, target, type);
	}

	@Override
	public boolean start() {
		success = true;
		return true;
	}

	@Override
	public boolean update() {
		return true;
	}

	@Override
	public void finish() {
		if(success) {
			Unit targ = (Unit)target;
			targ.setWarped(false);
			targ.setSelectable(true);
			
			Point2D.Double basePoint = parent.getPoint();
			
			double ang = parent.getFacing();

			// Half the summed sizes puts the two edges in contact: sizes 40 and 20 give an offset
			// of 30.
			float offset = (parent.getSize() + targ.getSize())/2;
			
			// The facing is used as an angle in radians for cos and sin.
			targ.setPoint(basePoint.x+Math.cos(ang)*offset,basePoint.y+Math.sin(ang)*offset);
			if (targ.getBlueprint().getType()==UnitType.Type.STRUCTURE) {
				// The structure's registration is cancelled and its surface cleared before
				// preparing it again at the new point.
				targ.getPlayer().getGame().cancelShipForPlayer(targ,
						targ.getPlayer());
				targ.setSurface(null);
				// If preparation fails, the structure is destroyed and its production material
				// cost is booked as spent on deleted units.
				if (!targ.getPlayer().getGame().prepShipForPlayer(targ, targ.getPlayer())) {
					targ.getPlayer().getGame().destroy(targ);
					targ.getPlayer().stats.unitsDeleted++; 
					targ.getPlayer().stats.matsSpentOnDeleted += targ.getBlueprint().computeProductionCost().getMaterials();
					return;
				}
				targ.getPlayer().getGame().putShipForPlayer(targ, targ.getPlayer());
			}
		}
	}

	@Override
	public boolean cancel() {
		return true;
	}

}
