package com.normerel.spacewar.sprites.renderers;

import com.normerel.spacewar.sprites.GameSpriteFrame;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Reads and writes one sprite as XStream XML: the ".pw-sprite" files and the lines sent over the
 * network. A frame read back keeps the name it was written with.
 */
public final class XStreamSpriteLoader {

    private static final XStream xstream = new XStream();

    static {
        // Only the sprite classes are allowed beyond XStream's own defaults.
        xstream.allowTypesByWildcard(new String[] { "com.normerel.spacewar.sprites.**" });
        // These are the element names in saved files.
        xstream.alias("sprite", GameSpriteFrame.class);
        xstream.alias("shape", GameSpriteFrame.SpriteShape.class);
    }

    private XStreamSpriteLoader() {
    }

    public static GameSpriteFrame loadFrom(final File file) {
        return (GameSpriteFrame) xstream.fromXML(file);
    }

    /**
     * Also reads the single-line form, i.e. asReadable with its newlines removed.
     */
    public static GameSpriteFrame loadFrom(final String xml) {
        return (GameSpriteFrame) xstream.fromXML(xml);
    }

    public static void saveTo(final GameSpriteFrame frame, final File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            xstream.toXML(frame, out);
        }
    }

    /**
     * The XML over several lines; callers that need one line strip the newlines.
     */
    public static String asReadable(final GameSpriteFrame frame) {
        return xstream.toXML(frame);
    }
}
