/*
 * Abstract subclass that only passes its File to the o31 constructor.
 */
package unnamed;

import java.io.File;

public abstract class FileBackedResource extends o31 {
    public FileBackedResource(File file) {
        super(file);
    }
}
