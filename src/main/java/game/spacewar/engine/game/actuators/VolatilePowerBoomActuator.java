/*
 * start() registers a BoomExplosion effect, and update() does the work. The first update damages
 * non-allied units within area cells of the target. After that, the flash radius shrinks on every
 * twentieth update until it reaches zero. BoomExplosion reads the actuator's fields: it draws once
 * started is set and reports through its own update whether the blast is still running.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.SpecialEffect;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

import java.awt.Point;
import java.awt.geom.Point2D;

//Damages non-allied units around the parent's position and shows a green explosion there.
public class VolatilePowerBoomActuator extends Actuator
{
	private final int area;
	private final int damageAmount;

	public VolatilePowerBoomActuator(Unit parent, int damageAmount, int area)
	{
		// The target is the parent's position at construction, truncated to whole units, so the
		// blast stays there even if the parent moves.
		super(parent, new Point((int)parent.getPoint().x, (int)parent.getPoint().y));
		this.damageAmount = damageAmount;
		this.area = area;
	}

	boolean atkFinished = false;
	boolean damageDealt = false;
	boolean started = false;

	int rocketSize = 0;
	int tailLength = 0;
	int tailLengthRate = 1;
	
	double ang = 0;
	double dang = 0;

	Point2D.Double startPoint;

	int miniStep = 0;
	int miniStep2 = 0;

	static final int DEFAULT_SPEED = 30;

	@Override
	public boolean start()
	{
		Point targ = (Point)target;
		ang = parent.ang(targ);
		dang = (Math.toDegrees(ang) + 90 + 360) % 360;

		rocketSize  = Math.min(256, 96 + damageAmount);
		startPoint = new Point2D.Double(parent.getPoint().x, parent.getPoint().y);

		parent.getPlayer().getGame().addEffect(new BoomExplosion());
		return true;
	}

	@Override
	public boolean update()
	{
		started = true;
		// A target that is not a Point ends the blast at once without dealing damage.
		if (atkFinished || !(target instanceof Point))
		{
			atkFinished = true;
		}
		else
		{
			Point targ = (Point)target;

			//Scan for damage possibilities at targeted point
			if (!damageDealt)
			{
				for (Unit other : parent.getPlayer().getGame().getWorld())
				{

					// A unit is hit when its center lies within area cells of 128 units plus half
					// its own size.
					if (other.dist(targ) <= area * 128 + other.getSize()/2
							&& !parent.getPlayer().isAlliedWith(other.getPlayer()))
					{
						other.damage(damageAmount, AttackAbilityType.Type.ENERGY, parent);
					}
				}

				damageDealt = true;
				// The flash starts at one and a half times the damage radius, so area 2 gives 384.
				tailLength = area * 128 * 3/2;
				tailLengthRate = 1;
			}
			else if  (miniStep2 == 0)
			{
				// Shrink steps grow by one each time, so after k steps the radius has lost
				// k(k+1)/2. A radius of 384 needs 28 steps, about 560 updates at one shrink per
				// 20.
				tailLength -= tailLengthRate;
				if (miniStep2 == 0)
				{
					tailLengthRate++;
				}
				if (tailLength <= 0)
				{
					atkFinished = true;
				}
			}
			miniStep = (miniStep + 1) % 12;
			miniStep2 = (miniStep2 + 1) % 20;
		}
		return atkFinished;
	}
	
	@Override
	public void finish()
	{
	}
	
	@Override
	public boolean cancel()
	{
		return false;
	}
	
	private final class BoomExplosion implements SpecialEffect
	{
		@Override
		public boolean update()
		{
			// The effect reports true until the actuator's blast has finished.
			return !atkFinished;
		}
		
		@Override
		public void prerender(PWGraphics graphics, float delta)
		{
		}
		
		@Override
		public void postrender(PWGraphics g, float delta)
		{
			if (started)
			{
				Point targ = (Point)target;
				Point2D.Double enemyPoint = new Point2D.Double(targ.x, targ.y);
	
				// A fresh random rotation on each frame makes the flash look different every time
				// it is drawn.
				float randAng = (float)(Math.random() * 360.0);
				
				g.rotate((float)enemyPoint.x, (float)enemyPoint.y, randAng);
				g.drawImage(PWImages.explodeFlashGreen, (float)enemyPoint.x - tailLength, (float)enemyPoint.y - tailLength, (float)enemyPoint.x + tailLength, (float)enemyPoint.y + tailLength, 0, 0, PWImages.explodeFlashGreen.getWidth(), PWImages.explodeFlashGreen.getHeight());
				g.rotate((float)enemyPoint.x, (float)enemyPoint.y, -randAng);
			}
		}
	}
}
