package com.normerel.spacewar.bigserver.gamelobby;

import static com.normerel.spacewar.bigserver.gamelobby.LobbyActionRoundTripTest.PLANET;
import static com.normerel.spacewar.bigserver.gamelobby.LobbyActionRoundTripTest.call;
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
        until(calls, "assignPlayerIndex");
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
