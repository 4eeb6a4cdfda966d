/*
 * Passive ability that, when a Build phase starts, adds 75 power to the unit's owning player and
 * spawns a yellow "+75" text effect at the unit's position. The check on the phase argument makes
 * every other phase a no-op. Creation does nothing, and removal is final and empty, so subclasses
 * cannot attach removal behaviour.
 */
package game.spacewar.engine.game.abilities.impl;

import com.badlogic.gdx.graphics.Color;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.BonusTextEffect;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbstractPassiveAbility;
import game.spacewar.engine.game.abilities.view.AbilityPowerSolarBaseView;
import game.spacewar.planet.abilities.impl.AbilityTypePowerSolar;

import java.awt.Point;

public abstract class AbstractAbilityPowerSolar extends AbstractPassiveAbility<AbilityTypePowerSolar>
		implements AbilityPowerSolarBaseView {

	public AbstractAbilityPowerSolar(long id, AbilityTypePowerSolar abilityType) {
		super(id, abilityType);
	}

	@Override
	public void onCreate(PWGameState game, Unit unit) {

	}

	@Override
	public final void onRemove(PWGameState gameView, Unit unit) {

	}

	@Override
	public void onStart(PWGameState game, Unit unit, PWGameState.Phase phase) {
        // Runs once per Build-phase start, so the gain accumulates each turn the unit exists.
        if (phase == PWGameState.Phase.Build) {
            int powerPerTurn = 75;
            unit.getPlayer().adjustPower(powerPerTurn);
            // The unit's coordinates are cast to int, which truncates, e.g. x 12.7 becomes 12.
            BonusTextEffect textEffect = new BonusTextEffect(100, "+75", Color.YELLOW, new Point((int) unit.getPoint().x, (int) unit.getPoint().y));
            game.addEffect(textEffect);
        }
	}

}
