/*
 * Binds TypedAbility to AbilityTypeUpgrade with Phased and SingleUseAbility, and declares no
 * methods beyond those inherited contracts.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.SingleUseAbility;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeUpgrade;

public interface AbilityUpgradeView
        extends TypedAbility<AbilityTypeUpgrade>, Phased, SingleUseAbility {}
