/*
 * Rasterises a sprite frame into an RGBA pixmap in the owner's planet and player colours, then
 * uploads it as a texture region and frees the pixmap. createPixmap fills each shape by
 * triangulating it with the shared LibGDXSpriteRenderer and filling the triangles in shape order,
 * so later shapes cover earlier ones. The outline path builds the same pixmap, then marks every
 * visible pixel that lies near a transparent one.
 */
package com.normerel.spacewar.sprites.renderers;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ShortArray;
import com.normerel.spacewar.sprites.GameSpriteFrame;
import com.normerel.spacewar.sprites.GameSpriteFrame.SpriteShape;

import game.spacewar.engine.game.Player;

/**
 * Makes in-game textures from sprites, tinted with the owner's planet and player colours. It
 * creates textures, so it must be used on the render thread.
 */
public class LibGDXFormatSpriteManager {

    /**
     * Handed out through the getter, and its triangulator and colour buffer are reused for every
     * shape drawn here.
     */
    private final LibGDXSpriteRenderer spriteRenderer = new LibGDXSpriteRenderer();

    public LibGDXSpriteRenderer getLibGDXSpriteRenderer() {
        return this.spriteRenderer;
    }

    public TextureRegion getTexture(final Player owner, final int size, final GameSpriteFrame frame) {
        final Pixmap sprite = this.createPixmap(owner, size, frame);
        final TextureRegion region = toRegion(sprite);
        // The pixels are uploaded when the texture is made, so the pixmap can be freed at once;
        // the texture lives on inside the returned region.
        sprite.dispose();
        return region;
    }

    /**
     * The sprite's silhouette edge in opaque white, a few pixels wide.
     */
    public TextureRegion getOutlineTexture(final Player owner, final int size, final GameSpriteFrame frame) {
        final Pixmap sprite = this.createPixmap(owner, size, frame);
        final Pixmap outline = new Pixmap(size, size, Pixmap.Format.RGBA8888);
        // Band width: size 64 gives 2, so a pixel is outlined when any pixel in its 5 by 5 block
        // is transparent or off the image; every size below 64 gives 1.
        final int width = Math.max(1, size / 32);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                if (isVisible(sprite, x, y) && nearEdge(sprite, x, y, width)) {
                    outline.drawPixel(x, y, 0xFFFFFFFF);
                }
            }
        }
        // The silhouette is needed only for the edge test, so it is freed before the outline is
        // uploaded.
        sprite.dispose();
        final TextureRegion region = toRegion(outline);
        outline.dispose();
        return region;
    }

    private Pixmap createPixmap(final Player owner, final int size, final GameSpriteFrame frame) {
        final Pixmap pixmap = new Pixmap(size, size, Pixmap.Format.RGBA8888);
        for (final SpriteShape shape : frame.getShapes()) {
            final float[] points = shape.getPoints();
            final ShortArray triangles = this.spriteRenderer.triangulate(points);
            // colorOf returns a buffer that is reused on its next call, so it is read here before
            // the next shape asks for its colour.
            pixmap.setColor(this.spriteRenderer.colorOf(shape, owner.getPlanet().getSlickColor(), owner.getColor()));
            // The triangulation gives three vertex indices per triangle.
            for (int i = 0; i < triangles.size; i += 3) {
                // An index counts points, not floats, so it is doubled to reach the x value, with
                // y at the next slot; index 3 reads points[6] and points[7].
                final int a = triangles.get(i) * 2;
                final int b = triangles.get(i + 1) * 2;
                final int c = triangles.get(i + 2) * 2;
                // Unlike LibGDXSpriteRenderer.draw, there is no y flip, because pixmap rows run
                // downwards like the unit square. Rounding puts 0.5 at size 64 on pixel 32.
                pixmap.fillTriangle(Math.round(points[a] * size), Math.round(points[a + 1] * size),
                        Math.round(points[b] * size), Math.round(points[b + 1] * size),
                        Math.round(points[c] * size), Math.round(points[c + 1] * size));
            }
        }
        return pixmap;
    }

    private static TextureRegion toRegion(final Pixmap pixmap) {
        final Texture texture = new Texture(pixmap);
        // Linear filtering smooths the texture when it is drawn at a size other than the one it
        // was built at.
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return new TextureRegion(texture);
    }

    private static boolean nearEdge(final Pixmap sprite, final int x, final int y, final int width) {
        for (int dx = -width; dx <= width; dx++) {
            for (int dy = -width; dy <= width; dy++) {
                if (!isVisible(sprite, x + dx, y + dy)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Pixels outside the pixmap count as transparent. */
    private static boolean isVisible(final Pixmap pixmap, final int x, final int y) {
        // Pixmap pixels come packed as RGBA, so the low byte is the alpha; more than 127 means
        // more than half opaque.
        return (x >= 0) && (y >= 0) && (x < pixmap.getWidth()) && (y < pixmap.getHeight())
                && ((pixmap.getPixel(x, y) & 0xFF) > 127);
    }
}
