/*
 * Presents a FrozenList in reverse order by keeping a reference to original and mapping index i to
 * size - 1 - i. Reversing it again returns original itself.
 */
package unnamed;

public final class ReversedList extends FrozenList {
    public final transient FrozenList original;

    public ReversedList(FrozenList original) {
        super(0);
        this.original = original;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.original.contains(obj);
    }

    @Override
    public final FrozenList reversed() {
        return this.original;
    }

    @Override
    public final FrozenList subList(int i, int i2) {
        FrozenList original = this.original;
        Bounds.checkRange(i, i2, original.size());
        // Example: with size 5, subList(1, 3) takes original indices 2 to 4 and reverses them,
        // giving original elements 3 then 2, which are positions 1 and 2 of this view.
        return original.subList(original.size() - i2, original.size() - i).reversed();
    }

    @Override
    public final Object get(int i) {
        FrozenList original = this.original;
        Bounds.checkIndex(i, original.size());
        return original.get(original.size() - 1 - i);
    }

    @Override
    public final int indexOf(Object obj) {
        FrozenList original = this.original;
        // The first occurrence in reverse order is the last one in original. Example: size 5 with
        // the last match at 3 gives 1.
        int lastIndexOf = original.lastIndexOf(obj);
        if (lastIndexOf >= 0) {
            return original.size() - 1 - lastIndexOf;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        FrozenList original = this.original;
        int indexOf = original.indexOf(obj);
        if (indexOf >= 0) {
            return original.size() - 1 - indexOf;
        }
        return -1;
    }

    @Override
    public final int size() {
        return this.original.size();
    }
}
