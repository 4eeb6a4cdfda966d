/*
 * Plans a unit at a Point target and, on finish, commits it to the game and records production
 * stats. start builds the unit from the production type's blueprint and registers it at the point
 * through prepShipForPlayer. setTarget moves it, and cancel withdraws that registration. finish
 * calls putShipForPlayer and then updates the player's counters, materials spent on refinery and
 * geothermal abilities, build order and blueprint usage. prerender shows a tinted preview at the
 * target to allies of the local player, or to everyone when moves are revealed. update completes
 * at once.
 */
package game.spacewar.engine.game.actuators;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWUI;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeCommandCenterBuild;
import game.spacewar.planet.abilities.impl.AbilityTypePowerGeothermal;
import game.spacewar.planet.abilities.impl.AbilityTypeProduction;
import game.spacewar.planet.abilities.impl.AbilityTypeRefinery;

import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * Produces a unit at the target point and records production stats.
 */
public class AbilityActuatorProduction extends AbilityTypeActuator {

	boolean infinite = false;
	Unit product;
	
	public AbilityActuatorProduction(Unit parent, Object target, final AbilityTypeProduction type) {
		super(parent, target, type);
		
		// True only for command center builds.
		this.infinite = type instanceof  AbilityTypeCommandCenterBuild;
	}

	@Override
	public boolean start() {
		// With a non-Point target no product is created, and finish then does nothing.
		if(target instanceof Point) {
			Point point = (Point)target;

			//create the new unit instance
			product = new Unit(parent.getPlayer(),((AbilityTypeProduction)type).product);

			//set the position of the new unit to the target point
			product.setPoint(new Point2D.Double(point.x, point.y));

			//prepare the unit for this player
			parent.getPlayer().getGame().prepShipForPlayer(product, parent.getPlayer());
		}
		return true;
	}

	@Override
	public void setTarget(Object target) {
		super.setTarget(target);
		
		// Expects a Point and the product created by start.
		final Point point = (Point)target;
		product.setPoint(new Point2D.Double(point.x, point.y));

		// Releases the registration at the old position before preparing the new one, so the unit
		// is not prepared twice.
		parent.getPlayer().getGame().cancelShipForPlayer(product,parent.getPlayer());

		//prepare the unit again at the new position
		parent.getPlayer().getGame().prepShipForPlayer(product, parent.getPlayer());
	}
	
	@Override
	public boolean update() {
		return true;
	}

	@Override
	public void finish() {
		// Null when start received no Point target.
		if(product!=null) {

			//place the product in the game
			parent.getPlayer().getGame().putShipForPlayer(product, parent.getPlayer());
			
			//stats for produced units
			if (product.getBlueprint().getType() == UnitType.Type.SHIP) parent.getPlayer().stats.shipsProduced++; 
			else if (product.getBlueprint().getType() == UnitType.Type.SATELLITE) parent.getPlayer().stats.satellitesProduced++; 
			else if (product.getBlueprint().getType() == UnitType.Type.STRUCTURE) parent.getPlayer().stats.structuresProduced++; 
			
			//stats for refinery
			for (AbilityTypeRefinery ref : product.getBlueprint().getAbilities(AbilityTypeRefinery.class)) 
				parent.getPlayer().stats.materialsSpentToRefine += ref
						.computeCost(product.getBlueprint().getPlanetType(), product.getBlueprint(),
								product.getBlueprint().createAbilityCostCalculator())
						.getMaterials();
			
			//stats for geothermal 
			for (AbilityTypePowerGeothermal ref : product.getBlueprint().getAbilities(AbilityTypePowerGeothermal.class)) 
				parent.getPlayer().stats.materialsSpentOnPower += ref
						.computeCost(product.getBlueprint().getPlanetType(), product.getBlueprint(),
								product.getBlueprint().createAbilityCostCalculator())
						.getMaterials();

			//build order
			UnitType bp = product.getBlueprint();
			// Blueprints are appended in the order their units finish, duplicates included.
			parent.getPlayer().stats.buildOrder.add(bp);
			
			//blueprint usage
			Integer usage = parent.getPlayer().stats.blueprintUsage.get(bp);
			// A blueprint's first use has no map entry and counts from 0: null becomes 1, and 2
			// becomes 3.
			if (usage==null) usage = 0;
			Integer usageBefore = usage;
			usage+=1;
			parent.getPlayer().stats.blueprintUsage.put(bp,usage);
		}
	}

	@Override
	public void prerender(PWGraphics g) {
		// The preview is hidden from non-allied players unless PWGameState.playWithMovesRevealed
		// is set.
		if(PWGameState.playWithMovesRevealed||parent.getPlayer().isAlliedWith(parent.getPlayer().getGame().getLocalPlayer())) {
			Point targ = (Point)target;
			TextureRegion productImg = ((AbilityTypeProduction)type).product.getImage();
			// Centres the image on the target with integer halving; a 64-wide image at x=100 spans
			// 68..132.
			g.drawImage(productImg,
					(float)targ.x-productImg.getRegionWidth()/2,
					(float)targ.y-productImg.getRegionHeight()/2,
					(float)targ.x+productImg.getRegionWidth()/2,
					(float)targ.y+productImg.getRegionHeight()/2,
					PWUI.BUILD_TINT);
		}
	}

	@Override
	public boolean cancel() {
		
		// Withdraws the registration made by start or setTarget.
		parent.getPlayer().getGame().cancelShipForPlayer(product,parent.getPlayer());
		
		return true;
	}

}
