/*
 * Represents an orbiting rock unit that is always constructed under the neutral player while
 * remembering a separate rock owner. Its hit points and speed come from one shared static
 * mass-accelerator ability type whose strength is fixed at 15. At the end of each order cycle
 * during the Move phase, it queues an orbit actuator around its surface. init must run before any
 * constructor, because the constructor reads the static neutral player.
 */
package game.spacewar.engine.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.actuators.AsteroidBeltOrbitActuator;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeMassAccelerator;

public class SAsteroidBeltObject extends Unit {

	/**
	 * Set only by init and null before it, so constructing a rock earlier fails when
	 * neutral.getPlanet() is called.
	 */
	static Player neutral;
	Player rockOwner;
	boolean active = false;
	/**
	 * Shared by every rock: its strength becomes each rock's hit points and its speed is the base
	 * of getSpeed.
	 */
	static AbilityTypeMassAccelerator source = new AbilityTypeMassAccelerator(2, 2);
	static {
		source.strength = 15;
	}
	private final TextureRegion outline;
	public static final int ROCK_SIZE = 128;

	double shootAngle = 0;

	/**
	 * Stores the angle in radians and sets the unit's facing to the same angle in degrees, e.g.
	 * pi/2 gives a facing of 90.
	 */
	public void setShootAngle(double val) {
		shootAngle = val;
		setFacing(Math.toDegrees(shootAngle));
	}

	public double getShootAngle() {
		return shootAngle;
	}

	// /////////////////////////////
	// Constructor
	// ////////////////////////////

	public SAsteroidBeltObject(Player who) {
		// The unit owner passed to the base class is the neutral player, not who; who is kept
		// separately in rockOwner.
		super(neutral, new SRailgunRockBlueprint(neutral.getPlanet(), "Orbiting Rock"), ROCK_SIZE);
		rockOwner = who;
		// Both the fresh blueprint and this instance get the shared strength of 15 as hit points.
		this.getBlueprint().setHp(source.strength);
		this.hp = source.strength;
		this.outline = new TextureRegion(PWImages.rockWarped);
	}

	// //////////////////////////////////////
	// Static Unit/blueprint creation
	// /////////////////////////////////////
	static UnitType rockPrint;

	// /////////////////////////////////
	// Methods
	// ////////////////////////////////

	public boolean isActive() {
		return active;
	}

	public Player getRockPlayer() {
		return rockOwner;
	}

	public AbilityTypeMassAccelerator getSourceAbility() {
		return source;
	}

	@Override
	public TextureRegion getOutline() {
		return outline;
	}

	public static void init(PWGameState game) {
		neutral = game.getNeutral();
		rockPrint = new SRailgunRockBlueprint(game.getNeutral().getPlanet(), "Railgun Rock");
	}

	@Override
	public void finishOrders() {
		super.finishOrders();
		// The orbit order is added only in the Move phase, after the base class has finished its
		// own orders.
		if (owner.getGame().getPhase() == PWGameState.Phase.Move) {
			this.order(new AsteroidBeltOrbitActuator(this, this.getSurface()));
		}
	}

	@Override
	public int getSpeed() {
		// Subtracts moveBlockedThisTurn from the shared ability's speed, e.g. speed 3 with 1
		// blocked gives 2.
		return source.speed - moveBlockedThisTurn;
	}

	@Override
	public void render(PWGraphics g) {
		if (!(isVisible() && !isDead()))
			return;
		// Rotates about the rock center by facing before drawing and back by -facing afterwards,
		// so later drawing is not left rotated.
		g.rotate((float) point.x, (float) point.y, (float) facing);
		if (!warped)
			g.drawImage(PWImages.rock, (float) (point.x - size / 2f), (float) (point.y - size / 2f),
					(float) (point.x + size / 2f), (float) (point.y + size / 2f), 0, 0, PWImages.rockWarped.getWidth(),
					PWImages.rockWarped.getHeight());

		else {
			g.drawImage(PWImages.rockWarped, (float) (point.x - size / 2f), (float) (point.y - size / 2f),
					(float) (point.x + size / 2f), (float) (point.y + size / 2f), 0, 0,
					PWImages.rockWarped.getWidth(), PWImages.rockWarped.getHeight(), Color.CYAN);
		}
		g.rotate((float) point.x, (float) point.y, (float) -facing);

	}

}
