/*
 * Plain holder for one saved unit's type, position, facing and hit points.
 */
package game.spacewar.engine.save;

import game.spacewar.planet.UnitType;

import java.awt.geom.Point2D;

public class SaveUnit {
    UnitType type;
    Point2D.Double point;
    double facing = 0;
    int hp;

}
