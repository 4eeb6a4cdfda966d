/*
 * Stand-in for the maker's generic socket-server library (com.normerel.games.net), which
 * can't be had: a plain TCP server with only the members this program calls. Each message is
 * one UTF-8 line; the first line a client sends is its name.
 */
package com.normerel.games.net;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServer {

    private final int port;
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Set<ServerClient> clients = new CopyOnWriteArraySet<>();
    private GameServerListener listener;
    private ServerSocket socket;

    public GameServer(final int port) {
        this.port = port;
    }

    public void setListener(final GameServerListener listener) {
        this.listener = listener;
    }

    /** Opens the port and returns at once; clients are accepted in the background. */
    public void launch() {
        try {
            this.socket = new ServerSocket(this.port);
        }
        catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
        final Thread acceptor = new Thread(this::acceptLoop, "GameServer-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** The port the server listens on (the one given, or the one chosen for port 0). */
    public int getPort() {
        return this.socket.getLocalPort();
    }

    /** Closes the socket and every client. */
    public void kill() {
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        }
        catch (final IOException e) {
            // already closed
        }
        for (final ServerClient client : this.clients) {
            client.close();
        }
    }

    public void sendMessage(final String message, final ServerClient to) {
        to.sendMessage(message);
    }

    private void acceptLoop() {
        while (!this.socket.isClosed()) {
            try {
                final Socket s = this.socket.accept();
                final ServerClient client = new ServerClient(this.nextId.getAndIncrement(), s);
                final Thread reader = new Thread(() -> this.serve(client), "GameServer-client-" + client.getID());
                reader.setDaemon(true);
                reader.start();
            }
            catch (final IOException e) {
                if (!this.socket.isClosed()) {
                    this.listener.notifyError(e);
                }
            }
        }
    }

    private void serve(final ServerClient client) {
        try {
            if (!client.readName()) {
                client.close();
                return;
            }
            this.clients.add(client);
            this.call(() -> this.listener.onClientJoin(client));
            String line;
            while ((line = client.readLine()) != null) {
                final String message = line;
                this.call(() -> this.listener.messageReceived(message, client));
            }
        }
        catch (final IOException e) {
            // the connection dropped
        }
        client.close();
        if (this.clients.remove(client)) {
            this.call(() -> this.listener.onClientExit(client));
        }
    }

    /** An exception thrown by a listener callback goes to notifyError and does not stop the server. */
    private void call(final Runnable callback) {
        try {
            callback.run();
        }
        catch (final RuntimeException e) {
            this.listener.notifyError(e);
        }
    }
}
