/*
 * Runs the server side of a networked game lobby: each incoming XML message is turned into a lobby
 * action with XStream and dispatched, under a lock, through one shared visitor that remembers the
 * sender's client id. Setup actions go to a listener that tracks loading and host-only start
 * requests. Edit actions go to a listener that lets the host edit any slot and other clients only
 * their own, then passes accepted edits to a notifier feeding both the lobby model and the
 * outbound edit sender. Joins and exits claim or free slots and hand the host role on, and once
 * every connected client has reported loaded the game is entered once, with a ranked verdict for
 * the start listener.
 */
package com.normerel.spacewar.bigserver.gamelobby.server;

import com.normerel.collections.HashMap;
import com.normerel.collections.HashSet;
import com.normerel.collections.Map;
import com.normerel.collections.Set;
import com.normerel.games.net.GameServerListener;
import com.normerel.games.net.ServerClient;
import com.normerel.spacewar.bigserver.gamelobby.GameLobby;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyColor;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlanet;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlayer;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlayerClosed;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlayerComputer;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlayerHuman;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlayerNetworkHuman;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlayerOpen;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyPlayerVisitor;
import com.normerel.spacewar.bigserver.gamelobby.GameLobbyTeam;
import com.normerel.spacewar.bigserver.gamelobby.listener.LobbyActionVisitor;
import com.normerel.spacewar.bigserver.gamelobby.listener.SendableLobbyAction;
import com.normerel.spacewar.bigserver.gamelobby.listener.edit.GamePanelEditActionSender;
import com.normerel.spacewar.bigserver.gamelobby.listener.edit.GamePanelEditListener;
import com.normerel.spacewar.bigserver.gamelobby.listener.edit.GamePanelEditNotifier;
import com.normerel.spacewar.bigserver.gamelobby.listener.edit.GamePanelPlayerEditListener;
import com.normerel.spacewar.bigserver.gamelobby.listener.edit.actions.LobbyEditAction;
import com.normerel.spacewar.bigserver.gamelobby.listener.replay.LobbyReplayActionSender;
import com.normerel.spacewar.bigserver.gamelobby.listener.replay.actions.LobbyReplayAction;
import com.normerel.spacewar.bigserver.gamelobby.listener.setup.ClientToServerPlayerSetupListener;
import com.normerel.spacewar.bigserver.gamelobby.listener.setup.ClientToServerSetupListener;
import com.normerel.spacewar.bigserver.gamelobby.listener.setup.ServerToClientActionSender;
import com.normerel.spacewar.bigserver.gamelobby.listener.setup.ServerToClientSetupListener;
import com.normerel.spacewar.bigserver.gamelobby.listener.setup.actions.ClientToServerSetupAction;
import com.normerel.spacewar.bigserver.gamelobby.listener.setup.actions.ServerToClientSetupAction;
import com.thoughtworks.xstream.XStream;

import game.spacewar.engine.game.GameOptions;
import game.spacewar.engine.net.MessageListener;
import game.spacewar.engine.net.NetworkInterface;

public final class PWNetworkLobbyServer implements GameServerListener {
	/**
	 * Slot count of the lobby model; when getNextOpenSlot reports -1 because all are taken,
	 * onClientJoin throws.
	 */
	private static final int DEFAULT_LOBBY_SIZE = 15;
	private final XStream xstream;
	private final GameLobby model;
	/**
	 * Its key set is the set of connected players with a slot, and its size is the target the
	 * loaded count must reach before the game starts.
	 */
	private final Map<Integer, Integer> playerIdToLobbyIndex;
	/**
	 * Used for per-client sends, chat sender names and choosing the next host.
	 */
	private final Map<Integer, ServerClient> playerIdToClient;
	private final LobbyActionVisitorImplementation visitor;
	/**
	 * The visitor is a single instance whose clientId field is overwritten per message, so
	 * dispatch must be serialized or one message could be attributed to another sender.
	 */
	private final Object visitorLock = new Object();
	/**
	 * Null until the first join; the first client to join becomes host, and on host exit the role
	 * passes to a remaining client or back to null.
	 */
	private Integer hostClientId = null;
	private final GamePanelEditNotifier editNotifier;
	private final AuthorityCheckingEditListener authorityCheckingInboundEditListener;
	private final AuthorityCheckingSetupListener authorityCheckingInboundSetupListener;
	/**
	 * A set, so a repeated loaded message from the same client still counts once.
	 */
	private final Set<Integer> loadedPlayerIds;
	private final ServerToClientSetupListener outboundSetupSender;
	private final GamePanelEditListener outboundEditSender;
	private final LobbyReplayActionSender outboundReplaySender;
	private final PWNetworkLobbyStartListener onStartListener;
	/**
	 * Guarded by gameStartedLock so enterTheGame does its work only once, even though both a
	 * loaded message and a client exit can call it.
	 */
	private boolean gameStarted = false;
	private final Object gameStartedLock = new Object();

	public PWNetworkLobbyServer(final String gameName, final GameOptions gameOptions,
			final GameLobbyPlanet defaultPlanet, final NetworkInterface networkInterface,
			final PWNetworkLobbyStartListener onStartListener) {
		this.onStartListener = onStartListener;
		this.xstream = new XStream();
		// Default security refuses unlisted types; the next line allows only classes under the two
		// package trees that the lobby actions come from.
		XStream.setupDefaultSecurity(this.xstream);
		this.xstream.allowTypesByWildcard(new String[] { "com.normerel.**", "game.spacewar.**" });
		this.playerIdToLobbyIndex = new HashMap<>();
		this.playerIdToClient = new HashMap<>();
		this.visitor = new LobbyActionVisitorImplementation();
		this.model = new GameLobby(gameName, DEFAULT_LOBBY_SIZE, gameOptions, defaultPlanet);
		this.outboundSetupSender = new ServerToClientActionSender(networkInterface);
		this.outboundEditSender = new GamePanelEditActionSender(networkInterface);
		this.outboundReplaySender = new LobbyReplayActionSender(networkInterface);
		this.editNotifier = new GamePanelEditNotifier();
		// Every accepted edit reaches both the local model and all clients through this notifier.
		this.editNotifier.subscribe(this.model);
		this.editNotifier.subscribe(this.outboundEditSender);
		this.authorityCheckingInboundEditListener = new AuthorityCheckingEditListener();
		this.authorityCheckingInboundSetupListener = new AuthorityCheckingSetupListener();
		this.loadedPlayerIds = new HashSet<>();
	}

	@Override
	public void messageReceived(final String message, final ServerClient source) {
		// Parsing happens before the lock; a message of another allowed type fails the cast here.
		final SendableLobbyAction action = (SendableLobbyAction) this.xstream.fromXML(message);
		synchronized (this.visitorLock) {
			System.out.println("receiving message under lock from " + source.getID());
			// Must run before visit so the adapters attribute the action to this sender.
			this.visitor.reset(source.getID());
			action.visit(this.visitor);
		}
	}

	@Override
	public void onClientJoin(final ServerClient source) {
		// try to make the new player join the game
		int nextOpenSlot = this.model.getNextOpenSlot();
		// -1 means no slot is open.
		if (nextOpenSlot != -1) {
			this.playerIdToLobbyIndex.put(source.getID(), nextOpenSlot);
			this.playerIdToClient.put(source.getID(), source);
			boolean isHost = false;
			if (this.hostClientId == null) {
				this.hostClientId = source.getID();
				isHost = true;
			}
			// lock the slot and announce the new player to everyone
			this.outboundSetupSender.setIndexLocked(nextOpenSlot, true);
			this.outboundSetupSender.serverMessage(source.getName() + " has joined the game.");
			// Goes through the authority check with the joiner's own id; since its slot was mapped
			// just above, the own-slot rule passes and the new network human reaches the model and
			// all clients.
			this.authorityCheckingInboundEditListener.setPlayerType(source.getID(), nextOpenSlot,
					new GameLobbyPlayerNetworkHuman(source.getID(), source.getName()));
		} else {
			// Nothing was recorded for the client before this throw.
			throw new RuntimeException("game size overflow");
		}
	}

	@Override
	public void onClientExit(final ServerClient source) {
		final Integer index = this.playerIdToLobbyIndex.get(source.getID());
		// Runs before the mapping is removed at the lines below, so the leaving client still owns
		// this index and the own-slot check lets the reset to open through.
		this.authorityCheckingInboundEditListener.setPlayerType(source.getID(), index, new GameLobbyPlayerOpen());
		this.outboundSetupSender.setIndexLocked(index, false);
		this.outboundSetupSender.serverMessage(source.getName() + " has left the game.");
		this.playerIdToLobbyIndex.remove(source.getID());
		this.playerIdToClient.remove(source.getID());
		this.loadedPlayerIds.remove(source.getID());
		if (isClientHost(source.getID())) {
			// the host left, so the next remaining client takes over as host
			this.hostClientId = null;
			// Takes whichever client the map's iteration yields first; if none remain, the host
			// stays null and the next joiner becomes host.
			for (final ServerClient remaining : this.playerIdToClient.values()) {
				this.hostClientId = remaining.getID();
				// The new host flag is sent only to that client, through its own connection.
				new ServerToClientActionSender(remaining::sendMessage).assignPlayerIndex(remaining.getID(),
						getLobbyIndex(remaining.getID()), true);
				break;
			}
		}
		// An exit can complete the loaded condition: with 3 connected and 2 loaded, if the
		// unloaded one leaves then 2 == 2 and the game starts. The size > 0 test stops a start
		// when nobody is loaded, such as 0 == 0 after everyone leaves.
		if ((this.loadedPlayerIds.size() > 0) && (this.loadedPlayerIds.size() == this.playerIdToLobbyIndex.size())) {
			// everyone still connected has loaded, so start the game
			enterTheGame();
		}
	}

	@Override
	public void notifyError(final Exception what) {
	}

	/**
	 * -1 never equals a real slot index, so clients without a slot fail the own-slot check and can
	 * only act as host.
	 */
	private int getLobbyIndex(final int playerId) {
		final Integer lobbyIndex = this.playerIdToLobbyIndex.get(playerId);
		if (lobbyIndex == null) {
			return -1;
		}
		return lobbyIndex.intValue();
	}

	/**
	 * Visits every slot's player to judge ranked eligibility, broadcasts enterGame, then notifies
	 * the start listener, all at most once.
	 */
	private void enterTheGame() {
		synchronized (this.gameStartedLock) {
			if (!this.gameStarted) {
				this.gameStarted = true;
				RankedStateChecker rankedStateChecker = new RankedStateChecker();
				for (int i = 0; i < this.model.size(); i++) {
					this.model.getSlot(i).getPlayer().visit(rankedStateChecker);
				}
				this.outboundSetupSender.enterGame();
				this.onStartListener.start(rankedStateChecker.isLegalForRanked());
			}
		}
	}

	/**
	 * Clients may only send client-to-server setup actions and edit actions; server-to-client and
	 * replay actions are rejected. Both adapters read clientId, which reset sets before each
	 * visit.
	 */
	private final class LobbyActionVisitorImplementation implements LobbyActionVisitor {
		private int clientId;

		public void reset(final int clientId) {
			this.clientId = clientId;
		}

		@Override
		public void accept(final ClientToServerSetupAction setupAction) {
			setupAction.execute(this.setupAdapter);
		}

		@Override
		public void accept(final ServerToClientSetupAction setupAction) {
			// Thrown inside messageReceived while the visitor lock is held.
			throw new IllegalArgumentException("Not a client!");
		}

		@Override
		public void accept(final LobbyReplayAction replayAction) {
			throw new IllegalArgumentException("Not a client!");
		}

		@Override
		public void accept(final LobbyEditAction editAction) {
			editAction.execute(this.editAdapter);
		}

		private final ClientToServerSetupListener setupAdapter = new ClientToServerSetupListener() {
			@Override
			public void requestStartGame() {
				PWNetworkLobbyServer.this.authorityCheckingInboundSetupListener.requestStartGame(clientId);
			}

			@Override
			public void loaded() {
				PWNetworkLobbyServer.this.authorityCheckingInboundSetupListener.loaded(clientId);
			}

			@Override
			public void chat(final String message) {
				PWNetworkLobbyServer.this.authorityCheckingInboundSetupListener.chatMessage(clientId, message);
			}

			// Sends the requester, and only the requester, its slot index, host flag and a full
			// lobby snapshot, then broadcasts the lock state of every occupied slot so the rebuilt
			// view shows them as taken.
			@Override
			public void requestReplay() {
				System.out.println("requested replay for id " + LobbyActionVisitorImplementation.this.clientId);
				final ServerToClientActionSender sender = new ServerToClientActionSender(new MessageListener() {
					@Override
					public void send(final String message) {
						// The connection is looked up when the message is sent, using the clientId
						// current at that moment.
						PWNetworkLobbyServer.this.playerIdToClient.get(LobbyActionVisitorImplementation.this.clientId)
								.sendMessage(message);

					}
				});
				sender.assignPlayerIndex(LobbyActionVisitorImplementation.this.clientId,
						PWNetworkLobbyServer.this.playerIdToLobbyIndex.get(clientId),
						PWNetworkLobbyServer.this.isClientHost(clientId));
				final LobbyReplayActionSender replaySender = new LobbyReplayActionSender(new MessageListener() {
					@Override
					public void send(final String message) {
						PWNetworkLobbyServer.this.playerIdToClient.get(LobbyActionVisitorImplementation.this.clientId)
								.sendMessage(message);

					}
				});
				replaySender.lobby(PWNetworkLobbyServer.this.model);
				// Goes to every client through the shared outbound sender, not just the requester.
				for (final Integer slot : PWNetworkLobbyServer.this.playerIdToLobbyIndex.values()) {
					PWNetworkLobbyServer.this.outboundSetupSender.setIndexLocked(slot, true);
				}
			}
		};

		/**
		 * Tags each edit with the sender's id so the authority listener can decide whether to
		 * apply it.
		 */
		private final GamePanelEditListener editAdapter = new GamePanelEditListener() {
			@Override
			public void setPlayerType(final int index, final GameLobbyPlayer playerType) {
				PWNetworkLobbyServer.this.authorityCheckingInboundEditListener.setPlayerType(clientId, index,
						playerType);
			}

			@Override
			public void setPlanet(final int index, final GameLobbyPlanet planet) {
				PWNetworkLobbyServer.this.authorityCheckingInboundEditListener.setPlanet(clientId, index, planet);
			}

			@Override
			public void setTeam(final int index, final GameLobbyTeam team) {
				PWNetworkLobbyServer.this.authorityCheckingInboundEditListener.setTeam(clientId, index, team);
			}

			@Override
			public void setColor(final int index, final GameLobbyColor color) {
				PWNetworkLobbyServer.this.authorityCheckingInboundEditListener.setColor(clientId, index, color);
			}

			@Override
			public void setGameOptions(final GameOptions options) {
				PWNetworkLobbyServer.this.authorityCheckingInboundEditListener.setGameOptions(clientId, options);
			}
		};
	}

	/**
	 * Applies the rules for setup actions: loading progress, host-only start and chat relay.
	 */
	private final class AuthorityCheckingSetupListener implements ClientToServerPlayerSetupListener {

		@Override
		public void loaded(final int clientId) {
			PWNetworkLobbyServer.this.loadedPlayerIds.add(clientId);
			System.out.println("Loaded " + PWNetworkLobbyServer.this.loadedPlayerIds.size() + " / "
					+ PWNetworkLobbyServer.this.playerIdToLobbyIndex.size());
			// For example, with 3 connected clients, the third loaded message makes 3 == 3 and
			// enters the game; later repeats are stopped by the gameStarted flag.
			if (PWNetworkLobbyServer.this.loadedPlayerIds.size() == PWNetworkLobbyServer.this.playerIdToLobbyIndex
					.size()) {
				enterTheGame();
			}
		}

		@Override
		public void requestStartGame(final int clientId) {
			// A start request from anyone but the host is dropped without reply.
			if (isClientHost(clientId)) {
				PWNetworkLobbyServer.this.outboundSetupSender.startGame();
			}
		}

		@Override
		public void chatMessage(final int clientId, final String message) {
			// The chat is broadcast under the sender's connection name, not a name supplied in the
			// message.
			PWNetworkLobbyServer.this.outboundSetupSender.chatMessage(
					PWNetworkLobbyServer.this.playerIdToClient.get(clientId).getName(), message);
		}

	}

	/**
	 * Returns false while no host is set.
	 */
	private boolean isClientHost(final int clientId) {
		return PWNetworkLobbyServer.this.hostClientId != null
				&& clientId == PWNetworkLobbyServer.this.hostClientId.intValue();
	}

	/**
	 * Slot edits are applied only for the host or for the sender's own slot; game option changes
	 * are applied only for the host. Rejected edits are dropped silently.
	 */
	private final class AuthorityCheckingEditListener implements GamePanelPlayerEditListener {
		@Override
		public void setPlayerType(final int clientId, final int index, final GameLobbyPlayer playerType) {
			if (isClientHost(clientId) || getLobbyIndex(clientId) == index) {
				PWNetworkLobbyServer.this.editNotifier.setPlayerType(index, playerType);
			}
		}

		@Override
		public void setPlanet(final int clientId, final int index, final GameLobbyPlanet planet) {
			if (isClientHost(clientId) || getLobbyIndex(clientId) == index) {
				PWNetworkLobbyServer.this.editNotifier.setPlanet(index, planet);
			}
		}

		@Override
		public void setTeam(final int clientId, final int index, final GameLobbyTeam team) {
			if (isClientHost(clientId) || getLobbyIndex(clientId) == index) {
				PWNetworkLobbyServer.this.editNotifier.setTeam(index, team);
			}
		}

		@Override
		public void setColor(final int clientId, final int index, final GameLobbyColor color) {
			if (isClientHost(clientId) || getLobbyIndex(clientId) == index) {
				PWNetworkLobbyServer.this.editNotifier.setColor(index, color);
			}
		}

		@Override
		public void setGameOptions(final int clientId, final GameOptions options) {
			if (isClientHost(clientId)) {
				PWNetworkLobbyServer.this.editNotifier.setGameOptions(options);
			}
		}
	}

	/**
	 * A lobby is ranked only if no slot holds a local human or a computer and at least two network
	 * humans are present; closed and open slots do not affect the result. For example, two network
	 * humans plus one open slot give true, and adding a computer gives false.
	 */
	private final class RankedStateChecker implements GameLobbyPlayerVisitor {
		private boolean legalForRanked = true;
		private int humanPlayers = 0;

		@Override
		public void accept(final GameLobbyPlayerHuman playerType) {
			this.legalForRanked = false;
		}

		@Override
		public void accept(final GameLobbyPlayerClosed playerType) {
		}

		@Override
		public void accept(final GameLobbyPlayerComputer playerType) {
			this.legalForRanked = false;
		}

		@Override
		public void accept(final GameLobbyPlayerNetworkHuman playerType) {
			this.humanPlayers++;
		}

		@Override
		public void accept(final GameLobbyPlayerOpen playerType) {
		}

		public boolean isLegalForRanked() {
			return this.legalForRanked && (this.humanPlayers >= 2);
		}
	}
}
