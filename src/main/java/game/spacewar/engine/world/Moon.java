package game.spacewar.engine.world;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.game.Player;
import game.spacewar.planet.UnitType;

import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * The moon that the MOON planet power gives a player near its start. Like an owned planet, only
 * its owner may build on it.
 */
public class Moon extends RoundSurface implements OwnedSpaceSurface {

    Player owner;

    public Moon(final Point2D.Double center, final int size, final Color color, final int maxStructs) {
        super(center, size, color, maxStructs);
    }

    @Override
    public void setOwner(final Player who) {
        this.owner = who;
    }

    @Override
    public Player getOwner() {
        return this.owner;
    }

    @Override
    public boolean canBuildAt(final Player who, final UnitType type, final Point pt) {
        if (this.owner != null && who != this.owner) {
            return false;
        }
        return super.canBuildAt(who, type, pt);
    }

    @Override
    public boolean canBuildAt(final Player who, final UnitType type, final Vector2 pt) {
        if (this.owner != null && who != this.owner) {
            return false;
        }
        return super.canBuildAt(who, type, pt);
    }

    /**
     * The clone has no owner.
     */
    @Override
    public SpaceSurface shallowClone() {
        return new Moon(this.center, this.size, this.color, this.maxStructs);
    }

    @Override
    public String getName() {
        return "Moon";
    }
}
