/*
 * Saves a two-shape sprite to a temporary file, then checks that loading it from the file and from
 * its readable text, with newlines removed, gives the same name, flags, shades and points.
 */
package com.normerel.spacewar.sprites.renderers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.normerel.spacewar.sprites.GameSpriteFrame;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A sprite saved and read back, from its file and from its one-line network form, is the same sprite.
 */
class XStreamSpriteLoaderTest {

    /** The name and every shape's colour choice, shade and points. */
    static String describe(final GameSpriteFrame frame) {
        // Compares frames as text, so the test does not depend on GameSpriteFrame having an equals
        // method.
        final StringBuilder text = new StringBuilder(frame.getName());
        for (final GameSpriteFrame.SpriteShape shape : frame.getShapes()) {
            text.append(';').append(shape.isPlayerColored()).append(' ').append(shape.getShade())
                    .append(Arrays.toString(shape.getPoints()));
        }
        return text.toString();
    }

    @Test
    void savedSpriteLoadsWithItsNameAndShapes(@TempDir final File dir) throws Exception {
        final GameSpriteFrame frame = new GameSpriteFrame("Ship_Fighter");
        // The two shapes differ in colour flag, shade and points, so a field lost or swapped in
        // loading shows up.
        frame.getShapes().add(new GameSpriteFrame.SpriteShape(false, 1f, 0.5f, 0f, 1f, 1f, 0f, 1f));
        frame.getShapes().add(new GameSpriteFrame.SpriteShape(true, 0.25f, 0.4f, 0.5f, 0.6f, 0.5f, 0.5f, 0.8f));
        final File file = new File(dir, "Ship_Fighter.pw-sprite");
        XStreamSpriteLoader.saveTo(frame, file);

        assertEquals(describe(frame), describe(XStreamSpriteLoader.loadFrom(file)));
        // Stripping every "\n" checks that loadFrom also parses the one-line form that is sent
        // over the network.
        assertEquals(describe(frame),
                describe(XStreamSpriteLoader.loadFrom(XStreamSpriteLoader.asReadable(frame).replace("\n", ""))));
    }
}
