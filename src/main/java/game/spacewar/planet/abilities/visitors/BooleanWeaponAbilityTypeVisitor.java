/*
 * Classifies each concrete ability type as weapon or not: every accept overload returns a fixed
 * Boolean for one ability class, reached through ability.visit with this visitor.
 * AttackAbilityType.canBeLearned counts the abilities answering true against the unit type's
 * attack sockets, so a true here makes that ability compete with attacks for those sockets. The
 * answer depends only on the ability's class, never on its field values, and the visitor keeps no
 * state.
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

public class BooleanWeaponAbilityTypeVisitor implements AbilityTypeVisitor<Boolean> {
	
	/**
	 * With no fields, this one instance can be shared by every caller, and repeated use gives the
	 * same answers.
	 */
	private static final BooleanWeaponAbilityTypeVisitor INSTANCE = new BooleanWeaponAbilityTypeVisitor();
	
	public static BooleanWeaponAbilityTypeVisitor getInstance() {
		return INSTANCE;
	}

	/**
	 * The attack abilities from here through the blue attack all answer true, so each one on a
	 * unit type adds one to the weapon count.
	 */
	@Override
	public Boolean accept(AbilityTypeAttackElectricity abilityType) {
		return true;
	}

	@Override
	public Boolean accept(AbilityTypeAttackEnergy abilityType) {
		return true;
	}

	@Override
	public Boolean accept(AbilityTypeAttackGravity abilityType) {
		return true;
	}

	@Override
	public Boolean accept(AbilityTypeAttackLaser abilityType) {
		return true;
	}

	@Override
	public Boolean accept(AbilityTypeAttackPsionic abilityType) {
		return true;
	}

	@Override
	public Boolean accept(AbilityTypeAttackRailgun abilityType) {
		return true;
	}

	@Override
	public Boolean accept(AbilityTypeAttackRocket abilityType) {
		return true;
	}

	@Override
	public Boolean accept(AbilityTypeAttackTachyonStream abilityType) {
		return true;
	}

	@Override
	public Boolean accept(AbilityTypeBlueAttack abilityType) {
		return true;
	}

	/**
	 * Building a command center answers false, so it does not count toward the weapon limit.
	 */
	@Override
	public Boolean accept(AbilityTypeCommandCenterBuild abilityType) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTypeExtractOre abilityType) {
		// Ore extraction answers true, so it shares the weapon sockets with attacks: a unit type
		// with one socket that already holds an ore extractor is refused a laser.
		return true;
	}

	@Override
	public Boolean accept(AbilityTypeExtractOrePassively abilityType) {
		// The passive extractor answers false, unlike the active one above, so it takes no weapon
		// socket.
		return false;
	}

	@Override
	public Boolean accept(AbilityTypeForceField abilityType) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTypeIridiumDustCollector abilityType) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTypeKamikazeStrike abilityType) {
		// Kamikaze, mass accelerator and mine placement all answer true and each fills a weapon
		// socket.
		return true;
	}

	@Override
	public Boolean accept(AbilityTypeMassAccelerator abilityType) {
		return true;
	}

	@Override
	public Boolean accept(AbilityTypePlaceMine abilityType) {
		return true;
	}

	@Override
	public Boolean accept(AbilityTypeLogistics abilityType) {
		// From here on the movement, detection, shield, power, economy and support abilities
		// answer false, with point defense rockets and the two strafe guns the only exceptions.
		return false;
	}

	@Override
	public Boolean accept(AbilityTypeMove abilityType) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTypePassiveDetection abilityType) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTypePassiveLightningRod abilityType) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTypePassiveShield abilityType) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTypePointDefenseRockets abilityType) {
		// Point defense rockets answer true, so they use up a weapon socket like any attack listed
		// above.
		return true;
	}

	@Override
	public Boolean accept(AbilityTypePowerGeothermal abilityType) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTypePowerMassConversion abilityType) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTypePowerSolar abilityType) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTypeProduction abilityType) {
		// Production answers false, so a unit type can have it alongside as many weapons as its
		// sockets allow.
		return false;
	}

	@Override
	public Boolean accept(AbilityTypeReceiver abilityType) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTypeRefinery abilityType) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTypeRepair abilityType) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTypeSelfGeneratingRefinery abilityType) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTypeShield abilityType) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTypeStealth abilityType) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTypeStrafeGunsLaser abilityType) {
		// Both strafe-gun overloads answer true, so each one counts toward the weapon sockets.
		return true; //TODO should this be true?
	}

	@Override
	public Boolean accept(AbilityTypeStrafeGunsMinigun abilityType) {
		return true; //TODO should this be true?
	}

	@Override
	public Boolean accept(AbilityTypeTimeJump abilityType) {
		// Jump, trade, transport, conversion and upgrade abilities below all answer false and
		// leave the sockets free.
		return false;
	}

	@Override
	public Boolean accept(AbilityTypeTradeOreForIridium abilityType) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTypeTradeOreForMaterials abilityType) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTypeTransporter abilityType) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTypeUnimassConverter abilityType) {
		return false;
	}

	@Override
	public Boolean accept(AbilityTypeUpgrade abilityType) {
		return false;
	}

	/**
	 * Overloads are picked by parameter type, so their order here carries no meaning; for socket
	 * counting only each class's true or false matters.
	 */
	@Override
	public Boolean accept(AbilityTypeWarpJump abilityType) {
		return false;
	}

}
