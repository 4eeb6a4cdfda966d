/*
 * Binds TypedAbility to AbilityTypeTransporter and adds Phased but not SingleUseAbility; no
 * members are declared.
 */
package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeTransporter;

public interface AbilityTransporterView
        extends TypedAbility<AbilityTypeTransporter>, Phased {}
