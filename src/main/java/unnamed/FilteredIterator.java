package unnamed;

import java.util.Iterator;

/** An Iterator that filters the elements of a sequence lazily. */
public final class FilteredIterator implements Iterator<Object>, KotlinMarker {

    public final Iterator<Object> iterator;
    public Object nextItem;

    /**
     * -1 when the next element is not yet computed, 0 when there is none, 1 when {@link #nextItem} holds it.
     */
    public int state;
    public final SortedSequence sequence;

    public FilteredIterator(SortedSequence sortedSequence) {
        this.sequence = sortedSequence;
        this.iterator = sortedSequence.source.iterator();
        this.state = -1;
    }

    /**
     * Advances to the next element whose predicate result equals the sequence's expected value.
     */
    public void computeNext() {
        while (true) {
            Iterator<Object> it = this.iterator;
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            SortedSequence sortedSequence = this.sequence;
            // Keeps elements whose predicate result equals sendWhen, so sendWhen false keeps the
            // rejected ones. The predicate must return a Boolean.
            if (((Boolean) sortedSequence.predicate.invoke(next)).booleanValue() == sortedSequence.sendWhen) {
                this.nextItem = next;
                this.state = 1;
                return;
            }
        }
        // The source is exhausted. hasNext() stays false and next() throws from now on.
        this.state = 0;
    }

    /**
     * Checks if there is a next element.
     */
    @Override
    public boolean hasNext() {
        // Repeated hasNext() calls do not advance. The predicate runs at most once per element.
        if (this.state == -1) {
            computeNext();
        }
        return this.state == 1;
    }

    /**
     * Reads the next element.
     */
    @Override
    public Object next() {
        Object obj;
        if (this.state == -1) {
            computeNext();
        }
        // computeNext() leaves only 0 or 1, so a value other than 0 means nextItem holds the
        // element.
        if (this.state != 0) {
            obj = this.nextItem;
            // Drops the reference so the iterator does not keep the element, and makes the next
            // call compute a new one.
            this.nextItem = null;
            this.state = -1;
        } else {
            ThrowHelper.throwNoSuchElement();
            return null;
        }
        return obj;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
