/*
 * Lifecycle hooks an ability receives from the game: creation and removal on a source unit, the
 * start of a phase, and one use callback per target kind (unit, point, resource node or none). It
 * also receives cancellation, and it offers visitor dispatch through UpdatableAbilityVisitor and a
 * copy method.
 */
package game.spacewar.engine.game.abilities;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.world.ResourcesNode;

import java.awt.Point;

public interface UpdatableAbility extends Ability {
    void onCreate(PWGameState galaxy, Unit sourceUnit);

    void onRemove(PWGameState galaxy, Unit sourceUnit);

    void onStart(PWGameState galaxy, Unit sourceUnit, PWGameState.Phase phase);

    void onUse(PWGameState galaxy, Unit sourceUnit, Unit targetUnit);

    void onUse(PWGameState galaxy, Unit sourceUnit, Point targetCoord);

    void onUse(PWGameState galaxy, Unit sourceUnit, ResourcesNode targetResourcesNode);

    void onUseNoTarget(PWGameState galaxy, Unit sourceUnit);

    void onCancel(PWGameState galaxy, Unit sourceUnit);

    <E> E visit(UpdatableAbilityVisitor<E> visitor);

    UpdatableAbility copy();
}
