/*
 * Defines the standard solar power ability. Its behaviour comes from AbstractAbilityPowerSolar,
 * and this class adds visitor dispatch, copying and a POWER_PER_TURN constant of 75. Unlike the
 * geothermal classes, it is not declared final.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityPowerSolarView;
import game.spacewar.planet.abilities.impl.AbilityTypePowerSolar;

/**
 * An ability that draws ec per turn
 *
 */
public class AbilityPowerSolar extends AbstractAbilityPowerSolar implements AbilityPowerSolarView {
    /**
     * Public and static, so the figure can be read without an instance.
     */
    public static final int POWER_PER_TURN = 75;

    public AbilityPowerSolar(long id, AbilityTypePowerSolar abilityType) {
        super(id, abilityType);
    }

    @Override
    public <E> E visit(AbilityVisitor<E> visitor) {
        return visitor.accept(this);
    }

    @Override
    public <E> E visit(UpdatableAbilityVisitor<E> visitor) {
        return visitor.accept(this);
    }

    @Override
    public UpdatableAbility copy() {
        // Because the class is not final, a subclass that does not override copy would get a plain
        // AbilityPowerSolar back.
        return new AbilityPowerSolar(this.getId(), this.getAbilityType());
    }
}
