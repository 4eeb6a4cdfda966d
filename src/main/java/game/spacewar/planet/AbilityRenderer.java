/*
 * Draws each AbilityType entry of a Swing JList as a text label with a 32x32 icon. A static block
 * loads one picture per ability class through put, which puts it on a black background, overlays
 * the button frame and stores a scaled copy in imageMap. getImageFor checks the per-instance
 * subImageMap first and then the per-class map. getListCellRendererComponent picks the label text
 * and the icon. In spec mode it may replace the icon with the product's sprite, and it then swaps
 * in variant icons when the current planet has certain powers. The planet is only dereferenced
 * when the value is a solar, geothermal or move ability.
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

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * A single renderer instance is reconfigured and returned for every cell, so each call must set
 * the text, tooltip, icon and font again.
 */
public class AbilityRenderer extends DefaultListCellRenderer {

	/**
	 * Applied after the superclass call, so it overrides the font the list would otherwise supply.
	 */
	Font theFont = new Font("Tahoma",Font.PLAIN,16);
	/**
	 * When true, the label shows getToolTip text instead of toString, and production or upgrade
	 * cells show their product's sprite.
	 */
	boolean showSpecs = false;
	/**
	 * Supplies the powers that pick variant icons; setPlanet can replace it between repaints.
	 */
	PlanetType planet;
	/**
	 * Keyed by exact runtime class and filled once by the static block; a subclass with no entry
	 * of its own gets null here and falls back to the plain frame.
	 */
	static Map<Class<? extends AbilityType>, Image> imageMap=new HashMap<>();
	// per-instance images, checked before the per-class ones
	static Map<AbilityType, Image> subImageMap = new HashMap<>();

	/**
	 * Button frame drawn over every composed icon and used alone when no icon is found. It is
	 * declared above the static block so it is already loaded when put runs, since static
	 * initializers run in textual order.
	 */
	static Image emptyImage=new ImageIcon(Gdx.files.internal("game/spacewar/engine/ui/button4.png").readBytes()).getImage();

	/**
	 * Used only in spec mode, to rasterize product sprites with the given palette.
	 */
	private final AWTSpriteManager spriteManager;
	private final ColorPalette colorPalette;
	/**
	 * Builds a 64x64 ABGR canvas and fills it black, so transparent parts of the picture show
	 * black. It stretches the picture to fill the canvas, draws the frame on top and stores a
	 * smooth 32x32 copy. For example, a 128x128 picture is squeezed to 64x64 and then halved. A
	 * second call for the same class replaces the earlier entry.
	 */
	public static void put(Class<? extends AbilityType> theClass,Image whatImage){
		BufferedImage bfimg=new BufferedImage(64,64,BufferedImage.TYPE_4BYTE_ABGR);
		Graphics g=bfimg.getGraphics();
		g.setColor(Color.black);
		g.fillRect(0, 0, 64, 64);
		g.drawImage(whatImage,0, 0,64,64,null);
		// The frame is drawn last so it sits above the picture; it is drawn at its own size,
		// anchored at the top-left corner.
		g.drawImage(emptyImage, 0, 0,null);
		imageMap.put(theClass, bfimg.getScaledInstance(32, 32, Image.SCALE_SMOOTH));
	}
	
	/**
	 * Returns the per-instance override if present, otherwise the image for the value's exact
	 * class, otherwise null; the renderer treats null as "use the empty frame".
	 */
	public static Image getImageFor(AbilityType abil) {
		Image temp = subImageMap.get(abil);
		if (temp == null) {
			// Matches getClass exactly and does not walk up to superclasses.
			return imageMap.get(abil.getClass());
		} else {
			return temp;
		}
	}

	static {
		
		// Runs once when the class is first loaded; a failure reading any file here surfaces as a
		// class initialization error, not at render time.
		put(AbilityTypeKamikazeStrike.class, new ImageIcon(Gdx.files.internal("game/spacewar/engine/ui/abilities/kamikaze.png").readBytes()).getImage());
		put(AbilityTypeProduction.class, new ImageIcon(Gdx.files.internal("game/spacewar/engine/ui/abilities/production.png").readBytes()).getImage());
		// Upgrade reuses the production picture; in spec mode either one may be replaced by its
		// product sprite.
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
		put(AbilityTypeStrafeGunsLaser.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_bluelaser_strafe.png").readBytes()).getImage());
		put(AbilityTypeStrafeGunsMinigun.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_strafe_minigun.png").readBytes()).getImage());
		put(AbilityTypePointDefenseRockets.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_rocketbarrage.png").readBytes()).getImage());
		put(AbilityTypeAttackRocket.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_rocket.png").readBytes()).getImage());
		put(AbilityTypeAttackPsionic.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_psionic.png").readBytes()).getImage());
		put(AbilityTypeAttackGravity.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_gravitypull.png").readBytes()).getImage());
		put(AbilityTypeMassAccelerator.class, new ImageIcon(Gdx.files.internal("game/spacewar/engine/ui/abilities/attackRailgun.png").readBytes()).getImage());
		put(AbilityTypeAttackRailgun.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_railgun.png").readBytes()).getImage());
		put(AbilityTypePlaceMine.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_landmine.png").readBytes()).getImage());
		put(AbilityTypeMove.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/UIicons/btn_move.png").readBytes()).getImage());
		// These power classes serve only as icon keys; the renderer fetches their images directly
		// when the planet has the matching power, never through a list value's class.
		put(PlanetPowerKamikazeMovement.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/UIicons/btn_move_kamikaze.png").readBytes()).getImage());
		put(AbilityTypePassiveShield.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_personalshield.png").readBytes()).getImage());
		put(AbilityTypePassiveDetection.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_detection.png").readBytes()).getImage());
		put(AbilityTypePassiveLightningRod.class, new ImageIcon(Gdx.files.internal("game/spacewar/engine/ui/icons/lightningrod.png").readBytes()).getImage());
		put(AbilityTypePowerGeothermal.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_geopower.png").readBytes()).getImage());
		put(PlanetPowerEcothermal.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_geopower_eco.png").readBytes()).getImage());
		put(AbilityTypePowerMassConversion.class, new ImageIcon(Gdx.files.internal("game/spacewar/engine/ui/abilities/fossilfuels.png").readBytes()).getImage());
		put(AbilityTypePowerSolar.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_solarpower.png").readBytes()).getImage());
		put(PlanetPowerMeanAndGreen.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_solarpowergreen.png").readBytes()).getImage());
		put(PlanetPowerMeanAndDirtyIcon.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_solarpower_dirty.png").readBytes()).getImage());
		put(AbilityTypeRefinery.class, new ImageIcon(Gdx.files.internal("game/spacewar/engine/ui/abilities/minerals.png").readBytes()).getImage());
		put(AbilityTypeUnimassConverter.class, new ImageIcon(Gdx.files.internal("game/spacewar/engine/ui/icons/unimass.png").readBytes()).getImage());
		put(AbilityTypeExtractOre.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_mineore.png").readBytes()).getImage());
		put(AbilityTypeIridiumDustCollector.class, new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_iridiumasteroid.png").readBytes()).getImage());
		put(AbilityTypeExtractOrePassively.class, new ImageIcon(Gdx.files.internal("game/spacewar/engine/world/orecrystal.png").readBytes()).getImage());
		put(AbilityTypeLogistics.class ,new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_personalteleporter.png").readBytes()).getImage());
		
		}

	/**
	 * The planet may differ per list; the sprite manager and palette matter only when showSpecs is
	 * true.
	 */
	public AbilityRenderer(PlanetType planet,boolean showSpecs, AWTSpriteManager spriteManager, ColorPalette colorPalette) {
		this.planet=planet;
		this.showSpecs = showSpecs;
		this.spriteManager = spriteManager;
		this.colorPalette = colorPalette;
		
	}
	/**
	 * Lets one renderer follow a different planet; the change shows on the next repaint of the
	 * list.
	 */
	public void setPlanet(PlanetType newPlanet){
		planet=newPlanet;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// Every list element is cast to AbilityType, so any other element type throws
		// ClassCastException.
		String name = ((AbilityType) value).toString();
		// The tooltip is always the uber tip, whether or not showSpecs is set.
		String tooltip = ((AbilityType) value).getUberTip();
		if (showSpecs) {
			name = ((AbilityType) value).getToolTip();
		}
		setToolTipText(tooltip);
		Image baseImage=getImageFor((AbilityType)value);
		ImageIcon myIcon=null;
		// The fallback frame is scaled to 32x32 so cells without a registered image keep the same
		// icon size.
		if(baseImage!=null){
			myIcon=new ImageIcon(baseImage);
		}else{
			myIcon=new ImageIcon(emptyImage.getScaledInstance(32, 32, Image.SCALE_SMOOTH));
		}
	  

		// In spec mode, a production or upgrade entry whose product has a sprite that rasterizes
		// at 48 pixels gets a composed icon. If the product, sprite or image is null, the class
		// icon from above stays.
		if (showSpecs) {
			if(value instanceof AbilityTypeProduction ){
				if(((AbilityTypeProduction) value).product != null) {
					GameSpriteFrame sprite = ((AbilityTypeProduction) value).product.getSpriteRef();
					java.awt.Image img = null;
					if (sprite != null) {
						img = spriteManager.getBufferedImage(sprite, 48, colorPalette);
					}
					if (img != null) {
						BufferedImage bfimg = new BufferedImage(64, 64, BufferedImage.TYPE_4BYTE_ABGR);
						Graphics g = bfimg.getGraphics();
						g.setColor(Color.black);
						// An oval rather than the square fill used in put, so the corners outside
						// the circle stay transparent.
						g.fillOval(0, 0, 64, 64);
						// An offset of 8 centres the 48-pixel sprite on the 64-pixel canvas (8 +
						// 48 + 8 = 64).
						g.drawImage(img, 8, 8, null);
						g.drawImage(emptyImage, 0, 0, null);
						myIcon = new ImageIcon(bfimg.getScaledInstance(32, 32, Image.SCALE_SMOOTH));
					}
				}
			}
			// Same composition as for production, applied to the upgrade's product.
			if(value instanceof AbilityTypeUpgrade ){
				if(((AbilityTypeUpgrade) value).product != null){
				GameSpriteFrame sprite = ((AbilityTypeUpgrade) value).product.getSpriteRef();
				java.awt.Image img = null;
				if(sprite != null){
					img = spriteManager.getBufferedImage(sprite,
									48, colorPalette);
				}
				if(img!=null){
					BufferedImage bfimg=new BufferedImage(64,64,BufferedImage.TYPE_4BYTE_ABGR);
					Graphics g=bfimg.getGraphics();
					g.setColor(Color.black);
					g.fillOval(0, 0, 64, 64);
					g.drawImage(img,8,8,null);
			        
					g.drawImage(emptyImage, 0, 0,null);
					    
					myIcon=new ImageIcon(bfimg.getScaledInstance(32, 32, Image.SCALE_SMOOTH));
					}
				}
			}
		}
		// The power overrides run after the spec-mode icon and regardless of showSpecs, so they
		// win. They are checked in order and the last match is kept: a planet with both
		// MEAN_AND_DIRTY and MEANANDGREEN gets the green icon.
		if (value instanceof AbilityTypePowerSolar && planet.hasPower(PlanetPower.MEAN_AND_DIRTY)) {
			myIcon = new ImageIcon(imageMap.get((PlanetPowerMeanAndDirtyIcon.class)));
		}


		if (value instanceof AbilityTypePowerSolar && planet.hasPower(PlanetPower.MEANANDGREEN)) {
			myIcon = new ImageIcon(imageMap.get((PlanetPowerMeanAndGreen.class)));
		}
		// Geothermal and move abilities each have one variant, chosen by ECOTHERMAL and FANATICISM
		// respectively.
		if (value instanceof AbilityTypePowerGeothermal && planet.hasPower(PlanetPower.ECOTHERMAL)) {
			myIcon = new ImageIcon(imageMap.get((PlanetPowerEcothermal.class)));
		}
		if (value instanceof AbilityTypeMove && planet.hasPower(PlanetPower.FANATICISM)) {
			myIcon = new ImageIcon(imageMap.get((PlanetPowerKamikazeMovement.class)));
		}
		
		
		// Passing the label string rather than the ability makes the superclass set the text,
		// selection colours and focus border. For a non-Icon value it also clears the icon, so
		// setIcon must follow this call.
		super.getListCellRendererComponent(list, name, index, isSelected,cellHasFocus);
		setIcon(myIcon);
		// Set after the superclass call, which otherwise applies the list's own font.
		setFont(theFont);
		return this;
	}

}
