package com.normerel.spacewar.bigserver.gamelobby.listener;

/**
 * Root type of every lobby message on the wire. visit passes the action to the visitor method
 * for its own type.
 */
public interface SendableLobbyAction {
    void visit(LobbyActionVisitor visitor);
}
