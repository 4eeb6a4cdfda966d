package game.spacewar.engine.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

/**
 * Shared look of the interface's icons and buttons.
 */
public class UIIcon {

    /**
     * Background of disabled interface areas, such as the minimap.
     */
    public static Color COLOR_DISABLED = new Color(0.15f, 0.15f, 0.15f, 1);

    /**
     * Length of half a pulse of the highlight overlay, in rendered frames.
     */
    public static int HIGHLIGHT_TIME = 30;

    /**
     * Overlay over an active or highlighted icon. Null until initUIIcons has run.
     */
    public static Texture UIButtonActiveHighlight;

    public static void initUIIcons() {
        UIButtonActiveHighlight = new Texture("game/spacewar/engine/ui/buttonActiveHighlight.png");
    }
}
