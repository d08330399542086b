/*
 * Base for a multimap whose views are built by subclasses on demand. keySet and asMap each call
 * their create method on first use and cache the result. containsValue, equals, hashCode and
 * toString all work through the asMap view, whose values are the per-key collections.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class BaseMultimap {

    /**
     * Cached views stay null until first requested; being transient, they are not serialized and
     * are rebuilt lazily after deserialization.
     */
    public transient Set keySet;
    public transient Collection values;
    public transient Map asMap;

    public BaseMultimap() {}

    public abstract Set createKeySet();

    public abstract Map createAsMap();

    public Map asMap() {
        Map result = this.asMap;
        if (result == null) {
            result = createAsMap();
            this.asMap = result;
        }
        return result;
    }

    /**
     * Scans each key's collection in turn and returns on the first hit, so a miss costs a pass
     * over every stored value.
     */
    public boolean containsValue(Object value) {
        Map asMapResult = this.asMap();
        Iterable iterable = asMapResult.values();
        for (Object element : iterable) {
            Collection collection = (Collection) element;
            if (collection.contains(value)) {
                return true;
            }
        }
        return false;
    }

    public Set keySet() {
        Set result = this.keySet;
        if (result == null) {
            result = createKeySet();
            this.keySet = result;
        }
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof BaseMultimap) {
            BaseMultimap multimap = (BaseMultimap) other;
            Map thisMap = this.asMap();
            Map theirMap = multimap.asMap();
            return thisMap.equals(theirMap);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Map asMapResult = this.asMap();
        return asMapResult.hashCode();
    }

    @Override
    public final String toString() {
        Map asMapResult = this.asMap();
        return asMapResult.toString();
    }

    public BaseMultimap(int i) {}
}
