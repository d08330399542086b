/*
 * Mutable holder of two Reference fields that fulfils PairContract.
 */
package unnamed;

public final class ReferencePair implements PairContract {
    public Reference first;
    public Reference second;
}
