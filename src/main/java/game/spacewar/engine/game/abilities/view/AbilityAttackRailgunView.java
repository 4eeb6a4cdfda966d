package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.AttackAbility;
import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.SingleUseAbility;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackRailgun;

/**
 * Attacks using railgun.
 */
public interface AbilityAttackRailgunView
        extends TypedAbility<AbilityTypeAttackRailgun>, AttackAbility, Phased, SingleUseAbility {}
