/*
 * Reduces an ability's activation check to one boolean: useOk() sets it true, and every failure
 * callback sets it false. The single shared INSTANCE holds mutable state, so call reset() before
 * each check, e.g. ability.checkCanUse(game, unit, INSTANCE.reset()) followed by isUseOk().
 */
package game.spacewar.engine.game.abilities.receivers;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.abilities.AbilityActivationReceiver;
import game.spacewar.engine.game.resources.ResourceType;

public final class BooleanAbilityActivationReceiver implements AbilityActivationReceiver {

	public static final BooleanAbilityActivationReceiver INSTANCE = new BooleanAbilityActivationReceiver();

	public static BooleanAbilityActivationReceiver getInstance() {
		return INSTANCE;
	}

	private boolean useOk = false;

	public BooleanAbilityActivationReceiver reset() {
		this.useOk = false;
		// Returning this lets reset() be passed inline as the receiver argument.
		return this;
	}

	@Override
	public void useOk() {
		this.useOk = true;
	}

	public boolean isUseOk() {
		return useOk;
	}

	@Override
	public void notEnoughResources(ResourceType resource, int amount) {
		// The last callback wins, so useOk() followed by any failure yields false.
		this.useOk = false;
	}

	@Override
	public void notAnActiveAbility() {
		this.useOk = false;
	}

	@Override
	public void notPhase(PWGameState.Phase phaseThatIsNotAllowed) {
		this.useOk = false;
	}

	@Override
	public void alreadyUsed() {
		this.useOk = false;
	}

	@Override
	public void notBuildableSurface() {
		this.useOk = false;
	}

	@Override
	public void surfaceIsFull() {
		this.useOk = false;
	}

}
