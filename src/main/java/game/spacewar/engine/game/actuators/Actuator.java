/*
 * Abstract base for per-tick behaviours attached to a Unit: it holds the owning parent and a
 * target that can change, and leaves the start, update, cancel and finish lifecycle to subclasses.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Unit;

public abstract class Actuator {
	public static final Object CANCEL_DUMMY_TARGET = new Object();
	
	Unit parent;
	
	// the target
	Object target;
	
	public Actuator(Unit parent, Object target) {
		this.parent = parent;
		this.target = target;
	}
	
	public abstract boolean start();
	
	public abstract boolean update();
	
	public abstract boolean cancel();
	
	public abstract void finish();
	
	public Unit getParent() {
		return parent;
	}
	
	public Object getTarget() {
		return target;
	}
	
	public void setTarget(Object what) {
		this.target = what;
	}
}
