/*
 * Draws a horizontal gauge: a dark grey track, a coloured fill in proportion to value over max,
 * black cell dividers and an outline, then the label text to the right. The cell geometry is fixed
 * at construction, while reset replaces the label, colour, numbers and position together and
 * recomputes the bounds that both render and hitTest use. The constructor calls reset with zero
 * over zero, so a new bar draws empty until reset is called with real numbers.
 */
package game.spacewar.engine.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

import game.spacewar.engine.renderers.PWGraphics;

import java.awt.Point;

/**
 * A bar showing value out of max, filled in its colour. It is split into length cells, each 2 *
 * width design pixels long and width high, and its lower left corner is at the point. The label
 * and "value/max" follow it on the right.
 */
public class UIPercentageBar implements UIElement {

    private String label;
    private Color color;
    private final int length;
    /**
     * Length of one cell in screen units, converted from twice the width; for example, width 4 and
     * length 10 give ten cells, each converted from 8 design pixels.
     */
    private final float cellLength;
    private final float thickness;
    private Point point;
    private int value;
    private int max;
    private boolean visible = true;
    private final Rectangle bounds = new Rectangle();

    public UIPercentageBar(final String label, final Color color, final int length, final int width, final Point point) {
        this.length = length;
        this.cellLength = PWUI.convertPixels(2 * width);
        this.thickness = PWUI.convertPixels(width);
        reset(label, color, 0, 0, point);
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public Point getPoint() {
        return this.point;
    }

    public void reset(final String label, final Color color, final int value, final int max, final Point point) {
        this.label = label;
        this.color = color;
        this.value = value;
        this.max = max;
        this.point = point;
        // The bar's width is the cell count times the cell length, so the fill and the dividers
        // line up with the cell grid; point must not be null here, because its coordinates are
        // read.
        this.bounds.set(point.x, point.y, this.cellLength * this.length, this.thickness);
    }

    @Override
    public void render(final PWGraphics g) {
        if (!this.visible) {
            return;
        }
        // An empty maximum shows an empty bar. For example, 30 of 80 fills 37.5% of the length.
        final float filled = this.max > 0 ? Math.min(1f, Math.max(0f, (float) this.value / this.max)) : 0f;
        g.getShapeRenderer().setColor(Color.DARK_GRAY);
        g.fillRect(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);
        g.getShapeRenderer().setColor(this.color);
        g.fillRect(this.bounds.x, this.bounds.y, this.bounds.width * filled, this.bounds.height);

        g.getShapeRenderer().setColor(Color.BLACK);
        g.getShapeRenderer().begin(ShapeRenderer.ShapeType.Line);
        // Dividers are drawn only on the inner cell boundaries, so length 10 draws nine lines and
        // the outline closes both ends.
        for (int i = 1; i < this.length; i++) {
            g.getShapeRenderer().line(this.bounds.x + i * this.cellLength, this.bounds.y, this.bounds.x + i * this.cellLength,
                    this.bounds.y + this.bounds.height);
        }
        g.getShapeRenderer().rect(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);
        g.getShapeRenderer().end();

        g.getFont().setColor(Color.WHITE);
        // The numbers are printed as given, not clamped like the fill, so 120 of 80 shows a full
        // bar labelled 120/80.
        g.drawString(this.label + " " + this.value + "/" + this.max, this.bounds.x + this.bounds.width + PWUI.convertPixels(8),
                this.bounds.y + (this.bounds.height + g.getFont().getCapHeight()) / 2);
    }

    @Override
    public void init() {
    }

    @Override
    public void update(final float delta) {
    }

    @Override
    public boolean hitTest(final float x, final float y) {
        return this.visible && this.bounds.contains(x, y);
    }

    @Override
    public String getTooltip(final float x, final float y) {
        return this.label;
    }

    @Override
    public String getUberTip(final float x, final float y) {
        return this.label + ": " + this.value + " of " + this.max;
    }
}
