package com.normerel.spacewar.bigserver.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * This client's connection to the online server, as one UTF-8 line per message. The user name
 * is the first line sent.
 */
public class SessionManager {
    private final String host;
    private final int port;
    private final String userName;
    private Socket socket;
    private PrintWriter out;

    public SessionManager(final String host, final int port, final String userName) {
        this.host = host;
        this.port = port;
        this.userName = userName;
    }

    public String getUserName() {
        return this.userName;
    }

    /**
     * Opens the connection and sends the user name. Each line received afterwards goes to onLine
     * on a daemon thread of its own; an exception thrown by onLine is printed and reading goes on.
     */
    public void connect(final Consumer<String> onLine) throws IOException {
        this.socket = new Socket(this.host, this.port);
        final BufferedReader in = new BufferedReader(
                new InputStreamReader(this.socket.getInputStream(), StandardCharsets.UTF_8));
        this.out = new PrintWriter(new OutputStreamWriter(this.socket.getOutputStream(), StandardCharsets.UTF_8),
                true);
        this.out.println(this.userName);
        final Thread reader = new Thread(() -> {
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    try {
                        onLine.accept(line);
                    } catch (final RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            } catch (final IOException e) {
                // the connection closed
            }
        }, "SessionManager-reader");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Sends one message; line breaks inside it are replaced so that it stays one line.
     */
    public void send(final String line) {
        this.out.println(line.replace('\r', ' ').replace('\n', ' '));
    }

    public void close() {
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (final IOException e) {
            // already closed
        }
    }
}
