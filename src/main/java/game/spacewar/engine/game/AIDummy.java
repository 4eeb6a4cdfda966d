/*
 * Runs an AI on its own thread, which wakes every 100 ms to check for a pending phase. startPhase
 * is called from another thread: it stores the phase and clears doneWithPhase, and both fields are
 * volatile so the loop sees the change. The loop then waits until the world reports destroys
 * clear, does the step for that phase, and tells the player's controller the phase is finished.
 * Last, it sets doneWithPhase back to true so the loop idles until the next startPhase call.
 */
package game.spacewar.engine.game;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.ui.Synctrace;
import game.spacewar.engine.world.World;
import game.spacewar.planet.UnitType;

public class AIDummy extends AI {
    
    public static UnitType MINING_RIG_6;
    public static UnitType MINING_RIG_25;
    public static UnitType BIG_MINING_RIG;
    public static UnitType SHRINUS;
    public static UnitType OUTREACHER;
    public static UnitType SHOCK_BLASTER;
    public static UnitType STAR_DESTROYER;
    public static UnitType ENERGY_CANNON_SAT;
    public static UnitType VARUSIAN_TEMPLE;
    public static UnitType GENERATOR_REPLICATOR;
    public static UnitType DESTROYER_BAY;
    public static UnitType ENERGY_CANNON;
    
    volatile PWGameState.Phase phase;

    /**
     * Starts true so the loop does nothing until the first startPhase call.
     */
    volatile boolean doneWithPhase = true;
    Object lock = new Object();

    @Override
    public boolean isRunning() {
        return running;
    }
    
    /**
     * Set true when run begins and false only when the thread is interrupted during the destroy
     * wait, which ends the outer loop.
     */
    boolean running = false;

    public AIDummy(Player myPlayer, PWGameState myGame, World myWorld)
    {
        super(myPlayer, myGame, myWorld);
    }

    @Override
    public void run()
    {
        running = true;
        init();
        while (running) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            synchronized (lock) {
                Synctrace.log("ai", this.getClass().getSimpleName(), Thread.currentThread().getName());
                // The body normally runs once for each startPhase call, because doneWithPhase is
                // set back to true at its end.
                while (!doneWithPhase) {
                	// Acting waits until the world reports destroys clear. An interrupt here
                	// restores the interrupt flag, stops the loop and closes the trace entry
                	// before returning.
                	while (!world.isDestroyClear()) {
                		try {
                            Thread.sleep(100);
                        }
                        catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            running = false;
                            Synctrace.end("ai", this.getClass().getSimpleName(), Thread.currentThread().getName());
                            return;
                        }
                	}
                    if (phase == PWGameState.Phase.Combat) {
                        doAbilities();
                    }
                    else if (phase == PWGameState.Phase.Move) {
                        startRound();
                        doMove();
                    }

                    // Either branch ends by calling finish(phase), so every phase this loop
                    // handles is reported finished to the controller.
                    if (player.isTurnFinished(phase) == false && player.canActDuring(phase)) {
                        player.getController().finish(phase);
                    }
                    else {
                        if (player.isTurnFinished(phase))
                        ;
                        if (player.canActDuring(phase) == false)
                            ;
                        player.getController().finish(phase);
                    }
                    doneWithPhase = true;
                }
                Synctrace.end("ai", this.getClass().getSimpleName(), Thread.currentThread().getName());
            }
        }
    }

    private void doMove() {

    }

    private void startRound()
    {
    }

    private void doAbilities() {

    }

    @Override
    public void startPhase(PWGameState.Phase phase) {
        // phase is written before doneWithPhase is cleared, so once the loop sees false it reads
        // the new phase.
        this.phase = phase;
        doneWithPhase = false;
    }
}
