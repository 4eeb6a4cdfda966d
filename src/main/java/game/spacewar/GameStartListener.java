package game.spacewar;

/**
 * Told when the host presses Start on the lobby screen.
 */
public interface GameStartListener {
    void startGame();
}
