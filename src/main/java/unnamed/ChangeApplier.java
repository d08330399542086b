/*
 * Applies a list of ChangeEntry records against a hash table of slots keyed by each entry's key,
 * then regroups the entries. applyChanges installs a new Binding and runs every index of every
 * entry. It then copies the keys still held in slots into the removals set and strikes out each
 * key the change list touches while removing that key's slot. Finally it sorts the insert, move,
 * reinsert and deferred queues with KeyComparator modes 2, 0, 3 and 1. applyChanges empties the
 * queues and the removals set at its end, except on the early return taken when slots is empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public final class ChangeApplier {
    /**
     * Open-addressed table read through parallel keys, values and controls arrays, with one
     * control byte per slot; applyChanges treats a byte below 128 as an occupied slot.
     */
    public final xu2 slots;
    /**
     * Scratch set reused by applyChanges: it is filled with every key present in slots, shrunk by
     * each changed key, and cleared before the method returns.
     */
    public final yu2 removals;
    /**
     * Sorted with the previous binding in KeyComparator mode 2, and only when applyChanges runs
     * with reorder true.
     */
    public final ArrayList insertGroups;
    /**
     * Sorted with the previous binding in KeyComparator mode 0, under the same reorder condition
     * as insertGroups.
     */
    public final ArrayList moveGroups;
    /**
     * Sorted with the new binding in mode 3, then reversed and placed at the front of the change
     * list.
     */
    public final ArrayList reinserts;
    /**
     * Sorted with the new binding in mode 1, then appended to the end of the change list.
     */
    public final ArrayList deferredGroups;
    /**
     * Only its emptiness matters to getPendingDepth, which returns 0 while this list is empty.
     */
    public final ArrayList pendingChecks;
    public final ChangeHook observer;
    /**
     * Binding current for the running applyChanges call; the binding it replaces is kept as
     * previousApplier and orders the insert and move queues.
     */
    public Binding applier;

    public ChangeApplier() {
        long[] locals = SlotDefaults.EMPTY_LONGS;
        this.slots = new xu2();
        yu2 emptySet = SetDefaults.EMPTY;
        this.removals = new yu2();
        this.insertGroups = new ArrayList();
        this.moveGroups = new ArrayList();
        this.reinserts = new ArrayList();
        this.deferredGroups = new ArrayList();
        this.pendingChecks = new ArrayList();
        // The observer is handed this instance, so it is built last, after every other final field
        // has been assigned.
        this.observer = new ChangeObserver(this);
    }

    public final void validateSlot(int i, Object key) {
        // Looks key up in slots and hands the found value to StringBuilderUtils.checkNotNull;
        // nothing is stored or returned.
        StringBuilderUtils.checkNotNull(this.slots.indexOf(key));
    }

    public final long getPendingDepth() {
        ArrayList pending = this.pendingChecks;
        // The method returns 0 only on the path where pendingChecks is empty.
        if (pending.size() > 0) {
            StringBuilderUtils.checkNotNull(pending.get(0));
            throw null;
        }
        return 0;
    }

    /**
     * Entries are applied before the slot table is inspected. The change list is both read and
     * rewritten in place, so callers see reinserts prepended and deferred entries appended after
     * the call. slotCount sizes the offsets scratch array and must cover every start plus size
     * that updateOffsets touches.
     */
    public final void applyChanges(int layoutWidth, int layoutHeight, ArrayList changes, Binding applier, ChangeContext groupContext, boolean firstPass, int slotCount, boolean needsClearedOffsets, int startBound, int endBound) {
        Binding previousApplier;
        previousApplier = this.applier;
        // Swapped in before any entry runs; previousApplier still holds the older binding, which
        // orders the insert and move queues below.
        this.applier = applier;
        int size = changes.size();
        for (int i3 = 0; i3 < size; i3++) {
            ChangeEntry changeEntry = (ChangeEntry) changes.get(i3);
            int length = changeEntry.getLength();
            for (int i4 = 0; i4 < length; i4++) {
                changeEntry.apply(i4);
            }
        }
        xu2 slotTable = this.slots;
        // With no slots left there is nothing to compare, so the table is cleared and the method
        // returns without touching the queues or the removals set.
        if (slotTable.isEmpty()) {
            removeDeadSlots();
            return;
        }
        ChangeEntry lastEntry = (ChangeEntry) CollectionUtils2.last(changes);
        // Example: firstPass false with needsClearedOffsets true gives reorder false, so the
        // insert and move queues are neither sorted nor offset.
        boolean reorder = firstPass || !needsClearedOffsets;
        yu2 cleared = this.removals;
        Object[] keys = slotTable.keys;
        long[] controls = slotTable.controls;
        // The last control word is left out of the group range; with controls of length 4,
        // lastGroup is 2.
        int lastGroup = controls.length - 2;
        // Visits every occupied slot: each control word holds eight control bytes.
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long word = controls[group];
                if (((~word << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                    // count is 8 for every group before lastGroup and 7 for lastGroup itself. For
                    // group 2 with lastGroup 2, (0 ^ -1) >>> 31 is 1, and that count of 7 then
                    // ends the loop at the break below.
                    int count = 8 - (((group - lastGroup) ^ (-1)) >>> 31);
                    for (int index = 0; index < count; index++) {
                        // A low byte under 128 marks an occupied slot whose key sits at group * 8
                        // + index, so byte 3 of group 1 is key 11.
                        if ((255 & word) < 128) {
                            cleared.add(keys[(group << 3) + index]);
                        }
                        // Shifts the next control byte into the low eight bits; only those bits
                        // are compared, so the sign carried in by the shift does not matter.
                        word >>= 8;
                    }
                    if (count != 8) {
                        break;
                    }
                }
                if (group == lastGroup) {
                    break;
                } else {
                    group = group + 1;
                }
            }
        }
        int changeCount = changes.size();
        int i3 = 0;
        // Every entry is applied a second time here. Afterwards removals holds only the keys in
        // slots that no change entry names, and those keys stay in the table.
        while (i3 < changeCount) {
            ChangeEntry changeEntry2 = (ChangeEntry) changes.get(i3);
            // Each key is dropped from the removals before its slot entry is removed.
            cleared.remove(changeEntry2.getKey());
            int length2 = changeEntry2.getLength();
            for (int i4 = 0; i4 < length2; i4++) {
                changeEntry2.apply(i4);
            }
            StringBuilderUtils.checkNotNull(slotTable.remove(changeEntry2.getKey()));
            i3++;
        }
        // One offset per slot index; each non-empty queue resets indexes 0 to slotCount to zero
        // once it has been processed.
        int[] offsets = new int[slotCount];
        ArrayList moveGroups = this.moveGroups;
        ArrayList insertGroups = this.insertGroups;
        // The insert and move queues are ordered by the previous binding, so both are skipped when
        // there was none.
        if (reorder && previousApplier != null) {
            if (!insertGroups.isEmpty()) {
                if (insertGroups.size() > 1) {
                    ChangeSorter.sortWith(new KeyComparator(previousApplier, 2), insertGroups);
                }
                if (insertGroups.size() > 0) {
                    ChangeEntry insertEntry = (ChangeEntry) insertGroups.get(0);
                    updateOffsets(offsets, insertEntry);
                    Object insertSlot = slotTable.indexOf(insertEntry.getKey());
                    insertSlot.getClass();
                    StringBuilderUtils.checkNotNull(insertSlot);
                    insertEntry.resolve(0);
                    throw null;
                }
                Arrays.fill(offsets, 0, slotCount, 0);
            }
            if (!moveGroups.isEmpty()) {
                if (moveGroups.size() > 1) {
                    ChangeSorter.sortWith(new KeyComparator(previousApplier, 0), moveGroups);
                }
                if (moveGroups.size() > 0) {
                    ChangeEntry moveEntry = (ChangeEntry) moveGroups.get(0);
                    updateOffsets(offsets, moveEntry);
                    Object moveSlot = slotTable.indexOf(moveEntry.getKey());
                    moveSlot.getClass();
                    StringBuilderUtils.checkNotNull(moveSlot);
                    moveEntry.resolve(0);
                    throw null;
                }
                Arrays.fill(offsets, 0, slotCount, 0);
            }
        }
        // Second walk, with the same layout as the slot walk above, over the removals set:
        // elements sit at group * 8 + index for each byte below 128, and the last group is again
        // limited to 7 bytes.
        Object[] elements = cleared.elements;
        long[] setControls = cleared.controls;
        int lastSetGroup = setControls.length - 2;
        if (lastSetGroup >= 0) {
            int group = 0;
            while (true) {
                long word = setControls[group];
                if (((~word << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                    int count = 8 - (((group - lastSetGroup) ^ (-1)) >>> 31);
                    for (int index = 0; index < count; index++) {
                        if ((255 & word) < 128) {
                            // Each leftover key is looked up in slots, where it still is, since
                            // only keys named by change entries were removed.
                            StringBuilderUtils.checkNotNull(slotTable.indexOf(elements[(group << 3) + index]));
                        }
                        word >>= 8;
                    }
                    if (count != 8) {
                        break;
                    }
                }
                if (group == lastSetGroup) {
                    break;
                } else {
                    group = group + 1;
                }
            }
        }
        // The reinsert and deferred queues use the new binding, so they are processed even when
        // previousApplier is null.
        ArrayList reinserts = this.reinserts;
        if (!reinserts.isEmpty()) {
            if (reinserts.size() > 1) {
                ChangeSorter.sortWith(new KeyComparator(applier, 3), reinserts);
            }
            if (reinserts.size() > 0) {
                ChangeEntry reinsertEntry = (ChangeEntry) reinserts.get(0);
                Object reinsertSlot = slotTable.indexOf(reinsertEntry.getKey());
                reinsertSlot.getClass();
                StringBuilderUtils.checkNotNull(reinsertSlot);
                updateOffsets(offsets, reinsertEntry);
                if (firstPass) {
                    ((ChangeEntry) CollectionUtils2.first(changes)).resolve(0);
                }
                throw null;
            }
            Arrays.fill(offsets, 0, slotCount, 0);
        }
        ArrayList deferred = this.deferredGroups;
        if (!deferred.isEmpty()) {
            if (deferred.size() > 1) {
                ChangeSorter.sortWith(new KeyComparator(applier, 1), deferred);
            }
            if (deferred.size() > 0) {
                ChangeEntry deferredEntry = (ChangeEntry) deferred.get(0);
                Object deferredSlot = slotTable.indexOf(deferredEntry.getKey());
                deferredSlot.getClass();
                StringBuilderUtils.checkNotNull(deferredSlot);
                updateOffsets(offsets, deferredEntry);
                throw null;
            }
        }
        // Reversing before the prepend puts the reinsert that sorts last at index 0. For sorted
        // reinserts A, B the list becomes B, A, then the original entries, then the deferred ones.
        Collections.reverse(reinserts);
        changes.addAll(0, reinserts);
        changes.addAll(deferred);
        // Clearing every queue and the removals set leaves this instance ready for the next call.
        insertGroups.clear();
        moveGroups.clear();
        reinserts.clear();
        deferred.clear();
        cleared.clear();
    }

    /**
     * Runs only when slots has entries. The control walk matches the one in applyChanges but reads
     * values instead of keys, and clear empties the table once the walk completes.
     */
    public final void removeDeadSlots() {
        xu2 slotTable = this.slots;
        if (slotTable.hasEntries()) {
            Object[] values = slotTable.values;
            long[] controls = slotTable.controls;
            int lastGroup = controls.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long word = controls[group];
                    if (((~word << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                        int count = 8 - (((group - lastGroup) ^ (-1)) >>> 31);
                        for (int index = 0; index < count; index++) {
                            if ((255 & word) < 128) {
                                StringBuilderUtils.checkNotNull(values[(group << 3) + index]);
                                throw null;
                            }
                            word >>= 8;
                        }
                        if (count != 8) {
                            break;
                        }
                    }
                    if (group == lastGroup) {
                        break;
                    }
                    group++;
                }
            }
            slotTable.clear();
        }
    }

    /**
     * Adds the entry's delta to offsets[start] through offsets[start + size - 1] and returns the
     * largest updated value, never below 0 because the running maximum starts at 0. Example: with
     * zeros, start 2, size 3 and delta 5, indexes 2 to 4 become 5 and the result is 5; with delta
     * -4 they become -4 and the result is 0. A start + size beyond offsets.length throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int updateOffsets(int[] offsets, ChangeEntry changeEntry) {
        int start = changeEntry.getStart();
        int length = changeEntry.getSize() + start;
        int i2 = 0;
        for (int i = start; i < length; i++) {
            int i3 = offsets[i] + changeEntry.getDelta();
            offsets[i] = i3;
            i2 = Math.max(i2, i3);
        }
        return i2;
    }
}
