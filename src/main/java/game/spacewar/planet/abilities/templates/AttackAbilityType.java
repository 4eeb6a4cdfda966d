/*
 * Base for attack abilities holding damage and range. validate adds a damage-dependent range on
 * top of the inherited cost step, canBeLearned refuses when weapon sockets are full, and Type
 * names damage kinds and whether each can be resisted.
 */
package game.spacewar.planet.abilities.templates;

import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.visitors.BooleanWeaponAbilityTypeVisitor;

public abstract class AttackAbilityType extends ActiveAbilityType {
	public int damageAmount;
	public int maxRange;
	static final int rangecap=20;
	
	public static enum Type { //TODO move to AbstractAttackAbility?
		ROCKET("Rocket"),
		LASER("Laser"),
		ENERGY("Energy"),
		ELECTRICITY("Electricity"),
		MINE_EXPLOSION("Mine Explosion"),
		KAMIKAZE("Kamikaze"),
		ION_CANNON("Ion Cannon"),
		RAILGUN("Railgun"), 
		ASTEROID("Asteroid"),
		GRAVITY("Gravity"),
		/**
		 * PSIONIC and NUCLEAR are the only kinds built with canResist false; every other kind uses
		 * the one-argument constructor, which sets it to true.
		 */
		PSIONIC("Psionic", false),
		ULTIMATE("Ultimate"),
		NUCLEAR("Nuclear", false);
		
		final String description;
		final boolean canResist;
		
		Type(String description){
			this.description = description;
			canResist = true;
		}
		
		Type(String description, boolean canResist){
			this.description = description;
			this.canResist = canResist;
		}
		
		public boolean canResist(){
			return canResist;
		}
		
		public String getDescription(){
			return description;
		}
	}
	
	@Override
	public void validate(PlanetType planetType, UnitType unitType) {
		// Costs come first, while maxRange still holds its old value. Worked example of the next
		// line: maximum range 30 and minimum 5 with damage 60 gives 20 to the power 1, kept at 20;
		// damage 120 gives the square root of 20, truncated to 4, then raised to the minimum 5.
		super.validate(planetType, unitType);
		//Range shrinks as damage grows, clamped to the unit type's range limits
		maxRange = Math.min(unitType.getMaximumRange(), Math.max(unitType.getMinimumRange(), (int)Math.pow(unitType.getMaximumRange() * 2/3, 1/(damageAmount/(float)60))));
	}
	
	public AttackAbilityType(int damageAmount, int maxRange){
		this.damageAmount = damageAmount;
		this.maxRange = maxRange;
	}
	
	/**Refuses when the unit type's weapon sockets are already taken by other weapon abilities.*/
	@Override
	public String canBeLearned(PlanetType p, UnitType what) {	
		int attackCount = 0;
		for (AbilityType ability : what.getAbilities()){
			// The identity check means this ability never counts against its own socket, even when
			// the unit type already lists it.
			if (ability.visit(BooleanWeaponAbilityTypeVisitor.getInstance()) && ability != this){
				++attackCount;
			}
		}
		// Example: two sockets already held by two other weapons gives a count of 2, so learning
		// is refused.
		if (attackCount >= what.getAttackSockets()){
			return "This unit type only has " + what.getAttackSockets() + " weapon sockets.";
		}
		return null;
	}
}
