/*
 * Defines a passive ability that gives a unit a full shield as soon as the ability is created. It
 * uses the shield hit points and rate stored on the ability type. Later phases and removal leave
 * the shield untouched, so the unit keeps whatever shield state it has after the ability goes
 * away.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractPassiveAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityPassiveShieldView;
import game.spacewar.planet.abilities.impl.AbilityTypePassiveShield;

/**
 * A passive shield.
 *
 */
public final class AbilityPassiveShield extends AbstractPassiveAbility<AbilityTypePassiveShield> implements AbilityPassiveShieldView {

    public AbilityPassiveShield(long id, AbilityTypePassiveShield abilityType) {
        super(id, abilityType);
    }

    @Override
    public UpdatableAbility copy() {
        return new AbilityPassiveShield(getId(), getAbilityType());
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
    public void onCreate(PWGameState game, Unit caster) {
        // Immediately set the shield up.

        caster.shieldFull(getAbilityType().shieldHp, this.getAbilityType().shieldRate);
    }

    /**
     * No per-phase work: nothing in this class recharges or changes the shield after creation.
     */
    @Override
    public void onStart(PWGameState game, Unit caster, PWGameState.Phase phase) {

    }

    /**
     * Removal does not clear the shield that onCreate set up.
     */
    @Override
    public final void onRemove(PWGameState gameView, Unit caster) {

    }
}
