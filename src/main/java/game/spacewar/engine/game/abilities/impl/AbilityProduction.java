/*
 * Defines a point-targeted ability, scheduled in the build phase, that produces the unit type
 * named by the ability type at a chosen point. checkValidTarget tests the point according to the
 * product's kind. A structure needs a buildable surface from the world that is not full, and a
 * satellite needs a surface nearest the point that it can orbit. Any other kind of product is
 * accepted. The point then goes to an AbilityActuatorProduction built from the caster, the target
 * and the type.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityActivationReceiver;
import game.spacewar.engine.game.abilities.AbilityTargetCheckReceiver;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractPointTargetAbility;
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

public final class AbilityProduction extends AbstractPointTargetAbility<AbilityTypeProduction> implements AbilityProductionView {
    public AbilityProduction(long id, Cost displayCost, AbilityTypeProduction abilityType) {
        // Runs in the Build phase; the cost shown to the player comes from the caller.
        super(id, displayCost, abilityType, PWGameState.Phase.Build);
    }

    @Override
    public UpdatableAbility copy() {
        return new AbilityProduction(this.getId(), this.getDisplayCost(), this.getAbilityType());
    }

    @Override
    protected AbilityTypeActuator createActuator(PWGameState galaxy, Unit caster, Point target)  {
        // Only the point is passed, not the surface found during validation, so the actuator works
        // from coordinates.
        return new AbilityActuatorProduction(caster, target, this.getAbilityType());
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
    protected void checkValidTarget(PWGameState gameView, Unit user, Point pt, AbilityTargetCheckReceiver<Point> receiver) {


        /* A structure needs a buildable surface near the point that still has room.
        *
        * A satellite needs something nearby to orbit.
         */

        UnitType product = this.getAbilityType().product;
        // A product has a single type, so at most one of the two branches runs. A type that is
        // neither STRUCTURE nor SATELLITE falls straight through to targetOk.
        if ( product.getType() == UnitType.Type.STRUCTURE) {
            // The world is reached through the user's player and game, and the lookup receives
            // that player, the product and the point.
            SpaceSurface surf = user.getPlayer().getGame().getWorld().getBuildableSurface(user.getPlayer(), product, pt);
            // If no surface is found, the check refuses and returns at once, so targetOk is never
            // sent as well.
            if (surf == null) {
                receiver.notBuildableSurface();
                return;
            }

            // Uses >= so a surface already at its limit is refused: 3 structures with a maximum of
            // 3 reports surfaceIsFull, while 2 of 3 passes.
            if ( surf.structCount() >= surf.maxStructs()) {
                receiver.surfaceIsFull();
                return;
            }
        }

        if (product.getType() == UnitType.Type.SATELLITE) {
            // A satellite only needs some orbitable surface nearest the point; no count on that
            // surface is checked.
            SpaceSurface surf = user.getPlayer().getGame().getWorld().getNearestOrbitable(user.getPlayer(), product, pt);
            if ( surf == null){
                // Finding nothing here is reported through the receiver as a refusal.
                receiver.notBuildableSurface();
                return;
            }
        }
        // Reached only when no check failed, so each check ends in exactly one receiver call.
        receiver.targetOk(pt);
    }

    @Override
    protected void internalCheckCanUse(PWGameState gameView, Unit unit, AbilityActivationReceiver receiver) {
        // Use is never refused here; every restriction sits in the target check.
        receiver.useOk();
    }


}
