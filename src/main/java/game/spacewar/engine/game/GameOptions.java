/*
 * Holds the settings for a new match: starting resources, per-turn income, map generator, map
 * size, random seed and team locking. It converts them to and from XML through one shared XStream
 * instance. The static block first denies every type, then allows only nulls, primitives,
 * GameOptions and the two map enum hierarchies. It also aliases the class so the XML root element
 * is "gameOptions". toString and fromXML form the round trip.
 */
package game.spacewar.engine.game;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import game.spacewar.engine.game.mapgeneration.MapGeneratorType;
import game.spacewar.engine.game.mapgeneration.MapSize;

public class GameOptions {

    public static final int DEFAULT_STARTING_MATS = 20;
    int startingMaterialPoints = DEFAULT_STARTING_MATS;
    int startingPower = 0;
    int startingOre = 0;
    int startingIridium = 0;
    int baseMaterialsPerTurn = 1;
    int basePowerPerTurn = 0;
    MapGeneratorType mapGeneratorType = MapGeneratorType.THIRTY_GRAY_THREE_BROWN;
    MapSize mapSize = MapSize.MEDIUM;
    long randomSeed = 0;
    boolean lockTeams = false;

    /**
     * Static, so all instances share one configured XStream. Its permissions are set once, when
     * the class loads.
     */
    public static final transient XStream xstream = new XStream();
    static {
        // Adding NONE first makes every later line an explicit allowance. XML that names any other
        // type makes XStream throw instead of building it.
        xstream.addPermission(NoTypePermission.NONE);
        xstream.addPermission(NullPermission.NULL);
        xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xstream.allowTypes(new Class[] { GameOptions.class });
        xstream.allowTypeHierarchy(MapGeneratorType.class);
        xstream.allowTypeHierarchy(MapSize.class);
        quickAlias(xstream, GameOptions.class);
    }

    public static void quickAlias(XStream xstream, Class<?> whatClass)
    {
        // Lower-cases only the first character, so "GameOptions" becomes "gameOptions". A class
        // with an empty simple name would throw at charAt(0).
        String name = Character.toLowerCase(whatClass.getSimpleName().charAt(0)) + whatClass.getSimpleName().substring(1);
        xstream.alias(name, whatClass);
    }

    @Override
    public String toString() {
        return xstream.toXML(this);
    }

    public static GameOptions fromXML(String what) {
        // Malformed XML or a disallowed type makes XStream throw rather than return null.
        return (GameOptions) xstream.fromXML(what);
    }

    public int getStartingMaterialPoints() {
        return startingMaterialPoints;
    }

    public int getStartingPower() {
        return startingPower;
    }

    public int getStartingOre() {
        return startingOre;
    }

    public int getStartingIridium() {
        return startingIridium;
    }

    public int getMaterialsPerTurn() {
        return baseMaterialsPerTurn;
    }

    public int getPowerPerTurn() {
        return basePowerPerTurn;
    }

    public void setStartingMaterialPoints(int amount) {
        startingMaterialPoints = amount;
    }

    public void setStartingPower(int amount) {
        startingPower = amount;
    }

    public void setStartingIridium(int startingIridium) {
        this.startingIridium = startingIridium;
    }

    public void setStartingOre(int startingOre) {
        this.startingOre = startingOre;
    }

    /**
     * Writes baseMaterialsPerTurn, which getMaterialsPerTurn reads back.
     */
    public void setMpPerTurn(int amount) {
        baseMaterialsPerTurn = amount;
    }

    /**
     * Writes basePowerPerTurn, which getPowerPerTurn reads back.
     */
    public void setEcPerTurn(int amount) {
        basePowerPerTurn = amount;
    }

    public MapGeneratorType getMapGeneratorType() {
        return mapGeneratorType;
    }

    public void setMapGeneratorType(MapGeneratorType mapGeneratorType) {
        this.mapGeneratorType = mapGeneratorType;
    }

    public long getRandomSeed() {
        return randomSeed;
    }

    public void setRandomSeed(long randomSeed) {
        this.randomSeed = randomSeed;
    }

    public void setMapSize(MapSize mapSize)
    {
        this.mapSize = mapSize;
    }

    public MapSize getMapSize()
    {
        return mapSize;
    }

    public boolean isLockTeams() {
        return lockTeams;
    }

    public void setLockTeams(boolean lockTeams) {
        this.lockTeams = lockTeams;
    }

}
