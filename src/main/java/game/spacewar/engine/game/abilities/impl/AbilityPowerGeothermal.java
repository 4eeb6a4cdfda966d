/*
 * Defines the standard geothermal power ability. Its behaviour is inherited from
 * AbstractAbilityPowerGeothermal; this class adds only copying, visitor dispatch and the public
 * constant POWER_PER_TURN.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityPowerGeothermalView;
import game.spacewar.planet.abilities.impl.AbilityTypePowerGeothermal;

/**
 * Geothermal power ability.
 *
 */
public final class AbilityPowerGeothermal extends AbstractAbilityPowerGeothermal implements AbilityPowerGeothermalView {

    /**
     * Public and static, so the figure of 350 can be read without an instance.
     */
    public static final int POWER_PER_TURN = 350;

    public AbilityPowerGeothermal(long id, AbilityTypePowerGeothermal abilityType) {
        super(id, abilityType);
    }

    @Override
    public UpdatableAbility copy() {
        // The copy keeps the same id and the same type object.
        return new AbilityPowerGeothermal(this.getId(), this.getAbilityType());
    }

    @Override
    public <E> E visit(UpdatableAbilityVisitor<E> visitor) {
        return visitor.accept(this);
    }

    @Override
    public <E> E visit(AbilityVisitor<E> visitor) {
        return visitor.accept(this);
    }

}
