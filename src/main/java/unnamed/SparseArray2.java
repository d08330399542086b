/*
 * Maps int keys to objects with two parallel arrays kept sorted by key, so lookups use binary
 * search. put finds a slot with ObjectUtils.binarySearch and may reuse a slot marked
 * Tables.DELETED at the insertion point. When the arrays are full, put grows them to the next
 * ideal size, then shifts later entries right before inserting. mSize counts the used slots at the
 * front of both arrays; slots past it are spare capacity. toString and valueAt read these slots by
 * index.
 */
package unnamed;

import java.util.Arrays;

public final class SparseArray2 implements Cloneable {
    public int[] mKeys;
    public int mSize;
    public Object[] mValues;

    public SparseArray2(int i) {
        // The requested capacity is not used; the arrays are always sized from an ideal size of 40 bytes.
        int shift = 4;
        int byteSize;
        while (true) {
            byteSize = 40;
            if (shift >= 32) {
                break;
            }
            // Trace: shift 4 gives 4 and shift 5 gives 20, both under 40; shift 6 gives 52, which
            // ends the loop.
            byteSize = (1 << shift) - 12;
            if (40 <= byteSize) {
                break;
            }
            shift++;
        }
        // 52 / 4 gives 13 slots in each array.
        int capacity = byteSize / 4;
        this.mKeys = new int[capacity];
        this.mValues = new Object[capacity];
    }

    @Override // java.lang.Object
    public final SparseArray2 clone() {
        try {
            SparseArray2 sparseArray2 = (SparseArray2) super.clone();
            // Copying the arrays keeps later puts on the clone out of this map's arrays; the
            // stored values themselves are shared.
            sparseArray2.mKeys = (int[]) this.mKeys.clone();
            sparseArray2.mValues = (Object[]) this.mValues.clone();
            return sparseArray2;
        } catch (CloneNotSupportedException e) {
            throw sneakyThrow(e);
        }
    }

    public final void put(int i, Object obj) {
        // A non-negative result is the key's index; a negative result holds the insertion point as
        // its bitwise complement.
        int search = ObjectUtils.binarySearch(this.mSize, i, this.mKeys);
        if (search >= 0) {
            this.mValues[search] = obj;
            return;
        }
        int i2 = ~search;
        // A deleted slot at the insertion point can be overwritten in place, since the new key
        // still fits the sort order there, and mSize stays the same.
        if (i2 < this.mSize && this.mValues[i2] == Tables.DELETED) {
            this.mKeys[i2] = i;
            this.mValues[i2] = obj;
            return;
        }
        int i3 = this.mSize;
        if (i3 >= this.mKeys.length) {
            // Grow to the next ideal array size for one more entry.
            int byteSize = (i3 + 1) * 4;
            for (int shift = 4; shift < 32; shift++) {
                int candidate = (1 << shift) - 12;
                if (byteSize <= candidate) {
                    byteSize = candidate;
                    break;
                }
            }
            int idealIntArraySize = byteSize / 4;
            this.mKeys = Arrays.copyOf(this.mKeys, idealIntArraySize);
            this.mValues = Arrays.copyOf(this.mValues, idealIntArraySize);
        }
        int i4 = this.mSize;
        // If the insertion point is before mSize, entries from it onward move one slot right to
        // open a gap; inserting at the end needs no shift.
        if (i4 - i2 != 0) {
            int[] iArr = this.mKeys;
            ArrayUtil.shiftInts(i2 + 1, i2, i4, iArr, iArr);
            Object[] objArr = this.mValues;
            ArrayUtil.shiftObjects(i2 + 1, i2, this.mSize, objArr, objArr);
        }
        this.mKeys[i2] = i;
        this.mValues[i2] = obj;
        this.mSize++;
    }

    public final Object valueAt(int i) {
        // The bound is the array length, not mSize, so an index in spare capacity returns that
        // slot instead of throwing.
        if (i >= this.mValues.length) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return this.mValues[i];
    }

    @Override // java.lang.Object
    public final String toString() {
        // An empty map prints as {}.
        if (this.mSize <= 0) {
            return "{}";
        }
        // Presizes the builder for about 28 characters per entry.
        StringBuilder sb = new StringBuilder(this.mSize * 28);
        sb.append('{');
        for (int i = 0; i < this.mSize; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(this.mKeys[i]);
            sb.append('=');
            Object valueAt = valueAt(i);
            // A map holding itself prints a placeholder, so toString does not recurse into itself.
            if (valueAt != this) {
                sb.append(valueAt);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception is thrown as is; the return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
