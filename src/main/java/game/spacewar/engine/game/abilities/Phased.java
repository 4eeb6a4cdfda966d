/*
 * Lets an ability say whether it may be used during a given game phase.
 */
package game.spacewar.engine.game.abilities;

import game.spacewar.engine.PWGameState;

public interface Phased {

    boolean canUseDuring(PWGameState.Phase phase);
}
