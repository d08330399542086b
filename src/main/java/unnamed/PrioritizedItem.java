/*
 * Pairs a payload with an int priority. compareTo orders by priority alone, ascending, so two
 * items with equal priority compare as 0 whatever their payloads.
 */
package unnamed;

public final class PrioritizedItem implements Comparable {
    public final int priority;
    public final Payload payload;

    public PrioritizedItem(int priority, Payload payload) {
        this.priority = priority;
        this.payload = payload;
    }

    @Override
    public final int compareTo(Object obj) {
        PrioritizedItem prioritizedItem = (PrioritizedItem) obj;
        return Integer.compare(this.priority, prioritizedItem.priority);
    }
}
