/*
 * Carries a unit chosen as an ability target. When used, it checks again that the caster can use
 * the ability and can target that unit, then either traces the first failure to the local player
 * or queues the order.
 */
package game.spacewar.engine.ui.targeting;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.engine.game.abilities.receivers.StringMsgAbilityActivationReceiver;
import game.spacewar.engine.game.abilities.receivers.StringMsgTargetCheckReceiver;
import game.spacewar.engine.game.ordersignals.OrderBatchBuilder;

public final class UnitTargetWrapper implements TargetWrapper {
	
	private static final UnitTargetWrapper INSTANCE = new UnitTargetWrapper();
	
	public static UnitTargetWrapper getInstance() {
		return INSTANCE;
	}

	public UnitTargetWrapper reset(Unit target) {
		this.target = target;
		return this;
	}
	
	/**
	 * Set by reset. The shared instance keeps it until the next reset.
	 */
	private Unit target;
	
	/**
	 * A non-null target from the check receiver means the target was accepted, and that value,
	 * which may differ from the picked unit, is what the order carries. If either check fails, the
	 * receiver's message is traced and no order is queued.
	 */
	@Override
	public boolean use(PWGameState game, Unit caster, Ability toCast, OrderBatchBuilder orderBatchBuilder, LocalPlayer currentLocalPlayer) {
		boolean good = true;
		Object targetForThisUnit =  target;
		StringMsgAbilityActivationReceiver stringMsgActivationReceiver = StringMsgAbilityActivationReceiver.getInstance().reset();
		
		toCast.checkCanUse(game, caster, stringMsgActivationReceiver);
		if (stringMsgActivationReceiver.isUseOk()) {
			StringMsgTargetCheckReceiver<Unit> targetCheckReceiver = StringMsgTargetCheckReceiver.<Unit>getInstance().reset();
			toCast.checkCanTarget(game, caster, target, targetCheckReceiver);
			if (targetCheckReceiver.getTarget() != null) {
				targetForThisUnit = targetCheckReceiver.getTarget();
			}
			else {
				currentLocalPlayer.traceError(targetCheckReceiver.getMessage());
				good = false;
			}
		}
		else {
			currentLocalPlayer.traceError(stringMsgActivationReceiver.getMessage());
			good = false;
		}
		
		if (good) {
			orderBatchBuilder.unitUseAbility(caster, toCast, targetForThisUnit);
		}
		return good;
	}

}
