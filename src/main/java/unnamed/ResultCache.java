/*
 * Process-wide store of PageList results keyed by section, store name and keyword, backed by one
 * static BoundedLruMap and reached through synchronized methods.
 */
package unnamed;

public final class ResultCache {
    public static final ResultCache INSTANCE;
    public static String defaultKey;
    public static final BoundedLruMap CACHE;

    static {
        ResultCache cache = new ResultCache();
        INSTANCE = cache;
        defaultKey = "";
        CACHE = new BoundedLruMap(32, 0.75F, true, 2);
    }

    public static String buildKey(String section, CacheStore store, String keyword) {
        // Joins the parts with a pipe, so section "a", a store named B and keyword "c" give
        // "a|B|c".
        return section + "|" + store.name() + "|" + keyword;
    }

    public final synchronized PageList get(String section, CacheStore store, String keyword) {
        PageList pageList;
        store.getClass();
        // A null store or keyword throws here, before the lookup.
        keyword.getClass();
        pageList = (PageList) CACHE.get(buildKey(section, store, keyword));
        return pageList;
    }

    public final synchronized void put(String section, CacheStore store, String keyword, PageList result) {
        section.getClass();
        store.getClass();
        keyword.getClass();
        CACHE.put(buildKey(section, store, keyword), result);
    }

}
