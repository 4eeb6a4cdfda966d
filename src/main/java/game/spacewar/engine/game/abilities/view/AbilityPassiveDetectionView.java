package game.spacewar.engine.game.abilities.view;

import game.spacewar.engine.game.abilities.TypedAbility;
import game.spacewar.planet.abilities.impl.AbilityTypePassiveDetection;

/**
 * Detection of things.
 */
public interface AbilityPassiveDetectionView
        extends TypedAbility<AbilityTypePassiveDetection> {}
