package game.spacewar.engine.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;

/**
 * A weapon row of the info panel: the weapon's icon and its damage, followed by "(+bonus)" when
 * the bonus damage is above zero.
 */
public class UIWeaponLabelElement extends UILabelElement {

    private final int bonus;

    public UIWeaponLabelElement(final Rectangle bounds, final Texture icon, final String tooltip, final String uberTip, final String text,
            final int bonus) {
        super(bounds, icon, tooltip, uberTip, text);
        this.bonus = bonus;
    }

    @Override
    protected String getText() {
        return this.bonus > 0 ? this.text + " (+" + this.bonus + ")" : this.text;
    }
}
