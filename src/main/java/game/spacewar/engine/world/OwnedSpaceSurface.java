package game.spacewar.engine.world;

import game.spacewar.engine.game.Player;

/**
 * A surface that can belong to a player.
 */
public interface OwnedSpaceSurface extends SpaceSurface {

    void setOwner(Player who);

    Player getOwner();
}
