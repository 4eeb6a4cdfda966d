/*
 * Represents a rock fired by a mass accelerator: the unit is owned by the neutral player, while
 * the firing player is kept as rockOwner. Its hit points and speed come from the ability type
 * passed to the constructor. During the Combat phase, each order cycle queues a mass-accelerator
 * move actuator that uses that same ability. init must run before construction, because the
 * constructor reads the static neutral player.
 */
package game.spacewar.engine.game;

import com.badlogic.gdx.graphics.Color;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.actuators.MassAcceleratorMoveAbilityActuator;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeMassAccelerator;

/**
 * Server side representation of a railgun rock object
 * 
 */

public class SRailgunRockObject extends Unit {

	static UnitType rockPrint;
	static Player neutral;
	Player rockOwner;
	AbilityTypeMassAccelerator source;
	boolean active = false;
	public static final int ROCK_SIZE = 128;
	
	double shootAngle = 0;
	
	/**
	 * Stores the radian angle and faces the rock the same way in degrees, e.g. pi gives a facing
	 * of 180.
	 */
	public void setShootAngle(double val) {
		shootAngle = val;
		setFacing(Math.toDegrees(shootAngle));
	}
	public double getShootAngle() {
		return shootAngle;
	}
	///////////////////////////////
	// Constructor
	//////////////////////////////
	
	public SRailgunRockObject(Player who, AbilityTypeMassAccelerator abil) {
		// The base-class owner is neutral, so the rock belongs to no player as a unit; who is only
		// recorded in rockOwner.
		super(neutral, new SRailgunRockBlueprint(neutral.getPlanet(), "Railgun Rock"), ROCK_SIZE);
		this.source = abil;
		this.rockOwner = who;
		// Blueprint and instance hit points both equal abil.strength, so a rock with strength 10
		// starts at 10.
		getBlueprint().setHp(
				 abil.strength);
		
		this.hp =  abil.strength;
		
	}

	///////////////////////////////////
	// Methods
	///////////////////////////////////
	
	public boolean isActive() {
		return active;
	}

	public Player getRockPlayer() {
		return rockOwner;
	}

	public AbilityTypeMassAccelerator getSourceAbility() {
		return source;
	}
	public static void init(PWGameState game) {
		neutral = game.getNeutral();
		rockPrint = new SRailgunRockBlueprint(game.getNeutral().getPlanet(), "Railgun Rock");
	}
	
	@Override
	public void finishOrders(){
		super.finishOrders();
		// The move actuator is ordered only in the Combat phase; in other phases only the base
		// class's orders are finished.
		if (owner.getGame().getPhase() == PWGameState.Phase.Combat) 
			this.order(new MassAcceleratorMoveAbilityActuator(this, source));
	}
	
	
	@Override
	public int getSpeed() {
		// Speed falls by moveBlockedThisTurn, e.g. a source speed of 4 with 1 blocked gives 3.
		return source.speed - moveBlockedThisTurn;
	}
	
	@Override
	public void render(PWGraphics g) {
		if (!(isVisible() && !isDead()))
			return;
		g.rotate((float) point.x, (float) point.y, (float) facing);
		if (!warped)
			g.drawImage(PWImages.rock, (float) (point.x - size / 2f), (float) (point.y - size / 2f),
					(float) (point.x + size / 2f), (float) (point.y + size / 2f), 0, 0, PWImages.rockWarped.getWidth(),
					PWImages.rockWarped.getHeight());

		else {
			g.drawImage(PWImages.rockWarped, (float) (point.x - size / 2f), (float) (point.y - size / 2f),
					(float) (point.x + size / 2f), (float) (point.y + size / 2f), 0, 0, PWImages.rockWarped.getWidth(),
					PWImages.rockWarped.getHeight(), Color.CYAN);
		}
		g.rotate((float) point.x, (float) point.y, (float) -facing);

	}
}
