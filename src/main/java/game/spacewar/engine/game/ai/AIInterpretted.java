/*
 * Runs a JavaScript-driven AI player on its own thread: run evaluates the supplied script once,
 * with the player's controller, the game, the player and this object bound as globals, then polls
 * every 100 ms for a phase handed in by startPhase. For each pending phase it waits until the
 * world reports its destroy queue clear, calls the script's doCombatPhase, doBuildPhase or doMove
 * function, and finishes the phase on the player's controller. The phase and doneWithPhase fields
 * are set by startPhase and cleared by run, each while holding lock. Any ScriptException is
 * rethrown as a RuntimeException, which ends run.
 */
package game.spacewar.engine.game.ai;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.AI;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.ui.Synctrace;
import game.spacewar.engine.world.World;

import java.io.Reader;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import javax.script.SimpleScriptContext;

public class AIInterpretted extends AI {

	PWGameState.Phase phase;
	/**
	 * True while no phase is waiting; startPhase sets it false and run sets it back after handling
	 * the phase, so one startPhase call yields one script call.
	 */
	boolean doneWithPhase = true;
	Object lock = new Object();
	boolean running = false;
	@Override
	public boolean isRunning() {
		return running;
	}

	private final Reader scriptReader;

	public AIInterpretted(Player myPlayer, PWGameState myGame, World myWorld, final Reader scriptReader) {
		super(myPlayer, myGame, myWorld);
		this.scriptReader = scriptReader;
	}

	private ScriptEngine javascriptEngine;

	private ScriptContext scriptContext;

	@Override
	public void run() {
		running = true;
		init();
		final ScriptEngineManager engineManager = new ScriptEngineManager();
		this.javascriptEngine = engineManager.getEngineByName("js");
		this.scriptContext = new SimpleScriptContext();
		// Scope 100 is ScriptContext.ENGINE_SCOPE, so these names become globals that the script
		// and its later phase calls in the same context can see.
		final Bindings bindings = this.scriptContext.getBindings(100);
		bindings.put("input", player.getController());
		bindings.put("game", player.getGame());
		bindings.put("player", player);
		bindings.put("helpers", this);
		try {
			// The script is evaluated once here and must define the three phase functions that are
			// later invoked by name in scriptContext.
			javascriptEngine.eval(scriptReader, scriptContext);
		} catch (ScriptException e) {
			throw new RuntimeException(e);
		}
		while (running) {
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// Holding lock for the whole phase means a startPhase call made meanwhile blocks until
			// the current phase is finished.
			synchronized (lock) {
Synctrace.log("ai", this.getClass().getSimpleName(), Thread.currentThread().getName());

				while (!doneWithPhase) {

					while (!world.isDestroyClear()) {
						try {
							Thread.sleep(100L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					if (phase == PWGameState.Phase.Combat) {
						// startRound runs only when the game's turn count has moved on; for
						// example, currentRound 3 with turn count 4 records 4. A Move phase always
						// records it.
						if (currentRound != game.getTurnCount()) {
							startRound();
						}
						doCombatPhase();
					} else if (phase == PWGameState.Phase.Build) {
						if (currentRound != game.getTurnCount()) {
							startRound();
						}
						doBuildPhase();
					} else if (phase == PWGameState.Phase.Move) {
						startRound();
						doMove();
					}

					// The phase is finished only if it is not already finished and is not a graphics
					// phase. Whether the player can still act is not asked: the script may have used
					// up everything it could do, and it must still finish.
					if (!player.isTurnFinished(phase) && !phase.isGraphics()) {
						player.getController().finish(phase);
					} else {
						if (player.isTurnFinished(phase)) {
						}
						if (!player.canActDuring(phase)) {
						}
					}

					doneWithPhase = true;
				}
Synctrace.end("ai", this.getClass().getSimpleName(), Thread.currentThread().getName());
			}
		}
	}

	// -------------------------------------------------------------------------
	// Methods available from the interpreted context
	// -------------------------------------------------------------------------

	public void attackEverything() {
		autoAttackAll();
	}

	public void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void build(int index) {
		// Maps a script-side index into the planet's unit type array; an index outside that array
		// throws.
		build(player.getPlanet().getUnitTypes()[index]);
	}

	// -------------------------------------------------------------------------

	private void doMove() {
		try {
			javascriptEngine.eval("doMove();", scriptContext);
		} catch (ScriptException e) {
			throw new RuntimeException(e);
		}
	}

	private void startRound() {
		currentRound = player.getGame().getTurnCount();

	}

	private void doCombatPhase() {
		try {
			javascriptEngine.eval("doCombatPhase();", scriptContext);
		} catch (ScriptException e) {
			throw new RuntimeException(e);
		}
	}

	private void doBuildPhase() {
		try {
			javascriptEngine.eval("doBuildPhase();", scriptContext);
		} catch (ScriptException e) {
			throw new RuntimeException(e);
		}
	}

	private int currentRound;

	@Override
	public void startPhase(final PWGameState.Phase phase) {
		synchronized (lock) {
			this.phase = phase;
			doneWithPhase = false;
		}
	}

}
