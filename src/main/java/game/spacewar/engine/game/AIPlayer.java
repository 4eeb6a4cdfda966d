/*
 * A player driven by an AI object. init picks a script-interpreting AI when the planet's AI flag
 * names an existing file under scripts/, and a generic AI otherwise. startTurn starts the AI
 * thread when it is not running, and on the first turn it hands over the current phase first.
 * startPhase passes each new phase to the AI and re-queues every unit's persisted orders as one
 * batch. The controller type depends on the network mode.
 */
package game.spacewar.engine.game;

import game.spacewar.engine.PWStateBasedGame;
import game.spacewar.engine.game.ai.AIInterpretted;
import game.spacewar.engine.game.orderengine.player.PlayerController;
import game.spacewar.engine.game.orderengine.player.PlayerControllerNotifier;
import game.spacewar.engine.game.ordersignals.OrderBatchBuilder;
import game.spacewar.engine.net.NetworkInterface;
import game.spacewar.engine.net.PWN;
import game.spacewar.planet.PlanetType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

public class AIPlayer extends Player {

    AI ai;

    public AIPlayer(String name, PlanetType p) {
        super(name, p);
    }

    @Override
    public void init(PWStateBasedGame c) {
        super.init(c);
        // All four checks must pass. A null or empty flag, a missing scripts folder or a missing
        // script file leads to AIGeneric.
        if (getPlanet().getAIFlag() != null && getPlanet().getAIFlag().length() > 0 && new File("scripts").exists()
                && new File("scripts/" + getPlanet().getAIFlag()).exists()) {
            try {
                this.ai = new AIInterpretted(this, getGame(), getGame().getWorld(),
                        new FileReader(new File("scripts/" + getPlanet().getAIFlag())));
            }
            catch (FileNotFoundException e) {
                this.ai = new AIGeneric(this, getGame(), getGame().getWorld());
            }
        }
        else {
            this.ai = new AIGeneric(this, getGame(), getGame().getWorld());
        }
    }

    @Override
    public void requestPlacePlanet() {
        ;
    }

    @Override
    public boolean isFinishedPlacing() {
        return false;
    }

    @Override
    public void endOfPhase() {
        super.endOfPhase();
    }

    @Override
    public void startTurn()
    {
        // On the first turn the phase is handed over before the thread starts, so the AI's first
        // pass already has a phase to act on.
        if (firstPhaseOfGame)
        {
            ai.startPhase(getGame().getPhase());
            firstPhaseOfGame = false;
        }

        // The thread is started only while isRunning is false, so later turns do not start it
        // again.
        if (ai != null && ai.isRunning() == false)
        {
            ai.start();
        }
        super.startTurn();
    }

    boolean firstPhaseOfGame = true;
    
    @Override
    public void startPhase() {
        ai.startPhase(getGame().getPhase());
        //Re-add all Persisted orders into the player's current phase;
        OrderBatchBuilder builder = new OrderBatchBuilder(this);
        // Persisted orders from all units go into one builder, which is sent only when it holds at
        // least one order.
        for (Unit obj : new Fleet(getFleet())) { //All units.
            
            obj.repeatPersistedOrders(getGame().getPhase(), builder);
        }
        if (!builder.isEmpty()) {
            builder.send();
        }
    }

    @Override
    protected PlayerController createController() {
        // A client sends orders only over the network. A server wraps a loopback and a network
        // controller in a notifier. Any other mode uses loopback alone.
        if (PWN.client.getMode() == NetworkInterface.Mode.CLIENT) {
            return createNetworkController();
        }
        else if (PWN.client.getMode() == NetworkInterface.Mode.SERVER) {
            return new PlayerControllerNotifier(createLoopbackController(), createNetworkController());
        }
        else {
            return createLoopbackController();
        }
    }

    @Override
    public void logUnitDamaged(Unit damageSource, int amount, Unit damagedUnit) {
    }

    @Override
    public void onLogUnitKilled(Unit damageSource, Unit killedUnit) {
    }
}
