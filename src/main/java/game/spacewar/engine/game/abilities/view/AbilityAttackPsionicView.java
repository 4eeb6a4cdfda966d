/*
 * Declares the psionic attack view: TypedAbility bound to AbilityTypeAttackPsionic, plus
 * AttackAbility, Phased and SingleUseAbility, with no members of its own.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.AttackAbility;
import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.SingleUseAbility;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackPsionic;

public interface AbilityAttackPsionicView
        extends TypedAbility<AbilityTypeAttackPsionic>, AttackAbility, Phased, SingleUseAbility {}
