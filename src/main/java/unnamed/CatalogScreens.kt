package unnamed

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The catalogue screens MainScreen shows: browse one source (CatalogScreen), favourites and the
// last viewed items (ReplayScreen). They read the source's SQLite catalogue; a source with no
// stored catalogue gets a sync queued.

private const val PAGE_SIZE = 60
private val CatalogPanelColor = Color(0xFF1B1F2A)
private val CatalogSelectedColor = Color(0xFF2E3A55)
private val CatalogTextColor = Color(0xFFECEFF4)
private val CatalogMutedColor = Color(0xFF9AA3B2)

/**
 * Opens the item in the player and puts it first in the history; a film or episode watched before
 * continues where it stopped (progress saved by the player under its URL and title).
 */
fun openCatalogItem(context: Context, source: CatalogSource, item: CatalogItem, category: Category2?) {
    if (item.url.isBlank()) return
    HistoryStore.record(context, item, source)
    val live = item.mode == CacheStore.LIVE
    val resume = if (live) null else PlaybackUtils.getResumePosition(context, item.url, item.name)?.position
    MediaAppHelper.openPlayer(
        context, item.url, item.name, live, if (live) source else null, category, item.group,
        if (live) item.id else "", source, item, "", "", resume, 0,
    )
}

@Composable
fun CatalogScreen(
    server: CatalogSource?,
    mode: CacheStore,
    refreshKey: Int = 0,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    if (server == null) {
        CatalogEmptyMessage(AppLocale.translate("no_server_available"), modifier)
        return
    }
    var categories by remember(server, mode) { mutableStateOf<List<Category2>?>(null) }
    var selected by remember(server, mode) { mutableStateOf<Category2?>(null) }
    var items by remember(server, mode) { mutableStateOf<List<CatalogItem>>(emptyList()) }
    var total by remember(server, mode) { mutableStateOf(0) }
    var loadingPage by remember(server, mode) { mutableStateOf(false) }
    var details by remember(server, mode) { mutableStateOf<CatalogItem?>(null) }
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Categories the user hid (prefs vegeta_category_visibility, "hidden:<source key>:<mode>").
    val visibilityKey = "hidden:" + CatalogDatabase.sourceKey(server) + ":" + mode.name
    val visibilityPrefs = remember(context) {
        context.applicationContext.getSharedPreferences("vegeta_category_visibility", Context.MODE_PRIVATE)
    }
    var hidden by remember(server, mode) { mutableStateOf(visibilityPrefs.getStringSet(visibilityKey, emptySet())!!.toSet()) }
    var managing by remember(server, mode) { mutableStateOf(false) }

    LaunchedEffect(server, mode, refreshKey) {
        var found = withContext(Dispatchers.IO) {
            // The catalogue loader lists the categories (a raw M3U source from its cache, others through the
            // Xtream client); when that fails (offline), the stored catalogue.
            @Suppress("UNCHECKED_CAST")
            val loaded = runCatching { CatalogLoader.loadCategory(context, server, mode) as List<Category2> }.getOrNull()
            val stored = loaded ?: CatalogDatabase.readCategory(context, server, mode)
            // A missing catalogue, or one older than the chosen sync interval, is (re)synced.
            if (stored == null || CatalogDatabase.INSTANCE.shouldSync(context, server)) LoaderLock.scheduleSync(context, server)
            stored
        }
        if (found == null) {
            // Nothing stored yet: read again once the queued sync has finished ("…" meanwhile).
            val key = CatalogDatabase.sourceKey(server)
            while (LoaderLock.isBusy(key)) delay(500L)
            found = withContext(Dispatchers.IO) { CatalogDatabase.readCategory(context, server, mode) }
        }
        // Adult categories stay out while the parental lock is on.
        @Suppress("UNCHECKED_CAST")
        found = found?.let { ParentalControl.filterAdultItems(context, it) as List<Category2> }
        categories = found ?: emptyList()
        if (selected == null || found?.contains(selected) != true) selected = found?.firstOrNull { it.id !in hidden }
    }
    LaunchedEffect(server, mode, selected, refreshKey) {
        val category = selected ?: return@LaunchedEffect
        loadingPage = true
        // The loader fills the category's cache (snapshot, Xtream API or raw M3U cache) before its first page is read.
        val page = withContext(Dispatchers.IO) {
            runCatching { CatalogLoader.loadProgressive(context, server, mode, category) }
            CatalogLoader.queryCached(context, server, mode, category.id, PAGE_SIZE)
        }
        items = page?.items ?: emptyList()
        total = page?.total ?: 0
        loadingPage = false
        listState.scrollToItem(0)
    }
    // Next page when the last rows come into view.
    LaunchedEffect(listState, selected) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }.collect { last ->
            val category = selected
            if (category != null && !loadingPage && items.size < total && last >= items.size - 10) {
                loadingPage = true
                val offset = items.size
                val page = withContext(Dispatchers.IO) {
                    CatalogDatabase.readPage(context, server, mode, category.id, offset, PAGE_SIZE)
                }
                if (selected == category && items.size == offset) items = items + page.items
                loadingPage = false
            }
        }
    }

    val shown = details
    if (shown != null) {
        CatalogItemDetails(server, shown, { details = null }, modifier, selected)
        return
    }
    val all = categories
    val list = all?.filter { it.id !in hidden }
    if (managing && all != null) {
        CategoryVisibilityDialog(all, hidden, { id ->
            hidden = if (id in hidden) hidden - id else hidden + id
            visibilityPrefs.edit().putStringSet(visibilityKey, hidden).apply()
            if (selected?.id in hidden) selected = all.firstOrNull { it.id !in hidden }
        }, { managing = false })
    }
    when {
        list == null -> CatalogEmptyMessage("…", modifier)
        all.isNullOrEmpty() -> CatalogEmptyMessage(AppLocale.translate("no_category_found"), modifier)
        else -> Row(modifier.fillMaxSize()) {
            LazyColumn(Modifier.width(220.dp).fillMaxHeight().background(CatalogPanelColor)) {
                item {
                    Text(
                        "⚙ " + AppLocale.translate("categories"),
                        color = CatalogMutedColor,
                        modifier = Modifier.fillMaxWidth().clickable { managing = true }.padding(12.dp),
                    )
                }
                items(list, key = { it.id }) { category ->
                    Text(
                        category.title,
                        color = CatalogTextColor,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.fillMaxWidth()
                            .background(if (category == selected) CatalogSelectedColor else Color.Transparent)
                            .clickable { selected = category }
                            .padding(horizontal = 12.dp, vertical = 10.dp),
                    )
                }
            }
            if (items.isEmpty() && !loadingPage) {
                CatalogEmptyMessage(AppLocale.translate("no_content"), Modifier.weight(1f))
            } else {
                LazyColumn(Modifier.weight(1f).fillMaxHeight(), state = listState) {
                    items(items, key = { it.mode.name + it.id + it.url }) { item ->
                        CatalogItemRow(item.name, item.logo, item.rating) {
                            if (mode == CacheStore.LIVE) {
                                openCatalogItem(context, server, item, selected)
                            } else {
                                details = item
                            }
                        }
                    }
                }
            }
        }
    }
}

/** A film or series: poster, favourite toggle and play. */
@Composable
fun CatalogItemDetails(
    source: CatalogSource,
    item: CatalogItem,
    onBack: () -> Unit,
    modifier: Modifier,
    category: Category2? = null,
) {
    val context = LocalContext.current
    var favorite by remember(item) { mutableStateOf(false) }
    LaunchedEffect(item) {
        favorite = withContext(Dispatchers.IO) { FavoritesRepository.INSTANCE.isFavorite(context, item, source) }
    }
    val scope = rememberCoroutineScope()
    // A series lists its episodes (get_series_info through the Xtream client).
    var series by remember(item) { mutableStateOf<SeriesDetails?>(null) }
    var seriesFailed by remember(item) { mutableStateOf(false) }
    if (item.mode == CacheStore.SERIES) {
        LaunchedEffect(source, item) {
            val result = withContext(Dispatchers.IO) { runCatching { XtreamCatalogClient.INSTANCE.fetchSeriesDetails(source, item) } }
            series = result.getOrNull()
            seriesFailed = result.isFailure || result.getOrNull() == null
        }
    }
    Column(modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("←", color = CatalogTextColor, fontSize = 22.sp, modifier = Modifier.clickable(onClick = onBack).padding(8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            AsyncImage(
                model = item.logo.ifBlank { null },
                contentDescription = item.name,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(width = 140.dp, height = 210.dp).clip(RoundedCornerShape(8.dp)).background(CatalogPanelColor),
            )
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(item.name, color = CatalogTextColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                if (item.rating.isNotBlank()) Text("★ " + item.rating, color = CatalogMutedColor)
                Button(onClick = { openCatalogItem(context, source, item, category) }, enabled = item.url.isNotBlank()) {
                    Text(AppLocale.translate("play"))
                }
                Button(onClick = {
                    scope.launch {
                        favorite = withContext(Dispatchers.IO) { FavoritesRepository.INSTANCE.toggle(context, source, item) }
                    }
                }) {
                    Text((if (favorite) "♥ " else "♡ ") + AppLocale.translate("favorites"))
                }
            }
        }
        if (item.mode == CacheStore.SERIES) {
            val shown = series
            when {
                shown == null && seriesFailed -> Text(AppLocale.translate("no_content"), color = CatalogMutedColor)
                shown == null -> Text("…", color = CatalogMutedColor)
                else -> {
                    if (shown.overview.isNotBlank()) Text(shown.overview, color = CatalogMutedColor, maxLines = 4, overflow = TextOverflow.Ellipsis)
                    Text(AppLocale.translate("episodes"), color = CatalogTextColor, fontWeight = FontWeight.Bold)
                    val next = remember(shown) { continueEpisode(context, item, shown.episodes) }
                    if (next != null) {
                        Button(onClick = { openCatalogItem(context, source, episodeItem(item, next), category) }) {
                            Text("▶ " + episodeLabel(next))
                        }
                    }
                    LazyColumn(Modifier.weight(1f)) {
                        items(shown.episodes, key = { it.id + "/" + it.season + "/" + it.episode }) { episode ->
                            CatalogItemRow(episodeLabel(episode), episode.imageUrl.ifBlank { item.logo }, episode.rating) {
                                openCatalogItem(context, source, episodeItem(item, episode), category)
                            }
                        }
                    }
                }
            }
        }
    }
}

private fun episodeLabel(episode: EpisodeItem): String =
    "S" + episode.season + "E" + episode.episode + " · " + episode.title

/** The episode as a playable item; its title is the key the player saves progress under. */
private fun episodeItem(series: CatalogItem, episode: EpisodeItem): CatalogItem =
    CatalogItem(episode.id, series.name + " " + episodeLabel(episode), series.group,
        episode.imageUrl.ifBlank { series.logo }, episode.rating, episode.url, CacheStore.SERIES)

/**
 * The episode to continue: the one most recently watched if unfinished, or the one after it when
 * it was finished; null when none was watched (or the last one was finished).
 */
fun continueEpisode(context: Context, series: CatalogItem, episodes: List<EpisodeItem>): EpisodeItem? {
    var latestAt = 0L
    var next: EpisodeItem? = null
    for ((index, episode) in episodes.withIndex()) {
        if (episode.url.isBlank()) continue
        val saved = PlaybackUtils.loadPlaybackProgress(context, episode.url, episodeItem(series, episode).name) ?: continue
        if (saved.savedAt > latestAt) {
            latestAt = saved.savedAt
            next = if (saved.finished) episodes.getOrNull(index + 1) else episode
        }
    }
    return next
}

@Composable
fun FavoritesScreen(refreshKey: Int, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val revision = FavoritesRepository.countState.value
    var favorites by remember { mutableStateOf<List<FavoriteItem>?>(null) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(refreshKey, revision) {
        @Suppress("UNCHECKED_CAST")
        favorites = withContext(Dispatchers.IO) {
            // Items of adult categories stay out while the parental lock is on.
            (FavoritesRepository.INSTANCE.loadItems(context) as List<FavoriteItem>).filter { ParentalControl.isAllowed(context, it.group) }
        }
    }
    val list = favorites
    if (list == null) {
        CatalogEmptyMessage("…", modifier)
    } else if (list.isEmpty()) {
        CatalogEmptyMessage(AppLocale.translate("no_content"), modifier)
    } else {
        LazyColumn(modifier.fillMaxSize()) {
            items(list, key = { it.stableKey }) { favorite ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.weight(1f)) {
                        CatalogItemRow(favorite.title, favorite.imageUrl, favorite.serverName) {
                            val source = favorite.toSource()
                            if (source != null) openCatalogItem(context, source, favorite.toItem(), null)
                        }
                    }
                    Text("✕", color = CatalogMutedColor, modifier = Modifier.clickable {
                        scope.launch(Dispatchers.IO) { FavoritesRepository.INSTANCE.remove(context, favorite.stableKey) }
                    }.padding(12.dp))
                }
            }
        }
    }
}

/**
 * The last viewed items, newest first, filtered by [query] (title contains it, any case); a
 * non-blank query can be sent to the search screen.
 */
@Composable
fun ReplayScreen(
    query: String,
    onClear: () -> Unit,
    onSearch: (String, SearchFilter) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    var history by remember { mutableStateOf<List<HistoryItem>?>(null) }
    LaunchedEffect(Unit) {
        history = withContext(Dispatchers.IO) { runCatching { HistoryStore.load(context) }.getOrDefault(emptyList()) }
    }
    val shown = history?.filter {
        (query.isBlank() || it.title.contains(query.trim(), ignoreCase = true)) && ParentalControl.isAllowed(context, it.group)
    }
    Column(modifier.fillMaxSize()) {
        if (query.isNotBlank()) {
            Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = { onSearch(query.trim(), SearchFilter.ALL) }) { Text(AppLocale.translate("search") + " « " + query.trim() + " »") }
                Button(onClick = onClear) { Text("✕") }
            }
        }
        when {
            shown == null -> CatalogEmptyMessage("…", Modifier.weight(1f))
            shown.isEmpty() -> CatalogEmptyMessage(AppLocale.translate("no_content"), Modifier.weight(1f))
            else -> LazyColumn(Modifier.weight(1f)) {
                items(shown, key = { it.id }) { entry ->
                    CatalogItemRow(entry.title, entry.imageUrl, entry.serverName) {
                        val source = entry.toSource()
                        if (source != null) openCatalogItem(context, source, entry.toItem(), null)
                    }
                }
            }
        }
    }
}

/** Hide / show categories of the browsed mode. */
@Composable
fun CategoryVisibilityDialog(
    categories: List<Category2>,
    hidden: Set<String>,
    onToggle: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
        title = { Text(AppLocale.translate("categories")) },
        text = {
            LazyColumn(Modifier.heightIn(max = 400.dp)) {
                items(categories, key = { it.id }) { category ->
                    Row(
                        Modifier.fillMaxWidth().clickable { onToggle(category.id) }.padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        Text(if (category.id in hidden) "☐" else "☑")
                        Text(category.title, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                }
            }
        },
    )
}

@Composable
internal fun CatalogItemRow(title: String, image: String, subtitle: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        AsyncImage(
            model = image.ifBlank { null },
            contentDescription = title,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(width = 48.dp, height = 64.dp).clip(RoundedCornerShape(6.dp)).background(CatalogPanelColor),
        )
        Column {
            Text(title, color = CatalogTextColor, maxLines = 2, overflow = TextOverflow.Ellipsis)
            if (subtitle.isNotBlank()) Text(subtitle, color = CatalogMutedColor, fontSize = 12.sp, maxLines = 1)
        }
    }
}

@Composable
internal fun CatalogEmptyMessage(text: String, modifier: Modifier) {
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text, color = CatalogMutedColor)
    }
}
