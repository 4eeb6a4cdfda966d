/*
 * Stand-in for the maker's generic socket-server library (com.normerel.games.net), which
 * can't be had: a plain TCP server with only the members this program calls. Each message is
 * one UTF-8 line; the first line a client sends is its name.
 */
package com.normerel.games.net;

public interface GameServerListener {

    void messageReceived(String message, ServerClient source);

    void onClientJoin(ServerClient client);

    void onClientExit(ServerClient client);

    void notifyError(Exception e);
}
