/*
 * Holds an entry's name, priority, path and tag set in final fields; the constructor takes name
 * before priority.
 */
package unnamed;

import java.util.Set;

public final class TaggedEntry {
    public final int priority;
    public final String name;
    public final String path;
    public final Set tags;

    public TaggedEntry(String name, int priority, String path, Set tags) {
        this.priority = priority;
        this.name = name;
        this.path = path;
        this.tags = tags;
    }
}
