/*
 * Binds TypedAbility to AbilityTypePlaceMine and adds Phased and SingleUseAbility, but not
 * AttackAbility; it declares no members.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.SingleUseAbility;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypePlaceMine;

public interface AbilityPlaceMineView
        extends TypedAbility<AbilityTypePlaceMine>, Phased, SingleUseAbility {}
