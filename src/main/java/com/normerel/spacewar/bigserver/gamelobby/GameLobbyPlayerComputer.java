package com.normerel.spacewar.bigserver.gamelobby;

/**
 * A computer player, run by the host.
 */
public final class GameLobbyPlayerComputer implements GameLobbyPlayer {
    @Override
    public void visit(final GameLobbyPlayerVisitor visitor) {
        visitor.accept(this);
    }
}
