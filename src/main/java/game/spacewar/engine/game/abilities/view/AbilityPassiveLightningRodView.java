package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypePassiveLightningRod;

/**
 * Lightning attraction.
 */
public interface AbilityPassiveLightningRodView
        extends TypedAbility<AbilityTypePassiveLightningRod> {}
