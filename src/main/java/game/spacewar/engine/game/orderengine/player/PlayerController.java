/*
 * Defines the commands a player can issue: using or cancelling unit abilities (keyed by unit and
 * ability ids), surrender, minimap signals, turn-finish votes, chat, alliances and batches of
 * actions. The implementations in this package either apply a command at once, wrap it as an
 * action object, or fan it out to several controllers.
 */
package game.spacewar.engine.game.orderengine.player;

import com.normerel.collections.ListView;

import game.spacewar.engine.PWGameState;

public interface PlayerController {
	void unitCancelAbility(int unitId, long abilityId);

	void unitUseAbilityOnPoint(int unitId, long abilityId, int x, int y);

	void unitUseAbilityOnUnit(int unitId, long abilityId, int targetPlayerId, int targetPlayerUnitId);

	void unitUseAbilityOnResources(int unitId, long abilityId, int resourceNodeId);

	void unitUseAbilityNoTarget(int unitId, long abilityId);

	void surrender();

	void minimapSignal(int worldX, int worldY);

	void minimapSignalAllPlayers(int pointX, int pointY);

	void finish(PWGameState.Phase phase);

	void cancelFinish(PWGameState.Phase phase);

	void say(String message);

	void executeBatch(ListView<PlayerAction> action);

	void ally(int playerId);

	void unally(int playerId);
}
