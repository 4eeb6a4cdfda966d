/*
 * Defines a point-targeted ability that lays a mine during the combat phase. Its display cost is
 * supplied by the caller rather than fixed. Every target point and every use request is accepted.
 * Placement is delegated to an AbilityActuatorLandMine, which gets the caster, the target and this
 * ability instance itself rather than only its type.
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
import game.spacewar.engine.game.abilities.view.AbilityPlaceMineView;
import game.spacewar.engine.game.actuators.AbilityActuatorLandMine;
import game.spacewar.engine.game.actuators.Actuator;
import game.spacewar.planet.abilities.impl.AbilityTypePlaceMine;
import game.spacewar.planet.abilities.prices.Cost;

import java.awt.Point;

public final class AbilityPlaceMine extends AbstractPointTargetAbility<AbilityTypePlaceMine> implements AbilityPlaceMineView {
    /**
     * The phase is always Combat; only the id, the display cost and the type vary between
     * instances.
     */
    public AbilityPlaceMine(long id, Cost displayCost, AbilityTypePlaceMine abilityType) {
        super(id, displayCost, abilityType, PWGameState.Phase.Combat);
    }

    @Override
    public UpdatableAbility copy() {
        // The display cost is carried over so the copy shows the same price as the original.
        return new AbilityPlaceMine(getId(), getDisplayCost(), getAbilityType());
    }

    @Override
    protected Actuator createActuator(PWGameState galaxy, Unit caster, Point target)  {
        // This ability object is passed, not getAbilityType(), so the actuator is tied to this
        // particular instance; a copy is a different object.
        return new AbilityActuatorLandMine(caster, target, this);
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
    protected void checkValidTarget(PWGameState gameView, Unit unit, Point target, AbilityTargetCheckReceiver<Point> receiver) {
        // Any point is accepted; there is no range or surface check.
        receiver.targetOk(target);
    }

    @Override
    protected void internalCheckCanUse(PWGameState gameView, Unit unit, AbilityActivationReceiver receiver) {
        // Use is always permitted.
        receiver.useOk();
    }
}
