package com.normerel.spacewar.bigserver.gamelobby;

/**
 * A free slot, which the next client to join takes.
 */
public final class GameLobbyPlayerOpen implements GameLobbyPlayer {
    @Override
    public void visit(final GameLobbyPlayerVisitor visitor) {
        visitor.accept(this);
    }
}
