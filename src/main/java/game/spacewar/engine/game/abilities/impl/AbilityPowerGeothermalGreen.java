/*
 * Defines a geothermal power ability that shares AbstractAbilityPowerGeothermal's behaviour and
 * the same AbilityTypePowerGeothermal type as AbilityPowerGeothermal. In this class it differs
 * only in the view interface it implements and the visitor callbacks it reaches.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityPowerGeothermalGreenView;
import game.spacewar.planet.abilities.impl.AbilityTypePowerGeothermal;

/**
 * Ability that gives environmentally friendly power.
 *
 */
public final class AbilityPowerGeothermalGreen extends AbstractAbilityPowerGeothermal implements AbilityPowerGeothermalGreenView {
    public AbilityPowerGeothermalGreen(long id, AbilityTypePowerGeothermal abilityType) {
        super(id, abilityType);
    }

    @Override
    public UpdatableAbility copy() {
        // Rebuilds the green variant, not the base one, so the copy still dispatches as green.
        return new AbilityPowerGeothermalGreen(this.getId(), this.getAbilityType());
    }

    @Override
    public <E> E visit(UpdatableAbilityVisitor<E> visitor) {
        // The static type of this decides which accept method runs, which is how visitors tell
        // this apart from the plain geothermal ability.
        return visitor.accept(this);
    }

    @Override
    public <E> E visit(AbilityVisitor<E> visitor) {
        return visitor.accept(this);
    }

}
