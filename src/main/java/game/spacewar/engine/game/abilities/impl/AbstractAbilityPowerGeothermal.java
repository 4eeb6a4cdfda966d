/*
 * Provides the base for passive abilities that, at the start of each Build phase, add 350 power to
 * the owning player and show a yellow "+350" text effect at the unit's position. Other phases and
 * creation and removal do nothing.
 */
package game.spacewar.engine.game.abilities.impl;

import com.badlogic.gdx.graphics.Color;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.BonusTextEffect;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbstractPassiveAbility;
import game.spacewar.engine.game.abilities.view.AbilityPowerGeothermalBaseView;
import game.spacewar.planet.abilities.impl.AbilityTypePowerGeothermal;

import java.awt.Point;

public abstract class AbstractAbilityPowerGeothermal extends AbstractPassiveAbility<AbilityTypePowerGeothermal> implements AbilityPowerGeothermalBaseView {
	public AbstractAbilityPowerGeothermal(long id, AbilityTypePowerGeothermal abilityType) {
		super(id, abilityType);
	}

	@Override
	public void onCreate(PWGameState gameView, Unit unit) {
	}

	@Override
	public final void onRemove(PWGameState gameView, Unit unit) {
	}

	@Override
	public void onStart(PWGameState game, Unit unit, PWGameState.Phase phase) {
		if (phase == PWGameState.Phase.Build) {
			// The power added each Build phase is fixed here, and the same number is used for the
			// shown text.
			final int powerPerTurn = 350;
			unit.getPlayer().adjustPower(powerPerTurn);
			// The unit's position is truncated to whole coordinates for the effect's point.
			final BonusTextEffect textEffect = new BonusTextEffect(100, "+" + powerPerTurn, Color.YELLOW, new Point((int) unit.getPoint().x, (int) unit.getPoint().y));
			game.addEffect(textEffect);
		}
	}
}
