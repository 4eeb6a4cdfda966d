/*
 * Extracts the logistics ability from an arbitrary ability: the overload for AbilityTypeLogistics
 * returns the argument itself, and every other overload returns null. A caller can call visit with
 * this visitor on each ability of a unit type and keep the first non-null result, getting a typed
 * reference without instanceof checks or casts. Null therefore means only that the ability is of
 * another class, not a failure. The visitor holds no state, so a single instance is shared.
 */
package game.spacewar.planet.abilities.visitors;

import game.spacewar.planet.abilities.impl.AbilityTypeAttackElectricity;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackEnergy;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackGravity;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackLaser;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackPsionic;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackRailgun;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackRocket;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackTachyonStream;
import game.spacewar.planet.abilities.impl.AbilityTypeBlueAttack;
import game.spacewar.planet.abilities.impl.AbilityTypeCommandCenterBuild;
import game.spacewar.planet.abilities.impl.AbilityTypeExtractOre;
import game.spacewar.planet.abilities.impl.AbilityTypeExtractOrePassively;
import game.spacewar.planet.abilities.impl.AbilityTypeForceField;
import game.spacewar.planet.abilities.impl.AbilityTypeIridiumDustCollector;
import game.spacewar.planet.abilities.impl.AbilityTypeKamikazeStrike;
import game.spacewar.planet.abilities.impl.AbilityTypeLogistics;
import game.spacewar.planet.abilities.impl.AbilityTypeMassAccelerator;
import game.spacewar.planet.abilities.impl.AbilityTypeMove;
import game.spacewar.planet.abilities.impl.AbilityTypePassiveDetection;
import game.spacewar.planet.abilities.impl.AbilityTypePassiveLightningRod;
import game.spacewar.planet.abilities.impl.AbilityTypePassiveShield;
import game.spacewar.planet.abilities.impl.AbilityTypePlaceMine;
import game.spacewar.planet.abilities.impl.AbilityTypePointDefenseRockets;
import game.spacewar.planet.abilities.impl.AbilityTypePowerGeothermal;
import game.spacewar.planet.abilities.impl.AbilityTypePowerMassConversion;
import game.spacewar.planet.abilities.impl.AbilityTypePowerSolar;
import game.spacewar.planet.abilities.impl.AbilityTypeProduction;
import game.spacewar.planet.abilities.impl.AbilityTypeReceiver;
import game.spacewar.planet.abilities.impl.AbilityTypeRefinery;
import game.spacewar.planet.abilities.impl.AbilityTypeRepair;
import game.spacewar.planet.abilities.impl.AbilityTypeSelfGeneratingRefinery;
import game.spacewar.planet.abilities.impl.AbilityTypeShield;
import game.spacewar.planet.abilities.impl.AbilityTypeStealth;
import game.spacewar.planet.abilities.impl.AbilityTypeStrafeGunsLaser;
import game.spacewar.planet.abilities.impl.AbilityTypeStrafeGunsMinigun;
import game.spacewar.planet.abilities.impl.AbilityTypeTimeJump;
import game.spacewar.planet.abilities.impl.AbilityTypeTradeOreForIridium;
import game.spacewar.planet.abilities.impl.AbilityTypeTradeOreForMaterials;
import game.spacewar.planet.abilities.impl.AbilityTypeTransporter;
import game.spacewar.planet.abilities.impl.AbilityTypeUnimassConverter;
import game.spacewar.planet.abilities.impl.AbilityTypeUpgrade;
import game.spacewar.planet.abilities.impl.AbilityTypeVisitor;
import game.spacewar.planet.abilities.impl.AbilityTypeWarpJump;

public class LogisticsAbilityTypeVisitor implements AbilityTypeVisitor<AbilityTypeLogistics> {

	/**
	 * Having no fields, the one instance serves all callers and every call with the same ability
	 * class gives the same kind of answer.
	 */
	private static final LogisticsAbilityTypeVisitor INSTANCE = new LogisticsAbilityTypeVisitor();

	public static LogisticsAbilityTypeVisitor getInstance() {
		return INSTANCE;
	}

	/**
	 * Each attack ability gives null, so a search for logistics passes over weapons.
	 */
	@Override
	public AbilityTypeLogistics accept(AbilityTypeAttackElectricity abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeAttackEnergy abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeAttackGravity abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeAttackLaser abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeAttackPsionic abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeAttackRailgun abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeAttackRocket abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeAttackTachyonStream abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeBlueAttack abilityType) {
		return null;
	}

	/**
	 * Command center building and ore extraction also give null, even though the weapon visitor
	 * counts ore extraction as a weapon; the two visitors classify independently.
	 */
	@Override
	public AbilityTypeLogistics accept(AbilityTypeCommandCenterBuild abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeExtractOre abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeForceField abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeKamikazeStrike abilityType) {
		return null;
	}

	/**
	 * Movement and the mass accelerator give null as well; their order differs from the weapon
	 * visitor, which has no effect because overloads are chosen by parameter type.
	 */
	@Override
	public AbilityTypeLogistics accept(AbilityTypeMove abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeMassAccelerator abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypePlaceMine abilityType) {
		return null;
	}

	/**
	 * The only overload returning non-null, and it returns the very object passed in, so changes
	 * made through the result affect the ability held on the unit type.
	 */
	@Override
	public AbilityTypeLogistics accept(AbilityTypeLogistics abilityType) {
		return abilityType;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypePassiveDetection abilityType) {
		// The passive abilities and point defense rockets below give null.
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypePassiveLightningRod abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypePassiveShield abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypePointDefenseRockets abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypePowerGeothermal abilityType) {
		// Each power source gives null, so a unit type's power abilities never match this lookup.
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypePowerMassConversion abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypePowerSolar abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeProduction abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeReceiver abilityType) {
		return null;
	}

	/**
	 * Refinery, repair, self-generating refinery, shield and stealth all give null.
	 */
	@Override
	public AbilityTypeLogistics accept(AbilityTypeRefinery abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeRepair abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeSelfGeneratingRefinery abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeShield abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeStealth abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeStrafeGunsLaser abilityType) {
		// Both strafe guns give null here although the weapon visitor counts them, showing again
		// that each visitor decides on its own.
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeStrafeGunsMinigun abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeTimeJump abilityType) {
		// The jump, trade, transport, conversion and upgrade abilities from here down give null.
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeTradeOreForIridium abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeTradeOreForMaterials abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeTransporter abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeUnimassConverter abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeUpgrade abilityType) {
		return null;
	}

	@Override
	public AbilityTypeLogistics accept(AbilityTypeWarpJump abilityType) {
		return null;
	}

	/**
	 * The iridium dust collector and passive ore extraction come last, after warp jump, yet are
	 * chosen exactly as the others are, by the ability's class.
	 */
	@Override
	public AbilityTypeLogistics accept(AbilityTypeIridiumDustCollector abilityType) {
		return null;
	}

	/**
	 * Passive ore extraction gives null like every class other than AbilityTypeLogistics, so each
	 * result must be checked for null before use.
	 */
	@Override
	public AbilityTypeLogistics accept(AbilityTypeExtractOrePassively abilityType) {
		return null;
	}
}
