package game.spacewar.engine.game.abilities;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;

public abstract class AbstractTypedActiveAbility<ABILITY_TYPE extends ActiveAbilityType>
        extends AbstractTypedAbility<ABILITY_TYPE> {

    public AbstractTypedActiveAbility(long id, Cost displayCost, ABILITY_TYPE abilityType) {
        super(id, displayCost, abilityType);
    }

    /**
     * Charges the usage cost for the caster's planet type and blueprint against its player's
     * current resources.
     */
    protected final void doDefaultUse(PWGameState game, Unit caster) {
        PlanetType planetType = caster.getBlueprint().getPlanetType();
        UnitType unitType = caster.getBlueprint();
        Cost usageCost = getAbilityType().getUsageCost(planetType, unitType);
        usageCost.expend(caster.getPlayer().getCurrentResources());
    }

    /**
     * Adds the usage cost back. The cost is computed again at refund time rather than taken from
     * what was charged earlier.
     */
    protected final void doDefaultRefund(PWGameState game, Unit caster) {
        PlanetType planetType = caster.getBlueprint().getPlanetType();
        UnitType unitType = caster.getBlueprint();
        Cost usageCost = getAbilityType().getUsageCost(planetType, unitType);
        caster.getPlayer().getCurrentResources().setTo(
            caster.getPlayer().getCurrentResources().add(usageCost)
        );
    }
}
