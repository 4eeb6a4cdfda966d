/*
 * Base for single-use abilities that take no target. The no-target check always succeeds with
 * targetOk(null) and makes no range check, while unit, point and resource-node checks report
 * mustTargetType(NULL). The targeted createActuator overloads throw, leaving only the caster-only
 * overload for subclasses to supply.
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
 * A single use ability that doesn't have a target.
 *
 */
public abstract class AbstractNoTargetAbility<ABILITY_TYPE extends ActiveAbilityType> extends AbstractSingleUseAbility<ABILITY_TYPE> implements UpdatableAbility {
  public AbstractNoTargetAbility(long id, Cost displayCost, ABILITY_TYPE abilityType, Phase phase) {
    super(id, displayCost, abilityType, phase);
  }

  @Override
  public void checkCanTarget(PWGameState galaxy, Unit unit, Unit target, AbilityTargetCheckReceiver<Unit> receiver) {
    // These three checks are not final, so a subclass may override them; the no-target check and
    // the targeted createActuator overloads are final.
    receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.NULL);
  }

  @Override
  public void checkCanTarget(PWGameState galaxy, Unit unit, Point target, AbilityTargetCheckReceiver<Point> receiver) {
    receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.NULL);
  }

  @Override
  public void checkCanTarget(PWGameState galaxy, Unit unit, ResourcesNode target, AbilityTargetCheckReceiver<ResourcesNode> receiver) {
    receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.NULL);
  }

  @Override
  public final void checkCanTargetNoTarget(PWGameState galaxy, Unit unit, AbilityTargetCheckReceiver<Void> receiver) {
    // Void admits only null, so null is passed as the accepted target.
    receiver.targetOk(null);
  }

  @Override
  protected final AbilityTypeActuator createActuator(PWGameState galaxy, Unit unit, Unit target) {
    // Reached only if onUse is given a target kind that the checks above reject.
    throw new IllegalArgumentException("Unable to target that target.");
  }

  @Override
  protected final AbilityTypeActuator createActuator(PWGameState galaxy, Unit unit, ResourcesNode target) {
    throw new IllegalArgumentException("Unable to target that target.");
  }

  @Override
  protected final AbilityTypeActuator createActuator(PWGameState galaxy, Unit unit, Point target) {
    throw new IllegalArgumentException("Unable to target that target.");
  }
}
