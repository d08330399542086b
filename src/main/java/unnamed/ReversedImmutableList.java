/*
 * Read-only view presenting list in reverse order over the same backing list. Position i maps to
 * size-1-i in the source, sizes and membership are delegated, and f returns the backing list
 * itself.
 */
package unnamed;

public final class ReversedImmutableList extends rd5 {
    public final transient rd5 list;

    public ReversedImmutableList(rd5 list) {
        super(0);
        this.list = list;
    }

    @Override
    public final boolean contains(Object element) {
        return this.list.contains(element);
    }

    @Override
    public final rd5 f() {
        return this.list;
    }

    @Override
    public final rd5 subList(int fromIndex, int toIndex) {
        rd5 source = this.list;
        // Range checks run against the view's bounds before any translation.
        at2.E(fromIndex, toIndex, source.size());
        rd5 subList =
                source.subList(source.size() - toIndex, source.size() - fromIndex);
        return subList.f();
    }

    @Override
    public final Object get(int index) {
        rd5 source = this.list;
        at2.D(index, source.size());
        // E.g. size 5: index 0 reads source 4 and index 4 reads source 0.
        return source.get((source.size() - 1) - index);
    }

    @Override
    public final int indexOf(Object element) {
        rd5 source = this.list;
        // The first match in reverse order is the last match in the source; e.g. size 5 with the
        // last match at 3 gives 1.
        int lastIndex = source.lastIndexOf(element);
        if (lastIndex >= 0) {
            return (source.size() - 1) - lastIndex;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        rd5 source = this.list;
        int firstIndex = source.indexOf(element);
        if (firstIndex >= 0) {
            return (source.size() - 1) - firstIndex;
        }
        return -1;
    }

    @Override
    public final int size() {
        return this.list.size();
    }
}
