/*
 * Stand-in for the online central server (the game's own server, which can't be had) and its
 * sign-in. It does only the host's part for PWNetworkLobbyServer: it hosts one lobby on the port
 * given as the first argument (default 4456), accepts any user name (the first line a client
 * sends), and once the lobby starts the game relays every in-game line to every client, the
 * sender included.
 */
package com.normerel.spacewar.bigserver.central;

import com.normerel.games.net.GameServer;
import com.normerel.games.net.GameServerListener;
import com.normerel.games.net.ServerClient;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlanet;
import com.normerel.spacewar.bigserver.gamelobby.server.PWNetworkLobbyServer;
import com.normerel.spacewar.bigserver.gamelobby.server.PWNetworkLobbyStartListener;

import game.spacewar.engine.game.GameOptions;
import game.spacewar.engine.net.NetworkInterface;
import game.spacewar.planet.PlanetType;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Passes the connection to the lobby until the game starts, then to the relay. Its callbacks run
 * one at a time, so no in-game line reaches the lobby and join or exit never overlaps a message.
 */
public final class CentralServer implements GameServerListener, NetworkInterface, PWNetworkLobbyStartListener {
    private final Set<ServerClient> clients = new CopyOnWriteArraySet<>();
    private final GameServer server;
    private final PWNetworkLobbyServer lobby;
    private boolean started = false;

    public CentralServer(final int port, final GameLobbyPlanet defaultPlanet) {
        this.lobby = new PWNetworkLobbyServer("Online game", new GameOptions(), defaultPlanet, this, this);
        this.server = new GameServer(port);
        this.server.setListener(this);
        this.server.launch();
    }

    /** Starts the server on the port of the first argument, with the default tech tree as the default planet. */
    public static void main(final String[] args) throws InterruptedException {
        final File techTree = new File("techtrees/default.pw-techtree");
        final PlanetType planet = techTree.exists() ? PlanetType.loadFrom(techTree, false) : new PlanetType(1);
        final CentralServer central = new CentralServer(args.length > 0 ? Integer.parseInt(args[0]) : 4456,
                new GameLobbyPlanet(planet.toXMLString(), planet.spritesToXMLStrings()));
        System.out.println("Central server stand-in listening on port " + central.getPort());
        Thread.currentThread().join();
    }

    public int getPort() {
        return this.server.getPort();
    }

    @Override
    public synchronized void messageReceived(final String message, final ServerClient source) {
        if (!this.started) {
            this.lobby.messageReceived(message, source);
        } else if (!message.equals("win") && !message.equals("lose")) {
            // as on the LAN host, the results "win" and "lose" are not game signals
            send(message);
        }
    }

    @Override
    public synchronized void onClientJoin(final ServerClient client) {
        if (!this.started) {
            this.lobby.onClientJoin(client);
            this.clients.add(client);
        }
    }

    @Override
    public synchronized void onClientExit(final ServerClient client) {
        if (this.clients.remove(client) && !this.started) {
            this.lobby.onClientExit(client);
        }
    }

    @Override
    public void notifyError(final Exception e) {
        e.printStackTrace();
    }

    /** Called by the lobby, inside messageReceived or onClientExit, once every client has loaded. */
    @Override
    public void start(final boolean rankedGame) {
        this.started = true;
        System.out.println("Game started, ranked: " + rankedGame);
    }

    /** Broadcasts to every connected client. */
    @Override
    public void send(final String message) {
        for (final ServerClient client : this.clients) {
            client.sendMessage(message);
        }
    }

    @Override
    public boolean isPseudoServer() {
        return false;
    }

    @Override
    public Mode getMode() {
        return Mode.SERVER;
    }

    @Override
    public void close() {
        this.server.kill();
    }
}
