package game.spacewar.engine.ui.commandcard;

/**
 * A boolean that a command and its caller share.
 */
public class MutableBoolean {

    private boolean value;

    public MutableBoolean(final boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return this.value;
    }

    public void setValue(final boolean value) {
        this.value = value;
    }
}
