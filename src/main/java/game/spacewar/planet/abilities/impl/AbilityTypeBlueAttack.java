/*
 * Defines the "Fabled Blue Attack": an active ability with a fixed range and no stats of its own.
 * canBeLearned first enforces the unit type's weapon-socket limit, then defers to the parent's
 * rules. The runtime AbilityBlueAttack and the calculator's blueAttack price need only the planet
 * and unit type.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityBlueAttack;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;
import game.spacewar.planet.abilities.visitors.BooleanWeaponAbilityTypeVisitor;

import java.util.ArrayList;
import java.util.List;

public class AbilityTypeBlueAttack extends ActiveAbilityType {
	/**
	 * Static, so it is shared by every instance. It is filled once by the initializer below with
	 * Unit as the only entry.
	 */
	static List<Class<?>> allowedTargets = new ArrayList<>();
	static {
		allowedTargets.add(Unit.class);
	}
	@Override
	public int getMaxRange(UnitType bp) {
		// The range is 4 for every unit type; bp is ignored.
		return 4;
	}
	@Override
	public String canBeLearned(PlanetType p, UnitType what) {
		int attackCount = 0;
		for (AbilityType at : what.getAbilities()) {
			// Leaves itself out of the count, so re-checking an already-learned blue attack does
			// not use up its own socket.
			if (at.visit(BooleanWeaponAbilityTypeVisitor.getInstance()) && at != this) {
				attackCount++;
			}
		}
		if (attackCount >= what.getAttackSockets()) {
			return "This unit type only has " + what.getAttackSockets() + " weapon sockets.";
		}
		// The parent's learning rules are consulted only once a free weapon socket is confirmed.
		return super.canBeLearned(p, what);
	}
	@Override
	public String toString() {
		return String.format("Fabled Blue Attack");
	}
	@Override
	public String getToolTip() {
		return String.format("%C: Fabled Blue Attack", hotKey);
	}
	@Override
	public String getUberTip() {
		return "The fabled blue attack. When you hit someone with it, they're blue now.";
	}
	@Override
	public UpdatableAbility createAbility(int gid, PlanetType p, UnitType bp) {
		return new AbilityBlueAttack(gid, getUsageCost(p, bp), this);
	}
	@Override
	public <E> E visit(
			AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}
	@Override
	public Cost computeCost(PlanetType p, UnitType bp, AbilityCostCalculator c) {
		return c.blueAttack(p, bp);
	}
}
