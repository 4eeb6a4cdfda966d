/*
 * Collects a player's commands, reported through the PlayerCommandListener callbacks, as a list of
 * PlayerAction objects and hands them to that player's controller as one batch. Each callback
 * turns its arguments into ids and coordinates: acting units by ship id, abilities by id, target
 * units by their owner's place in the game's player list plus ship id, and resource nodes by id.
 * send() delivers the batch and resets the builder, so callers record commands and then call send,
 * and can check isEmpty first to skip an empty batch.
 */
package game.spacewar.engine.game.ordersignals;

import com.normerel.collections.ArrayList;
import com.normerel.collections.List;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.SyncPacket;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.engine.game.actuators.Actuator;
import game.spacewar.engine.game.orderengine.player.PlayerAction;
import game.spacewar.engine.game.orderengine.player.actions.PlayerMinimapSignalAction;
import game.spacewar.engine.game.orderengine.player.actions.PlayerSayAction;
import game.spacewar.engine.game.orderengine.player.actions.PlayerSurrenderAction;
import game.spacewar.engine.game.orderengine.player.actions.UnitCancelAbilityAction;
import game.spacewar.engine.game.orderengine.player.actions.UnitUseAbilityNoTargetAction;
import game.spacewar.engine.game.orderengine.player.actions.UnitUseAbilityOnPointAction;
import game.spacewar.engine.game.orderengine.player.actions.UnitUseAbilityOnResourcesAction;
import game.spacewar.engine.game.orderengine.player.actions.UnitUseAbilityOnUnitAction;
import game.spacewar.engine.game.orderengine.player.actions.VoteFinishPlayerAction;
import game.spacewar.engine.world.ResourcesNode;

import java.awt.Point;

public final class OrderBatchBuilder implements PlayerCommandListener {
    /**
     * Owner of the controller that receives each batch; defeat also checks its argument against
     * it.
     */
    private final Player sourcePlayer;
    private final List<PlayerAction> actions;

    /**
     * True until a callback records a command, and set back by send(); isEmpty reports it.
     */
    private boolean firstCommand;

    public OrderBatchBuilder(final Player sourcePlayer) {
        this.sourcePlayer = sourcePlayer;
        this.firstCommand = true;
        this.actions = new ArrayList<>();
    }

    public void send() {
        // The controller receives a new list object rather than this.actions, which is cleared
        // right after and filled again for the next batch.
        this.sourcePlayer.getController().executeBatch(new ArrayList<>(this.actions));
        this.actions.clear();
        this.firstCommand = true;
    }

    @Override
    public void unitCancelAbility(final Unit unit, final Ability unlockProvider) {
        this.actions.add(new UnitCancelAbilityAction(
                unit.getShipId(),
                unlockProvider.getId()));
        this.firstCommand = false;
    }

    @Override
    public void unitUseAbility(final Unit unit, final Ability unlockProvider, final Object attackTarget) {
        // Compared by identity with the shared cancel marker, and tested before the null check, so
        // passing that marker queues a cancel exactly as unitCancelAbility does.
        if (attackTarget == Actuator.CANCEL_DUMMY_TARGET) {
            this.actions.add(new UnitCancelAbilityAction(
                    unit.getShipId(),
                    unlockProvider.getId()));
        }
        else if (attackTarget == null) {
            this.actions.add(new UnitUseAbilityNoTargetAction(
                    unit.getShipId(),
                    unlockProvider.getId()));
        }
        else if (attackTarget instanceof Unit) {
            final Unit targetUnit = (Unit) attackTarget;
            final Player targetPlayer = targetUnit.getPlayer();
            // The target unit is encoded as a pair: its owner's index in getPlayersEx of the
            // owner's game, and its ship id.
            this.actions.add(new UnitUseAbilityOnUnitAction(
                    unit.getShipId(),
                    unlockProvider.getId(),
                    targetPlayer.getGame().getPlayersEx().indexOf(targetPlayer),
                    targetUnit.getShipId()));
        }
        else if (attackTarget instanceof Point) {
            final Point point = (Point) attackTarget;
            this.actions.add(new UnitUseAbilityOnPointAction(
                    unit.getShipId(),
                    unlockProvider.getId(),
                    point.x,
                    point.y));
        }
        else if (attackTarget instanceof ResourcesNode) {
            this.actions.add(new UnitUseAbilityOnResourcesAction(
                    unit.getShipId(),
                    unlockProvider.getId(),
                    ((ResourcesNode) attackTarget).getId()));
        }
        this.firstCommand = false;
    }

    @Override
    public void defeat(final Player player) {
        // The check runs only when both players are known; a null argument or a builder with no
        // source player skips it, and any player other than the source throws.
        if ((player != null) && (this.sourcePlayer != null) && (player != this.sourcePlayer)) {
            throw new RuntimeException("player mismatch");
        }
        // The surrender action names no player; the batch goes to sourcePlayer's controller.
        this.actions.add(new PlayerSurrenderAction());
        this.firstCommand = false;
    }

    @Override
    public void minimapSignal(final Player player, final Point point) {
        // The player argument is unused here and in finish and say; as with surrender, the acting
        // player is the one whose controller receives the batch.
        this.actions.add(new PlayerMinimapSignalAction(point.x, point.y));
        this.firstCommand = false;
    }

    @Override
    public void finish(final Player player, final PWGameState.Phase signaledPhase) {
        this.actions.add(new VoteFinishPlayerAction(signaledPhase));
        this.firstCommand = false;
    }

    @Override
    public void say(final Player player, final String message) {
        this.actions.add(new PlayerSayAction(message));
        this.firstCommand = false;
    }

    @Override
    public void sync(final SyncPacket packet) {
        // Sync packets are never placed in a batch; this callback always throws.
        throw new RuntimeException("NYI: On second thought, don't include a sync in a batch");
    }

    public boolean isEmpty() {
        // True when no command has been recorded since construction or the last send.
        return this.firstCommand;
    }
}
