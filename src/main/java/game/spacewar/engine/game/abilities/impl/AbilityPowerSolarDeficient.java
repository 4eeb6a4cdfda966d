/*
 * Defines a solar power variant that reuses AbstractAbilityPowerSolar and the same
 * AbilityTypePowerSolar type as the standard solar ability. In this class it differs only through
 * its view interface and the visitor callbacks it reaches.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityPowerSolarDeficientView;
import game.spacewar.planet.abilities.impl.AbilityTypePowerSolar;

/**
 * A deficient variant of the solar power ability.
 *
 */
public class AbilityPowerSolarDeficient extends AbstractAbilityPowerSolar implements AbilityPowerSolarDeficientView {

    public AbilityPowerSolarDeficient(long id, AbilityTypePowerSolar abilityType) {
        super(id, abilityType);
    }

    @Override
    public <E> E visit(AbilityVisitor<E> visitor) {
        // The static type of this selects which visitor accept method runs, which is how visitors
        // tell this variant apart.
        return visitor.accept(this);
    }

    @Override
    public <E> E visit(UpdatableAbilityVisitor<E> visitor) {
        return visitor.accept(this);
    }

    @Override
    public UpdatableAbility copy() {
        // Returns the deficient variant, so copies keep dispatching as this class.
        return new AbilityPowerSolarDeficient(this.getId(), this.getAbilityType());
    }
}
