package game.spacewar.engine.game.actuators;

import com.badlogic.gdx.graphics.Color;

import game.spacewar.engine.game.Buff;
import game.spacewar.engine.game.SMineObject;
import game.spacewar.engine.game.SRailgunRockObject;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.impl.AbilityPlaceMine;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.engine.ui.PWUI;
import game.spacewar.planet.abilities.impl.AbilityTypePlaceMine;
import game.spacewar.planet.abilities.templates.AttackAbilityType;

import java.awt.geom.Point2D;

/**
 * The first start only activates the mine. Later starts decide whether to blow up and return true
 * only if an enemy is in range.
 */
public class MinePollExplodeActuator extends AbilityActuator<AbilityTypePlaceMine, AbilityPlaceMine>
{
	public MinePollExplodeActuator(SMineObject parent)
	{
		super(parent, null, parent.getSourceAbility());
	}

	
	int maxWidth = 0;
	int width = 0;
	
	int count = 0;
	int countMax = 5;
	
	boolean doExplode = false;
	boolean blastFinished;
	boolean damageDealt;
	
	@Override
	public boolean start()
	{
		SMineObject mine = (SMineObject)parent;
		//If the mine hasn't been activated yet, just activate it.
    	if (!mine.isActive())
    	{
    		mine.setActive(true);
    		return true;
    	}
    	//Check for blast
		for (Unit obj : mine.getPlayer().getGame().getWorld())
		{
			// The range is area * 128 plus the unit's half size. Allies, neutral units and rocks
			// owned by allies do not set the mine off.
			if (obj.dist(mine) <= mine.getSourceAbility().getAbilityType().area * 128 + obj.getSize()/2 &&
				!mine.getMinePlayer().isAlliedWith(obj.getPlayer()) && !(obj.getPlayer() == SMineObject.neutral) &&
				!(obj instanceof SRailgunRockObject && 
						mine.getMinePlayer().isAlliedWith(((SRailgunRockObject)obj).getRockPlayer())))
			{
				//An enemy is in range, so the mine should explode
				doExplode = true;
				break;
			}
		}
		
		//The mine must blast, so it should be made no longer stealthed, making it visible on screen
		if (doExplode)
		{
			maxWidth = mine.getSourceAbility().getAbilityType().area * 128;
			mine.unbuff(new Buff(parent, ability, Buff.Type.STEALTH));
		}
		// When this returns false, finish() puts stealth back on the mine.
		return doExplode;
	}
	
	@Override
	public void finish()
	{
		if (!doExplode)
		{
			SMineObject mine = (SMineObject)parent;
			mine.buff(new Buff(parent, ability, Buff.Type.STEALTH));
		}
	}

	@Override
	public boolean update()
	{
		if (!doExplode)
		{
			return true;
		}
		//This mine should now explode. Check to see if the explosion has finished.
		if (!blastFinished)
		{
			SMineObject mine = (SMineObject)parent;
			mine.setExploding(true);
			
			//If count is high enough, increase the explosion's radius
			count++;
			// The radius changes only once every countMax (5) updates.
			if (count >= countMax)
			{
				//If the mine hasn't done damage yet,
				if (!damageDealt)
				{
					//Increase the explosion radius
					width += Math.max(1, maxWidth/300.0f);
					
					// Width is an int, so the float step is truncated when added. For area 2,
					// maxWidth is 256 and the step is max(1, 0.85), which gives 1. Growing to full
					// size then takes about 1280 updates.
					if (width >= maxWidth)
					{
						//The explosion has reached full size, do damage
						for (Unit obj : mine.getPlayer().getGame().getWorld())
						{
							// Damage uses the same range as the trigger check, but only allies and
							// neutral units are excluded here.
							if (obj.dist(mine) <= mine.getSourceAbility().getAbilityType().area * 128 + obj.getSize()/2 &&
									!mine.getMinePlayer().isAlliedWith(obj.getPlayer()) && obj.getPlayer() != SMineObject.neutral)
							{
								obj.damage(mine.getSourceAbility().getAbilityType().areaDamage, AttackAbilityType.Type.MINE_EXPLOSION, parent);
							}
						}
						
						damageDealt = true;
						// Width is clamped to maxWidth so that shrinking starts from full size.
						width = maxWidth;
				}
				}
				else
				{
					//Lower the explosion radius
					width -= Math.max(1, maxWidth/150.0f);
					if (width <= 0)
					{
						blastFinished = true;
						// The mine removes itself from the game once the radius is back to zero.
						parent.getPlayer().getGame().destroy(parent);
					}
				}
				count = 0;
			}
		}
		else
		{
			blastFinished = true;
		}
						
		return blastFinished;
	}
	
	@Override
	public void postrender(PWGraphics g)
	{

		Point2D.Double enemyPoint = parent.getPoint();

		// A new random angle is drawn every frame, so the explosion flickers.
		float randAng = (float)(Math.random() * 360.0);
		
		int dWidth = (width);
		//The explosions drawing is rotated by a random angle, so that it always looks a bit different
		//As width increases this displays the larger explosion.
		g.rotate((float)enemyPoint.x, (float)enemyPoint.y, randAng);
		g.drawImage(PWImages.explode, (float)enemyPoint.x - dWidth, (float)enemyPoint.y - dWidth, (float)enemyPoint.x + dWidth, (float)enemyPoint.y + dWidth, 0, 0, PWImages.explode.getWidth(), PWImages.explode.getHeight());
		g.rotate((float)enemyPoint.x, (float)enemyPoint.y, -randAng);
		
		// The "!" shows only between the decision to explode and the first update, which marks the
		// mine as exploding.
		if (doExplode && !((SMineObject)parent).isExploding())
		{
			g.setFont(PWUI.bigLetters);
			g.getFont().setColor(Color.RED);
			g.drawString("!", (int)(enemyPoint.x - g.getTextWidth(g.getFont(), "!")), (int)(enemyPoint.y + g.getFont().getLineHeight()));
		}
	}
	
	@Override
	public boolean cancel()
	{
		return false;
	}
}
