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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.velnonex.app.BrowserEmptyState
import com.velnonex.app.XtreamBrowserScreen

// The catalogue screens MainScreen shows: browse one source (CatalogScreen -> XtreamBrowserScreen),
// favourites and the last viewed items (ReplayScreen). They read the source's SQLite catalogue.

private val CatalogPanelColor = Color(0xFF1B1F2A)
private val CatalogTextColor = Color(0xFFECEFF4)
private val CatalogMutedColor = Color(0xFF9AA3B2)

/**
 * Opens the item in the player and puts it first in the history; a film or episode watched before
 * continues where it stopped (progress saved by the player under its URL and title). An episode
 * hands the player its [series] as the item, from which the player offers the next episode.
 */
fun openCatalogItem(context: Context, source: CatalogSource, item: CatalogItem, category: Category2?, series: CatalogItem? = null) {
    if (item.url.isBlank()) return
    HistoryStore.record(context, item, source)
    val live = item.mode == CacheStore.LIVE
    val resume = if (live) null else PlaybackUtils.getResumePosition(context, item.url, item.name)?.position
    MediaAppHelper.openPlayer(
        context, item.url, item.name, live, if (live) source else null, category, item.group,
        if (live) item.id else "", source, series ?: item, "", "", resume, 0,
    )
}

/** The catalogue tab: the browser of the chosen source and type (com.velnonex.app.XtreamBrowserScreen). */
@Composable
fun CatalogScreen(
    server: CatalogSource?,
    mode: CacheStore,
    refreshKey: Int = 0,
    modifier: Modifier = Modifier,
) {
    if (server == null) {
        BrowserEmptyState(AppLocale.translate("choose_server"), AppLocale.translate("open_servers_select"), modifier = modifier)
        return
    }
    XtreamBrowserScreen(server, mode, refreshKey, modifier)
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
    // A film's details (get_vod_info through XtreamDetailLoader, variant 0): its plot, and the stream
    // URL with the provider's container extension. Play keeps the listed item while they load or fail.
    var vod by remember(item) { mutableStateOf<VodDetails?>(null) }
    if (item.mode == CacheStore.MOVIES) {
        LaunchedEffect(source, item) {
            @Suppress("UNCHECKED_CAST")
            val load = XtreamDetailLoader(source, item, null, 0) as suspend CoroutineScope.() -> VodDetails
            vod = runCatching { withContext(Dispatchers.IO, load) }.getOrNull()
        }
    }
    val playable = vod?.item ?: item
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
                Button(onClick = { openCatalogItem(context, source, playable, category) }, enabled = playable.url.isNotBlank()) {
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
        val plot = vod?.plot.orEmpty()
        if (plot.isNotBlank()) Text(plot, color = CatalogMutedColor, maxLines = 6, overflow = TextOverflow.Ellipsis)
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
                        Button(onClick = { openCatalogItem(context, source, episodeItem(item, next), category, item) }) {
                            Text("▶ " + episodeLabel(next))
                        }
                    }
                    LazyColumn(Modifier.weight(1f)) {
                        items(shown.episodes, key = { it.id + "/" + it.season + "/" + it.episode }) { episode ->
                            CatalogItemRow(episodeLabel(episode), episode.imageUrl.ifBlank { item.logo }, episode.rating) {
                                openCatalogItem(context, source, episodeItem(item, episode), category, item)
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

/** The episode as a playable item; its title (the player's, TitleFormatter) is the key the player saves progress under. */
private fun episodeItem(series: CatalogItem, episode: EpisodeItem): CatalogItem =
    CatalogItem(episode.id, TitleFormatter.episodeTitle(series.name, episode), series.group,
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
