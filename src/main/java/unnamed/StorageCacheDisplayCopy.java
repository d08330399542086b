/*
 * Value holder for three display strings, with equality, hashing and text built from all three
 * fields.
 */
package unnamed;

public final class StorageCacheDisplayCopy {
    public final String cacheAlreadyInData;
    public final String headlineWithoutCache;
    public final String inclusiveTotal;

    public StorageCacheDisplayCopy(String headlineWithoutCache, String inclusiveTotal, String cacheAlreadyInData) {
        this.headlineWithoutCache = headlineWithoutCache;
        this.inclusiveTotal = inclusiveTotal;
        this.cacheAlreadyInData = cacheAlreadyInData;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        // The same reference is equal at once. Otherwise all three strings must match, and a null
        // field in this object throws NullPointerException.
        if (this != other) {
            if (!(other instanceof StorageCacheDisplayCopy)) {
                return false;
            }
            StorageCacheDisplayCopy copy = (StorageCacheDisplayCopy) other;
            if (!this.headlineWithoutCache.equals(copy.headlineWithoutCache) || !this.inclusiveTotal.equals(copy.inclusiveTotal) || !this.cacheAlreadyInData.equals(copy.cacheAlreadyInData)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: field hashes of 1 for the headline, 2 for the total and 3 for the cache text give
     * (1*31+2)*31+3 = 1026.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        // The headline hash is multiplied by 31 before inclusiveTotal is folded in, and
        // cacheAlreadyInData is added last. Any field that takes part in equals must also take
        // part here.
        return this.cacheAlreadyInData.hashCode() + (this.headlineWithoutCache.hashCode() * 31 + this.inclusiveTotal.hashCode()) * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Fields appear in constructor order.
        return "StorageCacheDisplayCopy(headlineWithoutCache=" + this.headlineWithoutCache + ", inclusiveTotal=" + this.inclusiveTotal + ", cacheAlreadyInData=" + this.cacheAlreadyInData + ")";
    }
}
