/*
 * Decides whether two items are equivalent and accepts a DiffSlot listener.
 */
package unnamed;

public interface DiffCallback {
    boolean areEquivalent(Object a, Object b);

    void addListener(DiffSlot slot);
}
