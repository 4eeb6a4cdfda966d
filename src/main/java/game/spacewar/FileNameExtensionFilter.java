package game.spacewar;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that accepts folders and files with one of the given extensions. It hands
 * on to the JDK's filter of the same name, which cannot be extended.
 */
public class FileNameExtensionFilter extends FileFilter {

    private final javax.swing.filechooser.FileNameExtensionFilter filter;

    public FileNameExtensionFilter(final String description, final String... extensions) {
        this.filter = new javax.swing.filechooser.FileNameExtensionFilter(description, extensions);
    }

    @Override
    public boolean accept(final File f) {
        return this.filter.accept(f);
    }

    @Override
    public String getDescription() {
        return this.filter.getDescription();
    }
}
