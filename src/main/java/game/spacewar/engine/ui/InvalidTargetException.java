package game.spacewar.engine.ui;

/**
 * Thrown by an ability action to reject its target.
 */
public class InvalidTargetException extends Exception {

    private static final long serialVersionUID = 1L;
}
