/*
 * Animates a mining beam on a resources node and moves ore from the node to the owner at the
 * beam's peak. Each update adds to a tick counter. Every countMax ticks, the beam's half-width
 * grows by one until it reaches maxWidth. At that point ore is withdrawn once, and the width then
 * shrinks by one per countMax ticks until zero, when the actuator reports finished. postrender
 * sizes everything from that width: a randomly rotated blast at the caster, a beam stretched from
 * the node to the caster, and an impact blast twice as large on the node.
 */
package game.spacewar.engine.game.actuators;

import com.badlogic.gdx.graphics.Color;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.BonusTextEffect;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.powers.PlanetPower;

import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * Fires a mining laser at a resources node, in a way
 * different from fighter lasers.
 */
public class AbilityActuatorMineOreLaserUnimassBadCode extends AbilityTypeActuator {
	
	/** Color of the ore text popup. */
	public static final Color ORE_POPUP_TEXT_COLOR = new Color(0.7f,0.45f,1.0f,1.0f);
	
	/** The amount of ore to extract. */
	private final int oreToExtract;
	
	public AbilityActuatorMineOreLaserUnimassBadCode(Unit parent, Object target, AbilityType type, int oreToExtract) {
		super(parent, target, type);
		this.oreToExtract = oreToExtract;
	}
	boolean atkFinished = false;
	boolean textFinished = false;
	boolean damageDealt = false;
	/**
	 * Stays 0 unless start saw a ResourcesNode target.
	 */
	int maxWidth = 0;
	int width = 0;
	int count = 0;
	/**
	 * Ticks per width step: with maxWidth 55, growth takes 55*20 = 1100 update calls and shrinking
	 * another 1100.
	 */
	int countMax = 20;

	@Override
	public boolean start() {
		if(target instanceof ResourcesNode) {
			maxWidth = 55;
		}
		return true;
	}

	@Override
	public void setTarget(Object what) {
		super.setTarget(what);
	}
	
	@Override
	public boolean update() {
		// During the ResourcesGraphics phase the animation is frozen: nothing advances and the
		// actuator reports unfinished.
		if(parent.getPlayer().getGame().getPhase()==PWGameState.Phase.ResourcesGraphics) return false;
	
		// Any non-node target falls to the else branch and finishes on the first update.
		if(!atkFinished&&target instanceof ResourcesNode) {
			count++;
			if(count>=countMax) {
				if(!damageDealt) {
					width++;

					if(width>=maxWidth) {
						final ResourcesNode targ = (ResourcesNode)target;
						final int remaining = targ.getOreAmount();
						final int maxWithdraw = oreToExtract;
						// Clamps the withdrawal to 0..remaining: with 30 ore left and oreToExtract
						// 50, only 30 is taken, and a negative remainder gives 0.
						final int withdrawAmount = Math.max(0, Math.min(remaining, maxWithdraw));
						// With OLD_SCHOOL the node keeps its ore, but the player still gains
						// withdrawAmount below.
						if(!parent.getPlayer().has(PlanetPower.OLD_SCHOOL)) targ.adjustOreAmount(-withdrawAmount);
						
						if(parent.getPlayer().has(PlanetPower.EQUIVALENT_EXCHANGE)) {
							// The popup shows the amount actually gained as returned by the
							// player, not withdrawAmount.
							final int trueOreGained = parent.getPlayer().gainEquivalentResources(parent, withdrawAmount);
							final BonusTextEffect textEffect = new BonusTextEffect(100, "+"+trueOreGained, Color.GREEN, new Point((int)parent.getPoint().x,(int)parent.getPoint().y));
							parent.getPlayer().getGame().addEffect(textEffect);
						}
						else {
							final int trueOreGained = parent.getPlayer().gainOre(parent, withdrawAmount);
							final BonusTextEffect textEffect = new BonusTextEffect(100, "+"+trueOreGained, ORE_POPUP_TEXT_COLOR, new Point((int)parent.getPoint().x,(int)parent.getPoint().y));
							parent.getPlayer().getGame().addEffect(textEffect);
						}
						
						// damageDealt switches update to the shrinking branch so ore is withdrawn
						// only once per activation.
						damageDealt = true;
						width = maxWidth;
					}
				}
				else {
					width--;
					// Finishes after as many shrink steps as growth steps, since width starts
					// shrinking from maxWidth.
					if(width<=0) atkFinished=true;
				}
				// Resetting here restarts the countMax-tick wait for the next width step.
				count = 0;
			}
		}
		else {
			// Also reached once atkFinished is set, so later calls keep returning true.
			atkFinished = true;			
		}
		return atkFinished;
	}
	
	@Override
	public void prerender(PWGraphics g) {
	}

	@Override
	public void postrender(PWGraphics g) {		
		// The caster blast has half-width width, and the impact blast has half-width dWidth; each
		// gets a fresh random rotation every frame, so the blasts flicker.
		ResourcesNode targ = (ResourcesNode)target;
		Point2D.Double enemyPoint = new Point2D.Double(targ.getCenter().x,targ.getCenter().y);
		Point2D.Double castPoint = parent.getPoint();
		float randAng = (float) (Math.random()*360);
		float length = (float) castPoint.distance(enemyPoint);

		g.rotate((float)castPoint.x, (float)castPoint.y, randAng);
		g.drawImage(PWImages.purpleLaserBlast,
				(float)castPoint.x-width,
				(float)castPoint.y-width,
				(float)castPoint.x+width,
				(float)castPoint.y+width,
				0,0,
				PWImages.purpleLaserBlast.getWidth(),
				PWImages.purpleLaserBlast.getHeight());
		// Each rotation is undone right after its draw so later draws use unrotated coordinates.
		g.rotate((float)castPoint.x, (float)castPoint.y, -randAng);

		int dWidth = width*2;
		
		g.translate((float)enemyPoint.x,(float)enemyPoint.y);
		// Rotating to the angle from the node toward the caster makes the beam, drawn along +x
		// from the node origin, end at the caster after length units; its thickness is 2*width.
		g.rotate(0, 0, (float)Math.toDegrees(Math.atan2(castPoint.y-enemyPoint.y, castPoint.x-enemyPoint.x)));
		g.drawImage(PWImages.purpleLaser,
				0f,
				-width,
				length,
				width,
				0,0,
				PWImages.purpleLaser.getWidth(),
				PWImages.purpleLaser.getHeight());

		
		// Undoes the rotation and then the translation, in reverse order, to restore the original
		// transform.
		g.rotate(0, 0, -(float)Math.toDegrees(Math.atan2(castPoint.y-enemyPoint.y, castPoint.x-enemyPoint.x)));
		g.translate((float)-enemyPoint.x,(float)-enemyPoint.y);

		//impact
		randAng = (float) (Math.random()*360);
		g.rotate((float)enemyPoint.x, (float)enemyPoint.y, randAng);
		g.drawImage(PWImages.purpleLaserBlast,
				(float)enemyPoint.x-dWidth,
				(float)enemyPoint.y-dWidth,
				(float)enemyPoint.x+dWidth,
				(float)enemyPoint.y+dWidth,
				0,0,
				PWImages.purpleLaserBlast.getWidth(),
				PWImages.purpleLaserBlast.getHeight());
		
		g.rotate((float)enemyPoint.x, (float)enemyPoint.y, -randAng);

	}

	@Override
	public void finish() {
	}

	@Override
	public boolean cancel() {
		return false;
	}

}
