/*
 * Describes a ship movement ability holding a speed set at construction or through setSpeed. No
 * values are derived, since validate only defers to the parent. canBeLearned restricts it to ships
 * with one instance each, then returns a refusal on every remaining path. createAbility picks the
 * runtime behaviour by planet power, and computeCost prices the speed through the calculator.
 */
package game.spacewar.planet.abilities.impl;

import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.impl.AbilityKamikazeMove;
import game.spacewar.engine.game.abilities.impl.AbilityMove;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;
import game.spacewar.planet.powers.PlanetPower;

public class AbilityTypeMove extends ActiveAbilityType {
	public int speed;

    static final int rangecap = 30;

    public AbilityTypeMove(int speed) {
	    this.speed = speed;
    }

	@Override
	public void validate(PlanetType planetType, UnitType print) {
		super.validate(planetType, print);
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}
	
	public int getSpeed() {
		return this.speed;
	}
	
	@Override
	public String toString() {
		// Unlike the other types, toString includes the hotkey and speed, matching the tooltip
		// apart from the label.
		return String.format("%C: Movement Speed: %d" , hotKey , speed);
	}

	@Override
	public String canBeLearned(PlanetType p, UnitType what) {
        if(what.getType() != UnitType.Type.SHIP) return "Only Ships can move.";

		// A nonzero count while this instance is absent, or a count above one, means the ship
		// already has a move ability.
		int abilityCount = what.getAbilityCount(AbilityTypeMove.class);
		if ((abilityCount > 0 && !what.getAbilities().contains(this))
				|| abilityCount > 1)
			return "The Ship can only have one instance of a Move ability.";
		
		return "This ability type is no longer used";
	}

	/**
	 * The body is empty, so adding this ability to a blueprint triggers no action here.
	 */
	@Override
	public void onBlueprintAdd(UnitType print) {
	}

	@Override
	public String getToolTip() {
		return String.format("%C: Move: %d speed" , hotKey , speed);
	}

	@Override
	public String getUberTip() {
		return String.format("Tells the ship to fly to the specified target location. This ship can travel a distance of up to %d %s each turn.", speed, "gigameters");
	}

	@Override
	public UpdatableAbility createAbility(int id, PlanetType planetType,
										  UnitType unitType) {
        // FANATICISM planets get the kamikaze variant of movement and all others get plain
        // AbilityMove; neither is given a usage cost.
        if(planetType.hasPower(PlanetPower.FANATICISM)) return new AbilityKamikazeMove(id, this);
		return new AbilityMove(id, this);
	}

	@Override
	public <E> E visit(AbilityTypeVisitor<E> visitor) {
		return visitor.accept(this);
	}

	@Override
	public Cost computeCost(PlanetType planetType, UnitType print,
							AbilityCostCalculator costCalculator) {
		return costCalculator.moveAbility(planetType, print, speed);
	}
}
