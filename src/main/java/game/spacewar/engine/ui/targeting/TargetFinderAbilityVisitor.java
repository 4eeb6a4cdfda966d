/*
 * Turns a click on the screen into a target for the chosen ability. A caller stores the game, the
 * selected unit and the click coordinates on the shared instance with reset, then visits an
 * ability view. Each accept either returns null or hands off to one of three static pickers, which
 * resolve the click to a point, a unit or a resource node. The pickers return shared singleton
 * wrappers that every pick resets, so a returned wrapper keeps its value only until the next pick.
 * UnitTargetWrapper.use runs the ability checks again before it queues an order.
 */
package game.spacewar.engine.ui.targeting;

import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.impl.AbilityPassiveShield;
import game.spacewar.engine.game.abilities.receivers.BooleanAbilityActivationReceiver;
import game.spacewar.engine.game.abilities.receivers.BooleanAbilityTargetCheckReceiver;
import game.spacewar.engine.game.abilities.view.AbilityAttackElectricityView;
import game.spacewar.engine.game.abilities.view.AbilityAttackEnergyView;
import game.spacewar.engine.game.abilities.view.AbilityAttackGravityView;
import game.spacewar.engine.game.abilities.view.AbilityAttackLaserView;
import game.spacewar.engine.game.abilities.view.AbilityAttackMassAcceleratorView;
import game.spacewar.engine.game.abilities.view.AbilityAttackPsionicView;
import game.spacewar.engine.game.abilities.view.AbilityAttackRailgunView;
import game.spacewar.engine.game.abilities.view.AbilityAttackRocketView;
import game.spacewar.engine.game.abilities.view.AbilityAttackTachyonStreamView;
import game.spacewar.engine.game.abilities.view.AbilityBlueAttackView;
import game.spacewar.engine.game.abilities.view.AbilityDeleteView;
import game.spacewar.engine.game.abilities.view.AbilityExtractOrePassivelyView;
import game.spacewar.engine.game.abilities.view.AbilityExtractOreView;
import game.spacewar.engine.game.abilities.view.AbilityForceFieldView;
import game.spacewar.engine.game.abilities.view.AbilityIridiumDustCollectorView;
import game.spacewar.engine.game.abilities.view.AbilityKamikazeMoveView;
import game.spacewar.engine.game.abilities.view.AbilityKamikazeStrikeView;
import game.spacewar.engine.game.abilities.view.AbilityLogisticsView;
import game.spacewar.engine.game.abilities.view.AbilityMoveView;
import game.spacewar.engine.game.abilities.view.AbilityPassiveDetectionView;
import game.spacewar.engine.game.abilities.view.AbilityPassiveLightningRodView;
import game.spacewar.engine.game.abilities.view.AbilityPlaceMineView;
import game.spacewar.engine.game.abilities.view.AbilityPointDefenseRocketsView;
import game.spacewar.engine.game.abilities.view.AbilityPowerGeothermalGreenView;
import game.spacewar.engine.game.abilities.view.AbilityPowerGeothermalView;
import game.spacewar.engine.game.abilities.view.AbilityPowerMassConversionView;
import game.spacewar.engine.game.abilities.view.AbilityPowerSolarDeficientView;
import game.spacewar.engine.game.abilities.view.AbilityPowerSolarGreenView;
import game.spacewar.engine.game.abilities.view.AbilityPowerSolarView;
import game.spacewar.engine.game.abilities.view.AbilityProductionView;
import game.spacewar.engine.game.abilities.view.AbilityReceiverView;
import game.spacewar.engine.game.abilities.view.AbilityRefineryView;
import game.spacewar.engine.game.abilities.view.AbilityRepairView;
import game.spacewar.engine.game.abilities.view.AbilitySelfGeneratingRefineryView;
import game.spacewar.engine.game.abilities.view.AbilityShieldView;
import game.spacewar.engine.game.abilities.view.AbilityStealthView;
import game.spacewar.engine.game.abilities.view.AbilityStrafeGunsLaserView;
import game.spacewar.engine.game.abilities.view.AbilityStrafeGunsMinigunView;
import game.spacewar.engine.game.abilities.view.AbilityTimeJumpView;
import game.spacewar.engine.game.abilities.view.AbilityTradeOreForIridiumView;
import game.spacewar.engine.game.abilities.view.AbilityTradeOreForMaterialsView;
import game.spacewar.engine.game.abilities.view.AbilityTransporterView;
import game.spacewar.engine.game.abilities.view.AbilityUnimassConverterView;
import game.spacewar.engine.game.abilities.view.AbilityUpgradeView;
import game.spacewar.engine.game.abilities.view.AbilityWarpJumpView;
import game.spacewar.engine.world.ResourcesNode;

import java.awt.Point;

/**
 * All callers share one instance, so the click state it holds belongs to whichever caller last
 * called reset.
 */
public final class TargetFinderAbilityVisitor implements AbilityVisitor<TargetWrapper> {

	private static final TargetFinderAbilityVisitor INSTANCE = new TargetFinderAbilityVisitor();
	
	public static TargetFinderAbilityVisitor getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Resolves to the clicked map point alone. subSelection and ability are never consulted, so
	 * the point is returned even where the ability could not use it.
	 */
	static public TargetWrapper pickPointTarget(PWGameState game, Unit subSelection, int screenX, int screenY, Ability ability) {
		return PointTargetWrapper.getInstance().reset(game.screenCoords2Point(screenX, screenY));
	}

	/**
	 * Scans every unit in the world. Among visible units under the click, the last one in
	 * iteration order that passes both the targeting and the usability checks wins, because each
	 * match resets the same wrapper. The last unit hit at all is kept as a fallback. Example:
	 * units A then B both lie under the click, A is targetable and B is not, so A is returned.
	 */
	static public TargetWrapper pickUnitTarget(PWGameState game, Unit subSelection, int screenX, int screenY, Ability ability) {
		TargetWrapper target = null;
		Unit uTarget = null;
		Vector2 screenPos = game.screenCoords2Vector2f(screenX, screenY);
		
		// A unit is hit only if it is visible, so units that are not visible never become a target
		// or a fallback.
		for (Unit obj : game.getWorld()) {
			if (obj.isVisible() && obj.hitTest(screenPos)) {
				uTarget = obj;
				//can cast on target ?
				
				//if not : continue, we might find a better target... 
				BooleanAbilityTargetCheckReceiver<Unit> unitTargetReceiver = BooleanAbilityTargetCheckReceiver.<Unit>getInstance().reset();
				// Receivers are shared singletons, so each one is reset before the ability writes
				// its verdict into it.
				ability.checkCanTarget(game, subSelection, obj, unitTargetReceiver);
				
				//can use from ability state positive ?
				BooleanAbilityActivationReceiver activationReceiver = BooleanAbilityActivationReceiver.getInstance().reset();
				// Usability is asked with the caster and game only, not obj. A unit is picked only
				// when this check and the targeting check both pass.
				ability.checkCanUse(game, subSelection, activationReceiver);
				
				if (unitTargetReceiver.isTargetable() && activationReceiver.isUseOk()) {
					target = UnitTargetWrapper.getInstance().reset(obj);
				}
			}
		}
		
		// A unit was under the click but none qualified. If the ability also refuses the point
		// under the cursor, the last hit unit is returned anyway, so UnitTargetWrapper.use runs
		// the checks again and traces the refusal message. If the point is acceptable, the click
		// falls through to a point target.
		if (target == null && uTarget != null) {
			//target is a unit, but does the ability let us target it ?
			//let's check for a point on it.
			BooleanAbilityTargetCheckReceiver<Point> pointTargetReceiver = BooleanAbilityTargetCheckReceiver.<Point>getInstance().reset();

			// Only the point is needed for the check here. The wrapper is reset again below if the
			// point becomes the result.
			PointTargetWrapper pointTargetWrapper = PointTargetWrapper.getInstance().reset(game.screenCoords2Point(screenX, screenY));
			
			ability.checkCanTarget(game, subSelection, pointTargetWrapper.getTarget(), pointTargetReceiver);
			
			if (!pointTargetReceiver.isTargetable()) {
				target = UnitTargetWrapper.getInstance().reset(uTarget);
			}
		}
		
		// Either nothing was under the click or the ability accepted the point, so the plain point
		// is the target.
		if (target == null) {
			target = PointTargetWrapper.getInstance().reset(game.screenCoords2Point(screenX, screenY));
		}
		
		return target;
	}
	
	/**
	 * Same choice as pickUnitTarget, except that only warped units can become the chosen unit
	 * target.
	 */
	static public TargetWrapper pickWarpedTarget(PWGameState game, Unit subSelection, int screenX, int screenY, Ability ability) {
		TargetWrapper target = null;
		Unit uTarget = null;
		Vector2 screenPos = game.screenCoords2Vector2f(screenX, screenY);
		
		// The first pass records, as the fallback, the last visible unit hit by the ordinary test,
		// whether it is warped or not.
		for (Unit obj : game.getWorld()) {
			if (obj.isVisible() && obj.hitTest(screenPos)) {
				uTarget = obj;
			}
		}
		
		for (Unit obj : game.getWorld()) {
			// The second pass uses the hitTest overload with true and keeps only warped units. Any
			// unit it hits replaces the first pass's fallback, even when that unit fails the
			// checks.
			if (obj.isVisible() && obj.hitTest(screenPos, true) && obj.isWarped()) {
				uTarget = obj;
				//can cast on target ?
				
				//if not : continue, we might find a better target... 
				BooleanAbilityTargetCheckReceiver<Unit> unitTargetReceiver = BooleanAbilityTargetCheckReceiver.<Unit>getInstance().reset();
				ability.checkCanTarget(game, subSelection, obj, unitTargetReceiver);
				
				//can use from ability state positive ?
				BooleanAbilityActivationReceiver activationReceiver = BooleanAbilityActivationReceiver.getInstance().reset();
				ability.checkCanUse(game, subSelection, activationReceiver);
				
				if (unitTargetReceiver.isTargetable() && activationReceiver.isUseOk()) {
					target = UnitTargetWrapper.getInstance().reset(obj);
				}
			}
		}
		
		// Same fallback rule as pickUnitTarget. The fallback is a warped unit only when the second
		// pass hit one.
		if (target == null && uTarget != null) {
			//target is a unit, but does the ability let us target it ?
			//let's check for a point on it.
			BooleanAbilityTargetCheckReceiver<Point> pointTargetReceiver = BooleanAbilityTargetCheckReceiver.<Point>getInstance().reset();

			PointTargetWrapper pointTargetWrapper = PointTargetWrapper.getInstance().reset(game.screenCoords2Point(screenX, screenY));
			
			ability.checkCanTarget(game, subSelection, pointTargetWrapper.getTarget(), pointTargetReceiver);
			
			if (!pointTargetReceiver.isTargetable()) {
				target = UnitTargetWrapper.getInstance().reset(uTarget);
			}
		}
		
		if (target == null) {
			target = PointTargetWrapper.getInstance().reset(game.screenCoords2Point(screenX, screenY));
		}
		
		return target;
	}
	
	/**
	 * These are kept apart from the singletons returned by getInstance, so that recording a later
	 * hit as the fallback cannot overwrite a wrapper already chosen as the target. Example: unit A
	 * qualifies, so the UnitTargetWrapper singleton holds A. Unit B is then hit but fails. Had the
	 * fallback used that singleton, resetting it to B would also turn the result into B.
	 */
	private static final UnitTargetWrapper backupUnitTargetWrapper = new UnitTargetWrapper();
	private static final ResourceNodeTargetWrapper backupResourceNodeTargetWrapper = new ResourceNodeTargetWrapper();
	
	/**
	 * Works like pickUnitTarget, but resource nodes are scanned after the units. A qualifying node
	 * therefore overrides a qualifying unit, and a hit node replaces a hit unit as the fallback.
	 */
	static public TargetWrapper pickUnitOrResourcesTarget(PWGameState game, Unit subSelection, int screenX, int screenY, Ability ability) {
		TargetWrapper target = null;
		TargetWrapper uTarget = null;
		Vector2 screenPos = game.screenCoords2Vector2f(screenX, screenY);
		
		for (Unit obj : game.getWorld()) {
			if (obj.isVisible() && obj.hitTest(screenPos)) {
				// The fallback is a wrapper rather than a Unit, because it may later hold either a
				// unit or a resource node.
				uTarget = backupUnitTargetWrapper.reset(obj);
				//can cast on target ?
				
				//if not : continue, we might find a better target... 
				BooleanAbilityTargetCheckReceiver<Unit> unitTargetReceiver = BooleanAbilityTargetCheckReceiver.<Unit>getInstance().reset();
				ability.checkCanTarget(game, subSelection, obj, unitTargetReceiver);
				
				//can use from ability state positive ?
				BooleanAbilityActivationReceiver activationReceiver = BooleanAbilityActivationReceiver.getInstance().reset();
				ability.checkCanUse(game, subSelection, activationReceiver);
				
				if (unitTargetReceiver.isTargetable() && activationReceiver.isUseOk()) {
					target = UnitTargetWrapper.getInstance().reset(obj);
				}
			}
		}
		
		// Nodes are tested without any visibility check, unlike units.
		for (ResourcesNode obj : game.getWorld().getResources()) {
			// Inclusive circular hit test. With centre (10,10), radius 5 and a click at (13,14),
			// the distance is 5, which counts as a hit.
			if (obj.getCenter().distance(screenPos.x, screenPos.y) <= obj.getRadius()) {
				uTarget = backupResourceNodeTargetWrapper.reset(obj);
				//can cast on target ?
				
				//if not : continue, we might find a better target... 
				BooleanAbilityTargetCheckReceiver<ResourcesNode> unitTargetReceiver = BooleanAbilityTargetCheckReceiver.<ResourcesNode>getInstance().reset();
				// The same two checks as for units, now with a ResourcesNode as the candidate
				// target.
				ability.checkCanTarget(game, subSelection, obj, unitTargetReceiver);
				
				//can use from ability state positive ?
				BooleanAbilityActivationReceiver activationReceiver = BooleanAbilityActivationReceiver.getInstance().reset();
				ability.checkCanUse(game, subSelection, activationReceiver);
				
				if (unitTargetReceiver.isTargetable() && activationReceiver.isUseOk()) {
					// A separate singleton from the backup node wrapper, so the chosen node
					// survives later fallback resets.
					target = ResourceNodeTargetWrapper.getInstance().reset(obj);
				}
			}
		}
		
		// The fallback may be a unit or a node, whichever backup wrapper was reset last.
		if (target == null && uTarget != null) {
			//target is a unit or resources node, but does the ability let us target it ?
			//let's check for a point on it.
			BooleanAbilityTargetCheckReceiver<Point> pointTargetReceiver = BooleanAbilityTargetCheckReceiver.<Point>getInstance().reset();

			PointTargetWrapper pointTargetWrapper = PointTargetWrapper.getInstance().reset(game.screenCoords2Point(screenX, screenY));
			
			ability.checkCanTarget(game, subSelection, pointTargetWrapper.getTarget(), pointTargetReceiver);
			
			if (!pointTargetReceiver.isTargetable()) {
				// Returned as-is, so the caller gets the backup wrapper itself rather than a
				// getInstance singleton.
				target = uTarget;
			}
		}
		
		if (target == null) {
			target = PointTargetWrapper.getInstance().reset(game.screenCoords2Point(screenX, screenY));
		}
		
		return target;
	}

	/**
	 * The click context, written by reset and read by every accept. It must be set before a visit,
	 * or the pickers receive stale or null values.
	 */
	private PWGameState game;
	private Unit subSelection;
	private int screenX;
	private int screenY;

	/**
	 * Returns this, so the reset can be chained straight into the visit.
	 */
	public TargetFinderAbilityVisitor reset(PWGameState game, Unit subSelection, int screenX, int screenY) {
		this.game = game;
		this.subSelection = subSelection;
		this.screenX = screenX;
		this.screenY = screenY;
		return this;
	}

	/**
	 * Unit-targeted attacks go through pickUnitTarget, so a click on empty space still yields a
	 * point target.
	 */
	@Override
	public TargetWrapper accept(AbilityAttackEnergyView ability) {
		return pickUnitTarget(game, subSelection, screenX, screenY, ability);
	}

	@Override
	public TargetWrapper accept(AbilityAttackRocketView ability) {
		return pickUnitTarget(game, subSelection, screenX, screenY, ability);
	}

	@Override
	public TargetWrapper accept(AbilityAttackLaserView ability) {
		return pickUnitTarget(game, subSelection, screenX, screenY, ability);
	}

	@Override
	public TargetWrapper accept(AbilityAttackRailgunView ability) {
		return pickUnitTarget(game, subSelection, screenX, screenY, ability);
	}

	/**
	 * Unlike the other attacks here, this one always aims at a point, even when a unit lies under
	 * the click.
	 */
	@Override
	public TargetWrapper accept(AbilityAttackMassAcceleratorView ability) {
		return pickPointTarget(game, subSelection, screenX, screenY, ability);
	}

	@Override
	public TargetWrapper accept(AbilityAttackElectricityView ability) {
		return pickUnitTarget(game, subSelection, screenX, screenY, ability);
	}

	@Override
	public TargetWrapper accept(AbilityAttackGravityView ability) {
		return pickUnitTarget(game, subSelection, screenX, screenY, ability);
	}

	@Override
	public TargetWrapper accept(AbilityAttackPsionicView ability) {
		return pickUnitTarget(game, subSelection, screenX, screenY, ability);
	}

	@Override
	public TargetWrapper accept(AbilityAttackTachyonStreamView ability) {
		return pickUnitTarget(game, subSelection, screenX, screenY, ability);
	}

	@Override
	public TargetWrapper accept(AbilityBlueAttackView ability) {
		return pickUnitTarget(game, subSelection, screenX, screenY, ability);
	}

	@Override
	public TargetWrapper accept(AbilityExtractOreView ability) {
		// A click may resolve to a resource node as well as a unit or point.
		return pickUnitOrResourcesTarget(game, subSelection, screenX, screenY, ability);
	}

	/**
	 * A null result means the ability takes no target from the click.
	 */
	@Override
	public TargetWrapper accept(AbilityForceFieldView ability) {
		//nope.
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityIridiumDustCollectorView ability) {
		//nope.
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityKamikazeStrikeView ability) {
		// Aims at a point, with no unit check.
		return pickPointTarget(game, subSelection, screenX, screenY, ability);
	}

	@Override
	public TargetWrapper accept(AbilityMoveView ability) {
		return pickPointTarget(game, subSelection, screenX, screenY, ability);
	}

	@Override
	public TargetWrapper accept(AbilityPassiveDetectionView ability) {
		//nope.
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityPassiveLightningRodView ability) {
		//nope.
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityPassiveShield ability) {
		//nope.
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityPlaceMineView ability) {
		return pickPointTarget(game, subSelection, screenX, screenY, ability);
	}

	@Override
	public TargetWrapper accept(AbilityPointDefenseRocketsView ability) {
		//automatic
		return null;
	}

	
	@Override
	public TargetWrapper accept(AbilityPowerGeothermalView ability) {
		//automatic
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityPowerGeothermalGreenView ability) {
		//automatic
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityPowerSolarView ability) {
		//automatic
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityPowerSolarGreenView ability) {
		//automatic
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityPowerSolarDeficientView ability) {
		//automatic
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityPowerMassConversionView ability) {
		//automatic
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityProductionView ability) {
		return pickPointTarget(game, subSelection, screenX, screenY, ability);
	}

	@Override
	public TargetWrapper accept(AbilityReceiverView ability) {
		// Receiver targeting prefers warped units over any others under the click.
		return pickWarpedTarget(game, subSelection, screenX, screenY, ability);
	}

	@Override
	public TargetWrapper accept(AbilityRefineryView ability) {
		//automatic
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityRepairView ability) {
		// Repair, shield and transporter use the same unit-first picking as the attacks.
		return pickUnitTarget(game, subSelection, screenX, screenY, ability);
	}

	@Override
	public TargetWrapper accept(AbilitySelfGeneratingRefineryView ability) {
		//automatic
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityShieldView ability) {
		return pickUnitTarget(game, subSelection, screenX, screenY, ability);
	}

	@Override
	public TargetWrapper accept(AbilityStealthView ability) {
		//automatic
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityStrafeGunsLaserView ability) {
		//automatic
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityStrafeGunsMinigunView ability) {
		//automatic
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityTimeJumpView ability) {
		//nope.
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityTradeOreForIridiumView ability) {
		//automatic
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityTradeOreForMaterialsView ability) {
		//automatic
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityTransporterView ability) {
		return pickUnitTarget(game, subSelection, screenX, screenY, ability);
	}

	@Override
	public TargetWrapper accept(AbilityUnimassConverterView ability) {
		//automatic
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityUpgradeView ability) {
		//nope.
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityWarpJumpView ability) {
		// Jumps take the bare map point, as moves do.
		return pickPointTarget(game, subSelection, screenX, screenY, ability);
	}

	@Override
	public TargetWrapper accept(AbilityDeleteView ability) {
		//nope.
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityKamikazeMoveView ability) {
		return pickPointTarget(game, subSelection, screenX, screenY, ability);
	}

	@Override
	public TargetWrapper accept(AbilityExtractOrePassivelyView ability) {
		// Returns null like the other views that take no target from the click.
		return null;
	}

	@Override
	public TargetWrapper accept(AbilityLogisticsView ability) {
		// automatic
		return null;
	}

}
