/*
 * Defines a multi-use Build-phase production ability aimed at a map point. Its actuator is built
 * from the caster, the point and the ability type, which names the product. The target check
 * depends on the product's kind: a structure needs a buildable surface with a free structure slot,
 * a satellite needs something orbitable near the point, and any other kind is accepted without a
 * lookup. Each rejection reports one reason to the receiver and returns before targetOk.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityActivationReceiver;
import game.spacewar.engine.game.abilities.AbilityTargetCheckReceiver;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractMultiUsePointTargetAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityProductionView;
import game.spacewar.engine.game.actuators.AbilityActuatorProduction;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.engine.world.SpaceSurface;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeProduction;
import game.spacewar.planet.abilities.prices.Cost;

import java.awt.Point;

public final class AbilityCommandCenterBuild
		extends
		AbstractMultiUsePointTargetAbility<AbilityTypeProduction>
		implements
		AbilityProductionView {

	public AbilityCommandCenterBuild(long id, Cost displayCost,
			AbilityTypeProduction abilityType) {
		super(id, displayCost, abilityType, PWGameState.Phase.Build);
	}

	@Override
	public UpdatableAbility copy() {
		// The copy keeps the id, display cost and ability type, including its product.
		return new AbilityCommandCenterBuild(getId(), getDisplayCost(),
				getAbilityType());
	}

	@Override
	protected AbilityTypeActuator createActuator(PWGameState galaxy,
			Unit caster, Point target) {
		// A production actuator is built for each use from the caster, the chosen point and the
		// ability type.
		return new AbilityActuatorProduction(caster, target, getAbilityType());
	}

	@Override
	public <E> E visit(UpdatableAbilityVisitor<E> visitor) {
		return visitor.accept(this);
	}

	@Override
	public <E> E visit(AbilityVisitor<E> visitor) {
		return visitor.accept(this);
	}

	@Override
	protected void checkValidTarget(PWGameState gameView, Unit user,
			Point pt, AbilityTargetCheckReceiver<Point> receiver) {
		UnitType product = getAbilityType().product;

		// destination surface lookup
		if (product.getType() == UnitType.Type.STRUCTURE) {
			// The world is reached through the caster's player and game, and the lookup takes that
			// player and the product. The same point can therefore give a different surface, or
			// none, for another player or product.
			SpaceSurface surf = user
					.getPlayer()
					.getGame()
					.getWorld()
					.getBuildableSurface(user.getPlayer(),
							product, pt);

			if (surf == null) {
				receiver.notBuildableSurface();
				return;
			}

			// The surface counts as full once the count reaches the cap: with maxStructs 3, a
			// surface holding 3 structures is rejected and one holding 2 passes.
			if (surf.structCount() >= surf.maxStructs()) {
				receiver.surfaceIsFull();
				return;
			}

		}

		if (product.getType() == UnitType.Type.SATELLITE) {
			// Satellites are matched to the nearest orbitable surface for this player and product,
			// rather than to a buildable surface.
			SpaceSurface surf = user
					.getPlayer()
					.getGame()
					.getWorld()
					.getNearestOrbitable(
							user.getPlayer(),
							product, pt);

			// Like the structure failures, a missing orbit target is reported through the receiver.
			if (surf == null) {
				receiver.notBuildableSurface();
				return;
			}
		}

		// This is reached for structures on a surface with room, for satellites with an orbit
		// target, and for every other unit kind without any lookup.
		receiver.targetOk(pt);
	}

	@Override
	protected void internalCheckCanUse(PWGameState gameView, Unit unit,
			AbilityActivationReceiver receiver) {
		// This class adds no precondition of its own, so use is always allowed.
		receiver.useOk();
	}

	@Override
	public boolean hasUsed() {
		// This always returns false, so the ability never reports itself as used.
		return false;
	}

}
