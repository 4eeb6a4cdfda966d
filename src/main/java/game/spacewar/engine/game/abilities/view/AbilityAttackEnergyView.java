/*
 * Declares the energy attack view: TypedAbility bound to AbilityTypeAttackEnergy, plus
 * AttackAbility, Phased and SingleUseAbility, with no members of its own.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.AttackAbility;
import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.SingleUseAbility;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackEnergy;

public interface AbilityAttackEnergyView
        extends TypedAbility<AbilityTypeAttackEnergy>, AttackAbility, Phased, SingleUseAbility {}
