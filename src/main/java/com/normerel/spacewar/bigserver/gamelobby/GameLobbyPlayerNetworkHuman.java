/*
 * Holds a slot player that stands for a connected client, with the client id and name it was built
 * with. visit hands it to the visitor's network-human overload.
 */
package com.normerel.spacewar.bigserver.gamelobby;

/**
 * A connected client, by its server-side client id and name.
 */
public final class GameLobbyPlayerNetworkHuman implements GameLobbyPlayer {
    /**
     * This is the server-side client id, which is separate from the slot index the player sits in.
     */
    private final int playerId;
    private final String name;

    public GameLobbyPlayerNetworkHuman(final int playerId, final String name) {
        this.playerId = playerId;
        this.name = name;
    }

    public int getPlayerId() {
        return this.playerId;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public void visit(final GameLobbyPlayerVisitor visitor) {
        visitor.accept(this);
    }
}
