/*
 * Immutable key that compares by type, time, uri and two item lists, for use in hash-based
 * lookups. Both lists are stored as FrozenList values built by copyOf, and equality and hashing
 * rest on those values.
 */
package unnamed;

import android.net.Uri;

import java.util.Objects;

public final class CacheKey {
    public final int type;
    public final long time;
    public final Uri uri;
    public final FrozenList primary;
    public final FrozenList secondary;

    public CacheKey(int type, long time, Uri uri, ItemList primaryItems, ItemList secondaryItems) {
        this.type = type;
        this.time = time;
        this.uri = uri;
        this.primary = FrozenList.copyOf(primaryItems);
        this.secondary = FrozenList.copyOf(secondaryItems);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        CacheKey cacheKey = (CacheKey) obj;
        return this.type == cacheKey.type && this.time == cacheKey.time && Objects.equals(this.uri, cacheKey.uri) && Objects.equals(this.primary, cacheKey.primary) && Objects.equals(this.secondary, cacheKey.secondary);
    }

    @Override
    public final int hashCode() {
        // Hashes the same five fields that equals compares, so equal keys always get equal hashes.
        return Objects.hash(Integer.valueOf(this.type), Long.valueOf(this.time), this.uri, this.primary, this.secondary);
    }
}
