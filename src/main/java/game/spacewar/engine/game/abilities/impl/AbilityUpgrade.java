package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityActivationReceiver;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractNoTargetAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityUpgradeView;
import game.spacewar.engine.game.actuators.AbilityActuatorUpgrade;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.engine.world.SpaceSurface;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeUpgrade;
import game.spacewar.planet.abilities.prices.Cost;

import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * A no-target ability that passes Phase.Build to its base. It checks that the product type can be
 * placed near the user before AbilityActuatorUpgrade runs.
 */
public final class AbilityUpgrade extends AbstractNoTargetAbility<AbilityTypeUpgrade> implements AbilityUpgradeView {
	public AbilityUpgrade(long id,
			Cost displayCost,
			AbilityTypeUpgrade abilityType) {
		super(id, displayCost, abilityType, PWGameState.Phase.Build);
	}

	@Override
	public UpdatableAbility copy() {
		return new AbilityUpgrade(getId(), getDisplayCost(), getAbilityType());
	}

	@Override
	public <E> E visit(UpdatableAbilityVisitor<E> visitor) {
		return visitor.accept(this);
	}

	@Override
	public <E> E visit(AbilityVisitor<E> visitor) {
		return visitor.accept(this);
	}

	/**
	 * Move point as little as possible to get it to fit within surface
	 * @param source source unit
	 * @param productUnitType product unit type
	 * @param priorSurface surface to nudge pt into
	 * @return the source point moved towards the surface center far enough for the product to fit
	 */
	public static Point nudge(Unit source, UnitType productUnitType, SpaceSurface priorSurface) {
		final Point2D.Double center = priorSurface.getCenter();
		final double angleInward = source.ang(center);
		// This is how far the product's edge reaches past the surface rim. For example, with a
		// centre distance of 110, a scaled size of 20 and a diameter of 200, 110 + 10 - 100 = 20,
		// so the point moves 22 along ang(center). The extra 2 adds a margin before the result is
		// truncated to int.
		final double illegalDistance = source.dist(center) + Unit.getScaledSizeFor(productUnitType)/2 - priorSurface.getDiameter()/2;

		// target on surface
		return new Point(
				(int) (source.getPoint().x + Math.cos(angleInward) * (illegalDistance + 2)),
				(int) (source.getPoint().y + Math.sin(angleInward) * (illegalDistance + 2))
		);
	}

	@Override
	protected void internalCheckCanUse(PWGameState gameView, Unit user, AbilityActivationReceiver receiver) {
		final UnitType product = getAbilityType().product;
		// Coordinates are truncated to int before the world lookups.
		final Point pt = new Point((int) user.getPoint().x, (int) user.getPoint().y);

		// check for space in parent object
		if (product.getType() == UnitType.Type.STRUCTURE) {
			final SpaceSurface surf = user.getPlayer().getGame().getWorld().getBuildableSurface(user.getPlayer(), product, pt);
			if (surf != null) {
				// Exceeding the maximum always blocks. Being exactly at the maximum blocks unless
				// the user is itself a structure.
				if (surf.structCount() >= surf.maxStructs()) {
					if (surf.structCount() != surf.maxStructs() || user.getBlueprint().getType() != UnitType.Type.STRUCTURE) {
						receiver.surfaceIsFull();
						return;
					}
				}
			} else {
				// With no buildable surface at the user's point, the user's current surface is
				// used for a nudged retry. A user on no surface is refused.
				final SpaceSurface priorSurface = user.getSurface();
				if (priorSurface == null) {
					receiver.notBuildableSurface();
					return;
				}

				// See if we can nudge and place good
				final Point nudgedPoint = nudge(user, product, priorSurface);
				final SpaceSurface nudgedResultSurface = user.getPlayer().getGame().getWorld().getBuildableSurface(user.getPlayer(), product, nudgedPoint);
				// A full surface at the nudged point blocks use, and so does having no buildable
				// surface there.
				if (nudgedResultSurface != null) {
					if (nudgedResultSurface.structCount() >= nudgedResultSurface.maxStructs()) {
						if (nudgedResultSurface.structCount() != nudgedResultSurface.maxStructs() || user.getBlueprint().getType() != UnitType.Type.STRUCTURE) {
							receiver.surfaceIsFull();
							return;
						}
					}
				} else {
					receiver.notBuildableSurface();
					return;
				}
			}
		}

		// check for even being able to be orbited
		if (product.getType() == UnitType.Type.SATELLITE) {
			final SpaceSurface surf = user.getPlayer().getGame().getWorld().getNearestOrbitable(user.getPlayer(), product, pt);
			if (surf == null) {
				// A missing orbit target is reported through the receiver as a refusal.
				receiver.notBuildableSurface();
				return;
			}
		}

		receiver.useOk();
	}

	@Override
	protected AbilityTypeActuator createActuator(PWGameState game, Unit caster) {
		// The actuator is created with a null target.
		return new AbilityActuatorUpgrade(caster, null, getAbilityType());
	}
}
