/*
 * Narrows the multi-use ability to point targets. A point must lie in the world and within range
 * before the subclass's checkValidTarget sees it. Unit, resource-node and no-target requests are
 * answered with mustTargetType(POINT), and their createActuator overloads throw.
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
 * A multi-use ability that targets a single point on the map.
 *
 */
public abstract class AbstractMultiUsePointTargetAbility<ABILITY_TYPE extends ActiveAbilityType> extends AbstractMultiUseAbility<ABILITY_TYPE> {
  public AbstractMultiUsePointTargetAbility(long id, Cost displayCost, ABILITY_TYPE abilityType, Phase phase) {
    super(id, displayCost, abilityType, phase);
  }

  @Override
  public final void checkCanTarget(PWGameState galaxyView, Unit unit, Point target, AbilityTargetCheckReceiver<Point> checker) {
    // determine if the target is in range.
    final double dist = unit.dist(target);
    // Range is given in units of 128, plus half the caster's size, measured from the caster: range
    // 3 and size 64 give 3 * 128 + 32 = 416.
    final double maxDist = getAbilityType().getMaxRange(unit.getBlueprint()) * 128 + unit.getSize() / 2;

    // The map check comes first, so an off-map point reports targetNotInPlayableMap even when it
    // is within range.
    if(!galaxyView.getWorld().contains(target)) {
      checker.targetNotInPlayableMap();
    } else {
      if(dist <= maxDist) {
        checkValidTarget(galaxyView, unit, target, checker);
      } else {
        // Passes how far beyond range the point lies: a distance of 450 against 416 gives 34.
        checker.targetOutsideRange(dist - maxDist);
      }
    }
  }

  @Override
  public final void checkCanTarget(PWGameState galaxyView, Unit unit, Unit target, AbilityTargetCheckReceiver<Unit> checker) {
    checker.mustTargetType(AbilityTargetCheckReceiver.TargetType.POINT);
  }

  @Override
  public final void checkCanTargetNoTarget(PWGameState galaxyView, Unit unit, AbilityTargetCheckReceiver<Void> checker) {
    checker.mustTargetType(AbilityTargetCheckReceiver.TargetType.POINT);
  }

  @Override
  public final void checkCanTarget(PWGameState galaxyView, Unit unit, ResourcesNode target, AbilityTargetCheckReceiver<ResourcesNode> checker) {
    checker.mustTargetType(AbilityTargetCheckReceiver.TargetType.POINT);
  }

  @Override
  protected final AbilityTypeActuator createActuator(PWGameState galaxyView, Unit caster, Unit target) {
    // Reached only if onUse is called with a target kind the checks above reject.
    throw new IllegalArgumentException("Must target a Point.");
  }

  @Override
  protected final AbilityTypeActuator createActuator(PWGameState galaxyView, Unit caster, ResourcesNode target) {
    throw new IllegalArgumentException("Must target a Point.");
  }

  @Override
  protected final AbilityTypeActuator createActuator(PWGameState galaxyView, Unit caster) {
    throw new IllegalArgumentException("Must target a Point.");
  }

  /**
   * Called only for in-map, in-range points; it decides the final outcome on the checker.
   */
  protected abstract void checkValidTarget(PWGameState galaxyView, Unit unit, Point target, AbilityTargetCheckReceiver<Point> checker);
}
