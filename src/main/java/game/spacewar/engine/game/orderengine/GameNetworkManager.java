package game.spacewar.engine.game.orderengine;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.CompactWriter;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.orderengine.network.NetworkSignal;
import game.spacewar.engine.net.NetworkInterface;

import java.io.StringWriter;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Carries the game's signals. The incoming queue holds what is to run here, the outgoing queue what
 * is to go to the peers. Both are filled from any thread (game, AI and network threads), and
 * update() works through them on the game thread. A signal travels as one line of XStream XML.
 */
public final class GameNetworkManager {
	private final PWGameState game;
	private final NetworkInterface networkInterface;
	private final Queue<NetworkSignal> incomingSignalQueue = new ConcurrentLinkedQueue<>();
	private final Queue<NetworkSignal> outgoingSignalQueue = new ConcurrentLinkedQueue<>();
	private final XStream xstream = new XStream();
	private final ClientListener clientListener = new ClientListener() {
		/**
		 * A server also queues what a client sent for every client, the sender included, so that
		 * all peers run the same signals in the same order.
		 */
		@Override
		public void messageReceived(final String message) {
			final NetworkSignal signal = (NetworkSignal) GameNetworkManager.this.xstream.fromXML(message);
			GameNetworkManager.this.incomingSignalQueue.offer(signal);
			if (GameNetworkManager.this.networkInterface.getMode() == NetworkInterface.Mode.SERVER) {
				GameNetworkManager.this.outgoingSignalQueue.offer(signal);
			}
		}
	};

	/**
	 * Takes one message received from a peer.
	 */
	public interface ClientListener {
		void messageReceived(String message);
	}

	public GameNetworkManager(final PWGameState game, final NetworkInterface networkInterface) {
		this.game = game;
		this.networkInterface = networkInterface;
		XStream.setupDefaultSecurity(this.xstream);
		this.xstream.allowTypesByWildcard(new String[] { "game.spacewar.**", "com.normerel.**" });
	}

	/**
	 * Runs incoming signals in order while the first one can proceed, then encodes and sends every
	 * outgoing signal.
	 */
	public void update() {
		NetworkSignal signal;
		while ((signal = this.incomingSignalQueue.peek()) != null && signal.canProceed(this.game)) {
			this.incomingSignalQueue.poll();
			signal.executeLocally(this.game);
		}
		while ((signal = this.outgoingSignalQueue.poll()) != null) {
			final StringWriter xml = new StringWriter();
			this.xstream.marshal(signal, new CompactWriter(xml));
			this.networkInterface.send(xml.toString());
		}
	}

	public Queue<NetworkSignal> getIncomingSignalQueue() {
		return this.incomingSignalQueue;
	}

	public Queue<NetworkSignal> getOutgoingSignalQueue() {
		return this.outgoingSignalQueue;
	}

	/**
	 * Decodes each message received from a peer into a signal on the incoming queue.
	 */
	public ClientListener getClientListener() {
		return this.clientListener;
	}
}
