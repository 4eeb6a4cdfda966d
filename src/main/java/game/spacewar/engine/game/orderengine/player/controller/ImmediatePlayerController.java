/*
 * Applies player commands directly to the running game on behalf of one player. Unit ability
 * commands find the unit through that player and the ability through the unit. They then ask the
 * ability whether it can be used and whether the target is acceptable, and only after both checks
 * call its use or cancel hook. Each failure is reported through traceError and stops the command.
 * Other commands are queued as player orders, except surrender, which defeats the player at once.
 * The check receivers are reused and reset for each check, so calls must not overlap.
 */
package game.spacewar.engine.game.orderengine.player.controller;

import com.normerel.collections.ListView;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.PlayerOrderAllyWith;
import game.spacewar.engine.game.PlayerOrderDirectServerMessage;
import game.spacewar.engine.game.PlayerOrderMapSignal;
import game.spacewar.engine.game.PlayerOrderMapSignalAll;
import game.spacewar.engine.game.PlayerOrderSay;
import game.spacewar.engine.game.PlayerOrderTurnCancelFinish;
import game.spacewar.engine.game.PlayerOrderTurnFinish;
import game.spacewar.engine.game.PlayerOrderUnAllyWith;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.receivers.StringMsgAbilityActivationReceiver;
import game.spacewar.engine.game.abilities.receivers.StringMsgTargetCheckReceiver;
import game.spacewar.engine.game.orderengine.player.PlayerAction;
import game.spacewar.engine.game.orderengine.player.PlayerController;
import game.spacewar.engine.world.ResourcesNode;

import java.awt.Point;

public final class ImmediatePlayerController implements PlayerController {
	private final PWGameState game;
	private final Player player;
	/**
	 * One receiver is shared across all target types; the wildcard type lets targetCheckReceiver
	 * hand it out under whichever target type a method needs.
	 */
	private final StringMsgTargetCheckReceiver<?> targetCheckReceiver = new StringMsgTargetCheckReceiver<>();
	private final StringMsgAbilityActivationReceiver abilityActivationReceiver = new StringMsgAbilityActivationReceiver();

	/**
	 * Resets the shared receiver and casts what reset returns to the caller's target type; the
	 * unchecked cast cannot fail at runtime because generic types are erased.
	 */
	@SuppressWarnings("unchecked")
	private <T> StringMsgTargetCheckReceiver<T> targetCheckReceiver() {
		return (StringMsgTargetCheckReceiver<T>) this.targetCheckReceiver.reset();
	}

	public ImmediatePlayerController(final PWGameState game, final Player player) {
		this.game = game;
		this.player = player;
	}

	@Override
	public void unitCancelAbility(final int unitId, final long abilityId) {
		// A missing unit, a missing ability and an ability that refuses cancellation all end in
		// the same error message.
		final Unit unit = this.player.getShipFromId(unitId);
		final UpdatableAbility ability = getActiveAbilityById(unit, abilityId);
		if (ability != null && ability.canCancel()) {
			ability.onCancel(this.game, unit);
		} else {
			this.player.traceError("Unable to cancel that ability.");
		}
	}

	@Override
	public void unitUseAbilityOnPoint(final int unitId, final long abilityId, final int x, final int y) {
		final Unit unit = this.player.getShipFromId(unitId);
		final UpdatableAbility ability = getActiveAbilityById(unit, abilityId);
		if (ability == null) {
			this.player.traceError("Unable to use that ability.");
			return;
		}
		// First check: the ability reports through the freshly reset receiver whether it may be
		// used now. The target is built and checked only if isUseOk holds.
		ability.checkCanUse(this.game, unit, this.abilityActivationReceiver.reset());
		if (this.abilityActivationReceiver.isUseOk()) {
			final Point target = new Point(x, y);
			final StringMsgTargetCheckReceiver<Point> targetCheck = targetCheckReceiver();
			// Second check: the receiver ends up holding either an accepted target or a message.
			// onUse gets the target returned by the receiver, not the local Point.
			ability.checkCanTarget(this.game, unit, target, targetCheck);
			if (targetCheck.getTarget() != null) {
				ability.onUse(this.game, unit, targetCheck.getTarget());
			} else {
				this.player.traceError(targetCheck.getMessage());
			}
		} else {
			this.player.traceError(this.abilityActivationReceiver.getMessage());
		}
	}

	@Override
	public void unitUseAbilityOnUnit(final int unitId, final long abilityId, final int targetPlayerId,
			final int targetPlayerUnitId) {
		final Unit unit = this.player.getShipFromId(unitId);
		final UpdatableAbility ability = getActiveAbilityById(unit, abilityId);
		if (ability == null) {
			this.player.traceError("Unable to use that ability.");
			return;
		}
		ability.checkCanUse(this.game, unit, this.abilityActivationReceiver.reset());
		if (this.abilityActivationReceiver.isUseOk()) {
			// Target units are addressed per owning player, so the player is resolved first; an
			// unknown player id or unit id is rejected before the ability sees it.
			final Player targetPlayer = this.game.getPlayerEx(targetPlayerId);
			final Unit targetRef = targetPlayer == null ? null : targetPlayer.getShipFromId(targetPlayerUnitId);
			if (targetRef == null) {
				this.player.traceError("Invalid target.");
				return;
			}
			final StringMsgTargetCheckReceiver<Unit> targetCheck = targetCheckReceiver();
			ability.checkCanTarget(this.game, unit, targetRef, targetCheck);
			if (targetCheck.getTarget() != null) {
				ability.onUse(this.game, unit, targetCheck.getTarget());
			} else {
				this.player.traceError(targetCheck.getMessage());
			}
		} else {
			this.player.traceError(this.abilityActivationReceiver.getMessage());
		}
	}

	@Override
	public void unitUseAbilityOnResources(final int unitId, final long abilityId, final int resourceNodeId) {
		final Unit unit = this.player.getShipFromId(unitId);
		final UpdatableAbility ability = getActiveAbilityById(unit, abilityId);
		if (ability == null) {
			this.player.traceError("Unable to use that ability.");
			return;
		}
		ability.checkCanUse(this.game, unit, this.abilityActivationReceiver.reset());
		if (this.abilityActivationReceiver.isUseOk()) {
			// The node is looked up in the world by id at execution time; an id with no node is
			// rejected as an invalid target.
			final ResourcesNode target = this.game.getWorld().getResources(resourceNodeId);
			if (target == null) {
				this.player.traceError("Invalid target.");
				return;
			}
			final StringMsgTargetCheckReceiver<ResourcesNode> targetCheck = targetCheckReceiver();
			ability.checkCanTarget(this.game, unit, target, targetCheck);
			if (targetCheck.getTarget() != null) {
				ability.onUse(this.game, unit, targetCheck.getTarget());
			} else {
				this.player.traceError(targetCheck.getMessage());
			}
		} else {
			this.player.traceError(this.abilityActivationReceiver.getMessage());
		}
	}

	@Override
	public void unitUseAbilityNoTarget(final int unitId, final long abilityId) {
		final Unit unit = this.player.getShipFromId(unitId);
		final UpdatableAbility ability = getActiveAbilityById(unit, abilityId);
		if (ability == null) {
			this.player.traceError("Unable to use that ability.");
			return;
		}
		ability.checkCanUse(this.game, unit, this.abilityActivationReceiver.reset());
		if (this.abilityActivationReceiver.isUseOk()) {
			final StringMsgTargetCheckReceiver<Void> targetCheck = targetCheckReceiver();
			ability.checkCanTargetNoTarget(this.game, unit, targetCheck);
			// A Void target has no value to return, so success is judged by the absence of a
			// message instead of by a non-null target.
			if (targetCheck.getMessage() == null) {
				ability.onUseNoTarget(this.game, unit);
			} else {
				this.player.traceError(targetCheck.getMessage());
			}
		} else {
			this.player.traceError(this.abilityActivationReceiver.getMessage());
		}
	}

	@Override
	public void surrender() {
		// Surrender takes effect immediately by defeating the player, unlike the other non-ability
		// commands, which are queued as orders.
		this.player.defeat();
	}

	@Override
	public void minimapSignal(final int worldX, final int worldY) {
		this.player.order(new PlayerOrderMapSignal(this.player, new Point(worldX, worldY)));
	}

	@Override
	public void finish(final PWGameState.Phase phase) {
		this.player.order(new PlayerOrderTurnFinish(this.player, phase));
	}

	@Override
	public void say(final String message) {
		this.player.order(new PlayerOrderSay(this.player, message));
	}

	/**
	 * Returning null for a null unit lets each caller cover both an unknown unit id and an unknown
	 * ability id with one null check.
	 */
	private UpdatableAbility getActiveAbilityById(final Unit unit, final long abilityId) {
		if (unit == null) {
			return null;
		}
		return unit.getAbility(abilityId);
	}

	@Override
	public void executeBatch(final ListView<PlayerAction> action) {
		// Each action calls back into this same controller in the list's iteration order, so every
		// entry gets the same checks and error reporting as a single command. An entry that fails
		// its checks only reports the error and does not stop the rest of the batch.
		for (final PlayerAction pAction : action) {
			pAction.execute(this);
		}
	}

	@Override
	public void cancelFinish(final PWGameState.Phase phase) {
		this.player.order(new PlayerOrderTurnCancelFinish(this.player, phase));
	}

	@Override
	public void minimapSignalAllPlayers(final int pointX, final int pointY) {
		this.player.order(new PlayerOrderMapSignalAll(this.player, new Point(pointX, pointY)));
	}

	@Override
	public void ally(final int playerId) {
		// The other player is looked up through the player's game; an unknown id is reported, and
		// then no order is queued.
		final Player other = this.player.getGame().getPlayerEx(playerId);
		if (other == null) {
			this.player.traceError("Invalid player.");
			return;
		}
		// The alliance order is queued first, followed by a direct server message addressed to the
		// other player.
		this.player.order(new PlayerOrderAllyWith(this.player, other));
		this.player.order(new PlayerOrderDirectServerMessage(this.player, " has allied with you!",
				other));
	}

	@Override
	public void unally(final int playerId) {
		final Player other = this.player.getGame().getPlayerEx(playerId);
		if (other == null) {
			this.player.traceError("Invalid player.");
			return;
		}
		this.player.order(new PlayerOrderUnAllyWith(this.player, other));
		this.player.order(new PlayerOrderDirectServerMessage(this.player, " has unallied with you!",
				other));
	}
}
