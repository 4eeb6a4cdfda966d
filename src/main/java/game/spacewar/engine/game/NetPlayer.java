/*
 * A player linked to a network client id. It uses the immediate controller, and its placement,
 * phase-start and combat-logging hooks do nothing.
 */
package game.spacewar.engine.game;

import game.spacewar.engine.PWStateBasedGame;
import game.spacewar.engine.game.orderengine.player.PlayerController;
import game.spacewar.planet.PlanetType;

public class NetPlayer extends Player {

    /**
     * Kept as an Integer and returned unchanged by getClientId, so it can be null if one was
     * passed in.
     */
    private final Integer clientId;

    public NetPlayer(String name, PlanetType p, Integer clientId)
    {
        super(name, p);
        this.clientId = clientId;
    }

    @Override
    public void init(PWStateBasedGame c) {
        super.init(c);
    }

    @Override
    public void requestPlacePlanet() {
    }

    @Override
    public boolean isFinishedPlacing() {
        return false;
    }

    public Integer getClientId() {
        return clientId;
    }

    @Override
    public void startPhase() {
        
    }

    @Override
    protected PlayerController createController() {
        return createImmediateController();
    }

    @Override
    public void logUnitDamaged(Unit damageSource, int amount, Unit damagedUnit) {
        
    }

    @Override
    public void onLogUnitKilled(Unit damageSource, Unit killedUnit) {
        
    }
}
