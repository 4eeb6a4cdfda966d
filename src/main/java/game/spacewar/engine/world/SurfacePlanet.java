/*
 * Represents a round surface that one player can own, drawn as a tinted planet texture with
 * optional glow halos and two counter-rotating additive cloud layers. Building is open to anyone
 * while the planet is unowned and limited to the owner once one is set, before the superclass's
 * own placement checks run. update advances the cloud angle that renderSurface reads, so the
 * clouds move only if update is called each frame. One constructor takes index codes resolved
 * through PWImages, the other takes ready Color and Texture objects, and shallowClone uses the
 * second.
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

public class SurfacePlanet extends AbstractRoundSurface implements OwnedSpaceSurface {
    
    /**
     * Tint for the gravity halo, drawn at four times the planet size when gravityArt is set.
     */
    public static final Color GRAVITY_COLOR = new Color(0.45f,0f,1f,0.8f);

    public static final int MAX_PLANET_STRUCTS = 16;

    /**
     * Cloud rotation angle in degrees, kept in [0, 360) by update and applied with opposite signs
     * to the two cloud layers.
     */
    double planetCloudsAnim = 0.0;
    Player owner;
    Texture planetImage;
    
    Color cloudsColor;
    /**
     * When false, renderSurface skips both cloud layers.
     */
    boolean clouds = true;

    
    /**
     * Default cap, overwritten by both constructors.
     */
    int maxStructs = MAX_PLANET_STRUCTS;


    boolean glowing = false;

    boolean gravityArt = false;
    
    public SurfacePlanet(Point2D.Double point, int sizei, Color colori, int maxStructsi, int cloudColori, int planetImagei) {
        super(point, sizei, colori);
        // cloudColori picks the cloud alpha: 0 gives 0.34, 1 gives 0.17, and 2 gives full
        // transparency and turns clouds off; any other value leaves cloudsColor unassigned.
        switch(cloudColori) {
        case 0:
            cloudsColor = new Color(0.67f,0.6f,1f,0.34f);
            break;
        case 1:
            cloudsColor = new Color(0.67f,0.6f,1f,0.17f);
            break;
        case 2:
            cloudsColor = new Color(0.67f,0.6f,1f,0f);
            clouds = false;
            break;
        }
        // planetImagei indexes PWImages.planetImgs, so it must be within that array's length.
        planetImage = PWImages.planetImgs[planetImagei];
        maxStructs = maxStructsi;
    }

    public SurfacePlanet(Point2D.Double point, int sizei, Color colori, int maxStructsi, Color cloudsColori, Texture planetImagei) {
        super(point, sizei, colori);
        cloudsColor = cloudsColori;
        planetImage = planetImagei;
        maxStructs = maxStructsi;
    }
    @Override
    public void setOwner(Player who) {
        this.owner = who;
    }

    @Override
    public Player getOwner() {
        return owner;
    }

    @Override
    public boolean canBuildAt(Player who, UnitType bp, Point pt) {
        // Reference comparison: an unowned planet lets any player build, while an owned one
        // refuses everyone but its owner before any superclass check.
        if (owner != null && who != owner) {
            return false;
        }
        return super.canBuildAt(who, bp, pt);
    }
    @Override
    public boolean canBuildAt(Player who, UnitType bp, Vector2 pt) {
        // Same ownership gate as the Point overload.
        if (owner != null && who != owner) {
            return false;
        }
        return super.canBuildAt(who, bp, pt);
    }


    @Override
    public void renderSurface(PWGraphics g) {
        Point2D.Double center = (Point2D.Double) this.center.clone();
        if (gravityArt) {
            g.getSpriteBatch().setColor(GRAVITY_COLOR);
            // The halo is offset by 2*size so it centers on the planet; e.g. size 64 at (500,300)
            // draws a 256-pixel square from (372,172).
            int px = (int) center.x - size*2, py = (int) center.y - size*2;
            g.getSpriteBatch().draw(PWImages.gravityGlow, px,py, size*4, size*4);
        }
        if (glowing) {
            // The white glow is twice the planet size, centered the same way.
            int px = (int) center.x - size, py = (int) center.y - size;
            g.getSpriteBatch().setColor(Color.WHITE);
            g.getSpriteBatch().draw(PWImages.gravityGlow, px,py, size*2, size*2);
        }
        // The planet square is centered on the point; size 64 at (500,300) starts at (468,268).
        int px = (int) center.x - size/2, py = (int) center.y - size/2;

        g.getSpriteBatch().setColor(color);
        g.getSpriteBatch().draw(planetImage, px,py, size,size);
        if (clouds) {
            // Clouds use additive blending (source alpha, one), so they brighten what lies beneath
            // them.
            g.getSpriteBatch().setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            g.getSpriteBatch().setColor(cloudsColor);

            g.getSpriteBatch().setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            // Origin size/2 rotates each layer about the planet's center; the second layer turns
            // by the negated angle, so the two drift in opposite directions.
            g.getSpriteBatch().draw(PWImages.planetClouds, px,py, size/2, size/2, size, size, 1,1, (float) planetCloudsAnim, 0, 0, PWImages.planetClouds.getWidth(), PWImages.planetClouds.getHeight(), false, false);
            g.getSpriteBatch().draw(PWImages.planetClouds2, px,py, size/2, size/2, size, size, 1,1, (float) -planetCloudsAnim, 0, 0, PWImages.planetClouds2.getWidth(), PWImages.planetClouds2.getHeight(), false, false);
            // Restores the standard alpha blend, because the SpriteBatch is shared and later draws
            // would otherwise stay additive.
            g.getSpriteBatch().setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        }
    }


    
    @Override
    public int maxStructs() {
        return maxStructs;
    }

    @Override
    public void update(float delta) {
        // delta*1000*0.01 adds 10 degrees per second of delta; e.g. 0.5 s from 355 gives 360 % 360
        // = 0.
        planetCloudsAnim = (planetCloudsAnim  + delta*1000.0f*0.01)%360;
    }

    @Override
    public SpaceSurface shallowClone() {
        // The copy gets center, size, color, cap, cloud color and texture through the second
        // constructor, plus glowing; its other fields take their declared defaults.
        SurfacePlanet sp = new SurfacePlanet(center, size, color, maxStructs, cloudsColor, planetImage);
        sp.glowing = glowing;
        return sp;
    }

    @Override
    public String getName() {
        if (owner != null) {
            // An owned planet is named after its owner's planet.
            return "Planet " + owner.getPlanet().getName();
        }
        return "Planet";
    }

    @Override
    public Texture getImage() {
        return planetImage;
    }

}
