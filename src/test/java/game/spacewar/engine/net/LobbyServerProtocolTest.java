package game.spacewar.engine.net;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;

import game.spacewar.GamePanel;
import game.spacewar.SlotsPanel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The lobby's error paths, with a host's GamePanel lobby on a free port and clients that write the
 * protocol by hand. The SLOT lines the host sends show what it made of each message.
 */
class LobbyServerProtocolTest {

    private NetworkInterface previous;
    private GamePanel panel;
    private int port;

    @BeforeEach
    void openLobby() throws Exception {
        if (Gdx.files == null) {
            Gdx.files = new Lwjgl3Files();
        }
        this.previous = PWN.client;
        SwingUtilities.invokeAndWait(() -> {
            this.panel = new GamePanel(null, true);
            LanGameTest.find(this.panel, JTextField.class, f -> f.getText().equals(Integer.toString(GamePanel.DEFAULT_PORT))).setText("0");
            LanGameTest.find(this.panel, AbstractButton.class, b -> b.getText().equals("Open lobby")).doClick();
        });
        this.port = LobbyServer.lastCreatedLobbyServer().gserver.getPort();
    }

    /**
     * Each test's client has left by now, which frees its slot.
     */
    @AfterEach
    void closeLobby() throws InterruptedException {
        LanGameTest.await(() -> SlotsPanel.OPEN.equals(this.panel.getSlotsPanel().getSlot(1).getType()));
        PWN.client.close();
        PWN.client = this.previous;
    }

    @Test
    void malformedColorAndTeamAreIgnored() throws IOException {
        try (Client tester = new Client(this.port, "Tester")) {
            tester.out.println("PLAYER Tester");
            assertEquals("WELCOME 1", tester.in.readLine());
            assertEquals("SLOT 1 LAN 1 1 Tester", tester.next("SLOT 1 "));
            for (final String bad : new String[] { "TEAM", "TEAM x", "TEAM 99", "COLOR", "COLOR red", "COLOR -1", "COLOR 99" }) {
                tester.out.println(bad);
            }
            tester.out.println("TEAM 4");
            // The first change the host reports is the good TEAM alone.
            String line;
            while ((line = tester.next("SLOT 1 ")).equals("SLOT 1 LAN 1 1 Tester")) {
                // unchanged
            }
            assertEquals("SLOT 1 LAN 4 1 Tester", line);
        }
    }

    @Test
    void messagesOfAnUnregisteredClientAreIgnored() throws IOException {
        try (Client stranger = new Client(this.port, "Stranger")) {
            for (final String message : new String[] { "READY", "COLOR 3", "TEAM 3", "SPRITSCLEAR", "LOADED" }) {
                stranger.out.println(message);
            }
            stranger.out.println("PLAYER Stranger");
            // READY would have been answered with ACCEPT, and the slot keeps its defaults.
            assertEquals("WELCOME 1", stranger.in.readLine());
            assertEquals("SLOT 1 LAN 1 1 Stranger", stranger.next("SLOT 1 "));
        }
    }

    @Test
    void aJoinIntoAFullLobbyLeavesNoTrace() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 1; i < GamePanel.SIZE; i++) {
                this.panel.typeChosen(i, "Closed");
            }
        });
        try (Client late = new Client(this.port, "Late")) {
            late.out.println("PLAYER Late");
            assertEquals("WELCOME -1", late.in.readLine());
        }
        // Once the joiner has left, Start waits on no client.
        LanGameTest.await(() -> LobbyServer.lastCreatedLobbyServer().players.isEmpty());
        assertEquals("Closed", this.panel.getSlotsPanel().getSlot(1).getType());
        SwingUtilities.invokeAndWait(() -> this.panel.typeChosen(1, SlotsPanel.OPEN));
    }

    /**
     * A client connection; the first line is its name, as for every client.
     */
    private static final class Client implements AutoCloseable {
        private final Socket socket;
        final BufferedReader in;
        final PrintWriter out;

        Client(final int port, final String name) throws IOException {
            this.socket = new Socket("localhost", port);
            this.socket.setSoTimeout(20000);
            this.in = new BufferedReader(new InputStreamReader(this.socket.getInputStream(), StandardCharsets.UTF_8));
            this.out = new PrintWriter(this.socket.getOutputStream(), true, StandardCharsets.UTF_8);
            this.out.println(name);
        }

        /** The next line that starts with the prefix; the lines before it are skipped. */
        String next(final String prefix) throws IOException {
            String line;
            while (!(line = this.in.readLine()).startsWith(prefix)) {
                // skipped
            }
            return line;
        }

        @Override
        public void close() throws IOException {
            this.socket.close();
        }
    }
}
