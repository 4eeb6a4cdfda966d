/*
 * Adds the chosen ability to the ranged base and turns a click into orders. The click is resolved
 * into one target through the shared target-finder visitor, using subSelection as the reference
 * unit. That single target is then applied to each qualifying selected unit, and all resulting
 * orders go into one batch. The batch is sent only if it holds at least one order.
 */
package game.spacewar.engine.ui.commandcard;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.PWSounds;
import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.engine.game.ordersignals.OrderBatchBuilder;
import game.spacewar.engine.ui.targeting.TargetFinderAbilityVisitor;
import game.spacewar.engine.ui.targeting.TargetWrapper;

public abstract class AbstractAbilityActiveCommand<ABILITY extends Ability> extends AbilityActiveCommand {
	private final ABILITY ability;

	public ABILITY getAbility() {
		return ability;
	}

	public AbstractAbilityActiveCommand(int maxRange, ABILITY ability) {
		super(maxRange);
		this.ability = ability;
	}

	@Override
	public final boolean finish(PWGameState game, LocalPlayer currentLocalPlayer, Unit subSelection, int mouseScreenX,
	        int mouseScreenY) {
		// The target is computed once and reused for every unit in the loop.
		TargetWrapper target =
		        ability.visit(TargetFinderAbilityVisitor.getInstance().reset(game, subSelection, mouseScreenX, mouseScreenY));
		OrderBatchBuilder batchBuilder = new OrderBatchBuilder(currentLocalPlayer);
		for (Unit subSelectionUnit : currentLocalPlayer.getFullSelection()) {
			// A unit owned by another player gets no order and produces an error trace, and the
			// loop moves on to the next unit.
			if (subSelectionUnit.getPlayer() == currentLocalPlayer) {
				// In a mixed selection only units with the sub-selected unit's blueprint are
				// ordered, which matches the units whose range circles prerender drew.
				if (currentLocalPlayer.uniformSelection()
				        || subSelectionUnit.getBlueprint() == subSelection.getBlueprint()) {
					// A null target is an ability that takes no click target, such as delete.
					if (target == null) {
						batchBuilder.unitUseAbility(subSelectionUnit, ability, null);
					} else {
						target.use(game, subSelectionUnit, ability, batchBuilder, currentLocalPlayer);
					}
				}
			} else {
				currentLocalPlayer.traceError("You attempted to command a unit you do not control.");
			}
		}
		if (!batchBuilder.isEmpty()) {
			// The response sound plays only once at least one order was queued.
			PWSounds.playUnitResponse(currentLocalPlayer, currentLocalPlayer.getSelection(),
			        PWSounds.UnitResponseType.ATTACK);
			batchBuilder.send();
			return true;
		}
		// Returns false when no unit qualified or nothing was queued, so no sound plays and no
		// batch is sent.
		return false;
	}
}
