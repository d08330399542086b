/*
 * Serves list-iterator elements either from an Object array or from one repeated item, with the
 * cursor and size kept in BaseListIterator. The kind field picks the source: 0 for the array and 1
 * for the single item.
 */
package unnamed;

public final class ArrayIterator extends BaseListIterator {
    public final int kind;
    public final Object value;

    public ArrayIterator(Object[] array, int index, int size) {
        super(index, size);
        kind = 0;
        value = array;
    }

    @Override
    public final Object previous() {
        // With kind 0, previous decrements index before reading, so it returns the element just
        // before the cursor. For example, index 3 reads array[2] and leaves index at 2.
        switch (kind) {
            case 0:
                if (hasPrevious())
                    return ((Object[])value)[--index];
                else
                    Logger2.fail();
                break;
            default:
                if (hasPrevious()) {
                    index--;
                    return value;
                } else
                    Logger2.fail();
                break;
        }
        return null;
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                if (hasNext())
                    return ((Object[])value)[index++];
                else
                    Logger2.fail();
                break;
            default:
                if (hasNext()) {
                    index++;
                    return value;
                } else
                    Logger2.fail();
        }
        return null;
    }

    /**
     * Single-item form: size is passed as 1, so next and previous only step index and return the
     * same item each time.
     */
    public ArrayIterator(int index, Object item) {
        super(index, 1);
        kind = 1;
        value = item;
    }
}
