/*
 * Base for active abilities that may be used repeatedly and cancelled. Each use runs the inherited
 * default use, builds an actuator from the subclass, orders the caster to run it, and remembers
 * it. A later cancel can withdraw and refund only these remembered actuators, and the list is
 * reset when the FIRST phase starts, so cancel reaches only orders issued since then. checkCanUse
 * tests resources, then the allowed phase, then the subclass's own rules, and stops at the first
 * failure.
 */
package game.spacewar.engine.game.abilities;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.PWGameState.Phase;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.actuators.Actuator;
import game.spacewar.engine.game.resources.ResourceType;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.prices.ResourcesView;
import game.spacewar.planet.abilities.prices.UsageCostCalculator;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;

import java.awt.Point;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * An ability that performs an action, can be cancelled and performed multiple times.
 *
 */
public abstract class AbstractMultiUseAbility<ABILITY_TYPE extends ActiveAbilityType> extends AbstractTypedActiveAbility<ABILITY_TYPE> implements UpdatableAbility, Phased {
  /**
   * Also passed to the superclass; kept here so the final getAbilityType and checkCanUse read it
   * directly.
   */
  private final ABILITY_TYPE abilityType;
  /**
   * Null means the ability is allowed in every phase, both in canUseDuring and in checkCanUse.
   */
  private final Phase phase;

  /**
   * Actuators ordered by this ability and not yet cancelled; shared by the onUse methods, onCancel
   * and onStart.
   */
  private final List<Actuator> actuators;

  public AbstractMultiUseAbility(long id, Cost displayCost, ABILITY_TYPE abilityType, Phase phase) {
    super(id, displayCost, abilityType);
    this.abilityType = abilityType;
    this.phase = phase;
    actuators = new LinkedList<>();
  }

  @Override
  public final void onCreate(PWGameState galaxyView, Unit unit) {
    // do nothing.
  }

  @Override
  public final void onRemove(PWGameState galaxyView, Unit unit) {
    // do nothing.
  }

  @Override
  public final void onStart(PWGameState galaxyView, Unit unit, Phase phase) {
    if(phase == Phase.FIRST) {
      actuators.clear();
    }
  }

  @Override
  public boolean canUseDuring(Phase phase) {
    return (phase == this.phase) || (this.phase == null);
  }

  @Override
  public final boolean canCancel() {
    return true;
  }

  @Override
  public final void onCancel(PWGameState galaxyView, Unit unit) {
    // Only actuators the unit agrees to cancel are refunded and forgotten; refused ones stay
    // listed, so a later cancel can try them again.
    for (Iterator<Actuator> iterator = actuators.iterator(); iterator.hasNext(); ) {
      final Actuator actuator = iterator.next();
      if (unit.requestCancel(actuator)) {
        doDefaultRefund(galaxyView, unit);
        iterator.remove();
      }
    }
  }

  @Override
  public final void onUse(PWGameState galaxyView, Unit caster, Unit target) {
    // doDefaultUse runs before the actuator is built, so its effect has already happened if a
    // createActuator overload throws for an unsupported target kind.
    doDefaultUse(galaxyView, caster);
    final Actuator actuator = createActuator(galaxyView, caster, target);
    caster.order(actuator);
    actuators.add(actuator);
  }

  @Override
  public final void onUse(PWGameState galaxyView, Unit caster, Point target) {
    doDefaultUse(galaxyView, caster);
    final Actuator actuator = createActuator(galaxyView, caster, target);
    caster.order(actuator);
    actuators.add(actuator);
  }

  @Override
  public final void onUse(PWGameState galaxyView, Unit caster, ResourcesNode target) {
    doDefaultUse(galaxyView, caster);
    final Actuator actuator = createActuator(galaxyView, caster, target);
    caster.order(actuator);
    actuators.add(actuator);
  }

  @Override
  public final void onUseNoTarget(PWGameState galaxyView, Unit caster) {
    doDefaultUse(galaxyView, caster);
    final Actuator actuator = createActuator(galaxyView, caster);
    caster.order(actuator);
    actuators.add(actuator);
  }

  @Override
  public final void checkCanUse(PWGameState game, Unit unit, AbilityActivationReceiver activationChecker) {
    final Player player = unit.getPlayer();
    // The cost is computed anew on every check from the player's planet and the unit's blueprint,
    // so it can differ between units using the same ability type.
    final Cost cost = abilityType.computeCost(player.getPlanet(), unit.getBlueprint(), UsageCostCalculator.INSTANCE);

    // For all resources:
    for(final ResourceType resourceType : ResourceType.values()) {
      // If the player does not have enough:
      final int currentAmount = ResourcesView.Util.getResource(player.getCurrentResources(), resourceType);
      final int costAmount = ResourcesView.Util.getResource(cost, resourceType);
      // Reports only the first short resource, with the shortfall: holding 30 against a cost of 50
      // gives notEnoughResources(type, 20), and later resources and the phase are not checked.
      if(currentAmount < costAmount) {
        activationChecker.notEnoughResources(resourceType, costAmount - currentAmount);
        return;
      }
    }

    // Reached only when every resource suffices; it reports the current phase, not the one the
    // ability needs.
    if(game.getPhase() != phase && phase != null) {
      activationChecker.notPhase(game.getPhase());
      return;
    }

    internalCheckCanUse(game, unit, activationChecker);
  }

  @Override
  public final ABILITY_TYPE getAbilityType() {
    return abilityType;
  }

  @Override
  public String getToolTip() {
    return getAbilityType().getToolTip();
  }

  @Override
  public String getUberTip() {
    return getAbilityType().getUberTip();
  }

  /**
   * Internal check whether this ability can be activated at all.
   * @param game   the game.
   * @param unit   the unit using the ability.
   * @param activationChecker the receiver of the activation check.
   */
  protected abstract void internalCheckCanUse(PWGameState game, Unit unit, AbilityActivationReceiver activationChecker);

  protected abstract Actuator createActuator(PWGameState galaxyView, Unit caster, Unit target);

  protected abstract Actuator createActuator(PWGameState galaxyView, Unit caster, Point target);

  protected abstract Actuator createActuator(PWGameState galaxyView, Unit caster, ResourcesNode target);

  protected abstract Actuator createActuator(PWGameState galaxyView, Unit caster);
}
