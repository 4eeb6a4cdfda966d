package com.normerel.spacewar.bigserver.gamelobby;

/**
 * A slot nobody may take.
 */
public final class GameLobbyPlayerClosed implements GameLobbyPlayer {
    @Override
    public void visit(final GameLobbyPlayerVisitor visitor) {
        visitor.accept(this);
    }
}
