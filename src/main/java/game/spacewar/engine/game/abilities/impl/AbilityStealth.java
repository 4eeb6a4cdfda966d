/*
 * Toggleable Move-phase ability that marks its caster with buffs. A STEALTH_TOGGLE buff follows
 * whether the toggle is on, while doEffect and turnTickWithoutEffect add or remove a STEALTH buff
 * on each tick the base class runs.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Buff;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractToggleableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityStealthView;
import game.spacewar.planet.abilities.impl.AbilityTypeStealth;

public final class AbilityStealth
        extends AbstractToggleableAbility<AbilityTypeStealth>
        implements AbilityStealthView {

    /**
     * Created on the first toggle and then reused, so the same instance is added when the toggle
     * is switched on and removed when it is switched off; a copy starts with none.
     */
    private Buff buff;

    public AbilityStealth(long id, AbilityTypeStealth abilityType) {
        super(id, abilityType, PWGameState.Phase.Move);
    }

    @Override
    public UpdatableAbility copy() {
        return new AbilityStealth(getId(), getAbilityType());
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
    protected void onToggle(PWGameState game, Unit caster, boolean isActive) {
        if (buff == null)
            buff = new Buff(caster, this, Buff.Type.STEALTH_TOGGLE);

        if (isActive)
            caster.buff(buff);
        else
            caster.unbuff(buff);
    }

    @Override
    protected void doEffect(PWGameState game, Unit caster) {
        // A new STEALTH buff is built on each call and linked to this ability.
        caster.buff(new Buff(caster, this, Buff.Type.STEALTH));
    }

    @Override
    protected void turnTickWithoutEffect(PWGameState game, Unit caster) {
        caster.unbuff(new Buff(caster, this, Buff.Type.STEALTH));
    }
}
