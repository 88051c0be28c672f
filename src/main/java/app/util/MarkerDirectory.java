package app.util;

import java.io.File;

/** The folder in which crash marker files are made. */
public final class MarkerDirectory {
    public final File directory;

    public MarkerDirectory(File directory) {
        this.directory = directory;
    }
}
