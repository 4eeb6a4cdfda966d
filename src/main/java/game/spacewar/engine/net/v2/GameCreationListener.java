package game.spacewar.engine.net.v2;

import game.spacewar.engine.PWGameState;

/**
 * Told when an online game is entered, just before its screen is shown.
 */
public interface GameCreationListener {
    void onCreate(PWGameState game);
}
