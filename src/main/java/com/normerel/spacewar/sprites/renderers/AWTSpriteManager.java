package com.normerel.spacewar.sprites.renderers;

import com.normerel.spacewar.sprites.ColorPalette;
import com.normerel.spacewar.sprites.ConvertUtils;
import com.normerel.spacewar.sprites.GameSpriteFrame;
import com.normerel.spacewar.sprites.GameSpriteFrame.SpriteShape;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;

/**
 * Draws sprites into square ARGB images for the Swing editor.
 */
public class AWTSpriteManager {

    /**
     * A null frame gives a fully transparent image, so a unit type without a sprite draws as
     * nothing.
     */
    public BufferedImage getBufferedImage(final GameSpriteFrame frame, final int size, final ColorPalette palette) {
        final BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        if (frame == null) {
            return image;
        }
        final Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for (final SpriteShape shape : frame.getShapes()) {
            final float[] points = shape.getPoints();
            final Path2D.Float path = new Path2D.Float();
            path.moveTo(points[0] * size, points[1] * size);
            for (int i = 2; i < points.length; i += 2) {
                path.lineTo(points[i] * size, points[i + 1] * size);
            }
            path.closePath();
            g.setColor(ConvertUtils.convert(
                    shape.isPlayerColored() ? palette.getPlayerColor() : palette.getPlanetColor(), shape.getShade()));
            g.fill(path);
        }
        g.dispose();
        return image;
    }

    /**
     * The sprite's silhouette edge in opaque white: every visible pixel that lies within a few
     * pixels of a transparent one or of the image border. Callers recolour it through its alpha.
     */
    public BufferedImage getOutlineBufferedImage(final GameSpriteFrame frame, final int size,
            final ColorPalette palette) {
        final BufferedImage sprite = this.getBufferedImage(frame, size, palette);
        final BufferedImage outline = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        final int width = Math.max(1, size / 32);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                if (isVisible(sprite, x, y) && nearEdge(sprite, x, y, width)) {
                    outline.setRGB(x, y, 0xFFFFFFFF);
                }
            }
        }
        return outline;
    }

    private static boolean nearEdge(final BufferedImage sprite, final int x, final int y, final int width) {
        for (int dx = -width; dx <= width; dx++) {
            for (int dy = -width; dy <= width; dy++) {
                if (!isVisible(sprite, x + dx, y + dy)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Pixels outside the image count as transparent. */
    private static boolean isVisible(final BufferedImage image, final int x, final int y) {
        return (x >= 0) && (y >= 0) && (x < image.getWidth()) && (y < image.getHeight())
                && ((image.getRGB(x, y) >>> 24) > 127);
    }
}
