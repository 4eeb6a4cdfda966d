package game.spacewar.engine.ui.targeting;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.engine.game.ordersignals.OrderBatchBuilder;

/**
 * A resolved click target. Instances come from shared wrappers that are reset on each pick, so
 * call use() before the next pick.
 */
public interface TargetWrapper {

	/**
	 * @param currentLocalPlayer to send error messages.
	 * @return false if local use fails (with error messages) => don't send signal if false.
	 */
	boolean use(PWGameState game, Unit caster, Ability toCast, OrderBatchBuilder orderBatchBuilder, LocalPlayer currentLocalPlayer);

}
