/*
 * Holds a fixed file for subclasses, each of which decides how resolveFile picks the file to use.
 */
package unnamed;

import java.io.File;

public abstract class BaseFileSource {
    public final File file;

    public BaseFileSource(File file) {
        this.file = file;
    }

    public final File getFile() {
        return this.file;
    }

    public abstract File resolveFile();
}
