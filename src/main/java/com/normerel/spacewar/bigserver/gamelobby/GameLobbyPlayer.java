package com.normerel.spacewar.bigserver.gamelobby;

/**
 * Who holds a lobby slot. Each kind passes itself to the matching visitor method.
 */
public interface GameLobbyPlayer {
    void visit(GameLobbyPlayerVisitor visitor);
}
