package game.spacewar.engine.game;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A set of players, kept in the order they joined. Teams compare by identity, so two teams with
 * the same members (or two empty ones) stay distinct in the game's team list.
 */
public class Team implements Iterable<Player> {
	private final Set<Player> players = new LinkedHashSet<Player>();

	public boolean add(final Player player) {
		return this.players.add(player);
	}

	public boolean remove(final Player player) {
		return this.players.remove(player);
	}

	public boolean contains(final Player player) {
		return this.players.contains(player);
	}

	public void clear() {
		this.players.clear();
	}

	/**
	 * A team is defeated once every member is dead. Members that were defeated are dead too, since
	 * defeat() calls die().
	 */
	public boolean isDefeated() {
		for (final Player player : this.players) {
			if (!player.isDead()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public Iterator<Player> iterator() {
		return this.players.iterator();
	}
}
