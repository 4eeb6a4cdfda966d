/*
 * Defines the rock unit type as a ship-type blueprint holding the rock image and the warped rock
 * outline; unlike the mine blueprint, it sets no hit points and leaves that to the unit using it.
 */
package game.spacewar.engine.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;

/**
 * Logical representation of a Rock type. Not the actual object.
 * 
 */

public class SRailgunRockBlueprint extends UnitType {

	private final TextureRegion image;
	private final TextureRegion outline;


	public SRailgunRockBlueprint(PlanetType planet, String name) {
		super(planet, name, UnitType.Type.SHIP);
		image = new TextureRegion(PWImages.rock);
		outline = new TextureRegion(PWImages.rockWarped);
	}

	public SRailgunRockBlueprint(PlanetType planet) {
		super(planet, UnitType.Type.SHIP);
		image = new TextureRegion(PWImages.rock);
		outline = new TextureRegion(PWImages.rockWarped);
	}

	@Override
	public TextureRegion getImage() {
		return image;
	}

	@Override
	public TextureRegion getOutline() {
		return outline;
	}

}
