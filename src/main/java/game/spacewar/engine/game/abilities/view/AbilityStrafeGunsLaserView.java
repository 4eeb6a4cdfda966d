package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.AttackAbility;
import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.SingleUseAbility;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeStrafeGunsLaser;

/**
 * Strafing laser attack.
 */
public interface AbilityStrafeGunsLaserView
        extends TypedAbility<AbilityTypeStrafeGunsLaser>, AttackAbility, Phased, SingleUseAbility {}
