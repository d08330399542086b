/*
 * An array of atomic slots that returns null for indexes past its end and grows, by copying into a
 * larger array, when a slot past the end is set.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableAtomicArray {

    /**
     * Volatile so that other threads reading through get and size see a replaced array.
     */
    private volatile AtomicReferenceArray<Object> array;

    public GrowableAtomicArray(int length) {

        this.array = new AtomicReferenceArray<>(length);
    }

    public final int size() {
        return array.length();
    }

    public final Object get(int index) {
        AtomicReferenceArray<Object> array = this.array;
        // Indexes at or past the length read as null instead of throwing.
        return index < array.length() ? array.get(index) : null;
    }

    public final void set(int index, Element value) {
        AtomicReferenceArray<Object> array = this.array;

        int currentSize = array.length();

        if (index < currentSize) {
            array.set(index, value);
        } else {
            // The new length is the larger of index + 1 and twice the current length; for example,
            // length 4 with index 5 gives 8, and length 0 with index 0 gives 1.
            int newSize = index + 1;

            int doubledSize = currentSize * 2;

            // Grow to at least double the current size, copying the existing slots.
            AtomicReferenceArray<Object> newArray = new AtomicReferenceArray<>(newSize < doubledSize ? doubledSize : newSize);

            int i = 0;
            while (i < currentSize) {
                newArray.set(i, array.get(i));
                ++i;
            }
            newArray.set(index, value);
            // The new array is published only after the copy and the new value are in place.
            this.array = newArray;
        }
    }
}
