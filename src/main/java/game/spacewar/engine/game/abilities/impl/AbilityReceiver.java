/*
 * Decides whether a Combat-phase ability aimed at one unit may act on that unit, and when it may,
 * builds an AbilityActuatorReceiver that carries the caster, the target and the ability type to
 * perform the effect. Target rules are answered through callbacks on the receiver object rather
 * than through return values. Use itself is never refused by this class, so only target selection
 * can reject it.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Buff;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityActivationReceiver;
import game.spacewar.engine.game.abilities.AbilityTargetCheckReceiver;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractMultiUseUnitTargetAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityReceiverView;
import game.spacewar.engine.game.actuators.AbilityActuatorReceiver;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.planet.abilities.impl.AbilityTypeReceiver;
import game.spacewar.planet.abilities.prices.Cost;

public final class AbilityReceiver
        extends AbstractMultiUseUnitTargetAbility<AbilityTypeReceiver>
        implements AbilityReceiverView {

    public AbilityReceiver(long id, Cost displayCost, AbilityTypeReceiver abilityType) {
        super(id, displayCost, abilityType, PWGameState.Phase.Combat);
    }

    @Override
    public UpdatableAbility copy() {
        // The copy is rebuilt from the id, the display cost and the type, because the class keeps
        // no other fields of its own.
        return new AbilityReceiver(getId(), getDisplayCost(), getAbilityType());
    }

    @Override
    protected AbilityTypeActuator createActuator(PWGameState galaxy, Unit caster, Unit target) {
        return new AbilityActuatorReceiver(caster, target, getAbilityType());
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
    protected void checkValidTarget(PWGameState gameView, Unit unit, Unit target, AbilityTargetCheckReceiver<Unit> receiver) {
        if (target.has(Buff.Type.WARPJUMP))
            receiver.targetAlreadyWarped();
        else if (target.getBlueprint().computeProductionCost().total() > getAbilityType().maxMpCost)
            receiver.targetTooComplicated();
        else if (!target.isWarped())
            receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.TRANSPORTED_UNIT);
        else if (target.getPlayer() != unit.getPlayer())
            receiver.mustTargetTeamType(AbilityTargetCheckReceiver.TeamType.PLAYER_UNITS);
        else
            receiver.targetOk(target);
    }

    @Override
    protected void internalCheckCanUse(PWGameState gameView, Unit unit, AbilityActivationReceiver receiver) {
        receiver.useOk();
    }
}
