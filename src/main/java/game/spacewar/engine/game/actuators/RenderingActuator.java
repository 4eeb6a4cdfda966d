package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;

/**
 * This is an actuator with optional drawing hooks around the regular rendering, which subclasses
 * override as needed.
 */
public abstract class RenderingActuator extends Actuator
{
	public RenderingActuator(Unit parent, Object target)
	{
		super(parent, target);
	}
	
	//Hook for drawing before the regular rendering; does nothing by default.
	public void prerender(PWGraphics g)
	{
	}

	//Hook for drawing after the regular rendering; does nothing by default.
	public void postrender(PWGraphics g)
	{
	}
}
