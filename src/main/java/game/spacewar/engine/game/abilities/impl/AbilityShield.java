/*
 * Combat-phase ability cast on one unit that is visible to the caster's player and belongs to an
 * allied player. When both checks pass, an AbilityActuatorShield is created with the caster, the
 * target and the type to apply the effect. This class never refuses use, so only target selection
 * can reject a cast.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityActivationReceiver;
import game.spacewar.engine.game.abilities.AbilityTargetCheckReceiver;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractUnitTargetAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityShieldView;
import game.spacewar.engine.game.actuators.AbilityActuatorShield;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.planet.abilities.impl.AbilityTypeShield;
import game.spacewar.planet.abilities.prices.Cost;

public final class AbilityShield
        extends AbstractUnitTargetAbility<AbilityTypeShield>
        implements AbilityShieldView {

    public AbilityShield(long id, Cost displayCost, AbilityTypeShield abilityType) {
        // Combat is passed as the phase, the same as in AbilityReceiver.
        super(id, displayCost, abilityType, PWGameState.Phase.Combat);
    }

    @Override
    public UpdatableAbility copy() {
        return new AbilityShield(getId(), getDisplayCost(), getAbilityType());
    }

    @Override
    protected AbilityTypeActuator createActuator(PWGameState galaxy, Unit caster, Unit target) {
        return new AbilityActuatorShield(caster, target, getAbilityType());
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
        // Visibility is tested first and from the caster's player's view, so a hidden target
        // reports not visible even if it is also hostile. Only a visible target reaches the
        // alliance test, which asks the caster's player about the target's player.
        if (!target.isVisible(unit.getPlayer()))
            receiver.targetNotVisible();
        else if (!unit.getPlayer().isAlliedWith(target.getPlayer()))
            receiver.mustTargetTeamType(AbilityTargetCheckReceiver.TeamType.ALLIED);
        else
            receiver.targetOk(target);
    }

    @Override
    protected void internalCheckCanUse(PWGameState gameView, Unit unit, AbilityActivationReceiver receiver) {
        receiver.useOk();
    }
}
