/*
 * Callback told the lobby has entered the game, and whether ranked.
 */
package com.normerel.spacewar.bigserver.gamelobby.server;

public interface PWNetworkLobbyStartListener {
	void start(boolean rankedGame);
}
