package com.normerel.spacewar.bigserver.gamelobby;

import com.normerel.spacewar.bigserver.gamelobby.listener.edit.GamePanelEditListener;

import game.spacewar.engine.game.GameOptions;

import java.util.Arrays;
import java.util.Iterator;

/**
 * The online lobby model: a named game with its options and a fixed number of slots, iterated in
 * slot order. Edits replace the matching slot field or the options.
 */
public class GameLobby implements GamePanelEditListener, Iterable<GameLobbyPlayerSlot> {
    private final String gameName;
    private GameOptions gameOptions;
    private final GameLobbyPlayerSlot[] slots;

    /**
     * Every slot starts open with the default planet. Slot i gets colour i and playing team i,
     * counting round again past the last colour or playing team.
     */
    public GameLobby(final String gameName, final int size, final GameOptions gameOptions,
            final GameLobbyPlanet defaultPlanet) {
        this.gameName = gameName;
        this.gameOptions = gameOptions;
        this.slots = new GameLobbyPlayerSlot[size];
        final GameLobbyColor[] colors = GameLobbyColor.values();
        final GameLobbyTeam[] teams = GameLobbyTeam.values();
        for (int i = 0; i < size; i++) {
            this.slots[i] = new GameLobbyPlayerSlot(new GameLobbyPlayerOpen(), defaultPlanet,
                    colors[i % colors.length], teams[i % (teams.length - 1)]);
        }
    }

    /**
     * Returns the first slot holding an open player, or -1 when there is none.
     */
    public int getNextOpenSlot() {
        for (int i = 0; i < this.slots.length; i++) {
            if (this.slots[i].getPlayer() instanceof GameLobbyPlayerOpen) {
                return i;
            }
        }
        return -1;
    }

    public int size() {
        return this.slots.length;
    }

    public GameLobbyPlayerSlot getSlot(final int index) {
        return this.slots[index];
    }

    public GameOptions getGameOptions() {
        return this.gameOptions;
    }

    @Override
    public Iterator<GameLobbyPlayerSlot> iterator() {
        return Arrays.asList(this.slots).iterator();
    }

    @Override
    public void setPlayerType(final int index, final GameLobbyPlayer playerType) {
        this.slots[index].setPlayer(playerType);
    }

    @Override
    public void setPlanet(final int index, final GameLobbyPlanet planet) {
        this.slots[index].setPlanet(planet);
    }

    @Override
    public void setTeam(final int index, final GameLobbyTeam team) {
        this.slots[index].setTeam(team);
    }

    @Override
    public void setColor(final int index, final GameLobbyColor color) {
        this.slots[index].setColor(color);
    }

    @Override
    public void setGameOptions(final GameOptions options) {
        this.gameOptions = options;
    }
}
