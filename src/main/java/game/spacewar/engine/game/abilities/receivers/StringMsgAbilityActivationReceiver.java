/*
 * Turns activation-check callbacks into a user-facing sentence held in message, plus a useOk flag.
 * The private INSTANCE is reached through getInstance() and is shared, so reset() clears both
 * fields before each check. Each failure callback overwrites message, so the last one wins.
 */
package game.spacewar.engine.game.abilities.receivers;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.abilities.AbilityActivationReceiver;
import game.spacewar.engine.game.resources.ResourceType;

public final class StringMsgAbilityActivationReceiver implements AbilityActivationReceiver {

	private static final StringMsgAbilityActivationReceiver INSTANCE = new StringMsgAbilityActivationReceiver();

	public static StringMsgAbilityActivationReceiver getInstance() {
		return INSTANCE;
	}

	private String message;

	private boolean useOk = false;

	public StringMsgAbilityActivationReceiver reset() {
		this.message = null;
		this.useOk = false;
		return this;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public void useOk() {
		// Failure callbacks do not clear this flag, so useOk() followed by a failure leaves
		// isUseOk() true with a message set.
		this.useOk = true;
	}

	public boolean isUseOk() {
		return useOk;
	}

	@Override
	public void notEnoughResources(ResourceType resource, int amount) {
		// With amount 50 the message is "Requires 50 " plus the lower-cased resource constant name
		// and a period.
		message = "Requires " + amount + " " + resource.name().toLowerCase() + ".";
	}

	@Override
	public void notAnActiveAbility() {
		message = "Not an active ability.";
	}

	@Override
	public void notPhase(PWGameState.Phase phaseThatIsNotAllowed) {
		// With the default enum toString, Phase.Build gives "Cannot be used during the Build
		// phase."
		message = "Cannot be used during the " + phaseThatIsNotAllowed + " phase.";
	}

	@Override
	public void alreadyUsed() {
		message = "That ability has already been used this turn.";
	}

	@Override
	public void notBuildableSurface() {
		message = "Unable to build there.";
	}

	@Override
	public void surfaceIsFull() {
		message = "That target can't support any more structures.";
	}

}
