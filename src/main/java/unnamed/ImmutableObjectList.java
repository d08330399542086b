/*
 * Fixed-size list view over the first length slots of an Object array; EMPTY is the zero-length
 * instance.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableObjectList extends ImmutableObjectListBase {

    public static final ImmutableObjectList EMPTY = new ImmutableObjectList(0, new Object[0]);
    public final transient Object[] array;
    public final transient int length;

    public ImmutableObjectList(int length, Object[] array) {
        super(0);
        this.array = array;
        this.length = length;
    }

    @Override
    public final Object[] arrayObjList() {
        return this.array;
    }

    @Override
    public final int arrayLength() {
        return 0;
    }

    @Override
    public final int copyIntoObjList(Object[] array) {
        Object[] objects = this.array;
        int size = this.lengthObjList();
        // The destination must hold at least length slots from index 0; the number copied is
        // returned.
        System.arraycopy(objects, 0, array, 0, size);
        return size;
    }

    @Override
    public final Object get(int i) {
        // The index is checked against length, not the array size: with length 2 over a 4-slot
        // array, get(2) is rejected. A null slot throws NullPointerException.
        IndexChecks.checkElementIndex(i, lengthObjList());
        return Objects.requireNonNull(this.array[i]);
    }

    @Override
    public final int lengthObjList() {
        return this.length;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
