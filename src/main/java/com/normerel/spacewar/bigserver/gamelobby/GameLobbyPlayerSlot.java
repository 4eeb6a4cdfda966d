/*
 * Holds the four mutable parts of one lobby slot. GameLobby creates one per slot and forwards its
 * edit methods by index to these setters. No setter checks its argument, so a null stored here
 * comes back unchanged from the matching getter.
 */
package com.normerel.spacewar.bigserver.gamelobby;

/**
 * One lobby slot: who plays it, with which planet, colour and team. Closed and open slots keep a
 * planet, colour and team too.
 */
public class GameLobbyPlayerSlot {
    private GameLobbyPlayer player;
    private GameLobbyPlanet planet;
    private GameLobbyColor color;
    private GameLobbyTeam team;

    public GameLobbyPlayerSlot(final GameLobbyPlayer player, final GameLobbyPlanet planet,
            final GameLobbyColor color, final GameLobbyTeam team) {
        this.player = player;
        this.planet = planet;
        this.color = color;
        this.team = team;
    }

    public GameLobbyPlayer getPlayer() {
        return this.player;
    }

    /**
     * Replacing the player leaves planet, colour and team as they were, so a slot that turns open
     * or closed keeps them.
     */
    public void setPlayer(final GameLobbyPlayer player) {
        this.player = player;
    }

    public GameLobbyPlanet getPlanet() {
        return this.planet;
    }

    public void setPlanet(final GameLobbyPlanet planet) {
        this.planet = planet;
    }

    public GameLobbyColor getColor() {
        return this.color;
    }

    public void setColor(final GameLobbyColor color) {
        this.color = color;
    }

    public GameLobbyTeam getTeam() {
        return this.team;
    }

    public void setTeam(final GameLobbyTeam team) {
        this.team = team;
    }
}
