/*
 * Stores KeyEntry objects in an IntMap under int keys, with a default duration of 300.
 */
package unnamed;

public final class SomeStore {
    public int duration = 300;
    public final IntMap entries;

    public SomeStore() {
        // Reading the shared map forces IntMaps to initialize
        IntMap shared = IntMaps.DEFAULT;
        entries = new IntMap();
    }

    /**
     * Wraps the float with EntryDefaults.DEFAULT, puts it under the key and returns the new entry.
     */
    public final KeyEntry addEntry(Float f, int i) {
        KeyEntry entry = new KeyEntry(f, EntryDefaults.DEFAULT);
        this.entries.put(i, entry);
        return entry;
    }
}
