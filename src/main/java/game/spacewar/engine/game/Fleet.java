package game.spacewar.engine.game;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A player's units in the order they joined; the first entries are the starting units. The AI
 * threads iterate while holding getLock(), so add, remove and the copy constructor take the same
 * lock. Iterating a copy gives a snapshot that later changes do not affect.
 */
public class Fleet implements Iterable<Unit> {
	private final Object lock = new Object();
	private final List<Unit> units;

	public Fleet() {
		this.units = new ArrayList<Unit>();
	}

	public Fleet(final Fleet other) {
		synchronized (other.getLock()) {
			this.units = new ArrayList<Unit>(other.units);
		}
	}

	public Object getLock() {
		return this.lock;
	}

	public void add(final Unit unit) {
		synchronized (this.lock) {
			this.units.add(unit);
		}
	}

	public void remove(final Unit unit) {
		synchronized (this.lock) {
			this.units.remove(unit);
		}
	}

	public boolean contains(final Unit unit) {
		return this.units.contains(unit);
	}

	public int size() {
		return this.units.size();
	}

	public Unit get(final int index) {
		return this.units.get(index);
	}

	@Override
	public Iterator<Unit> iterator() {
		return this.units.iterator();
	}
}
