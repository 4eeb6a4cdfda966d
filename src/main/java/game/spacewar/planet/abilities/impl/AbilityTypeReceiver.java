/*
 * Describes a receiver ability that takes in a transported unit whose total production cost is at
 * most maxMpCost. maxMpCost drives the tooltips and the price from AbilityCostCalculator.receiver.
 * createAbility wraps this type and its usage cost in AbilityReceiver.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityReceiver;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;

public class AbilityTypeReceiver extends ActiveAbilityType {
	public int maxMpCost;

	public AbilityTypeReceiver(int maxMpCost) {
		super();
		this.maxMpCost = maxMpCost;
	}

	public String toString() {
		return String.format("Receiver");
	}

	public String getToolTip() {
		return String.format("%C: Receiver: %d max", hotKey, maxMpCost);
	}

	@Override
	public String canBeLearned(PlanetType p, UnitType what) {
		// Returns a refusal for every planet and unit type, so this check never lets a unit learn
		// the ability.
		return "Receiver is currently not an available ability";
	}

	@Override
	public String getUberTip() {
		return String.format("Use this ability to receive a transported unit costing up to %d total resources of any type to produce." +
						" More expensive ships will be too complicated to receive with this ability.\n" +
						"Any number of ships may be received in this way during a single turn.",
				maxMpCost);
	}

	@Override
	public UpdatableAbility createAbility(int id, PlanetType planetType, UnitType unitType) {
		return new AbilityReceiver(id, getUsageCost(planetType, unitType), this);
	}

	@Override
	public <E> E visit(AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}

	@Override
	public Cost computeCost(PlanetType planetType, UnitType unitType, AbilityCostCalculator calculator) {
		return calculator.receiver(planetType, unitType, maxMpCost);
	}
}
