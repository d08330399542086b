package unnamed;

/**
 * Catalogue section of a source. The ordinal order (LIVE, MOVIES, SERIES) is used by callers.
 * Aliases found in callers: CatalogMode, AppSettings, BrowserState.
 */
public enum CacheStore {
    LIVE,
    MOVIES,
    SERIES
}
