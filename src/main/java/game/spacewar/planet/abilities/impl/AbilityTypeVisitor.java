/*
 * Declares one accept overload per concrete ability template, so code can act on a template by its
 * exact class without instanceof chains. Each template's visit method calls visitor.accept(this),
 * and because this has the template's static type, the compiler binds that call to the matching
 * overload. The result type E is chosen by the visitor. Adding a template means adding an overload
 * here, and every implementation of this interface must then supply it.
 */
package game.spacewar.planet.abilities.impl;

/**
 * Implementations return a value of type E for each template; visitors that only need side effects
 * can pick a placeholder type such as Void.
 */
public abstract interface AbilityTypeVisitor<E> {

	abstract E accept(AbilityTypeAttackElectricity ability);
	
	abstract E accept(AbilityTypeAttackEnergy ability);
	
	abstract E accept(AbilityTypeAttackGravity ability);

	abstract E accept(AbilityTypeAttackLaser ability);
	
	abstract E accept(AbilityTypeAttackPsionic ability);
	
	abstract E accept(AbilityTypeAttackRailgun ability);

	abstract E accept(AbilityTypeAttackRocket ability);
	
	abstract E accept(AbilityTypeAttackTachyonStream ability);

	abstract E accept(AbilityTypeBlueAttack ability);

	abstract E accept(AbilityTypeCommandCenterBuild ability);

	abstract E accept(AbilityTypeExtractOre ability);

	abstract E accept(AbilityTypeExtractOrePassively ability);

	abstract E accept(AbilityTypeForceField ability);

	abstract E accept(AbilityTypeIridiumDustCollector ability);

	abstract E accept(AbilityTypeKamikazeStrike ability);

	abstract E accept(AbilityTypeLogistics ability);

	abstract E accept(AbilityTypeMassAccelerator ability);

	abstract E accept(AbilityTypeMove ability);

	abstract E accept(AbilityTypePassiveDetection ability);

	abstract E accept(AbilityTypePassiveLightningRod ability);

	abstract E accept(AbilityTypePassiveShield ability);
	
	abstract E accept(AbilityTypePlaceMine ability);

	abstract E accept(AbilityTypePointDefenseRockets ability);

	abstract E accept(AbilityTypePowerGeothermal ability);

	abstract E accept(AbilityTypePowerMassConversion ability);
	
	abstract E accept(AbilityTypePowerSolar ability);

	abstract E accept(AbilityTypeProduction ability);

	abstract E accept(AbilityTypeReceiver ability);

	abstract E accept(AbilityTypeRefinery ability);

	abstract E accept(AbilityTypeRepair ability);

	abstract E accept(AbilityTypeSelfGeneratingRefinery ability);

	abstract E accept(AbilityTypeShield ability);

	abstract E accept(AbilityTypeStealth ability);

	abstract E accept(AbilityTypeStrafeGunsLaser ability);

	abstract E accept(AbilityTypeStrafeGunsMinigun ability);

	abstract E accept(AbilityTypeTimeJump ability);

	abstract E accept(AbilityTypeTradeOreForIridium ability);

	abstract E accept(AbilityTypeTradeOreForMaterials ability);

	/**
	 * Reached from AbilityTypeTransporter.visit; the overloads for the other templates in this
	 * package work the same way.
	 */
	abstract E accept(AbilityTypeTransporter ability);

	abstract E accept(AbilityTypeUnimassConverter ability);

	abstract E accept(AbilityTypeUpgrade ability);

	abstract E accept(AbilityTypeWarpJump ability);

}
