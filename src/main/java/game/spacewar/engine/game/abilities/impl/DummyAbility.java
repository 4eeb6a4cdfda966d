/*
 * Ability that does nothing: no check method invokes its receiver, every getter returns a fixed
 * -1, false or null, and visiting returns null without calling the visitor.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.engine.game.abilities.AbilityActivationReceiver;
import game.spacewar.engine.game.abilities.AbilityTargetCheckReceiver;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.planet.abilities.prices.Cost;

import java.awt.Point;

public class DummyAbility implements Ability {

	/**
	 * The receiver is never called, so it keeps whatever state it had; after reset() a
	 * BooleanAbilityActivationReceiver reports false.
	 */
	@Override
	public void checkCanUse(PWGameState game, Unit unit, AbilityActivationReceiver receiver) {
	}

	@Override
	public void checkCanTarget(PWGameState game, Unit unit, Unit target,
			AbilityTargetCheckReceiver<Unit> receiver) {
	}

	@Override
	public void checkCanTarget(PWGameState game, Unit unit, Point target, AbilityTargetCheckReceiver<Point> receiver) {
	}

	@Override
	public void checkCanTarget(PWGameState game, Unit unit, ResourcesNode target,
			AbilityTargetCheckReceiver<ResourcesNode> receiver) {
	}

	@Override
	public void checkCanTargetNoTarget(PWGameState game, Unit unit, AbilityTargetCheckReceiver<Void> receiver) {
	}

	@Override
	public boolean canCancel() {
		return false;
	}

	@Override
	public long getId() {
		// A fixed id of -1 is shared by every instance.
		return -1;
	}

	@Override
	public <E> E visit(AbilityVisitor<E> visitor) {
		// The visitor is not called, so callers get null for any visitor type.
		return null;
	}

	@Override
	public Ability copy() {
		// No state exists, so a fresh instance is an exact copy.
		return new DummyAbility();
	}

	@Override
	public String getToolTip() {
		// Callers must handle null tooltips and cost.
		return null;
	}
	
	@Override
	public String getUberTip() {
		return null;
	}

	@Override
	public Cost getDisplayCost() {
		return null;
	}
}
