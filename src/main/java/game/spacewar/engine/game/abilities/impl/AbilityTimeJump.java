/*
 * Untargeted ability registered with Phase.ANY as its phase, whose effect is delegated to an
 * AbilityActuatorTimeJump built from the caster and the ability type. It sets no use conditions of
 * its own and, unlike the strafe guns, exposes no damage or range values.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityActivationReceiver;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractNoTargetAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityTimeJumpView;
import game.spacewar.engine.game.actuators.AbilityActuatorTimeJump;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.planet.abilities.impl.AbilityTypeTimeJump;
import game.spacewar.planet.abilities.prices.Cost;

public final class AbilityTimeJump
        extends AbstractNoTargetAbility<AbilityTypeTimeJump>
        implements AbilityTimeJumpView {

    public AbilityTimeJump(long id, Cost displayCost, AbilityTypeTimeJump abilityType) {
        // ANY is passed here, where the other abilities name a single phase such as Move or
        // Combat.
        super(id, displayCost, abilityType, PWGameState.Phase.ANY);
    }

    @Override
    public UpdatableAbility copy() {
        return new AbilityTimeJump(getId(), getDisplayCost(), getAbilityType());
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
    protected void internalCheckCanUse(PWGameState gameView, Unit unit, AbilityActivationReceiver receiver) {
        receiver.useOk();
    }

    @Override
    protected AbilityTypeActuator createActuator(PWGameState game, Unit caster) {
        // The actuator gets a null target because none is chosen, and unlike the strafe-gun
        // actuators it takes no trailing integer argument.
        return new AbilityActuatorTimeJump(caster, null, getAbilityType());
    }
}
