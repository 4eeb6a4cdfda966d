/*
 * Passive ability that pays a fixed 50 materials to the owning player each time a Build phase
 * starts for the unit; it needs no activation, no target and no lifecycle work.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractPassiveAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityRefineryView;
import game.spacewar.planet.abilities.impl.AbilityTypeRefinery;

public final class AbilityRefinery
        extends AbstractPassiveAbility<AbilityTypeRefinery>
        implements AbilityRefineryView {

    /**
     * Amount credited at each Build-phase start, so two Build-phase starts give the player 100
     * materials.
     */
    public static final int MATERIALS_PER_TURN = 50;

    public AbilityRefinery(long id, AbilityTypeRefinery abilityType) {
        super(id, abilityType);
    }

    @Override
    public UpdatableAbility copy() {
        return new AbilityRefinery(getId(), getAbilityType());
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
     * No setup or teardown is needed, since the ability keeps no state.
     */
    @Override
    public void onCreate(PWGameState game, Unit unit) {
    }

    @Override
    public final void onRemove(PWGameState gameView, Unit unit) {
    }

    @Override
    public void onStart(PWGameState game, Unit unit, PWGameState.Phase phase) {
        // Every other phase is ignored, and gainMaterials is passed the unit along with the
        // amount.
        if (phase == PWGameState.Phase.Build)
            unit.getPlayer().gainMaterials(unit, MATERIALS_PER_TURN);
    }
}
