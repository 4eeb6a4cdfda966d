package com.normerel.spacewar.bigserver.gamelobby;

/**
 * A named human player with no connection of its own.
 */
public final class GameLobbyPlayerHuman implements GameLobbyPlayer {
    private final String name;

    public GameLobbyPlayerHuman(final String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public void visit(final GameLobbyPlayerVisitor visitor) {
        visitor.accept(this);
    }
}
