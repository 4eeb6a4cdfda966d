package game.spacewar.engine.ui;

import com.badlogic.gdx.graphics.Texture;
import com.normerel.spacewar.sprites.renderers.LibGDXFormatSpriteManager;

/**
 * The game's fixed images. They are null until init has run, which must be before the map is
 * generated and before any blueprint that copies one of them is built.
 */
public class PWImages {

    private static final String UI = "game/spacewar/engine/ui/";
    private static final String WORLD = "game/spacewar/engine/world/";
    private static final String ABILITIES = "game/spacewar/engine/abilities/";

    public static Texture aoeLine, aoeRing, backdropWeiPower, backgroundStar, emptyCircleLarge, iconBorder;
    public static Texture phasetipMove, phasetipBuild, phasetipCombat;

    public static Texture planetClouds, planetClouds2, gravityGlow;
    /**
     * Each is drawn with the source size of its warped twin, so the two of a pair have the same
     * size.
     */
    public static Texture mine, mineWarped, rock, rockWarped;

    public static Texture forcefield, forcefieldOverlay, forcefieldUnderlay, shield, shieldGlow, shieldGlowLaunch, shieldSplash;
    public static Texture electricBlast, energy, explode, explodeFlash, explodeFlashGreen, gravitySwirl, purpleLaser, purpleLaserBlast;
    public static Texture refineryMissile, rocketFire, strafeLaser, strafeLaserBlast, laser, laserBlast, psionic, railgunShot;

    /**
     * Four beam frames; a beam picks one at random each frame.
     */
    public static Texture[] electric;
    /**
     * In the order of the editor's previews (PlanetPowerEditorPanel.planetImgs), so an index means
     * the same image in both.
     */
    public static Texture[] planetImgs;

    /**
     * Loads every image. The sprite manager is not needed for these fixed files.
     */
    public static void init(final LibGDXFormatSpriteManager spriteManager) {
        aoeLine = new Texture(UI + "aoeLine.png");
        aoeRing = new Texture(UI + "aoeRing.png");
        backdropWeiPower = new Texture(UI + "backdropWeiPower.png");
        backgroundStar = new Texture(UI + "backgroundStar.png");
        emptyCircleLarge = new Texture(UI + "emptyCircleLarge.png");
        iconBorder = new Texture(UI + "iconBorder.png");
        phasetipMove = new Texture(UI + "phasetipMove.png");
        phasetipBuild = new Texture(UI + "phasetipBuild.png");
        phasetipCombat = new Texture(UI + "phasetipCombat.png");

        planetClouds = new Texture(WORLD + "planetClouds.png");
        planetClouds2 = new Texture(WORLD + "planetClouds2.png");
        gravityGlow = new Texture(WORLD + "gravityGlow.png");
        mine = new Texture(WORLD + "mine.png");
        mineWarped = new Texture(WORLD + "mineWarped.png");
        rock = new Texture(WORLD + "rock.png");
        rockWarped = new Texture(WORLD + "rockWarped.png");
        planetImgs = new Texture[] { new Texture(WORLD + "planet2.png"), new Texture(WORLD + "asteroid2.png"),
                new Texture(WORLD + "asteroid3.png"), new Texture(WORLD + "asteroid4.png"), new Texture(WORLD + "planet3.png"),
                new Texture(WORLD + "planet4.png"), new Texture(WORLD + "planet5.png"), new Texture(WORLD + "planet6.png"),
                new Texture(WORLD + "planet7.png"), new Texture(WORLD + "planet8.png"), new Texture(WORLD + "planet9.png") };

        forcefield = new Texture(ABILITIES + "forcefield.png");
        forcefieldOverlay = new Texture(ABILITIES + "forcefieldOverlay.png");
        forcefieldUnderlay = new Texture(ABILITIES + "forcefieldUnderlay.png");
        shield = new Texture(ABILITIES + "shield.png");
        shieldGlow = new Texture(ABILITIES + "shieldGlow.png");
        shieldGlowLaunch = new Texture(ABILITIES + "shieldGlowLaunch.png");
        shieldSplash = new Texture(ABILITIES + "shieldSplash.png");
        electricBlast = new Texture(ABILITIES + "electricBlast.png");
        energy = new Texture(ABILITIES + "energy.png");
        explode = new Texture(ABILITIES + "explode.png");
        explodeFlash = new Texture(ABILITIES + "explodeFlash.png");
        explodeFlashGreen = new Texture(ABILITIES + "explodeFlashGreen.png");
        gravitySwirl = new Texture(ABILITIES + "gravitySwirl.png");
        purpleLaser = new Texture(ABILITIES + "purpleLaser.png");
        purpleLaserBlast = new Texture(ABILITIES + "purpleLaserBlast.png");
        refineryMissile = new Texture(ABILITIES + "refineryMissile.png");
        rocketFire = new Texture(ABILITIES + "rocketFire.png");
        strafeLaser = new Texture(ABILITIES + "strafeLaser.png");
        strafeLaserBlast = new Texture(ABILITIES + "strafeLaserBlast.png");
        laser = new Texture(ABILITIES + "laser.png");
        laserBlast = new Texture(ABILITIES + "laserBlast.png");
        psionic = new Texture(ABILITIES + "psionic.png");
        railgunShot = new Texture(ABILITIES + "railgunShot.png");
        electric = new Texture[] { new Texture(ABILITIES + "electric0.png"), new Texture(ABILITIES + "electric1.png"),
                new Texture(ABILITIES + "electric2.png"), new Texture(ABILITIES + "electric3.png") };
    }
}
