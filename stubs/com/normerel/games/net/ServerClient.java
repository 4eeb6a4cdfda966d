/*
 * Stand-in for the maker's generic socket-server library (com.normerel.games.net), which
 * can't be had: a plain TCP server with only the members this program calls. Each message is
 * one UTF-8 line; the first line a client sends is its name.
 */
package com.normerel.games.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** One connection, for its whole life. */
public class ServerClient {

    private final int id;
    private final Socket socket;
    private final BufferedReader in;
    private final PrintWriter out;
    private String name;

    ServerClient(final int id, final Socket socket) throws IOException {
        this.id = id;
        this.socket = socket;
        this.in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        this.out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
    }

    public int getID() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    /** Sends one message; line breaks inside it are replaced so that it stays one line. */
    public void sendMessage(final String message) {
        synchronized (this.out) {
            this.out.println(message.replace('\r', ' ').replace('\n', ' '));
        }
    }

    /** Reads the name line; false when the connection closed first. */
    boolean readName() throws IOException {
        this.name = this.in.readLine();
        return this.name != null;
    }

    String readLine() throws IOException {
        return this.in.readLine();
    }

    void close() {
        try {
            this.socket.close();
        }
        catch (final IOException e) {
            // already closed
        }
    }
}
