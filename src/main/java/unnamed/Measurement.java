/*
 * Mutable holder for a float weight, an index and a count, with no behaviour of its own.
 */
package unnamed;

public final class Measurement {
    public float weight;
    public int index;
    public int count;
}
