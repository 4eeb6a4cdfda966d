package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.AttackAbility;
import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.SingleUseAbility;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeMassAccelerator;

/**
 * Attacks using mass accelerator.
 */
public interface AbilityAttackMassAcceleratorView
        extends TypedAbility<AbilityTypeMassAccelerator>, AttackAbility, Phased, SingleUseAbility {}
