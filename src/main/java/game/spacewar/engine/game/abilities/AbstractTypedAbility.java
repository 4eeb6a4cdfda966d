package game.spacewar.engine.game.abilities;

import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.prices.Cost;

/**
 * Holds the ability's type; tooltips, costs and ranges in the subclasses are read from it.
 */
public abstract class AbstractTypedAbility<ABILITY_TYPE extends AbilityType> extends AbstractAbility implements TypedUpdatableAbility<ABILITY_TYPE>,TypedAbility<ABILITY_TYPE> {
    private final ABILITY_TYPE abilityType;

    public AbstractTypedAbility(long id, Cost displayCost, ABILITY_TYPE abilityType) {
        super(id, displayCost);
        this.abilityType = abilityType;
    }

    @Override
    public ABILITY_TYPE getAbilityType() { return abilityType; }
}
