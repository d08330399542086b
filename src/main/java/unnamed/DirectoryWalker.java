/*
 * Walks one directory level. It yields the root file, then its direct children, listed lazily on
 * the second call, then null.
 */
package unnamed;

import java.io.File;

public final class DirectoryWalker extends FileBackedResource {
    public File[] children;
    public int index;
    public boolean started;

    public DirectoryWalker(WalkSource walker, File file) {
        super(file);
    }

    // Returns the directory itself first, then each of its children.
    @Override
    public final File nextFile() {
        File root = this.root;
        if (!started) {
            started = true;
            return root;
        }
        File[] files = children;
        if (files != null && index >= files.length) {
            return null;
        }
        // The listing happens only once. listFiles returns null when root is not a readable
        // directory, and that or an empty listing ends the walk. With two children, the calls
        // return root, child 0, child 1, then null.
        if (files == null) {
            File[] listed = root.listFiles();
            children = listed;
            if (listed == null || listed.length == 0) {
                return null;
            }
        }
        return children[index++];
    }
}
