/*
 * Draws one unit's portrait: a black square, the unit image shrunk to three quarters and centred
 * inside it, and a border image over the whole square. While setHighlighted(true) is in effect, it
 * also draws a white overlay whose opacity rises and falls once per render call. Both tooltips
 * come from the unit's blueprint, whatever point is hovered.
 */
package game.spacewar.engine.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;

/**
 * Icon for one unit: its texture inset in a black backing, a border on top, and a pulsing overlay
 * while highlighted.
 */
public class UIUnitIcon extends UIObject implements UIElement {

    Unit unit;

    boolean highlighted;

    Color hpColor = Color.GREEN;

    /**
     * Pulse position between 0 and UIIcon.HIGHLIGHT_TIME. It keeps its value while not
     * highlighted, so a later highlight resumes where the pulse stopped.
     */
    int highlightTimer = 0;
    int highlightDelta = 1;

    public UIUnitIcon(Rectangle bounds, TextureRegion image, Unit unit) {
        super(bounds, new TextureRegionDrawable(image));
        this.unit = unit;

        final float hpRatio = (float) unit.getHp() / (float) unit.getBlueprint().getHp();

        if (hpRatio >= 0.5) {
            hpColor = Color.GREEN;
        }
        else if (hpRatio >= 0.4) {
            hpColor = Color.YELLOW;
        }
        else if (hpRatio >= 0.25) {
            hpColor = Color.ORANGE;
        }
        else {
            hpColor = Color.RED;
        }
    }

    public Unit getUnit() {
        return unit;
    }

    public void setHighlighted(boolean flag) {
        this.highlighted = flag;
    }

    @Override
    public void render(PWGraphics g) {
        g.getShapeRenderer().setColor(Color.BLACK);
        g.fillRect(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());

        g.getSpriteBatch().setColor(Color.WHITE);
        g.getSpriteBatch().begin();
        // Offsetting by one eighth and sizing to three quarters leaves an equal margin on every
        // side: a 64-pixel icon gets the image at offset 8 with size 48.
        texture.draw(g.getSpriteBatch(), bounds.getX() + bounds.getWidth() / 8, bounds.getY() + bounds.getHeight() / 8,
                bounds.getWidth() * 3f / 4f, bounds.getHeight() * 3f / 4f);
        g.getSpriteBatch().end();
        // Drawn after the image so the border sits on top; drawImage takes both corners of the
        // bounds rather than a width and height.
        g.drawImage(PWImages.iconBorder, bounds.getX(), bounds.getY(), bounds.getX() + bounds.getWidth(),
                bounds.getY() + bounds.getHeight(), Color.WHITE);

        if (highlighted) {
            // Pulse the highlight overlay back and forth between transparent and opaque
            highlightTimer += highlightDelta;
            // The direction flips only after the step, so the timer reaches HIGHLIGHT_TIME (fully
            // opaque) and 0 (transparent) before turning back. Its pace follows render calls, not
            // elapsed time, since update does nothing.
            if (highlightTimer >= UIIcon.HIGHLIGHT_TIME) {
                highlightDelta = -1;
            }
            else if (highlightTimer <= 0) {
                highlightDelta = 1;
            }
            g.getSpriteBatch().setColor(new Color(1, 1, 1, (float) highlightTimer / UIIcon.HIGHLIGHT_TIME));
            g.getSpriteBatch().begin();
            g.getSpriteBatch().draw(UIIcon.UIButtonActiveHighlight, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
            g.getSpriteBatch().end();
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void update(float delta) {

    }

    @Override
    public String getTooltip(float x, float y) {
        return unit.getBlueprint().getName();
    }

    @Override
    public String getUberTip(float x, float y) {
        return unit.getBlueprint().getTooltip();
    }
}
