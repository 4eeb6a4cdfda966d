package game.spacewar.engine.game.abilities;

import game.spacewar.planet.abilities.prices.Cost;

/**
 * Base implementation for all ability types.  Implements the ID system and other things that are common to all abilities.
 *
 */
public abstract class AbstractAbility implements Ability {
  private final long id;
  private final Cost displayCost;

  /**
   * Set the ID.
   *
   * @param id the ID to set to.
   * @param displayCost the raw cost for this ability.
   */
  public AbstractAbility(long id, Cost displayCost) {
    this.id = id;
    this.displayCost = displayCost;
  }

  /**
   * Final, so no subclass can change the per-instance ID that Ability.getId promises is unique.
   */
  @Override
  public final long getId() {
    return id;
  }

  @Override
  public Cost getDisplayCost() {
    return displayCost;
  }
}
