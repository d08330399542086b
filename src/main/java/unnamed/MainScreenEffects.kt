package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** The "More" tab: sources, sports and replay, then settings. */
fun LazyListScope.accountMenuItems(
    syncedCount: Int?,
    footballHighlighted: Boolean,
    onFootball: () -> Unit,
    onReplay: () -> Unit,
    server: CatalogSource?,
    onOpenServers: () -> Unit,
    onOpenPersonal: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    item(key = "sources") {
        val current = server?.name ?: localized("choose_server")
        SectionTextList(
            localized("more_subtitle"),
            listOf(
                Triple(localized("change_server"), if (syncedCount != null) "$current \u2022 $syncedCount" else current, onOpenServers),
                Triple(localized("my_sources"), localized("my_m3u_lists"), onOpenPersonal),
            ),
        )
        Spacer(modifier = Modifier.height(18.dp))
    }
    item(key = "watch") {
        SectionTextList(
            localized("discover_section"),
            listOf(
                Triple(localized("football"), if (footballHighlighted) localized("football_live") else localized("football_subtitle"), onFootball),
                Triple(localized("replay"), localized("browse"), onReplay),
            ),
        )
        Spacer(modifier = Modifier.height(18.dp))
    }
    item(key = "settings") {
        SectionTextList(localized("application"), listOf(Triple(localized("settings"), localized("language_hint"), onOpenSettings)))
    }
}

private fun statusOf(context: Context, source: CatalogSource): CatalogSyncStatus =
    CatalogDatabase.INSTANCE.syncStatus(context, source)

/**
 * Reads the sync status of the active sources; while a source sheet is open, of every listed source
 * too, refreshed every 1.5 s until the sheet closes (the effect restarts then).
 */
suspend fun refreshSyncStatuses(
    context: Context,
    startupReady: MutableState<Boolean>,
    showServerManager: MutableState<Boolean>,
    showPersonalSources: MutableState<Boolean>,
    activeServer: MutableState<CatalogSource?>,
    activePersonalSource: MutableState<PlaylistProfile?>,
    syncStatuses: MutableState<Map<String, CatalogSyncStatus>>,
) {
    if (!startupReady.value) return
    while (true) {
        val sources = buildList {
            activeServer.value?.let { add(it) }
            activePersonalSource.value?.let { add(it.toSource()) }
            if (showServerManager.value) addAll(loadBundledServers(context))
            if (showPersonalSources.value) addAll(ActiveSourceStore.loadPersonalSources(context).map { it.toSource() })
        }
        val statuses = withContext(Dispatchers.IO) {
            sources.associate { CatalogDatabase.sourceKey(it) to statusOf(context, it) }
        }
        syncStatuses.value = statuses
        if (!showServerManager.value && !showPersonalSources.value) return
        delay(1500L)
    }
}

/** Keeps the active and the selected personal source in step with the stored list (edited or removed). */
suspend fun syncPersonalSources(
    context: Context,
    startupReady: MutableState<Boolean>,
    personalSources: MutableState<List<PlaylistProfile>>,
    activePersonalSource: MutableState<PlaylistProfile?>,
    selectedPersonalSource: MutableState<PlaylistProfile?>,
) {
    if (!startupReady.value) return
    val list = personalSources.value
    activePersonalSource.value = activePersonalSource.value?.let { active -> list.firstOrNull { it.id == active.id } }
    selectedPersonalSource.value = selectedPersonalSource.value?.let { selected -> list.firstOrNull { it.id == selected.id } }
}

/**
 * Queues the catalogue syncs that are due: the active built-in server once the user chose it, and
 * in personal mode every personal source (each waits 2 s more than the previous one).
 */
suspend fun syncCatalogs(
    context: Context,
    startupReady: MutableState<Boolean>,
    servers: MutableState<List<CatalogSource>>,
    personalSources: MutableState<List<PlaylistProfile>>,
    explicitSelection: MutableState<Boolean>,
    sourceMode: MutableState<SourceMode>,
    activeServer: MutableState<CatalogSource?>,
) {
    if (!startupReady.value) return
    val due = withContext(Dispatchers.IO) {
        val candidates = if (sourceMode.value == SourceMode.PERSONAL_M3U) {
            personalSources.value.map { it.toSource() }
        } else {
            listOfNotNull(activeServer.value.takeIf { explicitSelection.value })
        }
        candidates.filter { CatalogDatabase.INSTANCE.shouldSync(context, it) }
    }
    due.forEachIndexed { index, source -> LoaderLock.scheduleSync(context, source, index * 2000, false) }
}

/** Opening the live or catalogue tab of a source that has no local catalogue yet queues its first sync. */
suspend fun onActiveSourceChanged(
    activeTab: HomeTabType,
    context: Context,
    currentServer: CatalogSource?,
    showSearch: MutableState<Boolean>,
    servers: MutableState<List<CatalogSource>>,
    personalSources: MutableState<List<PlaylistProfile>>,
) {
    val server = currentServer ?: return
    if (showSearch.value || (activeTab != HomeTabType.LIVE && activeTab != HomeTabType.CATALOG)) return
    val missing = withContext(Dispatchers.IO) { !CatalogDatabase.hasLocalCatalog(context, server) }
    if (missing) LoaderLock.scheduleSync(context, server)
}

/** Number of catalogue items stored locally for a source (0 when never synced). */
fun localItemCount(context: Context, source: CatalogSource): Int {
    val key = CatalogDatabase.sourceKey(source)
    if (CatalogDatabase.isBlankKey(key) || !CatalogDatabase.hasDatabase(context, key)) return 0
    return runCatching {
        CatalogDatabase.openDatabase(context, key).rawQuery("SELECT COUNT(*) FROM catalog_items", null).use {
            if (it.moveToFirst()) it.getInt(0) else 0
        }
    }.getOrDefault(0)
}

/** Local catalogue size of every built-in server, by source key. */
suspend fun loadServerCounts(startupReady: MutableState<Boolean>, serverCounts: MutableState<Map<String, Int>>) {
    if (!startupReady.value) return
    val context = appContextOrNull() ?: return
    serverCounts.value = withContext(Dispatchers.IO) {
        loadBundledServers(context).associate { CatalogDatabase.sourceKey(it) to localItemCount(context, it) }
    }
}

/** Local catalogue size of the current source and of every personal source. */
suspend fun loadSourceCounts(
    startupReady: MutableState<Boolean>,
    currentServer: CatalogSource?,
    syncedCount: MutableIntState,
    personalCounts: MutableState<Map<String, Int>>,
    hasSyncedCount: MutableState<Boolean>,
) {
    if (!startupReady.value) return
    val context = appContextOrNull() ?: return
    withContext(Dispatchers.IO) {
        personalCounts.value = ActiveSourceStore.loadPersonalSources(context)
            .associate { it.id to localItemCount(context, it.toSource()) }
        if (currentServer != null) {
            syncedCount.intValue = localItemCount(context, currentServer)
            hasSyncedCount.value = true
        } else {
            hasSyncedCount.value = false
        }
    }
}

/** With automatic sync on, queues the due syncs of the other built-in servers, 5 s apart. */
suspend fun prefetchServers(context: Context, startupReady: MutableState<Boolean>, servers: MutableState<List<CatalogSource>>) {
    if (!startupReady.value || !CatalogSyncManager.isAutoSyncEnabled(context)) return
    val due = withContext(Dispatchers.IO) { servers.value.filter { CatalogDatabase.INSTANCE.shouldSync(context, it) } }
    due.forEachIndexed { index, server -> LoaderLock.scheduleSync(context, server, 5000 + index * 5000, false) }
}

/** The football entry is highlighted while one of the day's matches is live. */
suspend fun refreshFootballState(footballHighlighted: MutableState<Boolean>) {
    FootballRepository.observeState().collect { state ->
        footballHighlighted.value = state.matches.any { it.isLive() }
    }
}

/** The application context recorded by MainScreen (it runs in the app's only activity). */
@Volatile
var shellAppContext: Context? = null

fun appContextOrNull(): Context? = shellAppContext
