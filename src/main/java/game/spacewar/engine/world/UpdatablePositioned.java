/*
 * Extends Positioned with a setter that moves the object to a java.awt.Point.
 */
package game.spacewar.engine.world;

import java.awt.Point;

public interface UpdatablePositioned extends Positioned {

    void setPoint(Point point);
}
