package game.spacewar.engine.renderers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * Drawing wrapper over a SpriteBatch, a ShapeRenderer and the current font. Screen y points up and
 * the origin is the lower left corner.
 * <p>
 * The draw helpers begin and end the batch (or the shape renderer) themselves, so they must not be
 * called while a caller holds either of them begun. Transforms are cumulative, reach both the batch
 * and the shape renderer, and are undone by the inverse call or by resetTransform. For example,
 * scale(z, z) followed by translate(-cam.x, -cam.y) draws a world point p at (p - cam) * z.
 */
public class PWGraphics {

    private final SpriteBatch spriteBatch;
    private final ShapeRenderer shapeRenderer = new ShapeRenderer();
    private BitmapFont font;

    private final Matrix4 projection = new Matrix4();
    private final Matrix4 transform = new Matrix4();
    private final GlyphLayout layout = new GlyphLayout();
    /**
     * Holds the batch colour while a tinted image is drawn, so the tint does not stay set.
     */
    private final Color savedColor = new Color();

    public PWGraphics(final SpriteBatch spriteBatch, final BitmapFont font) {
        this.spriteBatch = spriteBatch;
        this.font = font;
        resetTransform();
    }

    public SpriteBatch getSpriteBatch() {
        return this.spriteBatch;
    }

    public ShapeRenderer getShapeRenderer() {
        return this.shapeRenderer;
    }

    public BitmapFont getFont() {
        return this.font;
    }

    public void setFont(final BitmapFont font) {
        this.font = font;
    }

    public float getTextWidth(final String text) {
        return getTextWidth(this.font, text);
    }

    public float getTextWidth(final BitmapFont font, final String text) {
        this.layout.setText(font, text);
        return this.layout.width;
    }

    /**
     * Draws with the current font in its own colour. As in BitmapFont, y is the top of the text.
     */
    public void drawString(final String text, final float x, final float y) {
        this.spriteBatch.begin();
        this.font.draw(this.spriteBatch, text, x, y);
        this.spriteBatch.end();
    }

    /**
     * Drops every scale, translation and rotation, and maps one unit to one pixel of the current
     * window size.
     */
    public void resetTransform() {
        this.projection.setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        this.spriteBatch.setProjectionMatrix(this.projection);
        this.shapeRenderer.setProjectionMatrix(this.projection);
        this.transform.idt();
        applyTransform();
    }

    public void scale(final float sx, final float sy) {
        this.transform.scale(sx, sy, 1);
        applyTransform();
    }

    public void translate(final float x, final float y) {
        this.transform.translate(x, y, 0);
        applyTransform();
    }

    /**
     * Rotates counter-clockwise by the given degrees about (cx, cy).
     */
    public void rotate(final float cx, final float cy, final float degrees) {
        this.transform.translate(cx, cy, 0).rotate(Vector3.Z, degrees).translate(-cx, -cy, 0);
        applyTransform();
    }

    private void applyTransform() {
        this.spriteBatch.setTransformMatrix(this.transform);
        this.shapeRenderer.setTransformMatrix(this.transform);
    }

    /**
     * Fills in the shape renderer's current colour.
     */
    public void fillRect(final float x, final float y, final float width, final float height) {
        this.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        this.shapeRenderer.rect(x, y, width, height);
        this.shapeRenderer.end();
    }

    /**
     * Fills a disc of the given diameter centred on (cx, cy), in the shape renderer's current colour.
     */
    public void fillCircle(final float cx, final float cy, final float diameter) {
        this.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        this.shapeRenderer.circle(cx, cy, diameter / 2);
        this.shapeRenderer.end();
    }

    /**
     * Outlines a circle of the given diameter centred on (cx, cy), in the shape renderer's current
     * colour.
     */
    public void drawCircle(final float cx, final float cy, final float diameter) {
        this.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        this.shapeRenderer.circle(cx, cy, diameter / 2);
        this.shapeRenderer.end();
    }

    /**
     * Draws the image at its own size with (x, y) as its lower left corner.
     */
    public void drawImage(final Texture image, final float x, final float y, final Color tint) {
        drawImage(image, x, y, x + image.getWidth(), y + image.getHeight(), tint);
    }

    /**
     * Stretches the whole image between the corners (x, y) and (x2, y2).
     */
    public void drawImage(final Texture image, final float x, final float y, final float x2, final float y2, final Color tint) {
        drawImage(image, x, y, x2, y2, 0, 0, image.getWidth(), image.getHeight(), tint);
    }

    /**
     * Stretches the source rectangle between the corners (srcx, srcy) and (srcx2, srcy2) over the
     * corners (x, y) and (x2, y2), in the batch's current colour.
     */
    public void drawImage(final Texture image, final float x, final float y, final float x2, final float y2, final float srcx,
            final float srcy, final float srcx2, final float srcy2) {
        this.spriteBatch.begin();
        this.spriteBatch.draw(image, x, y, x2 - x, y2 - y, (int) srcx, (int) srcy, (int) (srcx2 - srcx), (int) (srcy2 - srcy), false,
                false);
        this.spriteBatch.end();
    }

    /**
     * As the form without a colour, tinted. The batch colour is restored afterwards.
     */
    public void drawImage(final Texture image, final float x, final float y, final float x2, final float y2, final float srcx,
            final float srcy, final float srcx2, final float srcy2, final Color tint) {
        this.savedColor.set(this.spriteBatch.getColor());
        this.spriteBatch.setColor(tint);
        drawImage(image, x, y, x2, y2, srcx, srcy, srcx2, srcy2);
        this.spriteBatch.setColor(this.savedColor);
    }

    /**
     * Draws the region at its own size with (x, y) as its lower left corner, in the batch's current
     * colour.
     */
    public void drawImage(final TextureRegion image, final float x, final float y) {
        drawImage(image, x, y, x + image.getRegionWidth(), y + image.getRegionHeight());
    }

    public void drawImage(final TextureRegion image, final float x, final float y, final Color tint) {
        drawImage(image, x, y, x + image.getRegionWidth(), y + image.getRegionHeight(), tint);
    }

    /**
     * Stretches the region between the corners (x, y) and (x2, y2), in the batch's current colour.
     */
    public void drawImage(final TextureRegion image, final float x, final float y, final float x2, final float y2) {
        this.spriteBatch.begin();
        this.spriteBatch.draw(image, x, y, x2 - x, y2 - y);
        this.spriteBatch.end();
    }

    public void drawImage(final TextureRegion image, final float x, final float y, final float x2, final float y2, final Color tint) {
        this.savedColor.set(this.spriteBatch.getColor());
        this.spriteBatch.setColor(tint);
        drawImage(image, x, y, x2, y2);
        this.spriteBatch.setColor(this.savedColor);
    }

    public void dispose() {
        this.spriteBatch.dispose();
        this.shapeRenderer.dispose();
    }
}
