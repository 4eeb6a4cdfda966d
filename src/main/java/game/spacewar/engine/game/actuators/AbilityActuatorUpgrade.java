/*
 * Turns the parent unit into the upgrade's product type. start releases the unit's placement,
 * finds a surface for a structure product, nudging the point if the first spot fails, and prepares
 * space for the product. finish swaps the blueprint, drops buffs dispelled on upgrade, places the
 * unit again and counts the upgrade. cancel tries to restore the old blueprint; postrender draws a
 * tinted preview of the product.
 */
package game.spacewar.engine.game.actuators;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Buff;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.impl.AbilityUpgrade;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWUI;
import game.spacewar.engine.world.SpaceSurface;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeUpgrade;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

public class AbilityActuatorUpgrade extends AbilityTypeActuator {
	public AbilityActuatorUpgrade(Unit parent, Object target, AbilityTypeUpgrade type) {
		super(parent, target, type);
	}

	@Override
	public boolean start() {
		UnitType futureType = ((AbilityTypeUpgrade)type).product;
		SpaceSurface priorSurface = this.parent.getSurface();
		// Releases the unit's current placement and clears its surface before any spot is searched
		// for the product.
		this.parent.getPlayer().getGame().cancelShipForPlayer(parent, parent.getPlayer());
		this.parent.setSurface(null);
		if(futureType.getType() == UnitType.Type.STRUCTURE){
			Point pt = new Point((int)parent.getPoint().x,(int) parent.getPoint().y);
			SpaceSurface buildableSurface = this.parent.getPlayer().getGame()
					.getWorld().getBuildableSurface(this.parent.getPlayer(),
							futureType, pt);
			if(buildableSurface == null){
				Point nudgePoint = AbilityUpgrade.nudge(this.parent, futureType, priorSurface);
				buildableSurface = this.parent.getPlayer().getGame()
				.getWorld().getBuildableSurface(this.parent.getPlayer(),
						futureType, nudgePoint);
				// The nudged point is used only if that surface has a free structure slot, or is
				// exactly full while the unit being upgraded is itself a structure.
				if(buildableSurface != null &&
						((buildableSurface.structCount() <
								buildableSurface.maxStructs()) ||
								(buildableSurface.structCount() ==
								buildableSurface.maxStructs() && 
								parent.getBlueprint().getType() == UnitType.Type.STRUCTURE)))
					this.parent.setPoint(nudgePoint.x, nudgePoint.y);
			}
		}
		// Prepares space for the product type; the result is not checked here.
		this.parent.getPlayer().getGame().prepShipForPlayer(parent, parent.getPlayer(), futureType);
		return true;
	}

	@Override
	public void finish() {
		if(((AbilityTypeUpgrade)type).product.getType() != UnitType.Type.SHIP)
			this.parent.setFacing(0);
		this.parent.getPlayer().getGame().cancelShipForPlayer(parent, parent.getPlayer());
		this.parent.setSurface(null);
		this.parent.setBlueprint(((AbilityTypeUpgrade)type).product);
		// Buffs are gathered first and removed in a second loop, so buffs() is not changed while
		// being iterated.
		List<Buff> toRemove = new ArrayList<Buff>(); 
		for (Buff buff: this.parent.buffs()){
			if (buff.getType().isDispelledOnUpgrade()){
				toRemove.add(buff);
			}
		}
		for (Buff buff: toRemove){
			this.parent.unbuff(buff);
		}
		this.parent.getPlayer().getGame().putShipForPlayer(parent, parent.getPlayer());
		this.parent.getPlayer().stats.upgradesPerformed++;
	}

	@Override
	public boolean update() {
		return true;
	}

	@Override
	public void postrender(PWGraphics g){
		// Drawn only when moves are revealed or the owner is allied with the local player.
		if(PWGameState.playWithMovesRevealed || parent.getPlayer().isAlliedWith(
				parent.getPlayer().getGame().getLocalPlayer())) {
			Point2D.Double targ = parent.getPoint();
			TextureRegion productImg = ((AbilityTypeUpgrade)type).product.getImage();
			UnitType.Type futureType = ((AbilityTypeUpgrade)type).product.getType();
			// Ship previews rotate by the unit's facing around its point, and the rotation is
			// undone after drawing.
			if (futureType == UnitType.Type.SHIP)
				g.rotate((float)parent.getPoint().x, 
						(float) parent.getPoint().y, 
						(float) parent.getFacing());
			g.drawImage(
					productImg,
					(float) targ.x  - productImg.getRegionWidth()/2,
					(float) targ.y - productImg.getRegionHeight()/2,
					(float) targ.x  + productImg.getRegionWidth()/2,
					(float) targ.y + productImg.getRegionHeight()/2, 
					
					PWUI.BUILD_TINT);
			if (futureType == UnitType.Type.SHIP)
				g.rotate((float)parent.getPoint().x, 
						(float) parent.getPoint().y, 
						(float) -parent.getFacing());
		}
	}

	@Override
	public boolean cancel() {
		this.parent.getPlayer().getGame().cancelShipForPlayer(parent, parent.getPlayer(), ((AbilityTypeUpgrade)type).product);
		this.parent.setSurface(null);
		boolean blueprintFits = this.parent.getPlayer().getGame().prepShipForPlayer(parent, parent.getPlayer(), this.parent.getBlueprint()); 
		if(!blueprintFits){
			this.parent.setSurface(null);
			boolean productFits = this.parent.getPlayer().getGame().prepShipForPlayer(parent, parent.getPlayer(), ((AbilityTypeUpgrade)type).product);
			// The old blueprint does not fit but the product does, so cancel reports an error and
			// returns false.
			if(productFits){
				//can't build there!!
				this.parent.getPlayer().traceError("Cannot cancel order: unable to build there");
				return false;
			}
			else {
				// Neither type fits: the unit is destroyed and its blueprint's material cost is
				// added to the deleted-unit stats.
				this.parent.getPlayer().getGame().destroy(parent);
				this.parent.getPlayer().stats.unitsDeleted++;
				this.parent.getPlayer().stats.matsSpentOnDeleted += this.parent.getBlueprint().computeProductionCost().getMaterials();
			}
		}
		return true;
	}
}
