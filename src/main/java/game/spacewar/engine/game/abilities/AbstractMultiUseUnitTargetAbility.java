/*
 * Narrows the multi-use ability to unit targets. A unit within range is passed to the subclass's
 * checkValidTarget, while point, resource-node and no-target requests get mustTargetType(UNIT),
 * and their createActuator overloads throw. Unlike the point variant, no map-containment check is
 * made.
 */
package game.spacewar.engine.game.abilities;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.PWGameState.Phase;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;

import java.awt.Point;

/**
 * A multi-use ability that targets a single unit on the map.
 *
 */
public abstract class AbstractMultiUseUnitTargetAbility<ABILITY_TYPE extends ActiveAbilityType> extends AbstractMultiUseAbility<ABILITY_TYPE> {
  public AbstractMultiUseUnitTargetAbility(long id, Cost displayCost, ABILITY_TYPE abilityType, Phase phase) {
    super(id, displayCost, abilityType, phase);
  }

  @Override
  public final void checkCanTarget(PWGameState galaxyView, Unit unit, Unit target, AbilityTargetCheckReceiver<Unit> checker) {
    // determine if the target is in range.
    final double dist = unit.dist(target);
    // Half of both units' sizes is added, so with dist measured between centres the range reaches
    // edge to edge: range 2 with sizes 64 and 32 gives 256 + 48 = 304.
    final double maxDist = getAbilityType().getMaxRange(unit.getBlueprint()) * 128 + (unit.getSize() + target.getSize()) / 2;

    if(dist <= maxDist) {
      checkValidTarget(galaxyView, unit, target, checker);
    } else {
      // Reports the overshoot: a distance of 320 against 304 gives 16.
      checker.targetOutsideRange(dist - maxDist);
    }
  }

  @Override
  public final void checkCanTarget(PWGameState galaxyView, Unit unit, Point target, AbilityTargetCheckReceiver<Point> checker) {
    checker.mustTargetType(AbilityTargetCheckReceiver.TargetType.UNIT);
  }

  @Override
  public final void checkCanTargetNoTarget(PWGameState galaxyView, Unit unit, AbilityTargetCheckReceiver<Void> checker) {
    checker.mustTargetType(AbilityTargetCheckReceiver.TargetType.UNIT);
  }

  @Override
  public final void checkCanTarget(PWGameState galaxyView, Unit unit, ResourcesNode target, AbilityTargetCheckReceiver<ResourcesNode> checker) {
    checker.mustTargetType(AbilityTargetCheckReceiver.TargetType.UNIT);
  }

  @Override
  protected final AbilityTypeActuator createActuator(PWGameState galaxyView, Unit caster, Point target) {
    // These throw only if onUse receives a kind of target that the matching check rejects.
    throw new IllegalArgumentException("Must target a Unit.");
  }

  @Override
  protected final AbilityTypeActuator createActuator(PWGameState galaxyView, Unit caster, ResourcesNode target) {
    throw new IllegalArgumentException("Must target a Unit.");
  }

  @Override
  protected final AbilityTypeActuator createActuator(PWGameState galaxyView, Unit caster) {
    throw new IllegalArgumentException("Must target a Unit.");
  }

  /**
   * Sees only units already within range; it alone decides whether the target is accepted.
   */
  protected abstract void checkValidTarget(PWGameState galaxyView, Unit unit, Unit target, AbilityTargetCheckReceiver<Unit> checker);
}
