package com.normerel.spacewar.bigserver.gamelobby;

import static com.normerel.spacewar.bigserver.gamelobby.LobbyActionRoundTripTest.PLANET;
import static com.normerel.spacewar.bigserver.gamelobby.LobbyActionRoundTripTest.call;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.normerel.spacewar.bigserver.central.CentralServer;
import com.normerel.spacewar.bigserver.client.SessionManager;
import com.normerel.spacewar.bigserver.gamelobby.listener.edit.GamePanelEditActionSender;
import com.normerel.spacewar.bigserver.gamelobby.listener.setup.ClientToServerActionSender;
import com.normerel.spacewar.bigserver.gamelobby.listener.setup.ServerToClientActionSender;

import game.spacewar.engine.game.GameOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * PWNetworkLobbyServer, hosted as the central server does, with clients joined over loopback as
 * a real run joins them.
 */
class PWNetworkLobbyServerTest {
    private final CentralServer server = new CentralServer(0, PLANET);
    private final List<SessionManager> sessions = new ArrayList<>();
    /** The assignPlayerIndex call each join received, in join order. */
    private final List<String> assigned = new ArrayList<>();

    @AfterEach
    void close() {
        this.sessions.forEach(SessionManager::close);
        this.server.close();
    }

    /** Connects, asks for the replay as GameLobbyViewManager.onConnect does, and waits for the slot. */
    private SessionManager join(final String name, final BlockingQueue<String> calls)
            throws IOException, InterruptedException {
        final SessionManager session = new SessionManager("localhost", this.server.getPort(), name);
        final Object recorder = LobbyActionRoundTripTest.recorder(calls);
        session.connect(line -> LobbyActionRoundTripTest.replay(line, recorder));
        this.sessions.add(session);
        new ClientToServerActionSender(session::send).requestReplay();
        final List<String> taken = until(calls, "assignPlayerIndex");
        this.assigned.add(taken.get(taken.size() - 1));
        return session;
    }

    /** Takes calls until one starts with the prefix, waiting 5 s at most for each, and returns all taken. */
    private static List<String> until(final BlockingQueue<String> calls, final String prefix)
            throws InterruptedException {
        final List<String> taken = new ArrayList<>();
        String call;
        do {
            call = calls.poll(5, TimeUnit.SECONDS);
            assertNotNull(call, "no " + prefix);
            taken.add(call);
        } while (!call.startsWith(prefix));
        return taken;
    }

    /** An online game: join, host assignment, an edit by each, start, loaded, and enterGame on both. */
    @Test
    void twoClientsJoinEditStartLoadAndEnterTheGame() throws Exception {
        final BlockingQueue<String> atHost = new LinkedBlockingQueue<>();
        final BlockingQueue<String> atGuest = new LinkedBlockingQueue<>();
        final SessionManager hostSession = join("host", atHost);
        final SessionManager guestSession = join("guest", atGuest);
        assertEquals(List.of(call("assignPlayerIndex", 1, 0, true), call("assignPlayerIndex", 2, 1, false)), this.assigned);

        // The host edits another slot, then the guest its own; the server sends them on in that order.
        new GamePanelEditActionSender(hostSession::send).setPlayerType(2, new GameLobbyPlayerComputer());
        until(atGuest, call("setPlayerType", 2, new GameLobbyPlayerComputer()));
        new GamePanelEditActionSender(guestSession::send).setTeam(1, GameLobbyTeam.TEAM_3);
        until(atGuest, call("setTeam", 1, GameLobbyTeam.TEAM_3));
        until(atHost, call("setPlayerType", 2, new GameLobbyPlayerComputer()));
        until(atHost, call("setTeam", 1, GameLobbyTeam.TEAM_3));

        final ClientToServerActionSender host = new ClientToServerActionSender(hostSession::send);
        final ClientToServerActionSender guest = new ClientToServerActionSender(guestSession::send);
        host.requestStartGame();
        until(atHost, call("startGame"));
        until(atGuest, call("startGame"));
        // The guest's chat echo comes after all that its loaded() caused: no enterGame before the host has loaded.
        guest.loaded();
        guest.chat("loaded");
        assertFalse(until(atGuest, call("chatMessage", "guest", "loaded")).contains(call("enterGame")), "entered early");
        host.loaded();
        until(atHost, call("enterGame"));
        until(atGuest, call("enterGame"));
    }

    /** Leaving frees the slot: everyone sees it open again, and the next to join gets it. */
    @Test
    void leavingFreesTheSlot() throws Exception {
        final BlockingQueue<String> atHost = new LinkedBlockingQueue<>();
        join("host", atHost);
        join("guest", new LinkedBlockingQueue<>()).close();
        until(atHost, call("setPlayerType", 1, new GameLobbyPlayerOpen()));
        until(atHost, call("setIndexLocked", 1, false));
        join("next", new LinkedBlockingQueue<>());
        assertEquals(call("assignPlayerIndex", 3, 1, false), this.assigned.get(2));
    }

    /** The host leaving: the next client is told it is host, and its start is taken. */
    @Test
    void theNextClientTakesOverWhenTheHostLeaves() throws Exception {
        final SessionManager hostSession = join("host", new LinkedBlockingQueue<>());
        final BlockingQueue<String> atGuest = new LinkedBlockingQueue<>();
        final SessionManager guestSession = join("guest", atGuest);
        hostSession.close();
        until(atGuest, call("assignPlayerIndex", 2, 1, true));
        new ClientToServerActionSender(guestSession::send).requestStartGame();
        until(atGuest, call("startGame"));
    }

    /** A client that loaded and then left no longer counts, so the game waits for the host. */
    @Test
    void aClientThatLoadedAndLeftDoesNotStartTheGame() throws Exception {
        final BlockingQueue<String> atHost = new LinkedBlockingQueue<>();
        final ClientToServerActionSender host = new ClientToServerActionSender(join("host", atHost)::send);
        final SessionManager guestSession = join("guest", new LinkedBlockingQueue<>());
        host.requestStartGame();
        new ClientToServerActionSender(guestSession::send).loaded();
        new ClientToServerActionSender(guestSession::send).chat("loaded");
        until(atHost, call("chatMessage", "guest", "loaded"));
        guestSession.close();
        until(atHost, call("setIndexLocked", 1, false));
        host.chat("alone");
        assertFalse(until(atHost, call("chatMessage", "host", "alone")).contains(call("enterGame")), "entered early");
        host.loaded();
        until(atHost, call("enterGame"));
    }

    @Test
    void hostEditsAnySlotAndAClientOnlyItsOwn() throws Exception {
        final BlockingQueue<String> atHost = new LinkedBlockingQueue<>();
        final GamePanelEditActionSender host = new GamePanelEditActionSender(join("host", atHost)::send);
        final SessionManager guestSession = join("guest", new LinkedBlockingQueue<>());
        final GamePanelEditActionSender guest = new GamePanelEditActionSender(guestSession::send);

        // The guest's lines are handled in order, so all that its refused lines caused arrives
        // before the echo of its own-slot edit.
        guest.setColor(0, GameLobbyColor.values()[9]);
        guest.setGameOptions(new GameOptions());
        new ServerToClientActionSender(guestSession::send).startGame();
        guest.setColor(1, GameLobbyColor.values()[5]);
        final List<String> seen = until(atHost, call("setColor", 1, GameLobbyColor.values()[5]));
        assertFalse(seen.contains(call("setColor", 0, GameLobbyColor.values()[9])), "edited another's slot");
        assertFalse(seen.contains(call("setGameOptions", new GameOptions())), "edited the options");
        assertFalse(seen.contains(call("startGame")), "a server-side action was taken");

        host.setColor(1, GameLobbyColor.values()[7]);
        host.setGameOptions(new GameOptions());
        until(atHost, call("setColor", 1, GameLobbyColor.values()[7]));
        until(atHost, call("setGameOptions", new GameOptions()));
    }
}
