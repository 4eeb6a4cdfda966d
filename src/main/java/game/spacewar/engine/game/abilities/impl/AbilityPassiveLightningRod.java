/*
 * Defines a passive ability whose onCreate, onStart and onRemove hooks all do nothing, so
 * attaching or removing it changes no unit state in this class. Its presence can still be
 * recognised through the two visit overloads, which hand this instance to the matching visitor
 * callback.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractPassiveAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityPassiveLightningRodView;
import game.spacewar.planet.abilities.impl.AbilityTypePassiveLightningRod;

/**
 * A passive that does... nothing on its own.
 *
 */
public final class AbilityPassiveLightningRod extends AbstractPassiveAbility<AbilityTypePassiveLightningRod> implements AbilityPassiveLightningRodView {

    public AbilityPassiveLightningRod(long id, AbilityTypePassiveLightningRod abilityType) {
        super(id, abilityType);
    }

    @Override
    public UpdatableAbility copy() {
        // The copy carries only the id and ability type, which is all the state this class holds.
        return new AbilityPassiveLightningRod(getId(), getAbilityType());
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
     * Nothing is set up when the ability is attached.
     */
    @Override
    public void onCreate(PWGameState game, Unit caster) {
    }

    @Override
    public void onStart(PWGameState game, Unit caster, PWGameState.Phase phase) {

    }

    /**
     * Nothing needs undoing, because onCreate changes nothing.
     */
    @Override
    public final void onRemove(PWGameState gameView, Unit caster) {
    }
}
