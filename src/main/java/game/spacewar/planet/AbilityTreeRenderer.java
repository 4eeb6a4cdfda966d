/*
 * Renders the rows of an ability tree with a label, a tooltip and a 32×32 framed icon. The static
 * block runs once, when the class loads; it composes one icon per ability class through put and
 * caches it in imageMap. Each cell render looks up that cached icon through getImageFor, or falls
 * back to the bare frame. Instance settings can then swap the icon. With showSpecs on, production
 * and upgrade abilities show their product's sprite, and the planet's powers can swap in alternate
 * icons for solar, geothermal and move abilities.
 */
package game.spacewar.planet;

import com.badlogic.gdx.Gdx;
import com.normerel.spacewar.sprites.ColorPalette;
import com.normerel.spacewar.sprites.GameSpriteFrame;
import com.normerel.spacewar.sprites.renderers.AWTSpriteManager;

import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackElectricity;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackEnergy;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackGravity;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackLaser;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackPsionic;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackRailgun;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackRocket;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackTachyonStream;
import game.spacewar.planet.abilities.impl.AbilityTypeBlueAttack;
import game.spacewar.planet.abilities.impl.AbilityTypeExtractOre;
import game.spacewar.planet.abilities.impl.AbilityTypeExtractOrePassively;
import game.spacewar.planet.abilities.impl.AbilityTypeForceField;
import game.spacewar.planet.abilities.impl.AbilityTypeIridiumDustCollector;
import game.spacewar.planet.abilities.impl.AbilityTypeKamikazeStrike;
import game.spacewar.planet.abilities.impl.AbilityTypeLogistics;
import game.spacewar.planet.abilities.impl.AbilityTypeMassAccelerator;
import game.spacewar.planet.abilities.impl.AbilityTypeMove;
import game.spacewar.planet.abilities.impl.AbilityTypePassiveDetection;
import game.spacewar.planet.abilities.impl.AbilityTypePassiveLightningRod;
import game.spacewar.planet.abilities.impl.AbilityTypePassiveShield;
import game.spacewar.planet.abilities.impl.AbilityTypePlaceMine;
import game.spacewar.planet.abilities.impl.AbilityTypePointDefenseRockets;
import game.spacewar.planet.abilities.impl.AbilityTypePowerGeothermal;
import game.spacewar.planet.abilities.impl.AbilityTypePowerMassConversion;
import game.spacewar.planet.abilities.impl.AbilityTypePowerSolar;
import game.spacewar.planet.abilities.impl.AbilityTypeProduction;
import game.spacewar.planet.abilities.impl.AbilityTypeReceiver;
import game.spacewar.planet.abilities.impl.AbilityTypeRefinery;
import game.spacewar.planet.abilities.impl.AbilityTypeRepair;
import game.spacewar.planet.abilities.impl.AbilityTypeShield;
import game.spacewar.planet.abilities.impl.AbilityTypeStealth;
import game.spacewar.planet.abilities.impl.AbilityTypeStrafeGunsLaser;
import game.spacewar.planet.abilities.impl.AbilityTypeStrafeGunsMinigun;
import game.spacewar.planet.abilities.impl.AbilityTypeTimeJump;
import game.spacewar.planet.abilities.impl.AbilityTypeTransporter;
import game.spacewar.planet.abilities.impl.AbilityTypeUnimassConverter;
import game.spacewar.planet.abilities.impl.AbilityTypeUpgrade;
import game.spacewar.planet.abilities.impl.AbilityTypeWarpJump;
import game.spacewar.planet.powers.PlanetPower;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class AbilityTreeRenderer extends DefaultTreeCellRenderer {
	/**
	 * Class-keyed icon cache filled only by put. Each value is already framed and scaled to 32×32,
	 * so renders wrap it in an ImageIcon without redrawing.
	 */
	static Map<Class<? extends AbilityType>, Image> imageMap = new HashMap<Class<? extends AbilityType>, Image>();
	/**
	 * Per-instance icon overrides that getImageFor checks before the class cache. Because the key
	 * is the ability object itself, a lookup hits only when the AbilityType's equals and hashCode
	 * match the stored key.
	 */
	static Map<AbilityType, Image> subImageMap = new HashMap<AbilityType, Image>();
	/**
	 * Frame picture drawn over every composed icon and used alone as the fallback icon. It must be
	 * declared above the static block, because static initializers run in source order and put
	 * reads this field.
	 */
	static Image emptyImage = new ImageIcon(Gdx.files.internal("game/spacewar/engine/ui/button4.png").readBytes()).getImage();

    /**
     * Composes a cached icon for a class. It draws the source scaled to fill a 64×64 transparent
     * canvas over a black square, then the frame on top, and stores a smooth 32×32 downscale. A
     * later put for the same class replaces the earlier entry.
     */
    public static void put(Class<? extends AbilityType> theClass, Image image) {
        BufferedImage bfimg = new BufferedImage(64, 64,
                BufferedImage.TYPE_4BYTE_ABGR);

        Graphics g = bfimg.getGraphics();
        
        g.setColor(Color.black);
        g.fillRect(0, 0, 64, 64);
        g.drawImage(image, 0, 0, 64, 64, null);
        // The frame is drawn last and at its own size from the top-left corner, so it sits over
        // the ability picture instead of under it.
        g.drawImage(emptyImage, 0, 0, null);

        imageMap.put(theClass, bfimg.getScaledInstance(32, 32, Image.SCALE_SMOOTH));
    }

    /**
     * Returns the per-instance override if one exists, otherwise the icon cached for the ability's
     * runtime class. If neither exists it returns null, and the renderer then falls back to the
     * bare frame.
     */
    public static Image getImageFor(AbilityType abil) {
        Image temp = subImageMap.get(abil);
        if (temp == null)
        {
            return imageMap.get(abil.getClass());
        } else
        {
            return temp;
        }
    }
    
	/**
	 * Style 0 is plain. The font is reapplied after every super call below, so each returned row
	 * uses it.
	 */
	Font theFont = new Font("Tahoma", 0, 16);
	/**
	 * When true, rows show getToolTip text as their label, and production or upgrade rows show
	 * their product's sprite instead of the class icon.
	 */
	boolean showSpecs = false;
	/**
	 * Planet whose powers decide the alternate icons. It is read on every render, so setPlanet
	 * takes effect from the next repaint onward.
	 */
	PlanetType planet;
	static {
		// Runs once at class load and reads every file through Gdx.files, so libGDX's file module
		// must be set up before this class is first touched. Some keys are PlanetPower classes,
		// which serve only as lookup keys for the power-specific icons chosen in the renderer.
		put(AbilityTypeKamikazeStrike.class, new ImageIcon(Gdx.files.internal("game/spacewar/engine/ui/abilities/kamikaze.png").readBytes()).getImage());
		put(AbilityTypeProduction.class, new ImageIcon(Gdx.files.internal("game/spacewar/engine/ui/abilities/production.png").readBytes()).getImage());
		// Upgrade reuses the production picture, so without showSpecs both kinds of row look the
		// same.
		put(AbilityTypeUpgrade.class, new ImageIcon(Gdx.files.internal("game/spacewar/engine/ui/abilities/production.png").readBytes()).getImage());
		put(AbilityTypeReceiver.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_teleportout.png").readBytes()).getImage());
		put(AbilityTypeRepair.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_repair.png").readBytes()).getImage());
        put(AbilityTypeShield.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_shield.png").readBytes()).getImage());
        put(AbilityTypeStealth.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_stealth.png").readBytes()).getImage());
        put(AbilityTypeForceField.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_forcefieldv1.png").readBytes()).getImage());
        put(AbilityTypeTimeJump.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_timewarp.png").readBytes()).getImage());
        put(AbilityTypeWarpJump.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_warp.png").readBytes()).getImage());
        put(AbilityTypeTransporter.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_teleportin.png").readBytes()).getImage());
        put(AbilityTypeAttackElectricity.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_zap.png").readBytes()).getImage());
        put(AbilityTypeAttackEnergy.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_greenlaser.png").readBytes()).getImage());
        put(AbilityTypeBlueAttack.class, new ImageIcon(Gdx.files.internal("game/spacewar/engine/abilities/shieldSplash.png").readBytes()).getImage());
        put(AbilityTypeAttackLaser.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_bluelaser.png").readBytes()).getImage());
        put(AbilityTypeAttackTachyonStream.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_redlaser.png").readBytes()).getImage());
        put(AbilityTypeAttackRocket.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_rocket.png").readBytes()).getImage());
        put(AbilityTypeAttackPsionic.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_psionic.png").readBytes()).getImage());
        put(AbilityTypeAttackGravity.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_gravitypull.png").readBytes()).getImage());
        put(AbilityTypeMassAccelerator.class, new ImageIcon(Gdx.files.internal("game/spacewar/engine/ui/abilities/attackRailgun.png").readBytes()).getImage());
        put(AbilityTypeAttackRailgun.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_railgun.png").readBytes()).getImage());
        put(AbilityTypePlaceMine.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_landmine.png").readBytes()).getImage());
        put(AbilityTypeStrafeGunsLaser.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_bluelaser_strafe.png").readBytes()).getImage());
        put(AbilityTypeStrafeGunsMinigun.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_strafe_minigun.png").readBytes()).getImage());
        put(AbilityTypePointDefenseRockets.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_rocketbarrage.png").readBytes()).getImage());
        put(AbilityTypeMove.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/UIicons/btn_move.png").readBytes()).getImage());
        // Alternate move icon, used when the planet has FANATICISM.
        put(PlanetPowerKamikazeMovement.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/UIicons/btn_move_kamikaze.png").readBytes()).getImage());
        put(AbilityTypePassiveShield.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_personalshield.png").readBytes()).getImage());
        put(AbilityTypePassiveDetection.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_detection.png").readBytes()).getImage());
        put(AbilityTypePassiveLightningRod.class, new ImageIcon(Gdx.files.internal("game/spacewar/engine/ui/icons/lightningrod.png").readBytes()).getImage());
        put(AbilityTypePowerGeothermal.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_geopower.png").readBytes()).getImage());
        // Alternate geothermal icon, used when the planet has ECOTHERMAL.
        put(PlanetPowerEcothermal.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_geopower_eco.png").readBytes()).getImage());
        put(AbilityTypePowerMassConversion.class, new ImageIcon(Gdx.files.internal("game/spacewar/engine/ui/abilities/fossilfuels.png").readBytes()).getImage());
        put(AbilityTypePowerSolar.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_solarpower.png").readBytes()).getImage());
        // The two solar variants below are chosen by the MEANANDGREEN and MEAN_AND_DIRTY powers.
        put(PlanetPowerMeanAndGreen.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_solarpowergreen.png").readBytes()).getImage());
        put(PlanetPowerMeanAndDirtyIcon.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_solarpower_dirty.png").readBytes()).getImage());
        put(AbilityTypeRefinery.class, new ImageIcon(Gdx.files.internal("game/spacewar/engine/ui/abilities/minerals.png").readBytes()).getImage());
        put(AbilityTypeUnimassConverter.class, new ImageIcon(Gdx.files.internal("game/spacewar/engine/ui/icons/unimass.png").readBytes()).getImage());
        put(AbilityTypeExtractOre.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_mineore.png").readBytes()).getImage());
        put(AbilityTypeIridiumDustCollector.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_iridiumasteroid.png").readBytes()).getImage());
        put(AbilityTypeExtractOrePassively.class, new ImageIcon(Gdx.files.internal("game/spacewar/engine/world/orecrystal.png").readBytes()).getImage());
        put(AbilityTypeLogistics.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_personalteleporter.png").readBytes()).getImage());
	}
	
	/**
	 * Used only on the showSpecs path, to rasterize product sprites at 48 pixels in the given
	 * palette.
	 */
	private final AWTSpriteManager spriteManager;
	private final ColorPalette colorPalette;
	
	public AbilityTreeRenderer(PlanetType planet, boolean showSpecs, AWTSpriteManager spriteManager, ColorPalette colorPalette)
    {
        this.planet = planet;
        this.showSpecs = showSpecs;
        this.spriteManager = spriteManager;
        this.colorPalette = colorPalette;
    }
	/**
	 * Only stores the new planet; the shown code does not repaint, so visible icons change on the
	 * tree's next render.
	 */
	public void setPlanet(PlanetType planet)
    {
	    this.planet = planet;
    }
	@Override
	public Component getTreeCellRendererComponent(final JTree tree, final Object nodeOfUnknownType,
			final boolean sel, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
	    // Only a DefaultMutableTreeNode whose user object is an AbilityType gets the custom label
	    // and icon. Any other node falls through to the plain rendering at the end.
	    if (nodeOfUnknownType instanceof DefaultMutableTreeNode) {
	        DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodeOfUnknownType;
	        Object userObject = node.getUserObject();
	        if (userObject instanceof AbilityType) {
	            AbilityType value = (AbilityType) userObject;
                String name = value.toString();
	            // The tooltip is always the uber tip, whether showSpecs is on or off; only the
	            // visible label changes.
	            String tooltip = value.getUberTip();
	            if (showSpecs) {
	                name = value.getToolTip();
	            }
	            this.setToolTipText(tooltip);
	            Image baseImage = getImageFor(value);
	            ImageIcon myIcon;
	            if (baseImage != null) {
	                myIcon = new ImageIcon(baseImage);
	            } else {
	                // With no cached or override icon, the bare frame is scaled to the same 32×32
	                // so rows stay aligned.
	                myIcon = new ImageIcon(emptyImage.getScaledInstance(32, 32, Image.SCALE_SMOOTH));
	            }
	            if (showSpecs) {
	                // A production row shows a product icon only if it has a product, that product
	                // has a sprite, and the sprite manager returns an image. Otherwise it keeps
	                // the class icon chosen above.
	                if (value instanceof AbilityTypeProduction) {
	                    if (((AbilityTypeProduction) value).product != null)
	                    {
	                        GameSpriteFrame sprite = ((AbilityTypeProduction) value).product.getSpriteRef();
	                        Image img = null;
	                        if (sprite != null) {
	                            img = spriteManager.getBufferedImage(sprite, 48, colorPalette);
	                        }
	                        if (img != null) {
	                            BufferedImage bfimg = new BufferedImage(64, 64,
	                                    BufferedImage.TYPE_4BYTE_ABGR);

	                            Graphics g = bfimg.getGraphics();
	                            
	                            g.setColor(Color.black);
	                            // A black circle instead of a square. The canvas starts fully
	                            // transparent, so the corners outside the oval stay see-through.
	                            g.fillOval(0, 0, 64, 64);
	                            // Offset 8 centers the 48-pixel sprite on the 64-pixel canvas: (64
	                            // − 48) / 2 = 8.
	                            g.drawImage(img, 8, 8, null);
	                            g.drawImage(emptyImage, 0, 0, null);

	                            // Scaled the same way as the cached icons, so product rows match
	                            // the other rows in size.
	                            myIcon = new ImageIcon(bfimg.getScaledInstance(32, 32, Image.SCALE_SMOOTH));
	                        }
	                    }
	                }
	                // Same composition as the production case, for the product an upgrade ability
	                // refers to.
	                if (value instanceof AbilityTypeUpgrade) {
	                    if (((AbilityTypeUpgrade) value).product != null)
	                    {
	                        GameSpriteFrame sprite = ((AbilityTypeUpgrade) value).product.getSpriteRef();
	                        Image img = null;
	                        if (sprite != null) {
	                            img = spriteManager.getBufferedImage(sprite, 48, colorPalette);
	                        }
	                        if (img != null) {
	                            BufferedImage bfimg = new BufferedImage(64, 64,
	                                    BufferedImage.TYPE_4BYTE_ABGR);

	                            Graphics g = bfimg.getGraphics();
	                            g.setColor(Color.black);
	                            g.fillOval(0, 0, 64, 64);
	                            g.drawImage(img, 8, 8, null);
	                            g.drawImage(emptyImage, 0, 0, null);

	                            myIcon = new ImageIcon(bfimg.getScaledInstance(32, 32, Image.SCALE_SMOOTH));
	                        }
	                    }
	                }
	            }
                // Planet Powers

                if (value instanceof AbilityTypePowerSolar
                        && planet.hasPower(PlanetPower.MEAN_AND_DIRTY)) {
                    // These power checks run whether or not showSpecs is set, and they replace any
                    // icon chosen above. planet is dereferenced only after the instanceof test
                    // passes, because && short-circuits, so a null planet fails only for solar,
                    // geothermal or move rows.
                    myIcon = new ImageIcon(imageMap
                            .get(PlanetPowerMeanAndDirtyIcon.class));
                }
                
                // This check comes after the MEAN_AND_DIRTY check, so a planet with both powers
                // shows the green icon.
                if (value instanceof AbilityTypePowerSolar
                        && planet.hasPower(PlanetPower.MEANANDGREEN)) {
                    myIcon = new ImageIcon(imageMap.get(PlanetPowerMeanAndGreen.class));
                }
                if (value instanceof AbilityTypePowerGeothermal
                        && planet.hasPower(PlanetPower.ECOTHERMAL)) {
                    myIcon = new ImageIcon(imageMap.get(PlanetPowerEcothermal.class));
                }
                if (value instanceof AbilityTypeMove
                        && planet.hasPower(PlanetPower.FANATICISM)) {
                    myIcon = new ImageIcon(imageMap.get(PlanetPowerKamikazeMovement.class));
                }
	            // The super call receives the label string, not the node, and resets the icon to
	            // the default tree icon. That is why setIcon must come after it.
	            super.getTreeCellRendererComponent(tree, name, sel, expanded, leaf, row, hasFocus);
	            setIcon(myIcon);
	            this.setFont(theFont);
	            return this;
	        }
	    }
	    // Default rendering for any other node, passing the node itself so its toString supplies
	    // the text.
	    super.getTreeCellRendererComponent(tree, nodeOfUnknownType, sel, expanded, leaf, row, hasFocus);
	    this.setFont(theFont);
		return this;
	}
}
