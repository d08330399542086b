/*
 * Records source-tree matches as SourceEntry objects in a list held by the instance, while
 * subclasses supply typed get and put hooks. hasMatchingSource walks a SourceInfo tree depth-first
 * and calls addEntry once per level on the path to a match; addIfPresent adds a single entry when
 * its value is the empty marker.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ChildSourceCollector {

    public ChildSourceCollector() {
        this.children = new ArrayList();
    }

    /**
     * The passed object must be an ArrayList, since addEntry casts children to one.
     */
    public ChildSourceCollector(Object children) {
        this.children = children;
    }

    /**
     * Getters take the offset first and the object second; putters take the object first.
     */
    public abstract boolean getBoolean(long fieldOffset, Object obj);

    public abstract void putBoolean(Object obj, long fieldOffset, boolean newValue);

    public abstract void putByte(Object receiver, long index, byte value);

    public abstract double getDouble(long index, Object arg);

    public abstract void putDouble(Object arg, long index, double value);

    public abstract float getFloat(long fieldOffset, Object obj);

    public abstract void putFloat(Object obj, long fieldOffset, float newValue);

    /**
     * Leaves match by identity (==) with originalValue. Example: root holds SourceInfo A, which
     * holds leaf L; the inner call adds an entry for A and returns true, then the outer call adds
     * one for root, so entries land innermost first with parentId 0. A SourceInfo with null
     * children counts as a match and adds an entry carrying parentId.
     */
    public boolean hasMatchingSource(
            final int parentId,
            final SourceInfo sourceInfo,
            final Object originalValue) {
        final ArrayList children = sourceInfo.children;
        if (children == null) {
            addEntry(parentId, sourceInfo, null);
            return true;
        }

        for (int i = 0, size = children.size(); i < size; i++) {
            final Object child = children.get(i);
            if (child instanceof LeafSource) {
                if (child == originalValue) {
                    addEntry(0, sourceInfo, child);
                    return true;
                }
            } else if (child instanceof SourceInfo) {
                if (hasMatchingSource(parentId, (SourceInfo) child, originalValue)) {
                    addEntry(0, sourceInfo, child);
                    return true;
                }
            } else {
                // A child that is neither kind is reported through throwIllegalStateWithValue;
                // false is returned if that call comes back.
                Checks.throwIllegalStateWithValue(child, "Unexpected child source info ");
                return false;
            }
        }

        return false;
    }

    public final Object children;

    public void addEntry(
            final int parentId, final SourceInfo sourceInfo, final Object updatedValue) {
        final SourceEntry entry =
                new SourceEntry(parentId, null, null);
        final ArrayList children =
                (ArrayList) this.children;
        children.add(entry);
    }

    public void addIfPresent(
            final int parentId,
            final Object value,
            final SourceInfo sourceInfo,
            final Object originalValue) {
        // An entry is added only when value equals the empty marker; any other value returns at
        // once.
        if (!ComposeUtils.isEqual(value, ComposerCompanion.empty)) {
            return;
        }
        addEntry(parentId, sourceInfo, null);
    }
}
