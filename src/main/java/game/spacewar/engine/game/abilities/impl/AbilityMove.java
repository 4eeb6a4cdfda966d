/*
 * Defines a point-targeted movement ability that costs nothing and is scheduled for the move
 * phase. It accepts every target point and every use request without checks. The movement itself
 * is handed to a MoveAbilityActuator, which createActuator builds from the caster, the chosen
 * point and the ability type. The visit overloads route the ability to the matching visitor
 * callback.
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
import game.spacewar.engine.game.abilities.view.AbilityMoveView;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.engine.game.actuators.MoveAbilityActuator;
import game.spacewar.planet.abilities.impl.AbilityTypeMove;
import game.spacewar.planet.abilities.prices.Cost;

import java.awt.Point;

/**
 * A basic move ability that accepts any target point.
 *
 */
public final class AbilityMove extends AbstractPointTargetAbility<AbilityTypeMove> implements AbilityMoveView {

    public AbilityMove(long id, AbilityTypeMove abilityType) {
        // Move is "free" per turn and will be phased during the move ability phase.
        super(id, Cost.createZero(), abilityType, PWGameState.Phase.Move);
    }

    @Override
    public UpdatableAbility copy() {
        // Only the id and type are carried over, because cost and phase are fixed in the
        // constructor. The copy shares the same ability type object.
        return new AbilityMove(this.getId(), this.getAbilityType());
    }

    @Override
    protected AbilityTypeActuator createActuator(PWGameState galaxy, Unit caster, Point target)  {
        // The raw target point is handed on unchanged; this class does no clamping or range check
        // before it.
        return new MoveAbilityActuator(caster, target, this.getAbilityType());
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
        // Every point passes, however far it is from the caster, and the receiver gets the
        // unchanged point.
        receiver.targetOk(target);
    }

    @Override
    protected void internalCheckCanUse(PWGameState gameView, Unit unit, AbilityActivationReceiver receiver) {
        // Use is never refused here, whatever the unit or game state.
        receiver.useOk();
    }
}
