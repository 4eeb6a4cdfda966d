/*
 * Marks the electricity attack kind by binding TypedAbility to AbilityTypeAttackElectricity and
 * adding the AttackAbility, Phased and SingleUseAbility contracts, with no members of its own.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.AttackAbility;
import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.SingleUseAbility;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackElectricity;

public interface AbilityAttackElectricityView
        extends TypedAbility<AbilityTypeAttackElectricity>, AttackAbility, Phased, SingleUseAbility {}
