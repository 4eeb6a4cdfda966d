/*
 * A surface that can hold no structures: both canBuildAt overloads refuse every player, type and
 * point, and maxStructs is 0. It still has a centre and diameter for orbits, and it draws the
 * cloud texture tinted in its own colour with additive blending.
 */
package game.spacewar.engine.world;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.game.Player;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.UnitType;

import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * A cloud of coloured dust. Nothing can be built in it, but satellites can orbit it.
 */
public class DustNebula extends AbstractRoundSurface {

    public DustNebula(final Point2D.Double center, final int size, final Color color) {
        super(center, size, color);
    }

    @Override
    public boolean canBuildAt(final Player who, final UnitType type, final Point pt) {
        // Refusing here, whatever the point, is what keeps structures off the nebula; the Vector2
        // overload below matches it.
        return false;
    }

    @Override
    public boolean canBuildAt(final Player who, final UnitType type, final Vector2 pt) {
        return false;
    }

    /**
     * The cloud image in the nebula's colour, blended additively over what lies behind.
     */
    @Override
    public void renderSurface(final PWGraphics g) {
        g.getSpriteBatch().setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        g.getSpriteBatch().setColor(this.color);
        g.getSpriteBatch().draw(getImage(), (int) this.center.x - this.size / 2, (int) this.center.y - this.size / 2, this.size, this.size);
        // Restores the usual alpha blend; without this, every sprite drawn after the nebula in the
        // same batch would also be added over the background.
        g.getSpriteBatch().setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public int maxStructs() {
        return 0;
    }

    @Override
    public SpaceSurface shallowClone() {
        return new DustNebula(this.center, this.size, this.color);
    }

    @Override
    public String getName() {
        return "Dust Nebula";
    }

    @Override
    public Texture getImage() {
        return PWImages.planetClouds;
    }
}
