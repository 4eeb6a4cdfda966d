package game.spacewar.engine.game.orderengine.player;

/**
 * One recorded player command. execute replays it on the controller it is given.
 */
public interface PlayerAction {
	void execute(PlayerController controller);
}
