package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.Phased;
import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypeTradeOreForMaterials;

/**
 * Converts ore into materials.
 *
 * @see AbilityTradeOreForIridiumView
 */
public interface AbilityTradeOreForMaterialsView
        extends TypedAbility<AbilityTypeTradeOreForMaterials>, Phased {}
