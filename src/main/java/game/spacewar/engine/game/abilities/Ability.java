package game.spacewar.engine.game.abilities;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.planet.abilities.prices.Cost;

import java.awt.Point;

/**
 * Base ability class.
 *
 */
public interface Ability {
  /**
   * Check that this ability can be used at all at all.
   *
   * @param game              the game.
   * @param unit              the unit requesting ability usage.
   * @param activationChecker the receiver checking for activation.
   */
  public void checkCanUse(PWGameState game, Unit unit, AbilityActivationReceiver activationChecker);

  /**
   * Check whether the ability can be used on this target.
   *
   * @param galaxyView the galaxy.
   * @param unit       the unit that requested usage of this ability.
   * @param target     the target of the ability usage.
   * @param checker    a service to deal with the result of checking.
   */
  public void checkCanTarget(PWGameState galaxyView, Unit unit, Unit target, AbilityTargetCheckReceiver<Unit> checker);

  /**
   * Check whether the ability can be used on this target.
   *
   * @param galaxyView the galaxy.
   * @param unit       the unit that requested usage of this ability.
   * @param target     the target of the ability usage.
   * @param checker    a service to deal with the result of checking.
   */
  public void checkCanTarget(PWGameState galaxyView, Unit unit, Point target, AbilityTargetCheckReceiver<Point> checker);

  /**
   * Check whether the ability can be used on this target.
   *
   * @param galaxyView the galaxy.
   * @param unit       the unit that requested usage of this ability.
   * @param target     the target of the ability usage.
   * @param checker    a service to deal with the result of checking.
   */
  public void checkCanTarget(PWGameState galaxyView, Unit unit, ResourcesNode target, AbilityTargetCheckReceiver<ResourcesNode> checker);

  /**
   * Check whether this ability can be used without a target.
   *
   * @param galaxyView the galaxy.
   * @param unit       the unit that requested usage of this ability.
   * @param checker    a service to deal with the result of checking.
   */
  public void checkCanTargetNoTarget(PWGameState galaxyView, Unit unit, AbilityTargetCheckReceiver<Void> checker);

  /**
   * @return true if and only if the ability can be cancelled after performing.
   */
  public boolean canCancel();

  /**
   * @return the unique ID for this instance.
   */
  public long getId();

  /**
   * @param visitor      the visitor to apply to this ability.
   * @param <E>          the type of result of this visitor.
   * @return the result of applying the visitor.
   */
  public <E> E visit(AbilityVisitor<E> visitor);

  /**
   * Creates a copy of this ability.
   *
   * @return a copy of this ability.
   */
  public Ability copy();

  /**
   * Text for the short tooltip. AbstractMultiUseAbility returns its ability type's tooltip here.
   */
  public String getToolTip();

  /**
   * Text for the longer tooltip. AbstractMultiUseAbility returns its ability type's uber tip here.
   */
  public String getUberTip();

  /**
   * Cost shown to the player, as given to the constructor in AbstractAbility.
   * AbstractMultiUseAbility.checkCanUse does not read it. That check recomputes the cost from the
   * ability type, the player's planet and the unit's blueprint, so the two values can differ.
   */
  public Cost getDisplayCost();
}
