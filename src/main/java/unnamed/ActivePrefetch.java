package unnamed;

/**
 * Names one running prefetch by scope, category, generation and memory key. Only dispose can
 * change after construction.
 */
public final class ActivePrefetch {
    public final String scopeToken;
    public final String categoryId;
    public final long generation;
    public final String memoryKey;
    public mk dispose;

    public ActivePrefetch(String scopeToken, long generation, String categoryId, String memoryKey) {
        this.scopeToken = scopeToken;
        this.categoryId = categoryId;
        this.generation = generation;
        this.memoryKey = memoryKey;
        // dispose starts null; toString prints it as null and hashCode counts it as 0 until
        // setDispose is called.
        this.dispose = null;
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final rd1 getDispose() {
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
        mk dispose = this.dispose;
        StringBuilder stringBuilder = new StringBuilder("ActivePrefetch(scopeToken=");
        stringBuilder.append(this.scopeToken);
        stringBuilder.append(", categoryId=");
        stringBuilder.append(this.categoryId);
        stringBuilder.append(", generation=");
        ConcurrencyUtils.appendLongAndStrings(this.generation, ", memoryKey=", this.memoryKey, stringBuilder);
        stringBuilder.append(", dispose=");
        stringBuilder.append(dispose);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    /**
     * dispose is part of equals and hashCode, so this changes both. An instance used as a hash key
     * before this call will not be found after it.
     */
    public final void setDispose(mk disposable) {
        this.dispose = disposable;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof ActivePrefetch)) return false;
        ActivePrefetch activePrefetch = (ActivePrefetch) object;
        // scopeToken and memoryKey are dereferenced directly, so equals throws if this instance
        // holds null in either.
        if (!this.scopeToken.equals(activePrefetch.scopeToken) || !sr1.r(this.categoryId, activePrefetch.categoryId) || this.generation != activePrefetch.generation || !this.memoryKey.equals(activePrefetch.memoryKey) || !sr1.r(this.dispose, activePrefetch.dispose)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        mk disposable = this.dispose;
        int m = (HashCombiner.combineString(this.memoryKey, ConcurrencyUtils.combineHash(HashCombiner.combineString(this.categoryId, this.scopeToken.hashCode() * 31, 31), 31, this.generation), 31) + (disposable == null ? 0 : disposable.hashCode()));
        return m;
    }
}
