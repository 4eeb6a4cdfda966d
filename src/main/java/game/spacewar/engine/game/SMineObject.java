/*
 * Represents a placed mine owned by the player who placed it, built on a fresh mine blueprint from
 * the neutral player's planet. Its hit points are the sum of the placing ability type's area and
 * areaDamage. Its active and exploding flags are set from outside through their setters. init must
 * run first so that neutral is set before any constructor reads it. Nothing is drawn while the
 * mine is exploding or invisible.
 */
package game.spacewar.engine.game;

import com.badlogic.gdx.graphics.Color;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.abilities.impl.AbilityPlaceMine;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypePlaceMine;

/**
 * Server side representation of a mine object
 * 
 */

public class SMineObject extends Unit {

	static UnitType minePrint;
	public static Player neutral;
	Player mineOwner;
	AbilityPlaceMine source;
	boolean exploding = false;

	public void setExploding(boolean b) {
		exploding = b;
	}
	public boolean isExploding() {
		return exploding;
	}
	
	boolean active = false;
	public static final int MINE_SIZE = 128;

	public SMineObject(Player who, AbilityPlaceMine abil) {
		// Unlike the rock units, the mine's unit owner is who, and who is also stored in
		// mineOwner.
		super(who, new SMineBlueprint(neutral.getPlanet(), "Mine"), MINE_SIZE);
		this.source = abil;

		// Hit points are area plus areaDamage, e.g. area 2 and areaDamage 3 give 5, replacing the
		// 15 set by the blueprint.
		getBlueprint().setHp(
				abil.getAbilityType().area + abil.getAbilityType().areaDamage);
		this.hp = abil.getAbilityType().area + abil.getAbilityType().areaDamage;
		this.mineOwner = who;

	}

	public boolean isActive() {
		return active;
	}

	public Player getMinePlayer() {
		return mineOwner;
	}

	public void setActive(boolean b) {
		active = b;
	}

	public AbilityPlaceMine getSourceAbility() {
		return source;
	}

	public static void init(PWGameState game) {
		neutral = game.getNeutral();
		minePrint = new SMineBlueprint(game.getNeutral().getPlanet(), "Mine");
	}

	@Override
	public void render(PWGraphics g) {
		if (!exploding) {
			// Unlike the rock units, there is no isDead check here; only visibility gates drawing.
			if (!(isVisible()))
				return;
			g.rotate((float) point.x, (float) point.y, (float) facing);
			if (!warped)
				g.drawImage(PWImages.mine, (float) (point.x - size / 2f), (float) (point.y - size / 2f),
						(float) (point.x + size / 2f), (float) (point.y + size / 2f), 0, 0, PWImages.mineWarped.getWidth(),
						PWImages.mineWarped.getHeight());

			else {
				g.drawImage(PWImages.mineWarped, (float) (point.x - size / 2f), (float) (point.y - size / 2f), (float) (point.x
						+ size / 2f), (float) (point.y + size / 2f), 0, 0, PWImages.mineWarped.getWidth(),
						PWImages.mineWarped.getHeight(), Color.CYAN);
			}
			// For a stealthed mine that is not warped, the untinted warped image is drawn over the
			// plain one.
			if (!warped && stealthed)
				g.drawImage(PWImages.mineWarped, (float) (point.x - size / 2f), (float) (point.y - size / 2f), (float) (point.x
						+ size / 2f), (float) (point.y + size / 2f), 0, 0, PWImages.mineWarped.getWidth(),
						PWImages.mineWarped.getHeight());
			g.rotate((float) point.x, (float) point.y, (float) -facing);
		}

	}

}
