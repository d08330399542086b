/*
 * View over a window of a parent rd5 list. It shares the parent's backing array, shifts every
 * index by offset, and reports length as its size.
 */
package unnamed;

public final class ImmutableSubList extends rd5 {

    public final rd5 parent;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(rd5 parent, int offset, int length) {
        super(0);
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] a() {
        return this.parent.a();
    }

    @Override
    public final int b() {
        // b and d give the window's start and end in the shared array, both shifted by the
        // parent's own start; for example, parent start 2, offset 3 and length 4 give 5 and 9.
        return this.parent.b() + this.offset;
    }

    @Override
    public final int d() {
        return this.parent.b() + this.offset + this.length;
    }

    @Override
    public final rd5 subList(int fromIndex, int toIndex) {
        // Bounds are checked against this view's length, then the parent is asked for the shifted
        // range, so views never nest more than one level deep.
        at2.E(fromIndex, toIndex, this.length);
        int i = this.offset;
        return this.parent.subList(fromIndex + i, toIndex + i);
    }

    @Override
    public final Object get(int index) {
        at2.D(index, this.length);
        return this.parent.get(index + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
