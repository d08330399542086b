/*
 * Abstract list base that sends List.size to computeSize and remove(int) to removeAt. Both
 * overrides are final, so subclasses supply only these two hooks.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public abstract class BaseRemovableList extends AbstractList implements List, ListLike {
    public BaseRemovableList() {
    }

    public abstract int computeSize();

    @Override
    public final Object remove(int index) {
        return this.removeAt(index);
    }

    public abstract Object removeAt(int index);

    @Override
    public final int size() {
        return this.computeSize();
    }

    public BaseRemovableList(int unused) {
    }
}
