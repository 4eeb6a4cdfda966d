/*
 * Records lobby edits as serializable objects: each nested subclass stores the arguments of one
 * GamePanelEditListener method in final fields and replays that call in execute.
 * GamePanelEditActionSender writes them with XStream. An object read back from that XML can be
 * routed through visit to the LobbyEditAction overload, then applied by execute to any
 * GamePanelEditListener, such as a GameLobby.
 */
package com.normerel.spacewar.bigserver.gamelobby.listener.edit.actions;

import com.normerel.spacewar.bigserver.gamelobby.GameLobbyColor;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlanet;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlayer;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyTeam;
import com.normerel.spacewar.bigserver.gamelobby.listener.LobbyActionVisitor;
import com.normerel.spacewar.bigserver.gamelobby.listener.SendableLobbyAction;
import com.normerel.spacewar.bigserver.gamelobby.listener.edit.GamePanelEditListener;

import game.spacewar.engine.game.GameOptions;

/**
 * A recorded lobby edit, one subclass for each GamePanelEditListener method. execute replays the
 * call on the listener it is given.
 */
public abstract class LobbyEditAction implements SendableLobbyAction {

    /**
     * Calls exactly one listener method with the stored values and changes no field, so the action
     * can run any number of times and on different listeners.
     */
    public abstract void execute(GamePanelEditListener listener);

    /**
     * Declared once here, so all five subclasses reach the single LobbyEditAction overload, and
     * the visitor tells them apart only through execute.
     */
    @Override
    public void visit(final LobbyActionVisitor visitor) {
        visitor.accept(this);
    }

    /**
     * The stored GameLobbyPlayer is the same object handed to every listener this action runs on,
     * so those listeners share it.
     */
    public static final class SetPlayerType extends LobbyEditAction {
        private final int index;
        private final GameLobbyPlayer playerType;

        public SetPlayerType(final int index, final GameLobbyPlayer playerType) {
            this.index = index;
            this.playerType = playerType;
        }

        @Override
        public void execute(final GamePanelEditListener listener) {
            // Example: with index 2 and a GameLobbyPlayerClosed, running this on a GameLobby
            // closes slot 2, while that slot's planet, colour and team stay.
            listener.setPlayerType(this.index, this.playerType);
        }
    }

    public static final class SetPlanet extends LobbyEditAction {
        private final int index;
        private final GameLobbyPlanet planet;

        public SetPlanet(final int index, final GameLobbyPlanet planet) {
            this.index = index;
            this.planet = planet;
        }

        @Override
        public void execute(final GamePanelEditListener listener) {
            listener.setPlanet(this.index, this.planet);
        }
    }

    public static final class SetTeam extends LobbyEditAction {
        private final int index;
        private final GameLobbyTeam team;

        public SetTeam(final int index, final GameLobbyTeam team) {
            this.index = index;
            this.team = team;
        }

        @Override
        public void execute(final GamePanelEditListener listener) {
            listener.setTeam(this.index, this.team);
        }
    }

    public static final class SetColor extends LobbyEditAction {
        private final int index;
        private final GameLobbyColor color;

        public SetColor(final int index, final GameLobbyColor color) {
            this.index = index;
            this.color = color;
        }

        @Override
        public void execute(final GamePanelEditListener listener) {
            listener.setColor(this.index, this.color);
        }
    }

    /**
     * Unlike the other four subclasses it has no slot index, since the options belong to the whole
     * lobby.
     */
    public static final class SetGameOptions extends LobbyEditAction {
        private final GameOptions options;

        public SetGameOptions(final GameOptions options) {
            this.options = options;
        }

        @Override
        public void execute(final GamePanelEditListener listener) {
            listener.setGameOptions(this.options);
        }
    }
}
