/*
 * Deletes the parent unit on start. If the owner has SALVAGE, part of the unit's production cost
 * is refunded first. Deleted-unit statistics are recorded afterwards.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Unit;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.powers.PlanetPower;

public class AbilityActuatorDelete extends Actuator {

	public AbilityActuatorDelete(Unit parent, Object target) {
		super(parent, target);
	}

	@Override
	public boolean start() {
		Cost productionCost = parent.getBlueprint().computeProductionCost();
		Player player = parent.getPlayer();
		if (player.has(PlanetPower.SALVAGE)) {
			// The refund ratio scales with the number of SALVAGE powers and with remaining health:
			// one power at full hp gives 0.35, and two powers at half hp also give 0.35.
			double ratio = 0.35 * player.count(PlanetPower.SALVAGE)
					* parent.getHp() / parent.getBlueprint().getHp();
			productionCost.multiply(ratio).refund(
					player.getCurrentResources());
		}
		player.getGame().destroy(parent);
		player.stats.unitsDeleted++;
		player.stats.matsSpentOnDeleted += productionCost.getMaterials();
		player.stats.costSpentOnDeleted = player.stats.costSpentOnDeleted
				.add(productionCost);
		return true;
	}

	@Override
	public boolean update() {
		return true;
	}

	@Override
	public void finish() {
	}

	@Override
	public boolean cancel() {
		// Returning false refuses cancellation; the unit is already destroyed by start.
		return false;
	}

}
