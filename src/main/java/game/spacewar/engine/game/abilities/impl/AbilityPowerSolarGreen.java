/*
 * Defines a green solar power variant built on AbstractAbilityPowerSolar, using the same
 * AbilityTypePowerSolar type as the standard solar ability. In this class it is distinguished only
 * by its view interface and its visitor dispatch.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityPowerSolarGreenView;
import game.spacewar.planet.abilities.impl.AbilityTypePowerSolar;

/**
 * An ability that give power that is "environmentally friendly"
 *
 */
public class AbilityPowerSolarGreen extends AbstractAbilityPowerSolar implements AbilityPowerSolarGreenView {

    public AbilityPowerSolarGreen(long id, AbilityTypePowerSolar abilityType) {
        super(id, abilityType);
    }

    @Override
    public <E> E visit(AbilityVisitor<E> visitor) {
        // Dispatching with this class's static type lets visitors handle green solar separately
        // from the other solar variants.
        return visitor.accept(this);
    }

    @Override
    public <E> E visit(UpdatableAbilityVisitor<E> visitor) {
        return visitor.accept(this);
    }

    @Override
    public UpdatableAbility copy() {
        // Recreates the green class so the copy still dispatches as green solar.
        return new AbilityPowerSolarGreen(this.getId(), this.getAbilityType());
    }

}
