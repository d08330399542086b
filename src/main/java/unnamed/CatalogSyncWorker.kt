package unnamed

import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Whole-catalogue sync of a source. A personal raw M3U playlist is downloaded, parsed, staged
 * (CatalogStageWriter) and promoted (CatalogSyncJob). A built-in server is synced from the backend's
 * catalogue files (see [syncBuiltIn]). A personal Xtream account: for each
 * of live, films and series, the categories and every item are fetched through
 * XtreamCatalogClient and replace the stored mode under the source's write lock. A mode that fails
 * is left as stored and makes the sync PARTIAL; all three failing is an error.
 */
object CatalogSyncWorker : LoaderLock.SyncWorker {
    override fun sync(context: Context, source: CatalogSource, generation: Long, force: Boolean) {
        val key = CatalogDatabase.sourceKey(source)
        if (source.isPersonal && PlaylistRepository.isRawM3u(context, source)) {
            syncRawM3u(context, source, key, generation, force)
            return
        }
        if (!source.isPersonal) {
            syncBuiltIn(context, source, key, generation, force)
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
                val order = categories.withIndex().associate { it.value.id to it.index }
                val action = when (mode) {
                    CacheStore.LIVE -> "get_live_streams"
                    CacheStore.MOVIES -> "get_vod_streams"
                    CacheStore.SERIES -> "get_series"
                }
                val rows = XtreamCatalogClient.INSTANCE.fetchArrayWithFallback(credentials, action, emptyMap<String, String>(), routing)
                // Items keep the provider's order inside a category; categories follow the category list.
                // Each item is filed under its category's id, the key the browser reads a category by.
                val items = rows.mapNotNull { row ->
                    val json = row as JSONObject
                    val id = json.optString("category_id", "")
                    val title = titles[id] ?: return@mapNotNull null
                    XtreamCatalogClient.parseStreamObject(json, mode, title, credentials)?.let { id to it }
                }.sortedBy { order[it.first] ?: Int.MAX_VALUE }
                LoaderLock.runExclusive(key, null) {
                    CatalogDatabase.replaceItems(context, source, mode, items.map { it.second }, items.map { it.first }, generation)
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
     * its group, name and URL), staged under [generation] by CatalogStageWriter (a category per
     * group), then promoted to the catalogue by CatalogSyncJob.
     */
    private fun syncRawM3u(context: Context, source: CatalogSource, key: String, generation: Long, force: Boolean) {
        val download = PlaylistRepository.downloadPlaylist(context, source.personalM3uId, source.url, false, null) { _: Any?, _: Any? -> Unit }
        val file = download.file ?: throw IllegalStateException("catalog_playlist_missing")
        val parsed = ArrayList<ParsedItem>()
        val categoryPositions = HashMap<String, Int>()
        try {
            PlaylistRepository.parseM3uFile(file, { _: Any? -> Unit }, { _: Any? -> Unit }, { _: Any?, _: Any? -> Unit }) { item: Any? ->
                val entry = item as CatalogItem
                val categoryId = entry.group.trim().ifEmpty { "0" }
                val position = categoryPositions.getOrPut(entry.mode.name + '\u0000' + categoryId) {
                    categoryPositions.keys.count { it.startsWith(entry.mode.name + '\u0000') }
                }
                parsed.add(ParsedItem(entry, categoryId, entry.group, position, parsed.size))
                Unit
            }
        } finally {
            file.delete()
        }
        LoaderLock.runExclusive(key, null) {
            CatalogDatabase.openDatabase(context, key).apply {
                delete("raw_m3u_stage_items", "source_key = ?", arrayOf(key))
                delete("raw_m3u_stage_categories", "source_key = ?", arrayOf(key))
            }
            CatalogStageWriter(context, key, generation, parsed, HashMap<Any?, Any?>(), HashSet<Any?>()).invoke()
            CatalogSyncJob(true, Ref.ObjectRef<Any?>().apply { element = M3uState(true) }, context, source, key, generation,
                force, true, Ref.ObjectRef<Any?>(), Ref.ObjectRef<Any?>()).invoke()
        }
    }

    /**
     * A built-in server, mode by mode: the backend's delta manifest (catalog_peer_blob
     * action=manifest: item ids and hashes) is staged in delta_manifest_stage and compared with the
     * stored rows' sync_hash (CatalogDeltaPlan). A mode answered 304, or whose items all match, is
     * kept; one with only removals keeps the listed rows; otherwise the catalogue file (from peers,
     * else the origin, through PeerSnapshotDownload) is read and written category by category
     * (CatalogSyncTask). CatalogSyncJob then drops rows of older generations and records
     * sync_status. A mode that fails stays as stored and makes the sync PARTIAL.
     */
    private fun syncBuiltIn(context: Context, source: CatalogSource, key: String, generation: Long, force: Boolean) {
        val prefs = CatalogDatabase.INSTANCE.preferences(context)
        prefs.edit().putLong("catalog_version_$key", generation).commit()
        val db = CatalogDatabase.openDatabase(context, key)
        val kept = LinkedHashSet<CacheStore>()
        val unavailable = LinkedHashSet<CacheStore>()
        val timings = WriteTimings()
        for (mode in CacheStore.entries) {
            try {
                val etagKey = "delta_etag_" + key + "_" + mode.name
                val localCount = DatabaseUtils.queryNumEntries(db, "catalog_items", "source_key = ? AND mode = ?", arrayOf(key, mode.name)).toInt()
                val knownEtag = if (force || localCount == 0) null else prefs.getString(etagKey, null)
                val entries = ArrayList<ManifestEntry>()
                val manifest = XtreamCatalogClient.fetchDeltaManifest(source, mode, knownEtag) { entry: Any? ->
                    entries.add(entry as ManifestEntry)
                    Unit
                }
                if (manifest.notModified) {
                    LoaderLock.runExclusive(key, timings) { keepMode(db, key, mode, generation, false) }
                    kept.add(mode)
                    continue
                }
                val plan = LoaderLock.runExclusive(key, timings) {
                    stageManifest(db, key, mode, entries)
                    planDelta(db, key, mode, entries.size, localCount)
                }
                Log.i("CatalogSync", "source=" + key.take(8) + " mode=" + mode.name + " " + plan)
                when {
                    plan.useFullCatalog -> writeCatalogFile(context, source, key, mode, manifest.revision, generation, timings)
                    plan.deletedCount == 0 -> {
                        LoaderLock.runExclusive(key, timings) { keepMode(db, key, mode, generation, false) }
                        kept.add(mode)
                    }
                    else -> LoaderLock.runExclusive(key, timings) { keepMode(db, key, mode, generation, true) }
                }
                LoaderLock.runExclusive(key, timings) {
                    db.execSQL(
                        "UPDATE catalog_items SET sync_hash = COALESCE((SELECT s.sync_hash FROM delta_manifest_stage s " +
                            "WHERE s.source_key = catalog_items.source_key AND s.mode = catalog_items.mode " +
                            "AND s.item_id = catalog_items.item_id), '') WHERE source_key = ? AND mode = ?",
                        arrayOf<Any>(key, mode.name),
                    )
                }
                prefs.edit().putString(etagKey, manifest.etag).apply()
            } catch (e: Exception) {
                Log.w("CatalogSync", "mode unavailable source=" + key.take(8) + " mode=" + mode.name, e)
                unavailable.add(mode)
            }
        }
        if (unavailable.size == CacheStore.entries.size) {
            throw IllegalStateException("catalog_modes_unavailable")
        }
        LoaderLock.runExclusive(key, timings) {
            CatalogSyncJob(false, Ref.ObjectRef<Any?>(), context, source, key, generation, force, true,
                Ref.ObjectRef<Any?>().apply { element = kept }, Ref.ObjectRef<Any?>().apply { element = unavailable }).invoke()
        }
    }

    /** The manifest of a mode replaces the mode's staged manifest. */
    private fun stageManifest(db: SQLiteDatabase, key: String, mode: CacheStore, entries: List<ManifestEntry>) {
        db.beginTransaction()
        try {
            db.delete("delta_manifest_stage", "source_key = ? AND mode = ?", arrayOf(key, mode.name))
            val insert = db.compileStatement(
                "INSERT OR REPLACE INTO delta_manifest_stage(source_key, mode, item_id, sync_hash, source_position) VALUES (?, ?, ?, ?, ?)",
            )
            try {
                for (entry in entries) {
                    insert.bindString(1, key)
                    insert.bindString(2, mode.name)
                    insert.bindString(3, entry.id)
                    insert.bindString(4, entry.hash)
                    insert.bindLong(5, entry.position.toLong())
                    insert.executeInsert()
                }
            } finally {
                insert.close()
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Staged manifest against stored rows: changed = listed items stored with another hash or not
     * stored; deleted = stored items no longer listed. This client has no per-item fetch, so any
     * change (or an empty store) takes the whole catalogue file.
     */
    private fun planDelta(db: SQLiteDatabase, key: String, mode: CacheStore, totalRemote: Int, localCount: Int): CatalogDeltaPlan {
        val changedIds = ArrayList<String>()
        db.rawQuery(
            "SELECT s.item_id FROM delta_manifest_stage s LEFT JOIN catalog_items c ON c.source_key = s.source_key " +
                "AND c.mode = s.mode AND c.item_id = s.item_id WHERE s.source_key = ? AND s.mode = ? " +
                "AND (c.item_id IS NULL OR c.sync_hash != s.sync_hash) ORDER BY s.source_position",
            arrayOf(key, mode.name),
        ).use { cursor -> while (cursor.moveToNext()) changedIds.add(cursor.getString(0)) }
        val deleted = DatabaseUtils.longForQuery(
            db,
            "SELECT COUNT(*) FROM catalog_items c WHERE c.source_key = ? AND c.mode = ? AND NOT EXISTS (SELECT 1 FROM " +
                "delta_manifest_stage s WHERE s.source_key = c.source_key AND s.mode = c.mode AND s.item_id = c.item_id)",
            arrayOf(key, mode.name),
        ).toInt()
        val changed = changedIds.size
        return CatalogDeltaPlan(totalRemote, localCount, changed, deleted, totalRemote - changed, changedIds,
            changed > 0 || (localCount == 0 && totalRemote > 0))
    }

    /**
     * Moves a mode to this generation without downloading it: all its rows, or (onlyListed) only
     * the items of the staged manifest, so the others are dropped by CatalogSyncJob.
     */
    private fun keepMode(db: SQLiteDatabase, key: String, mode: CacheStore, generation: Long, onlyListed: Boolean) {
        val args = arrayOf<Any>(generation, key, mode.name)
        db.beginTransaction()
        try {
            if (onlyListed) {
                db.execSQL(
                    "UPDATE catalog_items SET generation = ? WHERE source_key = ? AND mode = ? AND item_id IN " +
                        "(SELECT item_id FROM delta_manifest_stage WHERE source_key = ? AND mode = ?)",
                    arrayOf<Any>(generation, key, mode.name, key, mode.name),
                )
            } else {
                db.execSQL("UPDATE catalog_items SET generation = ? WHERE source_key = ? AND mode = ?", args)
            }
            db.execSQL("UPDATE catalog_categories SET generation = ? WHERE source_key = ? AND mode = ?", args)
            db.execSQL("UPDATE catalog_modes SET generation = ? WHERE source_key = ? AND mode = ?", args)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Takes the mode's catalogue file of [revision] through PeerSnapshotDownload (peers first, each
     * chunk verified, the origin for the rest; the file is kept and seeded), reads it with the
     * server's categories and writes each category (CatalogSyncTask) and the categories and mode
     * rows under [generation].
     */
    private fun writeCatalogFile(context: Context, source: CatalogSource, key: String, mode: CacheStore, revision: String,
            generation: Long, timings: WriteTimings) {
        val file = PeerSnapshotDownload.download(context, source, mode, revision) { _: Int? -> Unit }.file
        @Suppress("UNCHECKED_CAST")
        val categories = XtreamCatalogClient.INSTANCE.fetchCategories(source, mode) as List<Category2>
        val titles = LinkedHashMap<String, String>()
        for (category in categories) titles[category.id] = category.title
        val rows = LinkedHashMap<String, ArrayList<PreparedRow>>()
        for (category in categories) rows[category.id] = ArrayList()
        XtreamCatalogClient.readGzipSnapshot(source, mode, titles, file) { value: Any? ->
            val row = value as SnapshotRow
            val item = row.toCatalogItem(mode)
            val list = rows.getOrPut(row.categoryId) { ArrayList() }
            list.add(PreparedRow(item, CatalogDatabase.normalize(item.name), CatalogDatabase.normalize(item.group), list.size))
            Unit
        }
        val now = System.currentTimeMillis()
        var position = 0
        for ((categoryId, items) in rows) {
            LoaderLock.runExclusive(key, timings) {
                CatalogSyncTask(context, source, mode, categoryId, items, true, timings).invoke()
                val values = android.content.ContentValues()
                values.put("source_key", key)
                values.put("mode", mode.name)
                values.put("category_id", categoryId)
                values.put("title", titles[categoryId] ?: items.firstOrNull()?.item?.group ?: categoryId)
                values.put("position", position)
                values.put("generation", generation)
                values.put("updated_at", now)
                CatalogDatabase.openDatabase(context, key).insertWithOnConflict("catalog_categories", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            position++
        }
        LoaderLock.runExclusive(key, timings) {
            val values = android.content.ContentValues()
            values.put("source_key", key)
            values.put("mode", mode.name)
            values.put("generation", generation)
            values.put("updated_at", now)
            CatalogDatabase.openDatabase(context, key).insertWithOnConflict("catalog_modes", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }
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
