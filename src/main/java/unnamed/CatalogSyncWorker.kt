package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import org.json.JSONObject

/**
 * Whole-catalogue sync of a source. A personal raw M3U playlist is downloaded and parsed. An Xtream
 * source (built-in server or personal Xtream account): for each
 * of live, films and series, the categories and every item are fetched through
 * XtreamCatalogClient and replace the stored mode under the source's write lock. A mode that fails
 * is left as stored and makes the sync PARTIAL; all three failing is an error.
 */
object CatalogSyncWorker : LoaderLock.SyncWorker {
    override fun sync(context: Context, source: CatalogSource, generation: Long, force: Boolean) {
        val key = CatalogDatabase.sourceKey(source)
        if (source.isPersonal && PlaylistRepository.isRawM3u(context, source)) {
            syncRawM3u(context, source, key, generation)
            return
        }
        val credentials = XtreamCatalogClient.parseServerConfig(source)
            ?: throw IllegalStateException("catalog_source_unsupported")
        val routing = if (source.isPersonal) RoutingMode.PERSONAL_DIRECT_ONLY else RoutingMode.INTEGRATED_CACHE_FIRST
        val unavailable = ArrayList<CacheStore>()
        for (mode in CacheStore.entries) {
            try {
                @Suppress("UNCHECKED_CAST")
                val categories = XtreamCatalogClient.INSTANCE.fetchCategories(source, mode) as List<Category2>
                val titles = categories.associate { it.id to it.title }
                val order = categories.withIndex().associate { it.value.title to it.index }
                val action = when (mode) {
                    CacheStore.LIVE -> "get_live_streams"
                    CacheStore.MOVIES -> "get_vod_streams"
                    CacheStore.SERIES -> "get_series"
                }
                val rows = XtreamCatalogClient.INSTANCE.fetchArrayWithFallback(credentials, action, emptyMap<String, String>(), routing)
                // Items keep the provider's order inside a category; categories follow the category list.
                val items = rows.mapNotNull { row ->
                    val json = row as JSONObject
                    val title = titles[json.optString("category_id", "")] ?: return@mapNotNull null
                    XtreamCatalogClient.parseStreamObject(json, mode, title, credentials)
                }.sortedBy { order[it.group] ?: Int.MAX_VALUE }
                LoaderLock.runExclusive(key, null) {
                    CatalogDatabase.replaceItems(context, source, mode, items, generation)
                }
            } catch (e: Exception) {
                Log.w("CatalogSync", "mode unavailable source=" + key.take(8) + " mode=" + mode.name, e)
                unavailable.add(mode)
            }
        }
        if (unavailable.size == CacheStore.entries.size) {
            throw IllegalStateException("catalog_modes_unavailable")
        }
        writeStatus(context, source, key, generation, unavailable)
    }

    /**
     * A personal raw M3U playlist: downloaded, parsed (each entry classed live / film / series by
     * its group, name and URL) and stored mode by mode.
     */
    private fun syncRawM3u(context: Context, source: CatalogSource, key: String, generation: Long) {
        val download = PlaylistRepository.downloadPlaylist(context, source.personalM3uId, source.url, false, null) { _: Any?, _: Any? -> Unit }
        val file = download.file ?: throw IllegalStateException("catalog_playlist_missing")
        val byMode = CacheStore.entries.associateWith { ArrayList<CatalogItem>() }
        try {
            PlaylistRepository.parseM3uFile(file, { _: Any? -> Unit }, { _: Any? -> Unit }, { _: Any?, _: Any? -> Unit }) { item: Any? ->
                val entry = item as CatalogItem
                byMode.getValue(entry.mode).add(entry)
                Unit
            }
        } finally {
            file.delete()
        }
        for (mode in CacheStore.entries) {
            LoaderLock.runExclusive(key, null) {
                CatalogDatabase.replaceItems(context, source, mode, byMode.getValue(mode), generation)
            }
        }
        writeStatus(context, source, key, generation, emptyList())
    }

    private fun writeStatus(context: Context, source: CatalogSource, key: String, generation: Long, unavailable: List<CacheStore>) {
        CatalogDatabase.INSTANCE.preferences(context).edit().putLong("catalog_version_$key", generation).apply()
        val total = CacheStore.entries.size
        val done = total - unavailable.size
        val values = CatalogDatabase.buildSyncStatusValues(
            source,
            if (unavailable.isEmpty()) SyncStatus.COMPLETE else SyncStatus.PARTIAL,
            done * 100 / total,
            done,
            total,
            System.currentTimeMillis(),
            if (unavailable.isEmpty()) "" else "catalog_modes_unavailable:" + unavailable.joinToString(",") { it.name },
        )
        values.put("generation", generation)
        CatalogDatabase.databaseLock.lock()
        try {
            CatalogDatabase.INSTANCE.getDatabase(context)
                .insertWithOnConflict("sync_status", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        } finally {
            CatalogDatabase.databaseLock.unlock()
        }
    }
}
