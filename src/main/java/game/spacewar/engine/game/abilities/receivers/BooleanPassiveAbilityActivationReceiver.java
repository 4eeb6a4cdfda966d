/*
 * Reports only whether the last callback was notAnActiveAbility(); useOk() and every other failure
 * clear the flag. The shared INSTANCE keeps its flag between uses, so reset() is needed before
 * each check, as with the boolean usage receiver.
 */
package game.spacewar.engine.game.abilities.receivers;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.abilities.AbilityActivationReceiver;
import game.spacewar.engine.game.resources.ResourceType;

public final class BooleanPassiveAbilityActivationReceiver implements AbilityActivationReceiver {

	public static final BooleanPassiveAbilityActivationReceiver INSTANCE = new BooleanPassiveAbilityActivationReceiver();

	public static BooleanPassiveAbilityActivationReceiver getInstance() {
		return INSTANCE;
	}

	private boolean passive = false;

	public BooleanPassiveAbilityActivationReceiver reset() {
		this.passive = false;
		return this;
	}

	public boolean isPassive() {
		return passive;
	}

	@Override
	public void useOk() {
		// Success also means not passive, so a usable ability reads false.
		this.passive = false;
	}

	@Override
	public void notEnoughResources(ResourceType resource, int amount) {
		this.passive = false;
	}

	@Override
	public void notAnActiveAbility() {
		// This is the only callback that sets the flag to true.
		this.passive = true;
	}

	@Override
	public void notPhase(PWGameState.Phase phaseThatIsNotAllowed) {
		this.passive = false;
	}

	@Override
	public void alreadyUsed() {
		this.passive = false;
	}

	@Override
	public void notBuildableSurface() {
		this.passive = false;
	}

	@Override
	public void surfaceIsFull() {
		this.passive = false;
	}

}
