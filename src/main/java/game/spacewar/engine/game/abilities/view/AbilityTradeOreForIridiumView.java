package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeTradeOreForIridium;

/**
 * Converts ore into iridium.
 *
 * @see AbilityTradeOreForMaterialsView
 */
public interface AbilityTradeOreForIridiumView
        extends TypedAbility<AbilityTypeTradeOreForIridium>, Phased {}
