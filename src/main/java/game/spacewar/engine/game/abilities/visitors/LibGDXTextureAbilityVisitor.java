/*
 * Maps ability views and buff types to the icon textures a libGDX interface draws for them. Most
 * icons are fixed images, loaded from files when the visitor is constructed and returned unchanged
 * by the matching accept overload. Production and upgrade abilities instead get icons rendered
 * once per player at construction: the constructor walks every player's unit types and abilities,
 * and prepareFor draws each produced unit's sprite in that player's colours into an offscreen
 * frame buffer, keeping the resulting texture in one of two maps. The accept overloads for
 * production and upgrade views later read those maps. Because textures and frame buffers are
 * created here, construction needs a current OpenGL context.
 */
package game.spacewar.engine.game.abilities.visitors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.normerel.spacewar.sprites.renderers.LibGDXFormatSpriteManager;

import game.spacewar.engine.game.Buff;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.impl.AbilityPassiveShield;
import game.spacewar.engine.game.abilities.view.AbilityAttackElectricityView;
import game.spacewar.engine.game.abilities.view.AbilityAttackEnergyView;
import game.spacewar.engine.game.abilities.view.AbilityAttackGravityView;
import game.spacewar.engine.game.abilities.view.AbilityAttackLaserView;
import game.spacewar.engine.game.abilities.view.AbilityAttackMassAcceleratorView;
import game.spacewar.engine.game.abilities.view.AbilityAttackPsionicView;
import game.spacewar.engine.game.abilities.view.AbilityAttackRailgunView;
import game.spacewar.engine.game.abilities.view.AbilityAttackRocketView;
import game.spacewar.engine.game.abilities.view.AbilityAttackTachyonStreamView;
import game.spacewar.engine.game.abilities.view.AbilityBlueAttackView;
import game.spacewar.engine.game.abilities.view.AbilityDeleteView;
import game.spacewar.engine.game.abilities.view.AbilityExtractOrePassivelyView;
import game.spacewar.engine.game.abilities.view.AbilityExtractOreView;
import game.spacewar.engine.game.abilities.view.AbilityForceFieldView;
import game.spacewar.engine.game.abilities.view.AbilityIridiumDustCollectorView;
import game.spacewar.engine.game.abilities.view.AbilityKamikazeMoveView;
import game.spacewar.engine.game.abilities.view.AbilityKamikazeStrikeView;
import game.spacewar.engine.game.abilities.view.AbilityLogisticsView;
import game.spacewar.engine.game.abilities.view.AbilityMoveView;
import game.spacewar.engine.game.abilities.view.AbilityPassiveDetectionView;
import game.spacewar.engine.game.abilities.view.AbilityPassiveLightningRodView;
import game.spacewar.engine.game.abilities.view.AbilityPlaceMineView;
import game.spacewar.engine.game.abilities.view.AbilityPointDefenseRocketsView;
import game.spacewar.engine.game.abilities.view.AbilityPowerGeothermalGreenView;
import game.spacewar.engine.game.abilities.view.AbilityPowerGeothermalView;
import game.spacewar.engine.game.abilities.view.AbilityPowerMassConversionView;
import game.spacewar.engine.game.abilities.view.AbilityPowerSolarDeficientView;
import game.spacewar.engine.game.abilities.view.AbilityPowerSolarGreenView;
import game.spacewar.engine.game.abilities.view.AbilityPowerSolarView;
import game.spacewar.engine.game.abilities.view.AbilityProductionView;
import game.spacewar.engine.game.abilities.view.AbilityReceiverView;
import game.spacewar.engine.game.abilities.view.AbilityRefineryView;
import game.spacewar.engine.game.abilities.view.AbilityRepairView;
import game.spacewar.engine.game.abilities.view.AbilitySelfGeneratingRefineryView;
import game.spacewar.engine.game.abilities.view.AbilityShieldView;
import game.spacewar.engine.game.abilities.view.AbilityStealthView;
import game.spacewar.engine.game.abilities.view.AbilityStrafeGunsLaserView;
import game.spacewar.engine.game.abilities.view.AbilityStrafeGunsMinigunView;
import game.spacewar.engine.game.abilities.view.AbilityTimeJumpView;
import game.spacewar.engine.game.abilities.view.AbilityTradeOreForIridiumView;
import game.spacewar.engine.game.abilities.view.AbilityTradeOreForMaterialsView;
import game.spacewar.engine.game.abilities.view.AbilityTransporterView;
import game.spacewar.engine.game.abilities.view.AbilityUnimassConverterView;
import game.spacewar.engine.game.abilities.view.AbilityUpgradeView;
import game.spacewar.engine.game.abilities.view.AbilityWarpJumpView;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.impl.AbilityTypeProduction;
import game.spacewar.planet.abilities.impl.AbilityTypeUpgrade;
import game.spacewar.planet.abilities.visitors.ProductionAbilityTypeVisitor;
import game.spacewar.planet.abilities.visitors.UpgradeAbilityTypeVisitor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LibGDXTextureAbilityVisitor implements AbilityVisitor<Texture> {

	/**
	 * Width and height, in pixels, of every offscreen icon that prepareFor renders.
	 */
	public static final int DEFAULT_ICON_SIZE = 128;
	/**
	 * Margin left on each side of a rendered icon: the sprite is drawn at (16, 16) with size 128 -
	 * 2 * 16 = 96, so a 16-pixel transparent border surrounds it.
	 */
	public static final int SPECIAL_ICON_INSET = 16;

	/**
	 * Each field below loads its own Texture from the given path when the instance is created.
	 * Where two fields name the same file, they still hold two separate Texture objects.
	 */
	private final Texture KAMIKAZE_ATTACK = new Texture("game/spacewar/assets/icons/btn_kamikaze.png");
	private final Texture PRODUCTION = new Texture("game/spacewar/engine/ui/abilities/production.png");
	private final Texture UPGRADE = new Texture("game/spacewar/engine/ui/abilities/production.png");
	private final Texture RECEIVER = new Texture("game/spacewar/assets/icons/btn_teleportout.png");
	private final Texture REPAIR = new Texture("game/spacewar/assets/icons/btn_repair.png");
	private final Texture SHIELD = new Texture("game/spacewar/assets/icons/btn_shield.png");
	private final Texture STEALTH = new Texture("game/spacewar/assets/icons/btn_stealth.png");
	private final Texture FORCEFIELD = new Texture("game/spacewar/assets/icons/btn_forcefieldv1.png");
	private final Texture TIMEJUMP = new Texture("game/spacewar/assets/icons/btn_timewarp.png");
	private final Texture WARPJUMP = new Texture("game/spacewar/assets/icons/btn_warp.png");
	private final Texture TRANSPORTER = new Texture("game/spacewar/assets/icons/btn_teleportin.png");
	private final Texture ATTACK_ELECTRICITY = new Texture("game/spacewar/assets/icons/btn_zap.png");
	private final Texture ATTACK_ENERGY = new Texture("game/spacewar/assets/icons/btn_greenlaser.png");
	private final Texture ATTACK_LASER = new Texture("game/spacewar/assets/icons/btn_bluelaser.png");
	private final Texture ATTACK_TACHYON_STREAM = new Texture("game/spacewar/assets/icons/btn_redlaser.png");
	private final Texture ATTACK_NUCLEAR = new Texture("game/spacewar/engine/ui/icons/AttackEnergy.png");
	private final Texture ATTACK_ROCKET = new Texture("game/spacewar/assets/icons/btn_rocket.png");
	private final Texture ATTACK_GRAVITY = new Texture("game/spacewar/assets/icons/btn_gravitypull.png");
	/**
	 * This icon is not loaded here but taken from the static PWImages.shieldSplash at
	 * construction, so that field must already be set when this visitor is created.
	 */
	private final Texture BLUE_ATTACK = PWImages.shieldSplash;
	private final Texture STRAFE_GUNS_LASER = new Texture("game/spacewar/assets/icons/btn_bluelaser_strafe.png");
	private final Texture STRAFE_GUNS_MINIGUN = new Texture("game/spacewar/assets/icons/btn_strafe_minigun.png");
	private final Texture POINT_DEFENSE_ROCKETS = new Texture("game/spacewar/assets/icons/btn_rocketbarrage.png");
	private final Texture GRAVITY_PLANET = new Texture("game/spacewar/engine/ui/icons/gravityplanet.png");
	private final Texture OUTSIDE_MAP_YOU_DUMMY = new Texture("game/spacewar/assets/icons/btn_scan.png");
	private final Texture PLANET_POWER_WERE_STARS = new Texture("game/spacewar/assets/icons/btn_teleport.png");
	private final Texture PLANET_POWER_HOME_ADVANTAGE = new Texture("game/spacewar/engine/ui/icons/structures.png");
	private final Texture PLANET_POWER_BUDGET_CUTS_MALFUNCTION = new Texture(
			"game/spacewar/engine/ui/icons/repair.png");
	private final Texture ATTACK_PSIONIC = new Texture("game/spacewar/assets/icons/btn_psionic.png");
	private final Texture LAND_MINE = new Texture("game/spacewar/assets/icons/btn_landmine.png");
	private final Texture ATTACK_MASS_ACCELERATOR = new Texture("game/spacewar/engine/ui/abilities/attackRailgun.png");
	private final Texture ATTACK_RAILGUN = new Texture("game/spacewar/assets/icons/btn_railgun.png");
	private final Texture ATTACK_ULTIMATE_QQ_BOGUS = new Texture("game/spacewar/engine/ui/icons/AttackEnergy.png");
	private final Texture MOVE = new Texture("game/spacewar/assets/UIicons/btn_move.png");
	private final Texture PASSIVE_SHIELD = new Texture("game/spacewar/assets/icons/btn_personalshield.png");
	private final Texture PASSIVE_DETECTION = new Texture("game/spacewar/assets/icons/btn_detection.png");
	private final Texture PASSIVE_LIGHTNING_ROD = new Texture("game/spacewar/engine/ui/icons/lightningrod.png");
	private final Texture POWER_GEOTHERMAL = new Texture("game/spacewar/assets/icons/btn_geopower.png");
	private final Texture POWER_GEOTHERMAL_ECO = new Texture("game/spacewar/assets/icons/btn_geopower_eco.png");
	private final Texture POWER_MASS_CONVERT = new Texture("game/spacewar/engine/ui/abilities/fossilfuels.png");
	private final Texture POWER_MASS_CONVERT_OFF = new Texture("game/spacewar/engine/ui/abilities/fossilfuelsOff.png");
	private final Texture POWER_SOLAR = new Texture("game/spacewar/assets/icons/btn_solarpower.png");
	private final Texture POWER_SOLAR_GREEN = new Texture("game/spacewar/assets/icons/btn_solarpowergreen.png");
	private final Texture POWER_SOLAR_DEFICIENT = new Texture("game/spacewar/assets/icons/btn_solarpower_dirty.png");
	private final Texture REFINERY = new Texture("game/spacewar/engine/ui/abilities/minerals.png");
	private final Texture UNIMASS_CONVERTER = new Texture("game/spacewar/engine/ui/icons/unimass.png");
	private final Texture SELF_GENERATING_REFINERY = new Texture("game/spacewar/engine/ui/abilities/minerals.png");
	private final Texture TRADE_ORE_FOR_IRIDIUM = new Texture("game/spacewar/assets/glyphs/glyph_iridium.png");
	private final Texture TRADE_ORE_FOR_MATERIALS = new Texture("game/spacewar/assets/glyphs/glyph_materials.png");
	private final Texture DELETE = new Texture("game/spacewar/assets/icons/btn_kamikaze.png");
	private final Texture KAMIKAZE_STRIKE = new Texture("game/spacewar/engine/ui/abilities/kamikaze.png");
	private final Texture KAMIKAZE_MOVE = new Texture("game/spacewar/assets/UIicons/btn_move_kamikaze.png");
	private final Texture EXTRACT_ORE = new Texture("game/spacewar/assets/icons/btn_mineore.png");
	private final Texture EXTRACT_ORE_PASSIVELY = new Texture("game/spacewar/engine/world/orecrystal.png");
	private final Texture IRIDIUM_MINE = new Texture("game/spacewar/assets/icons/btn_iridiummine.png");
	private final Texture IRIDIUM_DUST_COLLECTOR = new Texture("game/spacewar/assets/icons/btn_iridiumasteroid.png");

	// Buffs
	private final Texture BUFF_FORCEFIELD_CASTER = new Texture("game/spacewar/assets/icons/btn_forcefieldv2.png");
	/**
	 * Same image file as the caster icon, but a separate Texture object.
	 */
	private final Texture BUFF_FORCEFIELD_TARGET = new Texture("game/spacewar/assets/icons/btn_forcefieldv2.png");
	private final Texture BUFF_STEALTH = new Texture("game/spacewar/assets/icons/btn_stealth_toggle.png");
	private final Texture LOGISTICS = new Texture("game/spacewar/assets/icons/btn_personalteleporter.png");

	/**
	 * Filled only by prepareFor and read by the production and upgrade accept overloads. Keys are
	 * ability type objects, so lookups depend on their equals and hashCode. If two players share
	 * an equal key, the later put replaces the earlier texture, and the last player processed
	 * decides the icon's colours.
	 */
	Map<AbilityTypeProduction, Texture> productionTextureMap = new HashMap<>();
	Map<AbilityTypeUpgrade, Texture> upgradeTextureMap = new HashMap<>();

	/**
	 * Chooses a buff's icon by switching on its type. Several buff types reuse ability icons; for
	 * example, FORCEFIELD_CHARGE gets the force-field ability icon. Per the Java switch rules, a
	 * null type throws NullPointerException.
	 */
	public Texture getTextureFor(final Buff buff) {
		switch (buff.getType()) {
		case BLUE_ATTACK:
			return BLUE_ATTACK;
		case EXTRACTING_ORE:
			return EXTRACT_ORE;
		case FORCEFIELD_CASTER:
			return BUFF_FORCEFIELD_CASTER;

		case FORCEFIELD_CHARGE:
			return FORCEFIELD;
		case FORCEFIELD_TARGET:
			return BUFF_FORCEFIELD_TARGET;
		case FOSSIL_FUEL_ON:
			return POWER_MASS_CONVERT;
		case GRAVITY_ATTACK:
			return ATTACK_GRAVITY;
		case HEAVY_PLANET:
			return GRAVITY_PLANET;
		case HOME_ADVANTAGE_PLANET:
			return PLANET_POWER_HOME_ADVANTAGE;
		case MALFUNCTIONING:
			return PLANET_POWER_BUDGET_CUTS_MALFUNCTION;
		case OUTSIDE_MAP:
			return OUTSIDE_MAP_YOU_DUMMY;
		case STEALTH:
			return BUFF_STEALTH;
		case STEALTH_DETECT:
			return PASSIVE_DETECTION;
		case STEALTH_TOGGLE:
			return STEALTH;
		case WARPJUMP:
			return WARPJUMP;
		// All three WERESTARS variants resolve to the same texture.
		case WERESTARS:
			return PLANET_POWER_WERE_STARS;
		case WERESTARS_PLANET:
			return PLANET_POWER_WERE_STARS;
		case WERESTARS_SHIP:
			return PLANET_POWER_WERE_STARS;
		// Any buff type not listed above has no icon, and callers receive null.
		default:

			return null;

		}
	}

	/**
	 * Set once in the constructor. The sprite manager and graphics are also passed straight into
	 * prepareFor during construction.
	 */
	private final List<Player> players;
	private final LibGDXFormatSpriteManager spriteManager;
	private final PWGraphics pwGraphics;

	/**
	 * Builds all per-player production and upgrade icons before the visitor is used. A production
	 * or upgrade accept call made before this loop finishes, or for an ability not reached by it,
	 * finds no map entry.
	 */
	public LibGDXTextureAbilityVisitor(final List<Player> players, final LibGDXFormatSpriteManager spriteManager,
			final PWGraphics pwGraphics) {
		this.players = players;
		this.spriteManager = spriteManager;
		this.pwGraphics = pwGraphics;
		// Visits each ability of each unit type of each player. An ability shared by several unit
		// types or players is rendered once per occurrence.
		for (final Player pl : players) {
			for (final UnitType bp : pl.getPlanet().getUnitTypes()) {
				for (int i = 0; i < bp.getAbilityCount(); i++) {
					final AbilityType abil = bp.getAbility(i);
					// Any failure while preparing an icon is printed together with the unit type
					// and player names, then rethrown as a RuntimeException, so construction fails
					// as a whole rather than leaving a partly filled map.
					try {

						prepareFor(pl, abil, spriteManager, pwGraphics);

					} catch (final Exception e) {
						e.printStackTrace();
						System.err.println("Exception on " + bp.getName() + " of " + pl.getName());
						throw new RuntimeException(e);
					}

				}
			}
		}
	}

	// Renders the produced unit's sprite in the player's colors into an offscreen icon texture
	public void prepareFor(final Player pl, final AbilityType abil, final LibGDXFormatSpriteManager spriteManager,
			final PWGraphics pwGraphics) {
		// The production visitor yields a non-null result only for production abilities. Only when
		// it yields null is the upgrade visitor tried, so a given ability goes into at most one of
		// the two maps.
		final AbilityTypeProduction productionAbility = abil.visit(ProductionAbilityTypeVisitor.getInstance());
		if (productionAbility != null) {
			// A missing sprite is reported with the product's name instead of failing inside the
			// renderer. The constructor wraps this exception.
			if (productionAbility.product.getSpriteRef() == null) {
				throw new NullPointerException("Null sprite on " + productionAbility.product.getName());
			}
			// Each production ability gets its own 128×128 RGBA buffer with no depth attachment.
			// Only its colour texture is kept after this method returns.
			final FrameBuffer frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, DEFAULT_ICON_SIZE, DEFAULT_ICON_SIZE, false);
			// Binding routes the GL clear and sprite drawing below into this buffer instead of the
			// screen.
			frameBuffer.bind();
			// Clearing with alpha 0 makes everything outside the sprite transparent in the final
			// icon.
			Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			// The colours are set on the shared sprite renderer before drawing, so the sprite is
			// tinted for this player. They stay set on the renderer after this method returns.
			spriteManager.getLibGDXSpriteRenderer().setPlanetColor(pl.getPlanet().getSlickColor());
			spriteManager.getLibGDXSpriteRenderer().setPlayerColor(pl.getColor());
			// Draws at the inset position and size derived from DEFAULT_ICON_SIZE and
			// SPECIAL_ICON_INSET: 96 pixels wide, offset 16 pixels from each edge.
			spriteManager.getLibGDXSpriteRenderer().draw(productionAbility.product.getSpriteRef(),
					pwGraphics.getShapeRenderer(), SPECIAL_ICON_INSET, SPECIAL_ICON_INSET,
					DEFAULT_ICON_SIZE - SPECIAL_ICON_INSET * 2);
			// Ends drawing into the buffer and returns to the default framebuffer before the
			// colour texture is stored.
			frameBuffer.end();
			// The map keeps only the colour buffer texture. If an equal key is already present, it
			// is replaced.
			this.productionTextureMap.put(productionAbility, frameBuffer.getColorBufferTexture());
		} else {

			// Reached only for non-production abilities. When this visitor also returns null, the
			// ability uses a fixed icon instead and nothing is rendered.
			final AbilityTypeUpgrade upgrade = abil.visit(UpgradeAbilityTypeVisitor.getInstance());
			if (upgrade != null) {
				// The ability itself is cast to read its product, while the visitor's result
				// serves as the map key.
				final AbilityTypeUpgrade production = (AbilityTypeUpgrade) abil;
				// Same offscreen steps as the production branch: bind, clear to transparent, set
				// colours, draw inset, end.
				final FrameBuffer frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, DEFAULT_ICON_SIZE, DEFAULT_ICON_SIZE, false);
				frameBuffer.bind();
				Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
				spriteManager.getLibGDXSpriteRenderer().setPlanetColor(pl.getPlanet().getSlickColor());
				spriteManager.getLibGDXSpriteRenderer().setPlayerColor(pl.getColor());
				spriteManager.getLibGDXSpriteRenderer().draw(production.product.getSpriteRef(),
						pwGraphics.getShapeRenderer(), SPECIAL_ICON_INSET, SPECIAL_ICON_INSET,
						DEFAULT_ICON_SIZE - SPECIAL_ICON_INSET * 2);
				frameBuffer.end();
				// Stored under the upgrade type returned by the visitor, which is what the upgrade
				// accept overload looks up.
				this.upgradeTextureMap.put(upgrade, frameBuffer.getColorBufferTexture());
			}
		}
	}

	/**
	 * Every fixed-icon overload returns the same shared Texture instance on each call and for
	 * every player. Disposing a returned texture would therefore affect all other users of that
	 * icon.
	 */
	@Override
	public Texture accept(final AbilityAttackEnergyView ability) {
		return ATTACK_ENERGY;
	}

	@Override
	public Texture accept(final AbilityAttackRocketView ability) {
		return ATTACK_ROCKET;
	}

	@Override
	public Texture accept(final AbilityAttackLaserView ability) {
		return ATTACK_LASER;
	}

	@Override
	public Texture accept(final AbilityAttackRailgunView ability) {
		return ATTACK_RAILGUN;
	}

	@Override
	public Texture accept(final AbilityAttackMassAcceleratorView ability) {
		return ATTACK_MASS_ACCELERATOR;
	}

	@Override
	public Texture accept(final AbilityAttackElectricityView ability) {
		return ATTACK_ELECTRICITY;
	}

	@Override
	public Texture accept(final AbilityAttackGravityView ability) {
		return ATTACK_GRAVITY;
	}

	@Override
	public Texture accept(final AbilityAttackPsionicView ability) {
		return ATTACK_PSIONIC;
	}

	@Override
	public Texture accept(final AbilityAttackTachyonStreamView ability) {
		return ATTACK_TACHYON_STREAM;
	}

	/**
	 * Returns the texture taken from PWImages at construction, which is also the icon for the
	 * BLUE_ATTACK buff.
	 */
	@Override
	public Texture accept(final AbilityBlueAttackView ability) {
		return BLUE_ATTACK;
	}

	@Override
	public Texture accept(final AbilityExtractOreView ability) {
		return EXTRACT_ORE;
	}

	@Override
	public Texture accept(final AbilityForceFieldView ability) {
		return FORCEFIELD;
	}

	@Override
	public Texture accept(final AbilityIridiumDustCollectorView ability) {
		return IRIDIUM_DUST_COLLECTOR;
	}

	/**
	 * Returns the KAMIKAZE_ATTACK texture for the strike view.
	 */
	@Override
	public Texture accept(final AbilityKamikazeStrikeView ability) {
		return KAMIKAZE_ATTACK;
	}

	@Override
	public Texture accept(final AbilityKamikazeMoveView ability) {
		return KAMIKAZE_MOVE;
	}

	@Override
	public Texture accept(final AbilityLogisticsView ability) {
		return LOGISTICS;
	}

	@Override
	public Texture accept(final AbilityMoveView ability) {
		return MOVE;
	}

	@Override
	public Texture accept(final AbilityPassiveDetectionView ability) {
		return PASSIVE_DETECTION;
	}

	@Override
	public Texture accept(final AbilityPassiveLightningRodView ability) {
		return PASSIVE_LIGHTNING_ROD;
	}

	/**
	 * This overload takes the ability implementation type rather than a view type, as the
	 * AbilityVisitor interface declares it.
	 */
	@Override
	public Texture accept(final AbilityPassiveShield ability) {
		return PASSIVE_SHIELD;
	}

	@Override
	public Texture accept(final AbilityPlaceMineView ability) {
		return LAND_MINE;
	}

	@Override
	public Texture accept(final AbilityPointDefenseRocketsView ability) {
		return POINT_DEFENSE_ROCKETS;
	}

	@Override
	public Texture accept(final AbilityPowerGeothermalGreenView ability) {
		return POWER_GEOTHERMAL_ECO;
	}

	@Override
	public Texture accept(final AbilityPowerGeothermalView ability) {
		return POWER_GEOTHERMAL;
	}

	@Override
	public Texture accept(final AbilityPowerSolarGreenView ability) {
		return POWER_SOLAR_GREEN;
	}

	@Override
	public Texture accept(final AbilityPowerSolarDeficientView ability) {
		return POWER_SOLAR_DEFICIENT;
	}

	@Override
	public Texture accept(final AbilityPowerSolarView ability) {
		return POWER_SOLAR;
	}

	/**
	 * The result depends on the ability's isActive() state at the time of the call, so repeated
	 * calls for the same ability can return different textures.
	 */
	@Override
	public Texture accept(final AbilityPowerMassConversionView ability) {
		if (ability.isActive()) {
			return POWER_MASS_CONVERT_OFF;
		}
		return POWER_MASS_CONVERT;
	}

	/**
	 * Looks up the icon rendered by prepareFor for this ability type. Returns null when no
	 * matching key was stored, for example for a type not reachable from any player's unit types
	 * at construction.
	 */
	@Override
	public Texture accept(final AbilityProductionView ability) {
		return this.productionTextureMap.get(ability.getAbilityType());
	}

	@Override
	public Texture accept(final AbilityReceiverView ability) {
		return RECEIVER;
	}

	/**
	 * REFINERY and SELF_GENERATING_REFINERY load the same image file as separate textures.
	 */
	@Override
	public Texture accept(final AbilityRefineryView ability) {
		return REFINERY;
	}

	@Override
	public Texture accept(final AbilityRepairView ability) {
		return REPAIR;
	}

	@Override
	public Texture accept(final AbilitySelfGeneratingRefineryView ability) {
		return SELF_GENERATING_REFINERY;
	}

	@Override
	public Texture accept(final AbilityShieldView ability) {
		return SHIELD;
	}

	@Override
	public Texture accept(final AbilityStealthView ability) {
		return STEALTH;
	}

	@Override
	public Texture accept(final AbilityStrafeGunsLaserView ability) {
		return STRAFE_GUNS_LASER;
	}

	@Override
	public Texture accept(final AbilityStrafeGunsMinigunView ability) {
		return STRAFE_GUNS_MINIGUN;
	}

	@Override
	public Texture accept(final AbilityTimeJumpView ability) {
		return TIMEJUMP;
	}

	@Override
	public Texture accept(final AbilityTradeOreForIridiumView ability) {
		return TRADE_ORE_FOR_IRIDIUM;
	}

	@Override
	public Texture accept(final AbilityTradeOreForMaterialsView ability) {
		return TRADE_ORE_FOR_MATERIALS;
	}

	@Override
	public Texture accept(final AbilityTransporterView ability) {
		return TRANSPORTER;
	}

	@Override
	public Texture accept(final AbilityUnimassConverterView ability) {
		return UNIMASS_CONVERTER;
	}

	/**
	 * Mirrors the production lookup, using the map filled in the upgrade branch of prepareFor.
	 * Returns null when no entry exists.
	 */
	@Override
	public Texture accept(final AbilityUpgradeView ability) {
		return this.upgradeTextureMap.get(ability.getAbilityType());
	}

	@Override
	public Texture accept(final AbilityWarpJumpView ability) {
		return WARPJUMP;
	}

	/**
	 * Loaded from the same file as KAMIKAZE_ATTACK, but as its own Texture object.
	 */
	@Override
	public Texture accept(final AbilityDeleteView ability) {
		return DELETE;
	}

	/**
	 * Uses an image from the world graphics folder rather than the icon folders used by most
	 * abilities.
	 */
	@Override
	public Texture accept(final AbilityExtractOrePassivelyView ability) {
		return EXTRACT_ORE_PASSIVELY;
	}

}
