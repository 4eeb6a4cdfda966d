/*
 * Checks that each lobby action sender turns listener calls into XML lines which, decoded and
 * dispatched through a LobbyActionVisitor, repeat the same calls. A dynamic proxy records every
 * call as its method name followed by the XML of its arguments. assertRoundTrip runs one block of
 * calls twice, once on a recorder directly and once on a sender whose lines are replayed at once
 * into a second recorder, and requires equal lists. The network server test reuses PLANET, call,
 * recorder and replay.
 */
package com.normerel.spacewar.bigserver.gamelobby;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.normerel.spacewar.bigserver.gamelobby.listener.LobbyActionVisitor;
import com.normerel.spacewar.bigserver.gamelobby.listener.SendableLobbyAction;
import com.normerel.spacewar.bigserver.gamelobby.listener.edit.GamePanelEditActionSender;
import com.normerel.spacewar.bigserver.gamelobby.listener.edit.GamePanelEditListener;
import com.normerel.spacewar.bigserver.gamelobby.listener.edit.actions.LobbyEditAction;
import com.normerel.spacewar.bigserver.gamelobby.listener.replay.LobbyReplayActionSender;
import com.normerel.spacewar.bigserver.gamelobby.listener.replay.LobbyReplayListener;
import com.normerel.spacewar.bigserver.gamelobby.listener.replay.actions.LobbyReplayAction;
import com.normerel.spacewar.bigserver.gamelobby.listener.setup.ClientToServerActionSender;
import com.normerel.spacewar.bigserver.gamelobby.listener.setup.ClientToServerSetupListener;
import com.normerel.spacewar.bigserver.gamelobby.listener.setup.ServerToClientActionSender;
import com.normerel.spacewar.bigserver.gamelobby.listener.setup.ServerToClientSetupListener;
import com.normerel.spacewar.bigserver.gamelobby.listener.setup.actions.ClientToServerSetupAction;
import com.normerel.spacewar.bigserver.gamelobby.listener.setup.actions.ServerToClientSetupAction;
import com.thoughtworks.xstream.XStream;

import game.spacewar.engine.game.GameOptions;
import game.spacewar.engine.net.MessageListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

/**
 * An action sent by a sender and decoded on the other side calls the same listener method with
 * the same arguments.
 */
class LobbyActionRoundTripTest {
    /** Decodes as PWNetworkLobbyServer and GameLobbyViewManager do. */
    static final XStream XSTREAM = new XStream();
    static {
        // setupDefaultSecurity makes XStream refuse types not explicitly allowed; the wildcards
        // below allow the game's two package trees, without which fromXML would reject every
        // action class.
        XStream.setupDefaultSecurity(XSTREAM);
        XSTREAM.allowTypesByWildcard(new String[] { "com.normerel.**", "game.spacewar.**" });
    }

    static final GameLobbyPlanet PLANET = new GameLobbyPlanet("<planet/>", new String[] { "<sprite/>" });

    /** A call as recorded: the method name and its arguments as XML. */
    static String call(final String method, final Object... args) {
        // Comparing XML text means arguments match by serialized content, even for classes with no
        // equals; call("chat", "hi") gives "chat" followed by the XML of a one-element array.
        return method + XSTREAM.toXML(args);
    }

    /** A listener of all four kinds that records each call made on it into calls. */
    static Object recorder(final Collection<String> calls) {
        // One proxy implements all four listener interfaces, so it can be the target of any action
        // kind; its handler returns null, which fits only void listener methods.
        return Proxy.newProxyInstance(LobbyActionRoundTripTest.class.getClassLoader(),
                new Class<?>[] { GamePanelEditListener.class, ClientToServerSetupListener.class,
                        ServerToClientSetupListener.class, LobbyReplayListener.class },
                (proxy, method, args) -> {
                    // Java passes null args for a no-argument method; the empty array makes a
                    // recorded requestStartGame equal to call("requestStartGame").
                    calls.add(call(method.getName(), args == null ? new Object[0] : args));
                    return null;
                });
    }

    /** Decodes one line and replays it on target, a recorder. */
    static void replay(final String line, final Object target) {
        ((SendableLobbyAction) XSTREAM.fromXML(line)).visit(new LobbyActionVisitor() {
            @Override
            public void accept(final ClientToServerSetupAction action) {
                // Each accept casts the target to the listener its action needs; the recorder
                // implements all four, so every cast succeeds.
                action.execute((ClientToServerSetupListener) target);
            }

            @Override
            public void accept(final ServerToClientSetupAction action) {
                action.execute((ServerToClientSetupListener) target);
            }

            @Override
            public void accept(final LobbyReplayAction action) {
                action.execute((LobbyReplayListener) target);
            }

            @Override
            public void accept(final LobbyEditAction action) {
                action.execute((GamePanelEditListener) target);
            }
        });
    }

    private static <L> void assertRoundTrip(final Class<L> type, final Function<MessageListener, L> sender,
            final Consumer<L> calls) {
        final List<String> direct = new ArrayList<>();
        final List<String> decoded = new ArrayList<>();
        final Object target = recorder(decoded);
        // type.cast checks that the proxy implements the listener type under test before the
        // direct pass.
        calls.accept(type.cast(recorder(direct)));
        // The sender's MessageListener replays each line as soon as it is sent, so the decoded
        // calls arrive in sending order.
        calls.accept(sender.apply(line -> replay(line, target)));
        assertEquals(direct, decoded);
    }

    private static GameOptions options() {
        final GameOptions options = new GameOptions();
        // options() is called once per pass, so the seed is set to the same value in both
        // instances that are compared.
        options.setRandomSeed(42);
        return options;
    }

    @Test
    void editActions() {
        assertRoundTrip(GamePanelEditListener.class, GamePanelEditActionSender::new, l -> {
            // Three player kinds in a row check that each subclass survives the round trip as
            // itself.
            l.setPlayerType(3, new GameLobbyPlayerNetworkHuman(7, "Ann"));
            l.setPlayerType(4, new GameLobbyPlayerComputer());
            l.setPlayerType(5, new GameLobbyPlayerClosed());
            l.setPlanet(2, PLANET);
            l.setTeam(1, GameLobbyTeam.SPECTATOR);
            l.setColor(6, GameLobbyColor.values()[6]);
            l.setGameOptions(options());
        });
    }

    @Test
    void clientToServerSetupActions() {
        assertRoundTrip(ClientToServerSetupListener.class, ClientToServerActionSender::new, l -> {
            l.requestStartGame();
            l.loaded();
            // The text holds <, & and quotes to check that XML escaping round-trips.
            l.chat("hi <all> & \"you\"");
            l.requestReplay();
        });
    }

    @Test
    void serverToClientSetupActions() {
        assertRoundTrip(ServerToClientSetupListener.class, ServerToClientActionSender::new, l -> {
            l.assignPlayerIndex(7, 3, true);
            l.startGame();
            l.enterGame();
            l.setIndexLocked(2, false);
            l.chatMessage("Ann", "gl hf");
            l.serverMessage("Bob has joined the game.");
        });
    }

    @Test
    void replayAction() {
        // The lobby gets a player and a colour first, so the replay carries more than its
        // defaults.
        final GameLobby lobby = new GameLobby("game", 4, options(), PLANET);
        lobby.setPlayerType(1, new GameLobbyPlayerHuman("Bob"));
        lobby.setColor(2, GameLobbyColor.values()[0]);
        assertRoundTrip(LobbyReplayListener.class, LobbyReplayActionSender::new, l -> l.lobby(lobby));
    }
}
