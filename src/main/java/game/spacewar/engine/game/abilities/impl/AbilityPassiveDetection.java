/*
 * Defines a passive ability that gives its unit a STEALTH_DETECT buff for as long as the ability
 * is attached. onCreate adds a new Buff tied to the caster and this ability. onRemove unbuffs a
 * freshly built Buff with the same caster, ability and type, so the add and the remove are paired
 * by those values. Per-phase starts do nothing.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Buff;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractPassiveAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityPassiveDetectionView;
import game.spacewar.planet.abilities.impl.AbilityTypePassiveDetection;

/**
 * Gives the unit a stealth detection buff while the ability is present.
 *
 */
public final class AbilityPassiveDetection extends AbstractPassiveAbility<AbilityTypePassiveDetection> implements AbilityPassiveDetectionView {

    public AbilityPassiveDetection(long id, AbilityTypePassiveDetection abilityType) {
        super(id, abilityType);
    }

    @Override
    public UpdatableAbility copy() {
        return new AbilityPassiveDetection(getId(), getAbilityType());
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
        // The buff records this ability as its source alongside the caster.
        caster.buff( new Buff(caster, this, Buff.Type.STEALTH_DETECT));
    }

    /**
     * No per-phase work is needed, since the buff added in onCreate stays until removal.
     */
    @Override
    public void onStart(PWGameState game, Unit caster, PWGameState.Phase phase) {

    }

    @Override
    public final void onRemove(PWGameState gameView, Unit caster) {
        // Built with the same three arguments as in onCreate, so the request describes the buff
        // that was added.
        caster.unbuff(new Buff(caster, this, Buff.Type.STEALTH_DETECT));
    }
}
