/*
 * Mutable record of one unit placed at the start: which unit type it is by integer index, its
 * integer x and y position and a float facing, each with a plain getter and setter.
 */
package game.spacewar.planet;

public final class StartingUnit {
    private int unitTypeIndex;
    private int x;
    private int y;
    private float facing;

    /**
     * Values are stored exactly as given; nothing checks that the index or position is in range.
     */
    public StartingUnit(final int unitTypeIndex, final int x, final int y, final float facing) {
        super();
        this.unitTypeIndex = unitTypeIndex;
        this.x = x;
        this.y = y;
        this.facing = facing;
    }

    public int getUnitTypeIndex() {
        return this.unitTypeIndex;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public float getFacing() {
        return this.facing;
    }

    public void setUnitTypeIndex(final int unitTypeIndex) {
        this.unitTypeIndex = unitTypeIndex;
    }

    public void setX(final int x) {
        this.x = x;
    }

    public void setY(final int y) {
        this.y = y;
    }

    public void setFacing(final float facing) {
        this.facing = facing;
    }

}
