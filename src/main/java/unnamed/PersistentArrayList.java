/*
 * A persistent list backed by one array. Every change copies into a new array and returns a new
 * list, leaving this one untouched. The methods here keep arrays of up to 32 elements. A change
 * that would grow past 32 returns a PersistentVectorTail, with the full array as its first block
 * and a new 32-slot tail, or, for bulk adds, a list built by a PersistentListBuilder. Results with
 * no elements reuse EMPTY.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

public final class PersistentArrayList extends PersistentList {
    /**
     * One shared empty instance that removals and filters return instead of allocating.
     */
    public static final PersistentArrayList EMPTY = new PersistentArrayList(new Object[0]);
    /**
     * No method here writes to this array after construction, which is what lets d reuse it
     * directly as a vector block.
     */
    public final Object[] elements;

    public PersistentArrayList(Object[] objArr) {
        this.elements = objArr;
    }

    @Override
    public final PersistentList b(int index, Object obj) {
        Object[] elements = this.elements;
        // The index may equal the size, which is treated as an append.
        IndexChecks.checkPositionIndex(index, elements.length);
        if (index == elements.length) {
            return d(obj);
        }
        if (elements.length < 32) {
            Object[] objArr = new Object[elements.length + 1];
            ArrayUtil.copyIntoDefaults(0, index, 6, elements, objArr);
            // Shifts the elements from index onward one slot to the right. For example, inserting
            // x at 1 into [a,b,c] gives [a,x,b,c].
            ArrayUtil.copyInto(index + 1, index, elements.length, elements, objArr);
            objArr[index] = obj;
            return new PersistentArrayList(objArr);
        }
        // A full array spills its last element into the tail of a larger vector.
        Object[] objArrCopyOf = Arrays.copyOf(elements, elements.length);
        // The shift stops at element 30, so the old element 31 falls off the copy and moves into
        // the new tail.
        ArrayUtil.copyInto(index + 1, index, elements.length - 1, elements, objArrCopyOf);
        objArrCopyOf[index] = obj;
        Object obj2 = elements[31];
        Object[] objArr2 = new Object[32];
        objArr2[0] = obj2;
        // The vector holds 33 elements: 32 in the block and 1 in the tail.
        return new PersistentVectorTail(objArrCopyOf, objArr2, elements.length + 1, 0);
    }

    @Override
    public final PersistentList d(Object obj) {
        Object[] objArr = this.elements;
        if (objArr.length < 32) {
            // For example, a 5-element list becomes a 6-element copy with obj in slot 5.
            Object[] objArrCopyOf = Arrays.copyOf(objArr, objArr.length + 1);
            objArrCopyOf[objArr.length] = obj;
            return new PersistentArrayList(objArrCopyOf);
        }
        // At 32 elements, this array is reused as is for the full block, and obj starts the tail.
        Object[] objArr2 = new Object[32];
        objArr2[0] = obj;
        return new PersistentVectorTail(objArr, objArr2, objArr.length + 1, 0);
    }

    @Override
    public final PersistentList e(Collection collection) {
        Object[] objArr = this.elements;
        // If the combined size fits in 32, the elements are copied once and the collection's
        // elements are appended in iteration order.
        if (objArr.length + collection.size() <= 32) {
            Object[] objArrCopyOf = Arrays.copyOf(objArr, collection.size() + objArr.length);
            int length = objArr.length;
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                objArrCopyOf[length] = it.next();
                length++;
            }
            return new PersistentArrayList(objArrCopyOf);
        }
        // Overflowing adds go through a builder seeded with this list, and d() produces the final
        // list.
        PersistentListBuilder persistentListBuilderBuilder = f();
        persistentListBuilderBuilder.addAll(collection);
        return persistentListBuilderBuilder.d();
    }

    @Override
    public final PersistentListBuilder f() {
        return new PersistentListBuilder(this, null, this.elements, 0);
    }

    // Drops every element the predicate accepts; the array is only copied once the first match is found.
    @Override
    public final PersistentList g(Function1 function1) {
        Object[] objArr = this.elements;
        int length = objArr.length;
        int length2 = objArr.length;
        Object[] objArr2 = objArr;
        boolean z = false;
        int i2 = 0;
        while (i2 < length2) {
            Object obj = objArr[i2];
            if (((Boolean) function1.a(obj)).booleanValue()) {
                if (!z) {
                    objArr2 = Arrays.copyOf(objArr, objArr.length);
                    // length takes the count of elements kept before the first match. Later
                    // survivors are compacted from that slot. For example, in [a,b,c,d] with b
                    // matching, c goes to slot 1 and d to slot 2, giving [a,c,d].
                    length = i2;
                    z = true;
                }
            } else if (z) {
                objArr2[length] = obj;
                length++;
            }
            i2++;
        }
        // With no match, this list is returned unchanged. When every element matched, EMPTY is
        // returned.
        return length == objArr.length ? this : length == 0 ? EMPTY : new PersistentArrayList(ArrayUtil.copyOfRange(objArr2, 0, length));
    }

    @Override
    public final Object get(int i) {
        Object[] objArr = this.elements;
        IndexChecks.checkIndex(i, objArr.length);
        return objArr[i];
    }

    @Override
    public final int indexOf(Object obj) {
        return ArrayUtil.indexOf(this.elements, obj);
    }

    @Override
    public final ListIterator listIterator(int i) {
        Object[] objArr = this.elements;
        IndexChecks.checkPositionIndex(i, objArr.length);
        // The iterator starts at position i and runs to the current size.
        return new ArrayIterator(objArr, i, objArr.length);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        Object[] objArr = this.elements;
        // A null is matched by identity and any other value by equals. The scan runs from the end,
        // so the last occurrence wins, and -1 means none was found.
        if (obj == null) {
            int length = objArr.length - 1;
            if (length >= 0) {
                while (true) {
                    int i = length - 1;
                    if (objArr[length] == null) {
                        return length;
                    }
                    length = i;
                    if (i < 0) {
                        break;
                    }
                }
            }
        } else {
            int length2 = objArr.length - 1;
            if (length2 >= 0) {
                while (true) {
                    int i2 = length2 - 1;
                    if (obj.equals(objArr[length2])) {
                        return length2;
                    }
                    length2 = i2;
                    if (i2 < 0) {
                        break;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public final PersistentList h(int i) {
        Object[] objArr = this.elements;
        IndexChecks.checkIndex(i, objArr.length);
        // Removing the only element returns the shared EMPTY.
        if (objArr.length == 1) {
            return EMPTY;
        }
        Object[] objArrCopyOf = Arrays.copyOf(objArr, objArr.length - 1);
        // Shifts the elements after i one slot to the left in the shorter copy.
        ArrayUtil.copyInto(i, i + 1, objArr.length, objArr, objArrCopyOf);
        return new PersistentArrayList(objArrCopyOf);
    }

    @Override
    public final PersistentList i(int i, Object obj) {
        Object[] objArr = this.elements;
        IndexChecks.checkIndex(i, objArr.length);
        // Setting an element copies the whole array, even though only one slot changes.
        Object[] objArrCopyOf = Arrays.copyOf(objArr, objArr.length);
        objArrCopyOf[i] = obj;
        return new PersistentArrayList(objArrCopyOf);
    }

    @Override
    public final int a() {
        return this.elements.length;
    }
}
