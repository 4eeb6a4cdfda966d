/*
 * Runs one match as a libGDX screen: it builds the world, the players and two neutral owners,
 * steps the simulation in fixed 1 ms slices taken from each frame, draws the scene and HUD, and
 * reacts to phase changes. The constructor seeds the shared random generators and wires a
 * PhaseManager to two inner classes: one reports whether everyone is done with a phase, the other
 * does per-phase setup. init must run after construction to place planets, generate the map and
 * announce the first phase. Each render call draws and then calls update, which advances players,
 * the phase manager, orbits, camera and removals. A phase ending passes through the network
 * manager's incoming queue as a deferred signal, which produces a StartPhase signal carrying a
 * sync snapshot according to the network mode.
 */
package game.spacewar.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.normerel.spacewar.sprites.renderers.LibGDXFormatSpriteManager;

import game.spacewar.engine.annotations.NotThreadSafe;
import game.spacewar.engine.game.Buff;
import game.spacewar.engine.game.GameOptions;
import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.MultiplayerDesyncException;
import game.spacewar.engine.game.NetPlayer;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.SAsteroidBeltObject;
import game.spacewar.engine.game.SMineObject;
import game.spacewar.engine.game.SRailgunRockObject;
import game.spacewar.engine.game.SpecialEffect;
import game.spacewar.engine.game.SyncPacket;
import game.spacewar.engine.game.Team;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.impl.AbilityPlaceMine;
import game.spacewar.engine.game.abilities.impl.DummyAbility;
import game.spacewar.engine.game.actuators.MinePollExplodeActuator;
import game.spacewar.engine.game.actuators.OrbitActuator;
import game.spacewar.engine.game.actuators.SolarSystemOrbitActuator;
import game.spacewar.engine.game.mapgeneration.MapGeneratorType;
import game.spacewar.engine.game.mapgeneration.MapGeneratorUtils;
import game.spacewar.engine.game.mapgeneration.MapSize;
import game.spacewar.engine.game.mapgeneration.UnitEnvironment;
import game.spacewar.engine.game.orderengine.GameNetworkManager;
import game.spacewar.engine.game.orderengine.GameView;
import game.spacewar.engine.game.orderengine.PhaseManager;
import game.spacewar.engine.game.orderengine.PhaseStateListener;
import game.spacewar.engine.game.orderengine.PhaseStateNotifier;
import game.spacewar.engine.game.orderengine.network.NetworkSignal;
import game.spacewar.engine.game.orderengine.network.signals.StartPhaseNetworkSignal;
import game.spacewar.engine.net.NetworkInterface;
import game.spacewar.engine.net.PWN;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.Background;
import game.spacewar.engine.ui.PWElement;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.engine.ui.PWUI;
import game.spacewar.engine.ui.Synctrace;
import game.spacewar.engine.ui.UIIcon;
import game.spacewar.engine.world.Doodad;
import game.spacewar.engine.world.IridiumComet;
import game.spacewar.engine.world.Moon;
import game.spacewar.engine.world.SpaceSurface;
import game.spacewar.engine.world.World;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.impl.AbilityTypePlaceMine;
import game.spacewar.planet.abilities.impl.AbilityTypeRefinery;
import game.spacewar.planet.abilities.impl.AbilityTypeUnimassConverter;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.powers.PlanetPower;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PWGameState implements Screen, UnitEnvironment {
	/**
	 * Spread of the band around a planet in which MINECRAFTER mines are scattered; the band starts
	 * 1024 units out and reaches 1024 + 3072 = 4096.
	 */
	private static final int MINE_PLANET_POWER_RADIUS = 3072;

	/**
	 * Shared by every instance and by map generation; setRandomSeed replaces it, so any code
	 * holding the old Random keeps the old sequence.
	 */
	public static Random random = new Random();
	
	/**
	 * Built in the constructor from player and planet names, so every peer with the same lineup
	 * draws the same sequence; used below to roll BUDGET_CUTS malfunctions.
	 */
	public static Random abilityPseudoRandom;
	
	/**
	 * Kept so init and updatePlayerPoints can reseed random and replay the same draws.
	 */
	static long gameSeed = random.nextLong();

	/**
	 * Resets both the stored seed and the shared generator; the draws that follow are then
	 * reproducible from this seed alone.
	 */
	public static void setRandomSeed(long seed) {
		gameSeed = seed;
		PWGameState.random = new Random(seed);
	}

	public static boolean globalResources = true;
	public static boolean playWithMovesRevealed = false;

	/**
	 * A 24000 by 24000 square centred on the origin; loadMapSizeFromOptions scales all four
	 * fields, so every map size stays centred on the origin.
	 */
	public static final Rectangle DEFAULT_WORLD_BOUNDS = new Rectangle(-12000, -12000, 24000, 24000);
	public static final int DEFAULT_PLANET_SIZE = 2048;
	public static final float CAMERA_MAX_SPEED = 25f;
	/**
	 * Per-frame velocity change scaled by frame time in ms and divided by zoom; see the camera
	 * code in update.
	 */
	public static final float CAMERA_ACCEL = 0.08f;

	public enum UnitHighlightMode {
		OFF, TEAMS, HEALTH
	};

	/**
	 * Toggled by toggleHighlightMode; picking the active mode switches it back to OFF.
	 */
	UnitHighlightMode highlightMode = UnitHighlightMode.OFF;
	/**
	 * When set, MoveGraphics orbits every surface around the world centre and Move orders mines
	 * onto a solar-system orbit.
	 */
	boolean orbitingWorld = false;

	GameOptions opts;
	List<Player> players;

	/**
	 * Order is players, spectators, neutralPlayer, neutralCapturePlayer; getPlayerEx indexes this
	 * list, and phase completion waits on every entry.
	 */
	List<Player> expandedPlayers;
	Player neutralPlayer;
	Player neutralCapturePlayer;

	List<Team> teams;

	boolean gameOver = false;

	PWUI ui;

	World world;

	Background background;

	PhaseManager phaseManager;
	
	GameNetworkManager gameNetworkManager;

	/**
	 * Wall-clock time in ms at which the current phase started; render fades the phase tip over
	 * the first 5000 ms after it.
	 */
	long phaseStart;

	PWStateBasedGame container;

	int turnCount = 0;
	/**
	 * Counts phase starts over the whole game; sent in every sync snapshot so peers can match
	 * states from the same phase.
	 */
	int phaseStepCount = 0;
	boolean receivedSync = false;
	boolean phaseStartsListenersExecuted = false;
	boolean loaded = false;
	boolean syncPacketNeeded = false;

	/**
	 * Selecting the mode that is already active turns highlighting off, so one key can switch a
	 * mode on and off.
	 */
	public final void toggleHighlightMode(final UnitHighlightMode mode) {
		if (highlightMode == mode) {
			highlightMode = UnitHighlightMode.OFF;
		} else {
			highlightMode = mode;
		}
	}

	public UnitHighlightMode getHighlightMode() {
		return highlightMode;
	}

	public void setLoaded(final boolean loaded) {
		this.loaded = loaded;
	}

	public boolean isLoaded() {
		return loaded;
	}

	private final List<SpecialEffect> effects = new ArrayList<SpecialEffect>();
	private final List<SpecialEffect> addedEffects = new ArrayList<SpecialEffect>();

	/**
	 * Effects are queued here and merged into effects only after update has finished iterating
	 * that list, so adding during an effect update does not disturb the iteration.
	 */
	public void addEffect(final SpecialEffect effect) {
		addedEffects.add(effect);
	}

	public Player getNeutral() {
		return neutralPlayer;
	}

	public Player getNeutralCapturePlayer() {
		return neutralCapturePlayer;
	}

	/**
	 * Compares by identity, so only the two neutral instances built in the constructor count.
	 */
	public boolean isNeutral(final Player player) {
		return (player == neutralPlayer) || (player == neutralCapturePlayer);
	}

	/**
	 * Seeds both generators before anything else draws from them, then builds the neutral owners,
	 * the world sized by the options, the UI, and the phase manager with its listener; init must
	 * still be called before the game can run.
	 */
	public PWGameState(final List<Player> players, final GameOptions opts, final List<Player> spectators) {
		setRandomSeed(opts.getRandomSeed());
		// Sums the hash codes of each player's name and planet name plus the map-size ordinal;
		// String.hashCode is fixed by the language, so peers with the same lineup get the same
		// seed whatever the option seed is.
		long pseudoRandomSource = 0;
		for (final Player player : players) {
			pseudoRandomSource += player.getName().hashCode();
			pseudoRandomSource += player.getPlanet().getName().hashCode();
		}
		pseudoRandomSource += opts.getMapSize().ordinal();
		abilityPseudoRandom = new Random(pseudoRandomSource);

		this.opts = opts;
		teams = new ArrayList<Team>();

		this.players = players;

		// Two distinct neutral owners with the same name; map generation receives both, and
		// isNeutral treats either as neutral.
		neutralPlayer = new NetPlayer("Neutral", new PlanetType(), null);
		neutralCapturePlayer = new NetPlayer("Neutral", new PlanetType(), null);

		expandedPlayers = new ArrayList<Player>();
		expandedPlayers.addAll(players);
		expandedPlayers.addAll(spectators);
		expandedPlayers.add(neutralPlayer);
		expandedPlayers.add(neutralCapturePlayer);

		final Rectangle worldBoundsBySize = loadMapSizeFromOptions();

		world = new World(worldBoundsBySize);

		ui = new PWUI(this);

		background = new Background();

		phaseStateNotifier = new PhaseStateNotifier();
		phaseManager = new PhaseManager(new GameViewImplementation(), phaseStateNotifier);
		phaseStart = System.currentTimeMillis();
		phaseStateNotifier.subscribe(new InternalPhaseStateListener());
		
		// The graphics wrapper owns a new SpriteBatch and font; dispose releases it.
		g = new PWGraphics(new SpriteBatch(), new BitmapFont(Gdx.files.internal("fnt/FranklingGothicMedCond16.fnt"), Gdx.files.internal("fnt/FranklingGothicMedCond16.png"),
				false));
	}

	BitmapFont defaultFont;

	public void setDefaultFont(final BitmapFont font) {
		defaultFont = font;
	}

	public BitmapFont getDefaultFont() {
		return defaultFont;
	}

	public PWGraphics getGraphics() {
		return g;
	}

	/**
	 * Indexes only real players, in list order; an index past the end throws.
	 */
	public Player getPlayer(final int x) {
		return players.get(x);
	}

	/**
	 * Indexes the expanded list, where spectators and then the two neutrals follow the real
	 * players.
	 */
	public Player getPlayerEx(final int x) {
		return expandedPlayers.get(x);
	}

	/**
	 * Adds to the list passed to the constructor, since players holds that list itself.
	 */
	public void add(final Player p) {
		players.add(p);
	}

	/**
	 * Uses the unit's own blueprint to choose between structure, satellite and free placement.
	 */
	@Override
	public void putShipForPlayer(final Unit ship, final Player p) {
		putShipForPlayer(ship, p, ship.getBlueprint());
	}
	
	/**
	 * Structures are attached to a buildable surface near the unit's point and satellites to the
	 * nearest orbitable surface, but only when the unit has no surface yet. If none is found, or a
	 * structure's surface is full, an error is traced to the player and the unit enters neither
	 * the fleet nor the world. Fleet and world insertion are guarded against duplicates, yet
	 * onWorldEnter runs on every call that gets that far.
	 */
	@Override
	public void putShipForPlayer(final Unit ship, final Player p, final UnitType bpt) {
		if (bpt.getType() == UnitType.Type.STRUCTURE) {
			if (ship.getSurface() == null) {
				// Coordinates are truncated to whole units before the surface lookup.
				final Point pt = new Point((int) ship.getPoint().x, (int) ship.getPoint().y);

				final SpaceSurface surf = world.getBuildableSurface(p, bpt, pt);
				// structCount equal to maxStructs counts as full, so a surface with 3 slots
				// accepts a fourth structure only after one is removed.
				if ((surf == null) || (surf.structCount() >= surf.maxStructs())) {
					p.traceError("Game engine error: surface or surface space unavailable.");
					return;
				}
				if (!surf.contains(ship)) {
					surf.add(ship);
				}
				if (ship.getSurface() != surf) {
					ship.setSurface(surf);
				}
			}
		}
		if (bpt.getType() == UnitType.Type.SATELLITE) {
			if (ship.getSurface() == null) {
				final Point pt = new Point((int) ship.getPoint().x, (int) ship.getPoint().y);

				// A satellite only records its surface; unlike a structure it is not added to the
				// surface's own list.
				final SpaceSurface surf = world.getNearestOrbitable(p, bpt, pt);

				if (surf == null) {
					p.traceError("Game engine error: surface for orbit unavailable.");
					return;
				}
				if (ship.getSurface() != surf) {
					ship.setSurface(surf);
				}
			}
		}

		// handleNewShipId runs only on first insertion, so calling this again for the same unit
		// does not assign a second id.
		if (!p.getFleet().contains(ship)) {
			p.getFleet().add(ship);
			p.handleNewShipId(ship);
		}
		if (!world.contains(ship)) {
			world.addObject(ship);
		}

		// Do things that we need to do the instant an object enters the game
		ship.onWorldEnter();
	}

	/**
	 * Reserves surface space before a unit is actually placed; uses the unit's own blueprint.
	 */
	@Override
	public boolean prepShipForPlayer(final Unit ship, final Player p) {
		return prepShipForPlayer(ship, p, ship.getBlueprint());
	}

	@Override
	public boolean prepShipForPlayer(final Unit ship, final Player p, final UnitType shipType) {
		if (shipType.getType() == UnitType.Type.STRUCTURE) {
			final Point pt = new Point((int) ship.getPoint().x, (int) ship.getPoint().y);
			final SpaceSurface surf = world.getBuildableSurface(p, shipType, pt);

			if ((surf == null) || (surf.structCount() >= surf.maxStructs())) {
				p.traceError("Game engine error: surface or surface space unavailable.");
				return false;
			}
			if (!surf.contains(ship)) {
				surf.add(ship);
			}
			if (ship.getSurface() != surf) {
				ship.setSurface(surf);
			}
		}
		return true;
	}

	@Override
	public void cancelShipForPlayer(final Unit ship, final Player p) {
		cancelShipForPlayer(ship, p, ship.getBlueprint());
	}

	@Override
	public void cancelShipForPlayer(final Unit ship, final Player p, final UnitType bpt) {
		if (bpt.getType() == UnitType.Type.STRUCTURE) {
			final SpaceSurface surf = ship.getSurface();
			if (surf != null) {
				surf.remove(ship);
			}
		}

	}

	public GameOptions getOptions() {
		return opts;
	}

	/**
	 * Returns a copy, so callers can change it without altering the game's lineup; getTeams, by
	 * contrast, returns the live list.
	 */
	public List<Player> getPlayers() {
		return new ArrayList<Player>(players);
	}

	public List<Team> getTeams() {
		return teams;
	}

	public List<Player> getPlayersEx() {
		return new ArrayList<Player>(expandedPlayers);
	}

	/**
	 * Squared world distance from the screen centre to the nearest I_AM_WEI player's start
	 * location, recomputed each frame; Double.MAX_VALUE when no such player exists or no current
	 * player is set.
	 */
	public double weiPowerDistance = Double.MAX_VALUE;

	public double getWeiPowerDistance() {
		return weiPowerDistance;
	}

	Color alphaColor = new Color(1, 1, 1, 1);
	Color alphaColorHalf = new Color(1, 1, 1, .5f);
	float starrot = 0;
	int starSize = 4096;

	PWGraphics g;

	@Override
	public void render(final float delta) {
		g.resetTransform();
		g.getFont().setColor(Color.WHITE);
		g.drawString("Game is playing...", 400, 400);
		try {
			background.render(g, weiPowerDistance);

			if (ui.getPlayer() != null) {
				// Scale before translate, so a world point p is drawn at (p - camPoint) * zoom,
				// the same mapping gameCoords2Point uses.
				g.scale((float) ui.getPlayer().getZoom(), (float) ui.getPlayer().getZoom());
				g.translate(-ui.getPlayer().getCamPoint().x, -ui.getPlayer().getCamPoint().y);
			}

			g.getSpriteBatch().begin();
			// Surfaces and planets share one sprite batch pass, which must end before prerender so
			// those calls can start their own drawing.
			for (final SpaceSurface turf : world.surfaces()) {
				turf.renderSurface(g);
			}

			double nearestSqDist = Double.MAX_VALUE;

			for (final Player player : players) {
				player.renderPlanet(g);

				if (player.has(PlanetPower.I_AM_WEI) && (ui.getCurrentPlayer() != null)) {
					final Vector2 camPoint = ui.getCamPoint();
					// Screen centre in world units is camPoint plus half the screen divided by
					// zoom; with zoom 0.5 and an 800 pixel wide screen it lies 800 units right of
					// camPoint.
					final double sqDist = player.getStartLocation().distanceSq((camPoint.x + ((Gdx.graphics.getWidth() / 2) / ui.getZoom())),
							(camPoint.y + ((Gdx.graphics.getHeight() / 2) / ui.getZoom())));
					if (sqDist < nearestSqDist) {
						nearestSqDist = sqDist;
					}
				}
			}

			// Stored before ending the batch; the background reads it on the next frame.
			weiPowerDistance = nearestSqDist;
			g.getSpriteBatch().end();

			ui.prerender(g);

			for (final Unit ship : world) {
				ship.prerender(g);
			}
			for (final SpecialEffect effect : effects) {
				effect.prerender(g, delta);
			}

			g.getSpriteBatch().begin();

			for (final PWElement doodad : world.getDoodads()) {
				doodad.render(g);
			}

			g.getSpriteBatch().end();

			// Render all ships
			for (final Unit ship : world) {
				ship.render(g);
			}

			for (final Unit ship : world) {
				ship.postrender(g);
			}

			for (final SpecialEffect effect : effects) {
				effect.postrender(g, delta);
			}

			// Black out unexplored sectors of the 5x5 grid
			final Rectangle bounds = world.getBounds();
			// The world is treated as the centre cell of a 5 by 5 grid of bounds-sized sectors,
			// with sector offsets from -2 to 2 on each axis.
			for (int i = 0; i < 5; i++) {
				for (int j = 0; j < 5; j++) {
					if ((ui.getCurrentPlayer() != null) && !ui.getCurrentPlayer().isSectorExplored(i - 2, j - 2)) {
						g.getShapeRenderer().setColor(Color.BLACK);
						g.getShapeRenderer().begin(ShapeRenderer.ShapeType.Filled);
						// A sector's origin is bounds.x plus width times its offset; with default
						// bounds, offset 0 starts at -12000 and offset 1 at 12000.
						g.getShapeRenderer().rect(bounds.x + (bounds.width * (i - 2)), bounds.y + (bounds.height * (j - 2)), bounds.width, bounds.height);
						g.getShapeRenderer().end();
					}
				}
			}

			if (ui.getCurrentPlayer() != null) {
				final Point worldGridIndex = new Point();

				// Picks the sector under the screen centre; half a bounds width is added because
				// sectors are centred on the origin. With width 24000, a centre x of 0 gives
				// floor(12000 / 24000) = 0 and a centre x of 12001 gives 1.
				worldGridIndex.x = (int) Math.floor((ui.getCamPoint().x + (Gdx.graphics.getWidth() / ui.getZoom() / 2.0D) + (bounds.getWidth() / 2.0f)) / bounds.getWidth());
				worldGridIndex.y = (int) Math.floor((ui.getCamPoint().y + (Gdx.graphics.getHeight() / ui.getZoom() / 2.0D) + (bounds.getHeight() / 2.0f)) / bounds.getHeight());

				g.translate(worldGridIndex.x * bounds.getWidth(), worldGridIndex.y * bounds.getHeight());

				g.getShapeRenderer().setColor(Color.CYAN);
				Gdx.gl.glLineWidth(5);
				g.getShapeRenderer().begin(ShapeRenderer.ShapeType.Line);
				g.getShapeRenderer().rect(bounds.x, bounds.y, bounds.width, bounds.height);
				g.getShapeRenderer().end();

				g.translate(worldGridIndex.x * bounds.getWidth(), worldGridIndex.y * bounds.getHeight());

				Gdx.gl.glLineWidth(1);
			}

			// The HUD is drawn in screen pixels, so the camera transform is dropped.
			g.resetTransform();
			g.getSpriteBatch().setColor(Color.WHITE);

			g.setFont(PWUI.titleFont);
			final String turnString = "TURN " + turnCount;
			String phaseString = phaseManager.getCurrentPhase().toString();

			// Turns a name such as MoveGraphics into "Move Graphics", and every name then gets "
			// Phase" appended.
			if (phaseString.contains("Graphics")) {
				phaseString = phaseString.replace("Graphics", "") + " Graphics";
			}
			phaseString = phaseString + " Phase";
			Texture phaseImage = null;
			// Only Move, Build and Combat have a tip image; every other phase shows none.
			switch (phaseManager.getCurrentPhase()) {
			case Move:
				phaseImage = PWImages.phasetipMove;
				break;
			case Build:
				phaseImage = PWImages.phasetipBuild;
				break;
			case Combat:
				phaseImage = PWImages.phasetipCombat;
				break;
			default:
				break;
			}

			long currentTime = System.currentTimeMillis();

			currentTime -= phaseStart;
			// Alpha drops linearly from 1 at the phase start to 0 at 5000 ms; at 2500 ms it is
			// 0.5.
			if ((phaseImage != null) && (currentTime < 5000)) {
				g.drawImage(phaseImage, (Gdx.graphics.getWidth() - phaseImage.getWidth()) / 2, (Gdx.graphics.getHeight() - phaseImage.getHeight()) / 2,
						new Color(1, 1, 1, (float) ((5000 - currentTime) / 5000.0)));
			}
			if (PWUI.debugMode) {
				g.drawString(turnString, 0, Gdx.graphics.getHeight() - 30);

				g.drawString(phaseString, 0, Gdx.graphics.getHeight() - 60);
				g.drawString("debugMode=true", 0, Gdx.graphics.getHeight() - 90);
			}

			// Spectators are not in players, so they never see the victory or defeat banner.
			if (players.contains(ui.getPlayer())) {
				if ((ui.getPlayer() != null) && ui.getPlayer().isVictorious()) {
					g.getFont().setColor(Color.GREEN);
					final String vicString = "Victorious!";
					g.drawString("Victorious!", (Gdx.graphics.getWidth() - g.getTextWidth(PWUI.titleFont, "Victorious!")) / 2.0f,
							(Gdx.graphics.getHeight() - PWUI.titleFont.getLineHeight()) / 2.0f);
				} else if ((ui.getPlayer() != null) && ui.getPlayer().isDefeated()) {
					g.getFont().setColor(Color.RED);
					final String defString = "Defeat!";
					g.drawString("Defeat!", (Gdx.graphics.getWidth() - g.getTextWidth(PWUI.titleFont, "Defeat!")) / 2.0f,
							(Gdx.graphics.getHeight() - PWUI.titleFont.getLineHeight()) / 2.0f);
				}
			}
			ui.render(g);
		} catch (final Exception error) {
			error.printStackTrace();
			createCrashReport(error);
		}
		// Runs after drawing even when drawing failed, so the simulation keeps advancing.
		update(delta);
	}

	/**
	 * Must follow construction and run before the first render. Order matters: the random
	 * generator is reseeded, assets load, each player gets a team, a game reference and a planet
	 * point on an ellipse, the map is generated from a reseeded generator, the UI gets its local
	 * player, and the first turn and phase start. Any exception ends in a crash report instead of
	 * propagating.
	 */
	public void init(final PWStateBasedGame stateGame) {
		try {
			setRandomSeed(gameSeed);
			PWSounds.init();
			libgdxFormatSpriteManager = new LibGDXFormatSpriteManager();
			PWImages.init(libgdxFormatSpriteManager);

			container = stateGame;
			background.init();

			// Phase endings are queued on the network manager's incoming queue instead of acting
			// at once, so the next phase starts when that queue is processed; the listener reads
			// gameNetworkManager only when called, after it has been assigned below.
			phaseStateNotifier.subscribe(new PhaseStateListener() {
				
				@Override
				public void startRound() {
				}
				
				@Override
				public void start(final Phase phase) {
				}
				
				@Override
				public void end(final Phase phase) {
					gameNetworkManager.getIncomingSignalQueue().offer(new DeferredPhaseEndingSignal());
				}
			});
			
			gameNetworkManager = new GameNetworkManager(this, PWN.client);
			// Players are spaced evenly on an ellipse; with 4 players each sits a quarter turn
			// from the last, starting at a random angle.
			final double angDelta = 2 * Math.PI / players.size();
			double ang = PWGameState.random.nextDouble() * Math.PI * 2;
			// Keeps planets DEFAULT_PLANET_SIZE inside the half-extent of the five-by-five bounds.
			final int xRadius = (int) ((world.getFiveByFiveBounds().getWidth() / 2.0f) - DEFAULT_PLANET_SIZE);
			final int yRadius = (int) ((world.getFiveByFiveBounds().getHeight() / 2.0f) - DEFAULT_PLANET_SIZE);

			neutralPlayer.setGame(this);
			neutralPlayer.init(container);

			neutralCapturePlayer.setGame(this);
			neutralCapturePlayer.init(container);

			for (final UnitType bp : neutralPlayer.getPlanet().getUnitTypes()) {
				bp.init(libgdxFormatSpriteManager, neutralPlayer);
			}
			for (final UnitType bp : neutralCapturePlayer.getPlanet().getUnitTypes()) {
				bp.init(libgdxFormatSpriteManager, neutralCapturePlayer);
			}

			// Every non-player in the expanded list, spectators and both neutrals alike, gets a
			// team of its own, this game and a dark grey colour.
			for (final Player neutralPlayer : expandedPlayers) {
				if (!players.contains(neutralPlayer)) {
					neutralPlayer.putInTeam(new Team());
					neutralPlayer.setGame(this);
					neutralPlayer.setColor(Color.DARK_GRAY);
				}
			}

			// First set up the players to have correct points, fleets, etc
			for (final Player player : players) {
				if (player.getTeam() == null) {
					final Team team = new Team();
					player.putInTeam(team);
				}
				player.setGame(this);

				ang += angDelta;
				player.setPlanetPoint(new Point2D.Double((int) (Math.cos(ang) * xRadius), (int) (Math.sin(ang) * yRadius)));

				if (player.has(PlanetPower.MOON)) {
					boolean badPlace = true;
					Moon surf = null;
					// Retries random spots 1408 to 2432 units from the start location until the
					// moon's circle overlaps no existing surface, comparing centre distance with
					// the mean of the two diameters.
					while (badPlace) {
						badPlace = false;

						final double rockAng = PWGameState.random.nextDouble() * Math.PI * 2;
						final int rockDist = (int) (PWGameState.random.nextDouble() * 1024) + 1024 + 384;

						surf = new Moon(new Point2D.Double(player.getStartLocation().x + Math.cos(rockAng) * (rockDist), player.getStartLocation().y + Math.sin(rockAng)
								* (rockDist)), 768, Color.WHITE, 8);

						for (final SpaceSurface other : world.surfaces()) {
							if (surf.getCenter().distance(other.getCenter()) < (surf.getDiameter() + other.getDiameter()) / 2) {
								badPlace = true;
								break;
							}
						}
					}
					surf.setOwner(player);

					if (!badPlace) {
						world.add(surf);
						MapGeneratorUtils.putMaterialsCrystalsOnSurface(random, world, surf, MapGeneratorUtils.defaultMaterialNodeCount(surf));
					}
				}
			}

			// These static initialisers take the game before any command centre is built or the
			// map is generated.
			SAsteroidBeltObject.init(this);
			SMineObject.init(this);

			for (final Player player : players) {

				// Teams are collected once each, in the order their first player appears, so
				// getTeamId reflects that order.
				if (!teams.contains(player.getTeam())) {
					teams.add(player.getTeam());
				}

				// First initialize all abilities, etc.
				for (final UnitType bp : player.getPlanet().getUnitTypes()) {
					bp.init(libgdxFormatSpriteManager, player);
				}

				player.init(container);

				player.buildCommandCenter(this);
			}

			// Only non-client instances run updatePlayerPoints and create asteroid belts and mines
			// from it.
			if (PWN.client.getMode() != NetworkInterface.Mode.CLIENT) {
				updatePlayerPoints();
			}
			// Reseeding here makes map generation draw the same sequence whether or not
			// updatePlayerPoints consumed random values above.
			setRandomSeed(gameSeed);

			final List<Point2D.Double> playerStartLocations = MapGeneratorUtils.getStartLocations(this);
			
			// For ENDLESS maps an extra cell is generated at each (x, y) offset in -2..2 where
			// both are nonzero, 16 cells in all, each with a randomly chosen generator type; the
			// centre is generated below from the options.
			if (mapSize == MapSize.ENDLESS) {
				for (int y = -2; y <= 2; y++) {
					for (int x = -2; x <= 2; x++) {
						if ((x != 0) && (y != 0)) {
							MapGeneratorUtils.fromType(MapGeneratorType.values()[PWGameState.random.nextInt(MapGeneratorType.values().length)]).generate(
									new Vector2(x * world.getBounds().width, y * world.getBounds().height), random, world, neutralPlayer, neutralCapturePlayer, this, playerStartLocations);
						}
					}
				}
			}
			
			MapGeneratorUtils.fromType(opts.getMapGeneratorType()).generate(new Vector2(0, 0), random, world, neutralPlayer, neutralCapturePlayer, this, playerStartLocations);

			// The first LocalPlayer in the expanded list becomes the UI's current player; with
			// none, the UI keeps whatever it had.
			for (final Player p : expandedPlayers) {
				if (p instanceof LocalPlayer) {
					ui.setCurrentPlayer((LocalPlayer) p);
					break;
				}
			}
			// This sets up the UI elements for the game
			ui.init();

			UIIcon.initUIIcons();
			SRailgunRockObject.init(this);

			for (final PWElement doodad : world.getDoodads()) {
				doodad.init();
			}

			// Marked loaded before nextTurn so the game counts as ready when the first turn
			// begins.
			setLoaded(true);
			// Go into game
			nextTurn();
			// The phase manager starts in the first phase without announcing it; announce it here
			// so that every player and unit starts it as it starts every later phase.
			phaseStateNotifier.start(phaseManager.getCurrentPhase());

		} catch (final Exception error) {
			error.printStackTrace();
			createCrashReport(error);
		}
	}

	/**
	 * Scales DEFAULT_WORLD_BOUNDS by map size: SMALL by 1/3 gives a square from -4000 spanning
	 * 8000, MEDIUM by 2/3, GIANT by 2, HUGE and ENDLESS both by 4; any other size keeps the
	 * default. Also records mapSize for getMapSize and init.
	 */
	private Rectangle loadMapSizeFromOptions() {
		final Rectangle worldBoundsBySize;
		switch (opts.getMapSize()) {
		case SMALL:
			worldBoundsBySize = new Rectangle(DEFAULT_WORLD_BOUNDS.x / 3, DEFAULT_WORLD_BOUNDS.y / 3, DEFAULT_WORLD_BOUNDS.width / 3, DEFAULT_WORLD_BOUNDS.height / 3);
			break;
		case MEDIUM:
			worldBoundsBySize = new Rectangle(DEFAULT_WORLD_BOUNDS.x * 2 / 3, DEFAULT_WORLD_BOUNDS.y * 2 / 3, DEFAULT_WORLD_BOUNDS.width * 2 / 3, DEFAULT_WORLD_BOUNDS.height * 2 /3);
			break;
		case GIANT:
			worldBoundsBySize = new Rectangle(DEFAULT_WORLD_BOUNDS.x * 2, DEFAULT_WORLD_BOUNDS.y * 2, DEFAULT_WORLD_BOUNDS.width * 2, DEFAULT_WORLD_BOUNDS.height *2);
			break;
		case HUGE:
			worldBoundsBySize = new Rectangle(DEFAULT_WORLD_BOUNDS.x * 4, DEFAULT_WORLD_BOUNDS.y * 4, DEFAULT_WORLD_BOUNDS.width * 4, DEFAULT_WORLD_BOUNDS.height * 4);
			break;
		case ENDLESS:
			worldBoundsBySize = new Rectangle(DEFAULT_WORLD_BOUNDS.x * 4, DEFAULT_WORLD_BOUNDS.y * 4, DEFAULT_WORLD_BOUNDS.width * 4, DEFAULT_WORLD_BOUNDS.height * 4);
			break;
		default:
			worldBoundsBySize = new Rectangle(DEFAULT_WORLD_BOUNDS);
			break;
		}
		mapSize = opts.getMapSize();
		return worldBoundsBySize;
	}

	/**
	 * Writes the stack trace to the first unused PLANETARYWAR_CRASH_REPORT_n.txt, starting at n =
	 * 0, while fewer than three reports have been written in this process. After writing, every
	 * mode except SERVER ends the game with the trace text; a server keeps running until its
	 * fourth crash, which ends the game without a report. IO failures are only printed.
	 */
	public void createCrashReport(final Exception error) {
		try {
			if (crashes < 3) {
				int i = 0;
				File report = new File("PLANETARYWAR_CRASH_REPORT_" + i + ".txt");
				while (report.exists()) {
					i++;
					report = new File("PLANETARYWAR_CRASH_REPORT_" + i + ".txt");
				}
				final PrintWriter pw = new PrintWriter(report);
				error.printStackTrace(pw);
				// A desync report also records both sides' state strings so they can be compared.
				if (error instanceof MultiplayerDesyncException) {
					final MultiplayerDesyncException mde = (MultiplayerDesyncException) error;
					pw.println("************************************");
					pw.println("Client-side state information:");
					pw.println(mde.getLocal());
					pw.println("************************************");
					pw.println("Server-side state information:");
					pw.println(mde.getServer());
				}

				pw.println("******************************");
				pw.println("List of game actions that occurred:");
				pw.println("network stack rewritten, list is no longer logged at this time");
				pw.flush();
				pw.close();

				crashes++;

				if ((crashes >= 1)) {
					if (PWN.client.getMode() != NetworkInterface.Mode.SERVER) {
						final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
						error.printStackTrace(new PrintStream(byteArrayOutputStream));
						final String text = new String(byteArrayOutputStream.toByteArray());
						killGameWithException(text);
					}
				}
			} else {
				final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				error.printStackTrace(new PrintStream(byteArrayOutputStream));
				final String text = new String(byteArrayOutputStream.toByteArray());
				killGameWithException(text);
			}
		} catch (final IOException exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Shared mine ability used for MINECRAFTER mines scattered at setup.
	 */
	public static final AbilityTypePlaceMine minecrafterDummy = new AbilityTypePlaceMine(1, 15, 2);
	public static final AbilityPlaceMine minecrafterDummyAbility = new AbilityPlaceMine(-1, Cost.createZero(), minecrafterDummy);
	/**
	 * Attached to malfunction buffs from BUDGET_CUTS; the same instance is used to add and remove
	 * them.
	 */
	public static final DummyAbility MALFUNCTIONING_ABIL_DUMMY = new DummyAbility();

	private final PhaseStateNotifier phaseStateNotifier;
	private LibGDXFormatSpriteManager libgdxFormatSpriteManager;

	/**
	 * Reseeds so planet points are drawn from the same sequence on every instance that runs this,
	 * then scatters start-of-game objects around each player. ASTEROIDBELT belt b has 152 + 52b
	 * rocks placed 2432 + 1216b to 2532 + 1216b units out, so belt 1 holds 204 rocks starting 3648
	 * units out. Each MINECRAFTER count adds 100 mines 1024 to 4096 units out. All of these enter
	 * the world under the neutral owner.
	 */
	public void updatePlayerPoints() {
		setRandomSeed(gameSeed);

		final double angDelta = 2 * Math.PI / players.size();
		double ang = PWGameState.random.nextDouble() * Math.PI * 2;
		final int xRadius = (int) ((world.getFiveByFiveBounds().getWidth() / 2.0f) - DEFAULT_PLANET_SIZE);
		final int yRadius = (int) ((world.getFiveByFiveBounds().getHeight() / 2.0f) - DEFAULT_PLANET_SIZE);

		// Set up the players to have correct points
		for (final Player player : players) {
			ang += angDelta;
			player.setPlanetPoint(new Point2D.Double((int) (Math.cos(ang) * xRadius), (int) (Math.sin(ang) * yRadius)));

			if (player.has(PlanetPower.ASTEROIDBELT)) {
				for (int beltIndex = 0; beltIndex < player.count(PlanetPower.ASTEROIDBELT); beltIndex++) {
					for (int i = 0; i < (152 + (beltIndex * 52)); i++) {
						final double rockAng = PWGameState.random.nextDouble() * Math.PI * 2;
						final int rockDist = (int) (PWGameState.random.nextDouble() * 100) + (DEFAULT_PLANET_SIZE + 384) + (beltIndex * (DEFAULT_PLANET_SIZE + 384) / 2);

						final Point2D.Double rockPoint = new Point2D.Double(player.getStartLocation().x + Math.cos(rockAng) * rockDist, player.getStartLocation().y + Math.sin(rockAng)
								* rockDist);
						final SAsteroidBeltObject obj = new SAsteroidBeltObject(player);
						obj.setPoint(rockPoint);
						// A null surface makes putShipForPlayer decide a surface only for
						// structures and satellites; other rocks stay free.
						obj.setSurface(null);
						obj.setFacing(PWGameState.random.nextDouble() * 360.0);
						putShipForPlayer(obj, getNeutral());
					}
				}
			}
			if (player.has(PlanetPower.MINECRAFTER)) {
				final int minecraftCount = player.count(PlanetPower.MINECRAFTER);

				for (int i = 0; i < (100 * minecraftCount); i++) {
					final double rockAng = PWGameState.random.nextDouble() * Math.PI * 2;
					final int rockDist = (int) (PWGameState.random.nextDouble() * MINE_PLANET_POWER_RADIUS) + 1024;

					final Point2D.Double rockPoint = new Point2D.Double(player.getStartLocation().x + Math.cos(rockAng) * rockDist, player.getStartLocation().y + Math.sin(rockAng) * rockDist);
					final SMineObject obj = new SMineObject(player, minecrafterDummyAbility);
					obj.setPoint(rockPoint);
					putShipForPlayer(obj, getNeutral());
				}
			}
		}
	}

	int stepsTaken = 0;

	/**
	 * Computed lazily from the world bounds centre on the first orbit and then reused.
	 */
	Point2D.Double orbitCenter = null;
	Vector2 centerData = new Vector2();

	// the logic itself is thread-safe, but it currently uses shared temporary objects and is not marked to be used concurrently
	@NotThreadSafe
	public void orbitSurf(final SpaceSurface what) {
		if (orbitCenter == null) {
			world.getBounds().getCenter(centerData);
			orbitCenter = new Point2D.Double(centerData.x, centerData.y);
		}
		final double dist = orbitCenter.distance(what.getCenter());
		double ang = CoordUtils.ang(what.getCenter(), orbitCenter);
		final Point2D.Double surfPoint = what.getCenter();
		
		ang += 0.2 / dist;
		// A NaN or infinite angle leaves the surface where it is.
		if (Double.isNaN(ang) || Double.isInfinite(ang)) {
			return;
		}
		final double dx = (orbitCenter.x - (Math.cos(ang) * dist) - surfPoint.x);
		final double dy = (orbitCenter.y - (Math.sin(ang) * dist) - surfPoint.y);

		for (final Unit struct : what.structures()) {
			struct.getPoint().x += dx;
			struct.getPoint().y += dy;
		}
		what.setPoint(surfPoint.x + dx, surfPoint.y + dy);
	}

	float stateTime = 0;
	/**
	 * Fixed simulation step of 1 ms; update turns frame time into a whole number of these steps.
	 */
	private static final float updateRate = 0.001f;

	/**
	 * Frame time is turned into whole 1 ms steps, with the remainder carried over: 0.0165 s gives
	 * 16 steps and leaves 0.0005. Surfaces and doodads get one update covering all steps, while
	 * players, the phase manager, orbiting and effects advance once per step. The camera then
	 * moves, destroyed units and dead doodads are removed, and any exception becomes a crash
	 * report.
	 */
	public void update(final float deltaTime) {
		// Update time elapsed since last frame.
		stateTime += deltaTime;
		int delta = 0;

		// Strictly greater, so exactly one step's worth of time waits for the next frame.
		while (stateTime > updateRate) {
			stateTime -= updateRate;
			delta += 1;
		}

		try {
			// Start the next song when no music is playing
			if (PWSounds.isSoundEnabled() && !PWSounds.isPlayingMusic()) {
				PWSounds.playNextMusic();
			}

			if ((ui != null) && (ui.getPlayer() != null)) {
				final Vector2 cameraVelocity = ui.getPlayer().getCamVelocity();

				background.update(delta, cameraVelocity, ui.getPlayer().getZoom());
			}
			
			gameNetworkManager.update();

			final float pseudoDeltaTime = delta * updateRate;

			// Update surfaces
			for (final SpaceSurface turf : world.surfaces()) {
				turf.update(pseudoDeltaTime);
			}

			for (final PWElement doodad : world.getDoodads()) {
				doodad.update(pseudoDeltaTime);
			}

			for (int i = 0; i < delta; i++) {
				// Players stop updating once the phase is done, while the phase manager still
				// updates so it can move on.
				if (!phaseManager.isPhaseDone()) {
					for (final Player player : expandedPlayers) {
						player.update(1, phaseManager.getCurrentPhase().isGraphics());
					}
				}
				phaseManager.update();

				// Orbit steps are counted per MoveGraphics phase; arePlayersFinished keeps the
				// phase open until 1625 have run, and the count is reset when MoveGraphics starts.
				if (phaseManager.getCurrentPhase() == Phase.MoveGraphics) {
					// Orbit for 1625 steps
					if (stepsTaken < 1625) {
						if (orbitingWorld) {
							for (final SpaceSurface surf : world.surfaces()) {
								if (surf instanceof IridiumComet) {
									((IridiumComet) surf).orbit();
								}
								orbitSurf(surf);
							}
						} else {
							for (final SpaceSurface surf : world.surfaces()) {
								if (surf instanceof IridiumComet) {
									((IridiumComet) surf).orbit();
								}
							}
						}
						stepsTaken++;
					}
				}

				// Effects whose update returns false are removed through the iterator, the only
				// removal allowed during the loop.
				for (final Iterator<SpecialEffect> effectIterator = effects.iterator(); effectIterator.hasNext();) {
					if (!effectIterator.next().update()) {
						effectIterator.remove();
					}
				}
				// Effects queued by addEffect, including ones added by the loop above, join the
				// list only after it, so they first update on the next step.
				if (!addedEffects.isEmpty()) {
					effects.addAll(addedEffects);
					addedEffects.clear();
				}
			}

			if ((ui != null) && (ui.getPlayer() != null)) {
				final Vector2 cameraVelocity = ui.getPlayer().getCamVelocity();
				final Vector2 cameraPoint = ui.getPlayer().getCamPoint();

				// The camera moves only in the SELECTION state. Without input each axis
				// decelerates against its velocity sign, and snaps to zero once it changes sign or
				// drops to 2 or less. Arrow keys or the mouse at a screen edge accelerate it.
				// Speed is capped at CAMERA_MAX_SPEED / zoom, so at zoom 0.5 the cap is 50 units
				// per frame.
				if (ui.getState() == PWUI.State.SELECTION) {

					final float xDirectionSignum = Math.signum(cameraVelocity.x);
					float dx = -1 * xDirectionSignum * CAMERA_ACCEL * deltaTime * 1000f / (float) ui.getPlayer().getZoom();

					final float yDirectionSignum = Math.signum(cameraVelocity.y);
					float dy = -1 * yDirectionSignum * CAMERA_ACCEL * deltaTime * 1000f / (float) ui.getPlayer().getZoom();

					boolean keysDown = false;
					boolean xKeysDown = false;
					boolean yKeysDown = false;

					// Opposite keys held together cancel, leaving the decelerating default in
					// place.
					if ((Gdx.input.isKeyPressed(Keys.LEFT) || (Gdx.input.getX() == 0)) && !Gdx.input.isKeyPressed(Keys.RIGHT)) {
						dx = -CAMERA_ACCEL * deltaTime * 1000f / (float) ui.getPlayer().getZoom();
						keysDown = true;
						xKeysDown = true;
					} else if ((Gdx.input.isKeyPressed(Keys.RIGHT) || ((Gdx.input.getX() >= (Gdx.graphics.getWidth() - 1)) && (Gdx.input.getX() <= (Gdx.graphics.getWidth() + 1))))
							&& !Gdx.input.isKeyPressed(Keys.LEFT)) {
						dx = CAMERA_ACCEL * deltaTime * 1000f / (float) ui.getPlayer().getZoom();
						keysDown = true;
						xKeysDown = true;
					}

					// Up or the top edge gives a positive dy.
					if ((Gdx.input.isKeyPressed(Keys.UP) || (Gdx.input.getY() == 0)) && !Gdx.input.isKeyPressed(Keys.DOWN)) {
						dy = CAMERA_ACCEL * deltaTime * 1000f / (float) ui.getPlayer().getZoom();
						keysDown = true;
						yKeysDown = true;
					} else if ((Gdx.input.isKeyPressed(Keys.DOWN) || ((Gdx.input.getY() >= (Gdx.graphics.getHeight() - 1)) && (Gdx.input.getY() <= (Gdx.graphics.getHeight() + 1))))
							&& !Gdx.input.isKeyPressed(Keys.UP)) {
						dy = -CAMERA_ACCEL * deltaTime * 1000f / (float) ui.getPlayer().getZoom();
						keysDown = true;
						yKeysDown = true;
					}

					cameraVelocity.x += dx;
					cameraVelocity.y += dy;

					// Constrain maximum speed
					if (cameraVelocity.x > (CAMERA_MAX_SPEED / (float) ui.getPlayer().getZoom())) {
						cameraVelocity.x = CAMERA_MAX_SPEED / (float) ui.getPlayer().getZoom();
					} else if (cameraVelocity.x < (-CAMERA_MAX_SPEED / (float) ui.getPlayer().getZoom())) {
						cameraVelocity.x = -CAMERA_MAX_SPEED / (float) ui.getPlayer().getZoom();
					} else {
						if ((Math.abs(cameraVelocity.x) <= 2) && !xKeysDown) {
							cameraVelocity.x = 0;
						}
					}
					if ((Math.signum(cameraVelocity.x) != xDirectionSignum) && !xKeysDown) {
						cameraVelocity.x = 0;
					}

					if (cameraVelocity.y > (CAMERA_MAX_SPEED / (float) ui.getPlayer().getZoom())) {
						cameraVelocity.y = CAMERA_MAX_SPEED / (float) ui.getPlayer().getZoom();
					} else if (cameraVelocity.y < (-CAMERA_MAX_SPEED / (float) ui.getPlayer().getZoom())) {
						cameraVelocity.y = -CAMERA_MAX_SPEED / (float) ui.getPlayer().getZoom();
					} else {
						if ((Math.abs(cameraVelocity.y) <= 2) && !yKeysDown) {
							cameraVelocity.y = 0;
						}
					}
					if ((Math.signum(cameraVelocity.y) != yDirectionSignum) && !yKeysDown) {
						cameraVelocity.y = 0;
					}

					cameraPoint.add(cameraVelocity);
				}
			}

			ui.update(deltaTime);

			// Removal happens under the destroy lock so no unit is queued while the list is
			// processed; each unit leaves the world, its owner's fleet and its surface, and the
			// queue is cleared afterwards.
			synchronized (world.getDestroyLock()) {
				Synctrace.log("world destroy", this.getClass().getSimpleName(), Thread.currentThread().getName());
				for (final Unit obj : world.toDestroy()) {
					world.remove(obj);
					obj.onRemoveFromGame();
					obj.getPlayer().getFleet().remove(obj);
					if (obj.getSurface() != null) {
						obj.getSurface().remove(obj);
					}
				}
				world.clearDestroy();
				Synctrace.end("world destroy", this.getClass().getSimpleName(), Thread.currentThread().getName());
			}

			// Dead doodads are collected first and removed afterwards, so the doodad list is never
			// changed while being iterated.
			final List<Doodad> doodadsToDestroy = new ArrayList<Doodad>();
			synchronized (world.getDoodadsLock()) {
				for (final Doodad doodad : world.getDoodads()) {
					if (doodad.isDead()) {
						doodadsToDestroy.add(doodad);
					}
				}
				for (final Doodad dad : doodadsToDestroy) {
					world.remove(dad);
				}
			}

		} catch (final Exception error) {
			createCrashReport(error);
		}
	}

	/**
	 * Runs at the end of every phase start; a new phase begins with no sync received and its start
	 * listeners not yet executed.
	 */
	private void onPhaseStarted() {
		phaseStepCount++;
		receivedSync = false;
		phaseStartsListenersExecuted = false;
	}

	/**
	 * Phases come in pairs: a play phase followed by a graphics phase, flagged by the boolean
	 * constructor. Graphics phases skip resetWantsTurn on phase start, and players get the flag on
	 * every update.
	 */
	public static enum Phase {
		Resources, ResourcesGraphics(true), Build, BuildGraphics(true), Move, MoveGraphics(true), Combat, CombatGraphics(true);

		private boolean graphics = false;

		private Phase() {

		}

		private Phase(final boolean isGraphics) {
			graphics = isGraphics;
		}

		public boolean isGraphics() {
			return graphics;
		}

		public static final Phase FIRST = Build;
		public static final Phase LAST = CombatGraphics;

		/**
		 * A null marker, so comparing a phase with ANY matches only a null phase.
		 */
		public static final Phase ANY = null;
	}

	public boolean isGameOver() {
		return gameOver;
	}

	/**
	 * Counts survivors and ends the game when at most one is left: individual players when teams
	 * are not locked, otherwise teams, where every member of the last team wins. With no survivors
	 * the game ends without a winner. It then drops structures no longer in the world from their
	 * surfaces and starts the turn for every player and unit.
	 */
	public void nextTurn() {

		int nLivingTeams = 0;
		if (!opts.isLockTeams()) {
			Player lastLiving = null;
			for (final Player team : players) {
				if (!team.isDead()) {
					nLivingTeams++;
					lastLiving = team;
				}
			}
			if (nLivingTeams <= 1) {
				if (lastLiving != null) {
					lastLiving.victory();
				}
				gameOver = true;
			}
		} else {
			Team lastLiving = null;
			for (final Team team : teams) {
				if (!team.isDefeated()) {
					nLivingTeams++;
					lastLiving = team;
				}
			}
			if (nLivingTeams <= 1) {
				if (lastLiving != null) {
					for (final Player p : lastLiving) {
						p.victory();
					}
				}
				gameOver = true;
			}
		}
		for (final SpaceSurface surf : world.surfaces()) {
			// Collected first and removed afterwards, so the surface is never changed while its
			// structures are iterated.
			final List<Unit> toRemove = new ArrayList<Unit>();
			for (final Unit struct : surf.structures()) {
				if (!world.contains(struct)) {
					toRemove.add(struct);
				}
			}
			for (final Unit struct : toRemove) {
				surf.remove(struct);
			}
		}
		for (final Player player : expandedPlayers) {
			player.startTurn();
		}
		// Units start the turn under the world's object lock.
		synchronized (world.getObjectsLock()) {
			for (final Unit unit : world.getObjects()) {
				unit.startTurn();
			}
		}
		turnCount++;
	}

	public int getTurnCount() {
		return turnCount;
	}

	// Translates from screen pixel coords to game coords
	public Vector2 screenCoords2Vector2f(final int x, final int y) {
		return new Vector2((float) x / (float) ui.getPlayer().getZoom() + ui.getPlayer().getCamPoint().x, (float) y / (float) ui.getPlayer().getZoom()
				+ ui.getPlayer().getCamPoint().y);
	}

	// Translates from screen pixel coords to game coords
	public Point screenCoords2Point(final int x, final int y) {
		// Same mapping as screenCoords2Vector2f, truncated to whole units.
		return new Point((int) (x / ui.getPlayer().getZoom() + ui.getPlayer().getCamPoint().x), (int) (y / ui.getPlayer().getZoom() + ui.getPlayer().getCamPoint().y));
	}

	// Translates from game coords to screen pixel coords
	public Point gameCoords2Point(final int x, final int y) {
		// world to screen is (world - camPoint) * zoom; (120, 60) returns to (40, 20) in the
		// example above.
		return new Point((int) ((x - ui.getPlayer().getCamPoint().x) * ui.getPlayer().getZoom()), (int) ((y - ui.getPlayer().getCamPoint().y) * ui.getPlayer().getZoom()));
	}

	public Player getLocalPlayer() {
		return ui.getPlayer();
	}

	public World getWorld() {
		return world;
	}

	/**
	 * Position of the team in teams, or -1 for a team that was never added.
	 */
	public int getTeamId(final Team t) {
		return teams.indexOf(t);
	}

	public void reportError(final Player source, final String error) {
		ui.reportError(source, error);
	}

	/**
	 * Shared by all instances; createCrashReport compares it with 3 to decide whether to write
	 * another report.
	 */
	static int crashes = 0;

	public void reportCrash(final Player source, final Exception error) {
		createCrashReport(error);
		ui.reportCrash(error);
	}

	public String getSoftwareAuthor() {
		return "Jordan Vale";
	}

	public void signalForPlayer(final Player who, final Point where) {
		ui.signalForPlayer(who, where);
	}

	public void signalForPlayerToAll(final Player who, final Point where) {
		ui.signalForPlayerToAll(who, where);
	}

	public void sayForPlayer(final Player who, final String message) {
		ui.sayForPlayer(who, message);
	}

	public void serverMessageForPlayer(final Player who, final String message) {
		ui.serverMessageForPlayer(who, message);
	}

	public void serverMessageForPlayer(final Player who, final String message, final Player receiver) {
		ui.serverMessageForPlayer(who, message, receiver);
	}

	public void withCollision(final double x, final double y, final double radius, final CollisionRunner collisionRunner) {
	}

	public static interface CollisionRunner {
		public void onUnit(Unit unit);
	}

	/**
	 * Queues the unit for removal in update's destroy pass and drops its hit points to zero at
	 * once.
	 */
	public void destroy(final Unit obj) {
		world.destroy(obj);
		obj.adjustHp(-obj.getHp());
	}

	public Phase getPhase() {
		return phaseManager.getCurrentPhase();
	}

	int id = 0;

	public int getID() {
		return id;
	}

	public void setID(final int x) {
		id = x;
	}

	/**
	 * The camera moves opposite to delta, and the background is slid by the same negated amount.
	 */
	public void translateScreen(final Vector2 delta) {
		if ((ui != null) && (ui.getPlayer() != null)) {
			background.processSlide(new Vector2().sub(delta), ui.getPlayer().getZoom());
			ui.getPlayer().getCamPoint().sub(delta);
		}
	}

	public Background getBackground() {
		return background;
	}

	public void killGameWithException(final String text) {
		// Splits on line feeds so each line of a stack trace becomes one entry.
		killGameWithException(text.split("\n"));
	}

	public void killGameWithException(final String[] text) {
		container.killGameWithException(text);
	}

	/**
	 * Captures each real player's fleet as a map from ship id to ship data, together with
	 * materials and power, plus the current phase and phaseStepCount. Spectators and neutrals are
	 * left out, and a repeated ship id keeps only the last unit with it.
	 */
	public SyncPacket generateSyncSnapshot() {
		final List<SyncPacket.PlayerSyncData> playerData = new ArrayList<>();
		for (final Player player : players) {
			final Map<Integer, SyncPacket.ShipSyncData> shipIdToHitPoints = new HashMap<>();
			for (final Unit unit : player.getFleet()) {
				shipIdToHitPoints.put(unit.getShipId(), new SyncPacket.ShipSyncData(unit));
			}
			playerData.add(new SyncPacket.PlayerSyncData(shipIdToHitPoints, player.getMaterials(), player.getPower()));
		}
		return new SyncPacket(playerData, phaseManager.getCurrentPhase(), phaseStepCount);
	}
	
	/**
	 * Queued when a phase ends and runs whenever the incoming queue is processed. A local-only
	 * game queues a StartPhase signal for itself. A server sends the same snapshot signal out and
	 * queues it locally. A client sends one only when it is a pseudo-server; otherwise it waits
	 * for the server's signal.
	 */
	private static final class DeferredPhaseEndingSignal implements NetworkSignal {

		@Override
		public boolean canProceed(final PWGameState game) {
			return true;
		}

		@Override
		public void executeLocally(final PWGameState game) {
			switch (PWN.client.getMode()) {
			case CLIENT:
				if (PWN.client.isPseudoServer()) {
					game.getGameNetworkManager().getOutgoingSignalQueue().offer(new StartPhaseNetworkSignal(game.generateSyncSnapshot()));
				}
				break;
			case NONE:
				game.getGameNetworkManager().getIncomingSignalQueue().offer(new StartPhaseNetworkSignal(game.generateSyncSnapshot()));
				break;
			case SERVER:
				final StartPhaseNetworkSignal signal = new StartPhaseNetworkSignal(game.generateSyncSnapshot());
				game.getGameNetworkManager().getOutgoingSignalQueue().offer(signal);
				game.getGameNetworkManager().getIncomingSignalQueue().offer(signal);
				break;
			default:
				break;
			}
		}
		
	}

	@Override
	public void show() {
		// The UI becomes the input processor whenever this screen is shown.
		Gdx.input.setInputProcessor(ui);
	}

	@Override
	public void resize(final int width, final int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		g.dispose();
	}

	public LibGDXFormatSpriteManager getLibgdxFormatSpriteManager() {
		return libgdxFormatSpriteManager;
	}

	public void quitToScores() {
		// The score screen gets this game's graphics before becoming the active screen.
		container.getPwScoreScreenState().init(g);
		container.setScreen(container.getPwScoreScreenState());
	}

	private MapSize mapSize;

	public MapSize getMapSize() {
		return mapSize;
	}

	public void notifyReceivedSync() {
		receivedSync = true;
	}
	
	/**
	 * Receives phase notifications from the phase manager. startRound begins a new turn; start
	 * prepares units and players, issues phase-specific orders, records the start time and counts
	 * the phase; end tells every player the phase has ended.
	 */
	private final class InternalPhaseStateListener implements PhaseStateListener {
		@Override
		public void startRound() {
			nextTurn();
		}

		@Override
		public void start(final Phase phase) {
			// Units start the phase first: a new turn clears their once-per-turn abilities and pays
			// their income, and only then can resetWantsTurn tell whether a player can act.
			for (final Unit unit : world) {
				unit.startPhase(phase);
			}
			// Only reset units if it is not a graphics phase
			if (!phase.isGraphics()) {
				for (final Player player : expandedPlayers) {
					player.resetWantsTurn();
				}
			}
			// Runs after resetWantsTurn, so each player starts the phase with its turn flags
			// already reset.
			for (final Player player : expandedPlayers) {
				player.startPhase();
			}

			switch (phase) {
			case Build:
				break;
			case BuildGraphics:
				break;
			case Combat:
				// Every mine gets an order to check whether it should explode this combat phase.
				for (final Unit obj : world) {
					if (obj instanceof SMineObject) {
						obj.order(new MinePollExplodeActuator((SMineObject) obj));
					}
				}
				break;
			case CombatGraphics:
				break;
			case Move:
				for (final Unit obj : world) {
					// Satellites with a surface are ordered to orbit it; mines follow a
					// solar-system orbit only while orbitingWorld is on.
					if ((obj.getBlueprint().getType() == UnitType.Type.SATELLITE) && (obj.getSurface() != null)) {
						obj.order(new OrbitActuator(obj, obj.getSurface()));
					} else if (orbitingWorld && (obj instanceof SMineObject)) {
						obj.order(new SolarSystemOrbitActuator(obj, obj.getSurface()));
					}
				}
				break;
			case MoveGraphics:
				// Restarts the 1625-step orbit count that update and arePlayersFinished share.
				stepsTaken = 0;
				break;
			case Resources:
				break;
			case ResourcesGraphics:
				// Each unit of a BUDGET_CUTS player has a 35% chance to get a malfunction buff and
				// otherwise loses it. The roll uses abilityPseudoRandom in fleet order, so peers
				// with the same lineup and fleets make the same choices.
				for (final Player player : players) {
					if (player.has(PlanetPower.BUDGET_CUTS)) {
						for (final Unit unit : player.getFleet()) {
							if ((abilityPseudoRandom.nextFloat() < 0.35)) {
								unit.buff(new Buff(unit, MALFUNCTIONING_ABIL_DUMMY, Buff.Type.MALFUNCTIONING));
							} else {
								unit.unbuff(new Buff(unit, MALFUNCTIONING_ABIL_DUMMY, Buff.Type.MALFUNCTIONING));
							}
						}
					}
				}
				break;
			default:
				break;

			}
			
			// Resets the timer behind the phase tip fade in render.
			phaseStart = System.currentTimeMillis();
			onPhaseStarted();
		}

		@Override
		public void end(final Phase phase) {
			for (final Player player : expandedPlayers) {
				player.endOfPhase();
			}
		}
	}
	
	/**
	 * Tells the phase manager whether a phase may end: every entry of the expanded list,
	 * spectators and neutrals included, must report its turn finished, and MoveGraphics must also
	 * have run its 1625 orbit steps.
	 */
	private final class GameViewImplementation implements GameView {
		@Override
		public boolean arePlayersFinished(final Phase phase) {
			boolean phaseFinished = true;
			for (final Player player : expandedPlayers) {
				if (!player.isTurnFinished(phase)) {
					phaseFinished = false;
				}
			}
			// The move graphics phase is not finished until all orbit steps are done
			if (phase == Phase.MoveGraphics) {
				if (stepsTaken < 1625) {
					phaseFinished = false;
				}
			}
			return phaseFinished;
		}
	}

	public GameNetworkManager getGameNetworkManager() {
		return gameNetworkManager;
	}
	
	public PhaseManager getPhaseManager() {
		return phaseManager;
	}
	
	/**
	 * Orders units by refining strength, highest first: a refinery counts as 50 and a unimass
	 * converter as its unimassPerTurn. The last matching ability in a blueprint's list decides the
	 * value, and units with neither count as 0.
	 */
	private final class UnitRefineryPowerComparator implements Comparator<Unit> {
		@Override
		public int compare(final Unit o1, final Unit o2) {
			int leftVal = 0;
			int rightVal = 0;
			for (final AbilityType ability : o1.getBlueprint().getAbilities()) {
				if (ability instanceof AbilityTypeRefinery) {
					leftVal = 50;
				}
				if (ability instanceof AbilityTypeUnimassConverter) {
					leftVal = ((AbilityTypeUnimassConverter) ability).unimassPerTurn;
				}
			}
			for (final AbilityType ability : o2.getBlueprint().getAbilities()) {
				if (ability instanceof AbilityTypeRefinery) {
					rightVal = 50;
				}
				if (ability instanceof AbilityTypeUnimassConverter) {
					rightVal = ((AbilityTypeUnimassConverter) ability).unimassPerTurn;
				}
			}
			return rightVal - leftVal;
		}
	}
}
