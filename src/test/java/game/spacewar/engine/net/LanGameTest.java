package game.spacewar.engine.net;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;

import game.spacewar.GamePanel;
import game.spacewar.MainFrame;
import game.spacewar.engine.PWGameState;
import game.spacewar.engine.PWStateBasedGame;
import game.spacewar.engine.game.GameOptions;
import game.spacewar.engine.game.Player;
import game.spacewar.menus.LanJoinPanel;
import game.spacewar.menus.PanelManager;

import java.awt.Component;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * A LAN game over loopback, as users run it (needs a display): the host and the client are two
 * programs, since a game window and PWN.client are one per program. The host opens its lobby from
 * GamePanel, the client joins through LanJoinPanel; once both are in the game the client
 * surrenders, and the host sees the client's player defeated.
 */
class LanGameTest {

    private static final String TAG = "LANPEER ";

    @Test
    void anOrderGivenOnTheClientRunsOnTheHost() throws Exception {
        final Peer host = new Peer("host");
        try (Peer client = new Peer("client", host.expect("PORT ").substring(5))) {
            client.expect("ENTERED");
            host.expect("ENTERED");
            host.expect("DEFEATED Tester");
        }
        finally {
            host.close();
        }
    }

    /**
     * One program: a host or a client. Its lines that start with the tag are kept; all its output
     * goes to target/lan-&lt;role&gt;.log.
     */
    private static final class Peer implements AutoCloseable {
        private final Process process;
        private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();

        Peer(final String... args) throws Exception {
            final List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + File.separator + "bin" + File.separator
                    + "java", "-Dsun.java2d.xrender=false", "-cp", System.getProperty("java.class.path"), Main.class.getName()));
            command.addAll(List.of(args));
            this.process = new ProcessBuilder(command).redirectErrorStream(true).start();
            final PrintWriter log = new PrintWriter(new FileWriter("target/lan-" + args[0] + ".log"), true);
            final Thread reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(this.process.getInputStream())); log) {
                    for (String line; (line = in.readLine()) != null;) {
                        log.println(line);
                        if (line.startsWith(TAG)) {
                            this.lines.add(line.substring(TAG.length()));
                        }
                    }
                }
                catch (final Exception e) {
                    // the program ended
                }
            });
            reader.setDaemon(true);
            reader.start();
        }

        /** The next tagged line, which must start with the prefix. */
        String expect(final String prefix) throws InterruptedException {
            final String line = this.lines.poll(240, TimeUnit.SECONDS);
            assertTrue((line != null) && line.startsWith(prefix), "expected " + prefix + ", got " + line);
            return line;
        }

        @Override
        public void close() {
            this.process.destroy();
        }
    }

    static <T extends Component> T find(final Container root, final Class<T> type, final Predicate<T> test) {
        for (final Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                final T found = find((Container) c, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void await(final BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; (i < 2400) && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        if (!condition.getAsBoolean()) {
            fail("timed out");
        }
    }

    /**
     * The programs the test starts.
     */
    public static final class Main {
        private static volatile PWGameState game;

        public static void main(final String[] args) {
            try {
                Gdx.files = new Lwjgl3Files();
                if (args[0].equals("host")) {
                    host();
                }
                else {
                    client(args[1]);
                }
            }
            catch (final Throwable e) {
                e.printStackTrace();
                System.exit(1);
            }
        }

        private static void say(final String line) {
            System.out.println(TAG + line);
        }

        /**
         * Opens the lobby on a free port and starts once the client has sent its techtree; then
         * waits for the client's player to be defeated.
         */
        private static void host() throws Exception {
            SwingUtilities.invokeAndWait(() -> {
                final GamePanel panel = new GamePanel(null, true);
                find(panel, JTextField.class, f -> f.getText().equals(Integer.toString(GamePanel.DEFAULT_PORT))).setText("0");
                find(panel, AbstractButton.class, b -> b.getText().equals("Open lobby")).doClick();
            });
            final LobbyServer server = LobbyServer.lastCreatedLobbyServer();
            say("PORT " + server.gserver.getPort());
            await(() -> server.players.values().stream().anyMatch(p -> p.planet != null));
            // Its sprites, colour, team and READY follow at once.
            Thread.sleep(1000);
            server.startGame(new GameOptions());
            say("ENTERED");
            final Player tester = server.gameContainer.getPWGameState().getPlayers().stream().filter(p -> p.getName().equals("Tester"))
                    .findFirst().get();
            await(tester::isDefeated);
            say("DEFEATED " + tester.getName());
        }

        /**
         * Joins as "Tester" the way a user does, and surrenders once in the game.
         */
        private static void client(final String port) throws Exception {
            SwingUtilities.invokeAndWait(() -> {
                final LanJoinPanel join = new LanJoinPanel(new PanelManager(new MainFrame()));
                find(join, JTextField.class, f -> f.getText().equals(Integer.toString(GamePanel.DEFAULT_PORT))).setText(port);
                find(join, JTextField.class, f -> f.getText().equals(System.getProperty("user.name"))).setText("Tester");
                find(join, AbstractButton.class, b -> b.getText().equals("Connect")).doClick();
            });
            await(() -> Gdx.app != null);
            // The game is read on its own thread, once it shows the game state.
            await(() -> {
                Gdx.app.postRunnable(() -> {
                    final PWStateBasedGame states = (PWStateBasedGame) Gdx.app.getApplicationListener();
                    if ((states.getPwGameState() != null) && (states.getScreen() == states.getPwGameState())) {
                        game = states.getPwGameState();
                    }
                });
                return game != null;
            });
            say("ENTERED");
            game.getLocalPlayer().getController().surrender();
        }
    }
}
