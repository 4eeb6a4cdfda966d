package com.normerel.spacewar.sprites.renderers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.utils.ShortArray;
import com.normerel.spacewar.sprites.GameSpriteFrame;
import com.normerel.spacewar.sprites.GameSpriteFrame.SpriteShape;

/**
 * Draws sprites with a LibGDX ShapeRenderer in the colours last set. The colours stay set between
 * draws.
 */
public class LibGDXSpriteRenderer {

    private final EarClippingTriangulator triangulator = new EarClippingTriangulator();
    private final Color planetColor = new Color(Color.WHITE);
    private final Color playerColor = new Color(Color.WHITE);
    private final Color shapeColor = new Color();

    public void setPlanetColor(final Color planetColor) {
        this.planetColor.set(planetColor);
    }

    public void setPlayerColor(final Color playerColor) {
        this.playerColor.set(playerColor);
    }

    /**
     * Draws the frame into the square whose lower-left corner is (x, y), in the renderer's
     * y-up coordinates. It begins and ends the renderer itself unless the caller already began it.
     */
    public void draw(final GameSpriteFrame frame, final ShapeRenderer renderer, final int x, final int y,
            final int size) {
        final boolean wasDrawing = renderer.isDrawing();
        final ShapeRenderer.ShapeType previousType = renderer.getCurrentType();
        if (wasDrawing) {
            renderer.set(ShapeRenderer.ShapeType.Filled);
        } else {
            renderer.begin(ShapeRenderer.ShapeType.Filled);
        }
        for (final SpriteShape shape : frame.getShapes()) {
            final float[] points = shape.getPoints();
            final ShortArray triangles = this.triangulate(points);
            renderer.setColor(this.colorOf(shape, this.planetColor, this.playerColor));
            for (int i = 0; i < triangles.size; i += 3) {
                final int a = triangles.get(i) * 2;
                final int b = triangles.get(i + 1) * 2;
                final int c = triangles.get(i + 2) * 2;
                // The unit square's y runs downwards, so it is flipped here.
                renderer.triangle(x + (points[a] * size), y + ((1 - points[a + 1]) * size),
                        x + (points[b] * size), y + ((1 - points[b + 1]) * size),
                        x + (points[c] * size), y + ((1 - points[c + 1]) * size));
            }
        }
        if (!wasDrawing) {
            renderer.end();
        } else {
            renderer.set(previousType);
        }
    }

    /**
     * Indices into the shape's points, three per triangle. The result is reused by the next call.
     */
    ShortArray triangulate(final float[] points) {
        return this.triangulator.computeTriangles(points);
    }

    /**
     * The shape's colour with its shade applied. The result is reused by the next call.
     */
    Color colorOf(final SpriteShape shape, final Color planet, final Color player) {
        return this.shapeColor.set(shape.isPlayerColored() ? player : planet).mul(shape.getShade(),
                shape.getShade(), shape.getShade(), 1f);
    }
}
