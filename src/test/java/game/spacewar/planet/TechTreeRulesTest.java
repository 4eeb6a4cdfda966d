package game.spacewar.planet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import game.spacewar.planet.abilities.impl.AbilityTypeAttackLaser;
import game.spacewar.planet.abilities.impl.AbilityTypePowerGeothermal;
import game.spacewar.planet.abilities.impl.AbilityTypePowerSolar;
import game.spacewar.planet.abilities.impl.AbilityTypeProduction;
import game.spacewar.planet.abilities.impl.AbilityTypeSelfGeneratingRefinery;
import game.spacewar.planet.abilities.impl.AbilityTypeShield;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules a tech tree rests on: what its units cost, what loading keeps of its starting units
 * and blueprints, and how a file of the old format is read.
 */
class TechTreeRulesTest {

    @Test
    void unitCostsAddDefencesAbilitiesAndAShareOfEachProduct() {
        final PlanetType planet = new PlanetType(1);
        final UnitType fighter = planet.getBlueprint(1);
        fighter.setHp(10);
        fighter.setArmor(UnitType.ArmorType.values()[0], 50);
        fighter.add(new AbilityTypeAttackLaser(6, 3));
        fighter.add(new AbilityTypeShield(3, 1, 1));
        final UnitType station = planet.getBlueprint(0);
        station.setType(UnitType.Type.STRUCTURE);
        station.setSpecialization(UnitType.Specialization.COMMAND_CENTER);
        station.add(new AbilityTypeProduction(fighter));
        final UnitType factory = planet.getBlueprint(2);
        factory.setType(UnitType.Type.STRUCTURE);
        factory.setSpecialization(UnitType.Specialization.STANDARD_STRUCTURE);
        factory.add(new AbilityTypeProduction(fighter));
        planet.getBlueprint(3).add(new AbilityTypeProduction(planet.getBlueprint(4)));
        // As on loading; a second pass lets the production see its product's validated price.
        planet.validate();
        planet.validate();

        // Defences: 10 hit points give 10/3 = 3, beam armour 50 gives 50/2 = 25.
        assertEquals(28, fighter.computeCostFromDefenses());
        // The laser's range becomes the ship's 20: damage 6 gives 6/2 - 1 = 2, plus 20 - 3 free = 17.
        // The shield's 1 x 3 hit points give 3.
        assertEquals(28 + 19 + 3, fighter.computeProductionCost().getMaterials());
        // A command centre costs 1000 and a seventh of its product; other units pay a quarter.
        assertEquals(1000 + 50 / 7, station.computeProductionCost().getMaterials());
        assertEquals(50 / 4, factory.computeProductionCost().getMaterials());
        // A product that costs nothing still adds 1.
        assertEquals(1, planet.getBlueprint(3).computeProductionCost().getMaterials());
        // Using the production costs the product's full price.
        assertEquals(50, ((AbilityTypeProduction) station.getAbility(0)).mpUseCost);
    }

    @Test
    void loadingDropsAbilitiesTheirUnitMayNotLearn() {
        final PlanetType planet = new PlanetType(1);
        final UnitType center = planet.getBlueprint(0);
        center.setType(UnitType.Type.STRUCTURE);
        center.setSpecialization(UnitType.Specialization.COMMAND_CENTER);
        final UnitType base = planet.getBlueprint(1);
        base.setType(UnitType.Type.STRUCTURE);
        final UnitType satellite = planet.getBlueprint(2);
        satellite.setType(UnitType.Type.SATELLITE);
        for (final UnitType unit : new UnitType[] { center, base, satellite }) {
            unit.add(new AbilityTypePowerSolar());
            unit.add(new AbilityTypeSelfGeneratingRefinery(5));
        }
        planet.validate();

        // Solar power is for satellites alone, the self-generating refinery for the command centre.
        assertEquals(List.of("Refinery"), abilityNames(center));
        assertEquals(List.of(), abilityNames(base));
        assertEquals(List.of("Solar Power"), abilityNames(satellite));
    }

    private static List<String> abilityNames(final UnitType unit) {
        return unit.getAbilities().stream().map(Object::toString).toList();
    }

    @Test
    void loadingKeepsTenBlueprintsAndTheStartingShipsTheBudgetPays() {
        final PlanetType planet = new PlanetType(1);
        planet.blueprints = new UnitType[] { new UnitType(planet, "Big", UnitType.Type.SHIP),
                new UnitType(planet, "Small", UnitType.Type.SHIP), new UnitType(planet, "Base", UnitType.Type.STRUCTURE) };
        planet.getBlueprint(0).setHp(1500); // costs 500
        planet.getBlueprint(1).setHp(900); // costs 300
        final List<StartingUnit> units = planet.getStartingUnits();
        units.add(new StartingUnit(-1, 0, 0, 0));
        units.add(new StartingUnit(10, 0, 0, 0));
        units.add(new StartingUnit(2, 0, 0, 0));
        units.add(new StartingUnit(0, 800, 700, 1f));
        units.add(new StartingUnit(0, 10, 20, 0));
        units.add(new StartingUnit(0, 30, 40, 0));
        units.add(new StartingUnit(1, 50, 60, 0));
        planet.validate();

        assertEquals(10, planet.getUnitTypeCount());
        assertEquals("Base", planet.getBlueprint(2).getName());
        assertEquals("Incomplete Ship", planet.getBlueprint(9).getName());
        // Out-of-range indices and the structure go; of 1400, two ships of 500 fit, a third does
        // not, and the later ship of 300 still does. The one 1063 away from the centre is moved to it.
        final List<String> kept = new ArrayList<>();
        for (final StartingUnit unit : planet.getStartingUnits()) {
            kept.add(unit.getUnitTypeIndex() + " " + unit.getX() + "," + unit.getY());
        }
        assertEquals(List.of("0 0,0", "0 10,20", "1 50,60"), kept);

        planet.blueprints = java.util.Arrays.copyOf(planet.blueprints, 12);
        planet.validate();
        assertEquals(10, planet.getUnitTypeCount());
    }

    @Test
    void anOldFormatFileIsTranslatedWhenOpened(@TempDir final File dir) throws Exception {
        // Old files had levels, experience, research points and carriers, power plants, and hot
        // keys on resource abilities.
        final File file = new File(dir, "old.pw-techtree");
        Files.writeString(file.toPath(), String.join("\n", "<planet>", "<name>Old</name>", "<blueprints>",
                "<blueprint><name>Base</name><hp>6</hp><shipType>STRUCTURE</shipType><level>2</level>",
                "<abilities><powerPlant><hotKey>Q</hotKey><ecUseCost>0</ecUseCost></powerPlant></abilities>",
                "<planet reference=\"../../..\"/><armor><double>0.0</double><double>0.0</double><double>0.0</double></armor>",
                "</blueprint>",
                "<blueprint><name>Scout</name><hp>3</hp><shipType>SATELLITE</shipType><experience>4</experience>",
                "<researchPoints>1</researchPoints><carrier><capacity>2</capacity></carrier>",
                "<abilities><powerPlant><hotKey>W</hotKey></powerPlant>",
                "<attackLaser><hotKey>L</hotKey><damageAmount>4</damageAmount><maxRange>5</maxRange></attackLaser>",
                "<abilityStealth><hotKey>S</hotKey><duration>3</duration></abilityStealth></abilities>",
                "<planet reference=\"../../..\"/><armor><double>25.0</double><double>0.0</double><double>0.0</double></armor>",
                "</blueprint>", "</blueprints>", "</planet>"));

        final PlanetType planet = PlanetType.loadFrom(file, false);

        assertEquals("Old", planet.getName());
        assertEquals(10, planet.getUnitTypeCount());
        final UnitType base = planet.getBlueprint(0);
        assertEquals(6, base.getHp());
        assertInstanceOf(AbilityTypePowerGeothermal.class, base.getAbility(0));
        final UnitType scout = planet.getBlueprint(1);
        assertEquals("Scout", scout.getName());
        assertEquals(25.0, scout.getArmor(0));
        // Stealth, read once its duration is gone, is not available any more and is dropped.
        assertEquals(2, scout.getAbilityCount());
        assertInstanceOf(AbilityTypePowerSolar.class, scout.getAbility(0));
        assertEquals('L', ((AbilityTypeAttackLaser) scout.getAbility(1)).hotKey);
        assertEquals(4, ((AbilityTypeAttackLaser) scout.getAbility(1)).damageAmount);
    }
}
