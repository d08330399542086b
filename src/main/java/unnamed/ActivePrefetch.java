/*
 * Holds the identity of one running prefetch (a scope token, an optional category id, a generation
 * number and a memory key) plus a dispose callback that starts out null and is attached later
 * through setDispose. Equality, hashing and toString all cover the five fields, the callback
 * included, so two records match only if they share the same callback object or both have none.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActivePrefetch {
    public final String scopeToken;
    /**
     * May be null: equals compares it with Intrinsics.areEqual and hashCode maps null to 0, while
     * scopeToken and memoryKey are dereferenced directly there and must be non-null.
     */
    public final String categoryId;
    public final long generation;
    public final String memoryKey;
    /**
     * The only mutable field, null until setDispose runs; since equals and hashCode read it, an
     * instance's hash changes once it is set, so it should not be mutated while stored as a key in
     * a hash-based collection.
     */
    public Function0 dispose;

    public ActivePrefetch(String scopeToken, long generation, String categoryId, String memoryKey) {
        this.scopeToken = scopeToken;
        this.categoryId = categoryId;
        this.generation = generation;
        this.memoryKey = memoryKey;
        this.dispose = null;
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final Function0 getDispose() {
        return this.dispose;
    }

    public final long getGeneration() {
        return this.generation;
    }

    public final String getScopeToken() {
        return this.scopeToken;
    }

    @Override
    public final String toString() {
        Function0 dispose = this.dispose;
        StringBuilder stringBuilder = new StringBuilder("ActivePrefetch(scopeToken=");
        stringBuilder.append(this.scopeToken);
        stringBuilder.append(", categoryId=");
        stringBuilder.append(this.categoryId);
        stringBuilder.append(", generation=");
        stringBuilder.append(this.generation).append(", memoryKey=").append(this.memoryKey);
        stringBuilder.append(", dispose=");
        stringBuilder.append(dispose);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    public final void setDispose(Function0 disposable) {
        this.dispose = disposable;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof ActivePrefetch)) return false;
        ActivePrefetch activePrefetch = (ActivePrefetch) object;
        if (!this.scopeToken.equals(activePrefetch.scopeToken) || !Intrinsics.areEqual(this.categoryId, activePrefetch.categoryId) || this.generation != activePrefetch.generation || !this.memoryKey.equals(activePrefetch.memoryKey) || !Intrinsics.areEqual(this.dispose, activePrefetch.dispose)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Function0 disposable = this.dispose;
        // Combines fields with a 31 multiplier in the order scope, category, generation, memory
        // key, dispose; a null category or null dispose contributes 0, so a fresh record hashes
        // the same as one whose callback was later set back to null.
        int h = (this.scopeToken.hashCode() * 31 + (this.categoryId == null ? 0 : this.categoryId.hashCode())) * 31;
        h = ((h + Long.hashCode(this.generation)) * 31 + this.memoryKey.hashCode()) * 31;
        int m = (h + (disposable == null ? 0 : disposable.hashCode()));
        return m;
    }
}
