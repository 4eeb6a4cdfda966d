/*
 * Holds the unit name for travel distances and formats amounts of that unit as text, using the
 * singular for exactly one.
 */
package game.spacewar.engine.world;

public final class Universe {

    private Universe() {
    }

    public static final int UNIT_OF_TRAVEL = 128;
    public static final String UNIT_OF_TRAVEL_NAME = "gigameters";

    /**
     * Appends the plural name, then trims its last character for exactly 1, giving "1 gigameter"
     * but "3 gigameters".
     */
    public static final String lengthString(int numGigameters) {
        StringBuilder sb = new StringBuilder();
        sb.append(numGigameters);
        sb.append(' ');
        sb.append(UNIT_OF_TRAVEL_NAME);
        if (numGigameters == 1) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

    public static final String lengthString(float numGigameters) {
        // Scaling by 100 and casting truncates to hundredths: 2.5f becomes 250, printed as "2",
        // ".", "50".
        int numAUsRoundingValue = (int) (numGigameters * 100.0f);
        StringBuilder sb = new StringBuilder();
        sb.append(numAUsRoundingValue / 100);
        sb.append('.');
        // two decimal places: pad single-digit hundredths with a leading zero
        if (numAUsRoundingValue % 100 >= 0 && numAUsRoundingValue % 100 < 10) {
            sb.append('0');
        }
        sb.append(numAUsRoundingValue % 100);
        sb.append(' ');
        sb.append(UNIT_OF_TRAVEL_NAME);
        // Exactly 1.0f prints "1.00 gigameter".
        if (numGigameters == 1.0f) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }
}
