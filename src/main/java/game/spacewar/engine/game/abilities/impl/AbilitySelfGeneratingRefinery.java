/*
 * Passive ability that credits the owning player with materials at the start of each Resources
 * phase, taking the amount from the ability type instead of from a fixed constant.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractPassiveAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilitySelfGeneratingRefineryView;
import game.spacewar.planet.abilities.impl.AbilityTypeSelfGeneratingRefinery;

public final class AbilitySelfGeneratingRefinery
        extends AbstractPassiveAbility<AbilityTypeSelfGeneratingRefinery>
        implements AbilitySelfGeneratingRefineryView {

    public AbilitySelfGeneratingRefinery(long id, AbilityTypeSelfGeneratingRefinery abilityType) {
        super(id, abilityType);
    }

    @Override
    public UpdatableAbility copy() {
        // The copy is built from the same id and ability type, so it pays out that type's
        // mpPerTurn.
        return new AbilitySelfGeneratingRefinery(getId(), getAbilityType());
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
     * These hooks are empty: nothing is set up on creation and nothing is undone on removal.
     */
    @Override
    public void onCreate(PWGameState game, Unit unit) {
    }

    @Override
    public final void onRemove(PWGameState gameView, Unit unit) {
    }

    @Override
    public void onStart(PWGameState game, Unit unit, PWGameState.Phase phase) {
        // Only Resources triggers income, while AbilityRefinery pays in Build; with mpPerTurn 30,
        // three Resources-phase starts add 90 materials.
        if (phase == PWGameState.Phase.Resources)
            unit.getPlayer().gainMaterials(unit, getAbilityType().mpPerTurn);
    }
}
