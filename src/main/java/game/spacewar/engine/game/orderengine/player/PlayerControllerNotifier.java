/*
 * Fans each PlayerController call out to a set of subscribed controllers, so one command source
 * can drive several controllers at once. The constructor subscribes the given controllers through
 * the inherited subscriber set. Each overridden method loops over that set and repeats the same
 * call with unchanged arguments. Nothing is returned or combined from the listeners. An exception
 * thrown by one listener propagates out and skips the listeners after it in that loop.
 */
package game.spacewar.engine.game.orderengine.player;

import com.normerel.collections.ListView;
import com.normerel.util.SubscriberSetNotifier;

import game.spacewar.engine.PWGameState;

public final class PlayerControllerNotifier extends SubscriberSetNotifier<PlayerController> implements PlayerController {

	/**
	 * Passing no controllers subscribes nothing here; each given controller is added through the
	 * inherited subscribe method.
	 */
	public PlayerControllerNotifier(final PlayerController... controllers) {
		for (final PlayerController controller : controllers) {
			super.subscribe(controller);
		}
	}

	@Override
	public void unitCancelAbility(final int unitId, final long abilityId) {
		// Iterates the inherited subscriber set directly; every override below uses this same loop
		// shape.
		for (final PlayerController listener : this.set) {
			listener.unitCancelAbility(unitId, abilityId);
		}
	}

	@Override
	public void unitUseAbilityOnPoint(final int unitId, final long abilityId, final int x, final int y) {
		for (final PlayerController listener : this.set) {
			listener.unitUseAbilityOnPoint(unitId, abilityId, x, y);
		}
	}

	@Override
	public void unitUseAbilityOnUnit(final int unitId, final long abilityId, final int targetPlayerId,
			final int targetPlayerUnitId) {
		for (final PlayerController listener : this.set) {
			listener.unitUseAbilityOnUnit(unitId, abilityId, targetPlayerId, targetPlayerUnitId);
		}
	}

	@Override
	public void unitUseAbilityOnResources(final int unitId, final long abilityId, final int resourceNodeId) {
		for (final PlayerController listener : this.set) {
			listener.unitUseAbilityOnResources(unitId, abilityId, resourceNodeId);
		}
	}

	@Override
	public void unitUseAbilityNoTarget(final int unitId, final long abilityId) {
		for (final PlayerController listener : this.set) {
			listener.unitUseAbilityNoTarget(unitId, abilityId);
		}
	}

	@Override
	public void surrender() {
		for (final PlayerController listener : this.set) {
			listener.surrender();
		}
	}

	@Override
	public void minimapSignal(final int worldX, final int worldY) {
		for (final PlayerController listener : this.set) {
			listener.minimapSignal(worldX, worldY);
		}
	}

	@Override
	public void finish(final PWGameState.Phase phase) {
		for (final PlayerController listener : this.set) {
			listener.finish(phase);
		}
	}

	@Override
	public void say(final String message) {
		for (final PlayerController listener : this.set) {
			listener.say(message);
		}
	}

	@Override
	public void executeBatch(final ListView<PlayerAction> action) {
		// Every listener receives the same ListView instance, so the actions in the batch are
		// shared between listeners rather than handed out separately.
		for (final PlayerController listener : this.set) {
			listener.executeBatch(action);
		}
	}

	@Override
	public void cancelFinish(final PWGameState.Phase phase) {
		for (final PlayerController listener : this.set) {
			listener.cancelFinish(phase);
		}
	}

	@Override
	public void minimapSignalAllPlayers(final int pointX, final int pointY) {
		for (final PlayerController listener : this.set) {
			listener.minimapSignalAllPlayers(pointX, pointY);
		}
	}

	@Override
	public void ally(final int playerId) {
		for (final PlayerController listener : this.set) {
			listener.ally(playerId);
		}
	}

	@Override
	public void unally(final int playerId) {
		for (final PlayerController listener : this.set) {
			listener.unally(playerId);
		}
	}

}
