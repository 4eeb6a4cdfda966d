package game.spacewar.engine.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;

import game.spacewar.engine.renderers.PWGraphics;

/**
 * A row of the info panel: an icon as high as the bounds at their left, then the text.
 */
public class UILabelElement implements UIElement {

    protected final Rectangle bounds;
    protected final Texture icon;
    protected final String tooltip;
    protected final String uberTip;
    protected final String text;

    public UILabelElement(final Rectangle bounds, final Texture icon, final String tooltip, final String uberTip, final String text) {
        this.bounds = bounds;
        this.icon = icon;
        this.tooltip = tooltip;
        this.uberTip = uberTip;
        this.text = text;
    }

    @Override
    public void render(final PWGraphics g) {
        g.drawImage(this.icon, this.bounds.x, this.bounds.y, this.bounds.x + this.bounds.height, this.bounds.y + this.bounds.height,
                Color.WHITE);
        g.getFont().setColor(Color.WHITE);
        // The text is centred on the row, one eighth of the row height after the icon.
        g.drawString(getText(), this.bounds.x + this.bounds.height * 9 / 8,
                this.bounds.y + (this.bounds.height + g.getFont().getCapHeight()) / 2);
    }

    /**
     * The text shown after the icon.
     */
    protected String getText() {
        return this.text;
    }

    @Override
    public void init() {
    }

    @Override
    public void update(final float delta) {
    }

    @Override
    public boolean hitTest(final float x, final float y) {
        return this.bounds.contains(x, y);
    }

    @Override
    public String getTooltip(final float x, final float y) {
        return this.tooltip;
    }

    @Override
    public String getUberTip(final float x, final float y) {
        return this.uberTip;
    }
}
