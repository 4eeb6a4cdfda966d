/*
 * Defines the mine unit type as a ship-type blueprint holding the mine image and its warped
 * outline, with both constructors setting base hit points to 15.
 */
package game.spacewar.engine.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;

/**
 * UnitType blueprint for the lil mine.
 * 
 */

public class SMineBlueprint extends UnitType {

	private final TextureRegion image;
	private final TextureRegion outline;


	public SMineBlueprint(PlanetType planet, String name) {
		super(planet, name, UnitType.Type.SHIP);
		image = new TextureRegion(PWImages.mine);
		outline = new TextureRegion(PWImages.mineWarped);
		this.initMine();
	}

	public SMineBlueprint(PlanetType planet) {
		super(planet, UnitType.Type.SHIP);
		image = new TextureRegion(PWImages.mine);
		outline = new TextureRegion(PWImages.mineWarped);
		this.initMine();
	}

	/**
	 * Called by both constructors so each mine blueprint starts at 15 hit points; SMineObject then
	 * replaces this with its own value.
	 */
	private void initMine() {
		this.setHp(15);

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
