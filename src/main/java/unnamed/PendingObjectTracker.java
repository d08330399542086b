/*
 * Keeps an ObjectMap of pending entries beside busy, dirty and hasPending flags, and hasPending
 * starts true. clearAll scans the map's metadata groups and any ObjectArrayList values before
 * emptying the map.
 */
package unnamed;

public final class PendingObjectTracker implements StateObserver {
    public boolean busy;
    public boolean dirty;
    public boolean hasPending;
    public final ObjectMap pendingMap;

    public PendingObjectTracker() {
        ObjectMap map = new ObjectMap();
        this.pendingMap = map;
        this.hasPending = true;
    }

    public final void clearAll() {
        ObjectMap map = this.pendingMap;
        Object[] values = map.values;
        long[] metadata = map.metadata;
        int lastGroup = metadata.length - 2;

        if (lastGroup >= 0) {

            int group = 0;

            while (true) {
                long word = metadata[group];
                // Each metadata word packs eight one-byte control values. A group whose masked
                // test equals the mask is skipped without reading its values.
                if ((~word << 7 & word & -9187201950435737472L) != -9187201950435737472L) {
                    // slots is 8 for each group before the last and 7 for the last one. For
                    // example, with lastGroup 2, group 0 gives ~(-2) >>> 31 = 0 and slots 8, while
                    // group 2 gives ~0 >>> 31 = 1 and slots 7.
                    int slots = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slots; ++slot) {
                        long control = word & 255L;
                        // A control byte below 128 marks a slot whose value is read, at index
                        // group * 8 + slot.
                        if (control < 128L) {
                            Object entry = values[(group << 3) + slot];
                            final boolean isList = entry instanceof ObjectArrayList;
                            if (isList) {
                                final ObjectArrayList list = (ObjectArrayList) entry;
                                final Object[] content = list.content;
                                for (int i = 0; i < list.size; ++i) {
                                    final Object o = content[i];
                                }
                            }
                        }
                        word >>= 8;
                    }
                    if (slots != 8) {
                        break;
                    }
                }
                if (group == lastGroup) {
                    break;
                }
                ++group;
            }
        }
        this.pendingMap.clear();
    }

}
