/*
 * Checks how much health each weapon takes from armoured enemy ships, and which ships it reaches:
 * one target, every enemy along a line, or every enemy around a blast point. setUp builds a fresh
 * two-player game before each test, with an armoured foe type and a caster at the origin. use
 * creates an ability from a type, fires it at a unit or a point, and runOrders steps the caster
 * until its orders end. Damage is read back as health lost from 100.
 */
package game.spacewar.engine.game.actuators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.spacewar.engine.GameFixture;
import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackLaser;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackPsionic;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackRailgun;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackRocket;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackTachyonStream;
import game.spacewar.planet.abilities.impl.AbilityTypeExtractOre;
import game.spacewar.planet.abilities.impl.AbilityTypeStrafeGunsLaser;
import game.spacewar.planet.abilities.impl.AbilityTypeStrafeGunsMinigun;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;

import java.awt.Point;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each weapon deals the damage its tip states to the targets it names, through the armour rule of
 * Unit.damage. The enemy's armour (Beam 50%, Energy 25%, Collision 75%) makes each damage type
 * leave a different amount of a 40 damage hit: 20, 30 and 10.
 */
class AttackActuatorsTest {

    private static final int HP = 100;
    private static final int DAMAGE = 40;

    private PWGameState game;
    private Player me;
    private Player foe;
    private UnitType armoured;
    private Unit caster;

    @BeforeEach
    void setUp() throws Exception {
        this.me = GameFixture.player("Me");
        this.foe = GameFixture.player("Foe");
        this.game = GameFixture.game(this.me, this.foe);
        this.armoured = GameFixture.type(this.foe, UnitType.Type.SHIP, HP);
        this.armoured.setArmor(UnitType.ArmorType.BEAM, 50);
        this.armoured.setArmor(UnitType.ArmorType.ENERGY, 25);
        this.armoured.setArmor(UnitType.ArmorType.COLLISION, 75);
        this.caster = GameFixture.unit(this.me, GameFixture.type(this.me, UnitType.Type.SHIP, HP), 0, 0);
    }

    private Unit enemy(final double x, final double y) {
        return GameFixture.unit(this.foe, this.armoured, x, y);
    }

    private static int lost(final Unit unit) {
        return HP - unit.getHp();
    }

    /** The graphics phase: the caster's orders update until all have finished. */
    private void runOrders() {
        int steps = 0;
        // updateMove returning true means the caster's orders are done; the step cap turns an
        // attack that never ends into a failure instead of a hang.
        while (!this.caster.updateMove()) {
            assertTrue(++steps < 100000, "the attack never finished");
        }
    }

    private void use(final ActiveAbilityType type, final Object target) {
        final UpdatableAbility ability = type.createAbility(0, this.me.getPlanet(), this.caster.getBlueprint());
        // The target's class picks the onUse overload: a Unit for unit-targeted weapons, otherwise
        // a java.awt.Point for weapons fired at a place.
        if (target instanceof Unit) {
            ability.onUse(this.game, this.caster, (Unit) target);
        } else {
            ability.onUse(this.game, this.caster, (Point) target);
        }
        runOrders();
    }

    @Test
    void singleTargetWeaponsHitOnlyTheirTarget() {
        // Placed on the same spot as each target, so any splash or line hit would show on it.
        final Unit bystander = enemy(300, 0);
        Unit target = enemy(300, 0);
        use(new AbilityTypeAttackTachyonStream(DAMAGE, 4), target);
        // Tachyon stream damage is Beam: 40 at 50% armour leaves 20.
        assertEquals(20, lost(target));

        target = enemy(300, 0);
        use(new AbilityTypeAttackPsionic(DAMAGE, 4), target);
        // Psionic damage passes the armour: all 40 land.
        assertEquals(DAMAGE, lost(target));

        // The ore laser turned on a unit deals its ore per turn as Energy damage.
        target = enemy(300, 0);
        use(new AbilityTypeExtractOre(DAMAGE, 4), target);
        assertEquals(30, lost(target));

        // The strafing minigun's homing burst deals Collision damage.
        target = enemy(300, 0);
        final AbilityTypeStrafeGunsMinigun minigun = new AbilityTypeStrafeGunsMinigun(DAMAGE, 4);
        // The minigun is fired by calling launchAttack on a directly built actuator rather than
        // through use.
        new AbilityActuatorStrafeGunsMinigun(this.caster, null, minigun, 1).launchAttack(this.caster, minigun, target);
        runOrders();
        assertEquals(10, lost(target));

        assertEquals(0, lost(bystander));
    }

    @Test
    void lineWeaponsHitEveryEnemyAlongTheLine() {
        final Unit near = enemy(300, 0);
        final Unit farther = enemy(600, 0);
        final Unit aside = enemy(300, 1500);
        // A friendly unit sits on the line between the two foes at x 450 and must take nothing
        // from any line weapon.
        final Unit friend = GameFixture.unit(this.me, this.caster.getBlueprint(), 450, 0);

        use(new AbilityTypeAttackLaser(DAMAGE, 6), near);
        // The laser goes past its target: both foes on the x axis lose 20, Beam at 50%.
        assertEquals(20, lost(near));
        assertEquals(20, lost(farther));

        // The railgun slug deals Energy damage to every enemy it passes through.
        use(new AbilityTypeAttackRailgun(DAMAGE, 6), new Point(600, 0));
        // The railgun adds 30 to each, Energy at 25%: 20 + 30 = 50.
        assertEquals(50, lost(near));
        assertEquals(50, lost(farther));

        // The strafing laser is ordered with a stand-in attacker and fires like a laser.
        final AbilityTypeStrafeGunsLaser strafe = new AbilityTypeStrafeGunsLaser(DAMAGE, 6);
        new AbilityActuatorStrafeGunsLaser(this.caster, null, strafe, 1).launchAttack(this.caster, strafe, near);
        runOrders();
        // The strafing laser adds another 20 Beam to both: 50 + 20 = 70.
        assertEquals(70, lost(near));
        assertEquals(70, lost(farther));

        // The unit at y 1500 is off the line and takes nothing from any of the three shots.
        assertEquals(0, lost(aside));
        assertEquals(0, lost(friend));
    }

    @Test
    void rocketHitsEveryEnemyInItsArea() {
        final Unit atBlast = enemy(600, 0);
        final Unit nearBlast = enemy(700, 0);
        final Unit outside = enemy(600, 500);
        // The friend sits exactly on the blast point yet must take nothing; the foe 100 away is
        // hit, and the one 500 away is not.
        final Unit friend = GameFixture.unit(this.me, this.caster.getBlueprint(), 600, 0);

        use(new AbilityTypeAttackRocket(DAMAGE, 6), new Point(600, 0));
        // Rocket damage is Collision: 40 at 75% leaves 10 for each foe in range.
        assertEquals(10, lost(atBlast));
        assertEquals(10, lost(nearBlast));
        assertEquals(0, lost(outside));
        assertEquals(0, lost(friend));
    }
}
