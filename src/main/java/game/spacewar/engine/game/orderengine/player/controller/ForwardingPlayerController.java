/*
 * Turns each PlayerController call into a matching PlayerAction object and hands it to a
 * PlayerActionListener, without touching game state. The listener decides what happens next. The
 * unit ability actions replay themselves by calling the same-named method on whichever controller
 * executes them, so a command captured here can later be applied by an ImmediatePlayerController.
 * No method here checks ids, targets or phases. Each call creates exactly one new action, and a
 * batch becomes a single action that wraps the whole list.
 */
package game.spacewar.engine.game.orderengine.player.controller;

import com.normerel.collections.ListView;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.orderengine.player.PlayerAction;
import game.spacewar.engine.game.orderengine.player.PlayerActionListener;
import game.spacewar.engine.game.orderengine.player.PlayerController;
import game.spacewar.engine.game.orderengine.player.actions.AllyPlayerAction;
import game.spacewar.engine.game.orderengine.player.actions.BatchPlayerAction;
import game.spacewar.engine.game.orderengine.player.actions.CancelVoteFinishPlayerAction;
import game.spacewar.engine.game.orderengine.player.actions.PlayerMinimapSignalAction;
import game.spacewar.engine.game.orderengine.player.actions.PlayerMinimapSignalAllPlayersAction;
import game.spacewar.engine.game.orderengine.player.actions.PlayerSayAction;
import game.spacewar.engine.game.orderengine.player.actions.PlayerSurrenderAction;
import game.spacewar.engine.game.orderengine.player.actions.UnallyPlayerAction;
import game.spacewar.engine.game.orderengine.player.actions.UnitCancelAbilityAction;
import game.spacewar.engine.game.orderengine.player.actions.UnitUseAbilityNoTargetAction;
import game.spacewar.engine.game.orderengine.player.actions.UnitUseAbilityOnPointAction;
import game.spacewar.engine.game.orderengine.player.actions.UnitUseAbilityOnResourcesAction;
import game.spacewar.engine.game.orderengine.player.actions.UnitUseAbilityOnUnitAction;
import game.spacewar.engine.game.orderengine.player.actions.VoteFinishPlayerAction;

public final class ForwardingPlayerController implements PlayerController {
	private final PlayerActionListener actionListener;

	/**
	 * The listener is stored as given and receives every action this controller creates.
	 */
	public ForwardingPlayerController(final PlayerActionListener actionListener) {
		this.actionListener = actionListener;
	}

	@Override
	public void unitCancelAbility(final int unitId, final long abilityId) {
		// The action keeps only ids. Unit and ability lookups happen when it is later executed, so
		// a unit that no longer exists by then is reported at that point, not here.
		this.actionListener.onAction(new UnitCancelAbilityAction(unitId, abilityId));
	}

	@Override
	public void unitUseAbilityOnPoint(final int unitId, final long abilityId, final int x, final int y) {
		this.actionListener.onAction(new UnitUseAbilityOnPointAction(unitId, abilityId, x, y));
	}

	@Override
	public void unitUseAbilityOnUnit(final int unitId, final long abilityId, final int targetPlayerId,
			final int targetPlayerUnitId) {
		this.actionListener.onAction(new UnitUseAbilityOnUnitAction(unitId, abilityId, targetPlayerId, targetPlayerUnitId));
	}

	@Override
	public void unitUseAbilityOnResources(final int unitId, final long abilityId, final int resourceNodeId) {
		this.actionListener.onAction(new UnitUseAbilityOnResourcesAction(unitId, abilityId, resourceNodeId));
	}

	@Override
	public void unitUseAbilityNoTarget(final int unitId, final long abilityId) {
		this.actionListener.onAction(new UnitUseAbilityNoTargetAction(unitId, abilityId));
	}

	@Override
	public void surrender() {
		this.actionListener.onAction(new PlayerSurrenderAction());
	}

	@Override
	public void minimapSignal(final int worldX, final int worldY) {
		this.actionListener.onAction(new PlayerMinimapSignalAction(worldX, worldY));
	}

	@Override
	public void finish(final PWGameState.Phase phase) {
		// A finish call is recorded as a vote action for the given phase; cancelFinish below
		// produces the matching cancel-vote action.
		this.actionListener.onAction(new VoteFinishPlayerAction(phase));
	}

	@Override
	public void say(final String message) {
		this.actionListener.onAction(new PlayerSayAction(message));
	}

	@Override
	public void executeBatch(final ListView<PlayerAction> action) {
		// The whole list becomes one action, so the listener sees a single event and the
		// individual actions are not forwarded separately.
		this.actionListener.onAction(new BatchPlayerAction(action));
	}

	@Override
	public void cancelFinish(final PWGameState.Phase phase) {
		this.actionListener.onAction(new CancelVoteFinishPlayerAction(phase));
	}

	@Override
	public void minimapSignalAllPlayers(final int pointX, final int pointY) {
		this.actionListener.onAction(new PlayerMinimapSignalAllPlayersAction(pointX, pointY));
	}

	@Override
	public void ally(final int playerId) {
		// Only the player id travels in the action; ImmediatePlayerController checks that the
		// player exists.
		this.actionListener.onAction(new AllyPlayerAction(playerId));
	}

	@Override
	public void unally(final int playerId) {
		this.actionListener.onAction(new UnallyPlayerAction(playerId));
	}
}
