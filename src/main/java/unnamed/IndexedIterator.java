/*
 * Iterates by position over a read-only list (kind 0) or a ViewGroup's children (any other kind).
 * index holds the next position and is shared by hasNext, next and remove.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

public class IndexedIterator implements Iterator, KotlinMarker {
    public int index;
    public final int kind;
    public final Object source;

    public IndexedIterator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Returns `true` if the iteration has more elements.
     */
    @Override
    public final boolean hasNext() {
        return switch (kind) {
            case 0 -> ((AbstractReadOnlyList) source).size() > index;
            default -> ((ViewGroup) source).getChildCount() > index;
        };
    }

    /**
     * Returns the next element in the iteration.
     */
    @Override
    public final Object next() {
        return switch (kind) {
            case 0 -> {
                Object o;
                if (hasNext()) {
                    o = ((AbstractReadOnlyList) source).get(index++);
                } else {
                    ThrowHelper.throwNoSuchElement();
                    o = null;
                }
                yield o;
            }
            default -> {
                // This branch skips hasNext: getChildAt returns null past the end, which throws
                // IndexOutOfBoundsException after index has already advanced.
                int i = index++;
                View childAt = ((ViewGroup) source).getChildAt(i);
                if (childAt != null)
                    yield childAt;

                throw new IndexOutOfBoundsException();
            }
        };
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                int i;
                // The pre-decrement targets the child just returned, and the later children shift
                // down after removal. Example: next returned child 2, leaving index 3; remove
                // deletes child 2 and sets index to 2, so next then returns the child that
                // followed.
                i = --index;
                ((ViewGroup) source).removeViewAt(i);
        }
    }
}
