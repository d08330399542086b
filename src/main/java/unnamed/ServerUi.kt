/*
 * Builds the app's main screen in Compose: shared colors, the bottom tab bar, the hero carousel
 * with its progress bars, small chip, poster and header rows, and MainScreen, which holds all
 * screen state. MainScreen remembers its flags and sources, then starts effects that restore the
 * server configuration, sync catalogs, load counts and load the home feed. Its overlay flags
 * decide whether football, search, replay or the current tab fills the body, and sheets and
 * dialogs are drawn on top. Choosing a source goes through selectIntegratedServer or
 * selectPersonalSource, which update state, persist the choice and start a sync. The two
 * preference keys below are written on server selection and read at startup and by
 * restoreActiveServer.
 */
package unnamed

import coil.imageLoader
import androidx.compose.foundation.lazy.itemsIndexed
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import coil.compose.AsyncImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Page background, also the last stop of the hero gradient so the carousel blends into the page
 * below it.
 */
val BackgroundColor = Color(0xFF05090D)
// SurfaceColor (0xFF09141A here) is the shared one declared in SearchScreen.kt (0xFF0A141A).
val DimColor = Color(0xFF20323B)
/**
 * Marks the selected tab, the selected media button, the hero badge and buttons, the sync
 * highlight and the start of the progress-bar gradient.
 */
val AccentColor = Color(0xFF21E6D6)
/**
 * Fills the pulsing status dot and ends the progress-bar gradient.
 */
val SelectedColor = Color(0xFF35E58C)
/**
 * Primary text color for titles, labels and unselected media buttons.
 */
val TextColor = Color(0xFFF4F8F9)
/**
 * Used for unselected tab labels and the secondary line in SectionTextList.
 */
val MutedColor = Color(0xFF9AABB4)

/**
 * Holds the url of the server picked in selectIntegratedServer; both the first-composition default
 * and restoreActiveServer match servers against it.
 */
private const val LastActiveServerUrlKey = "last_active_server_url"
/**
 * Set to true by selectIntegratedServer; read at startup to seed explicitSelection and to help
 * decide whether source setup counts as done.
 */
private const val HasExplicitServerSelectionKey = "has_explicit_server_selection"

// Bottom navigation bar with one entry per home tab.
@Composable
fun SectionTab(
    tab: HomeTabType,
    onTabSelected: (HomeTabType) -> Unit,
) {
    // The Surface draws the bar's fill and a 1 dp DimColor border around the whole row.
    Surface(
        color = Color(0xFA061015),
        border = BorderStroke(1.dp, DimColor),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            // Buttons follow enum declaration order, which MainScreen relies on because it picks
            // tab content by ordinal. The label is the raw enum name, and only the entry equal to
            // tab is drawn in AccentColor.
            HomeTabType.entries.forEach { entry ->
                TextButton(onClick = { onTabSelected(entry) }) {
                    Text(text = entry.name, color = if (entry == tab) AccentColor else MutedColor)
                }
            }
        }
    }
}

// Fetches the remote server configuration. A blocked or outdated app clears the server list;
// otherwise the last used server (or the current or first one) becomes active.
suspend fun restoreActiveServer(
    context: Context,
    updateInfo: MutableState<AppUpdateInfo?>,
    servers: MutableState<List<CatalogSource>>,
    activeServer: MutableState<CatalogSource?>,
    preferences: SharedPreferences,
) {
    // Any exception from the IO fetch becomes null and returns at once, leaving updateInfo,
    // servers and activeServer as they were, so the bundled list stays in use when offline.
    val config = runCatching {
        withContext(Dispatchers.IO) { fetchServerConfig(context) }
    }.getOrNull() ?: return
    val update = config.update
    // Stored before the version check so MainScreen can show the update dialog even when the app
    // is blocked or too old.
    updateInfo.value = update
    // Servers are kept only for an unblocked app at or above the minimum; e.g. current 12 with
    // minimum 10 keeps them, current 9 clears them.
    if (!update.isBlocked && update.currentVersion >= update.minimumVersion) {
        // A config with no servers returns here and keeps the previous list and active server
        // rather than leaving the list empty.
        val available = config.servers.ifEmpty { null } ?: return
        servers.value = available
        val lastUrl = preferences.getString(LastActiveServerUrlKey, null)
        // Priority is the server whose url matches the stored one, then the server already active,
        // then the first entry. With stored "b" and servers a, b, c, b wins; with an unknown
        // stored url and no active server, a wins.
        activeServer.value = available.firstOrNull { it.url == lastUrl }
            ?: activeServer.value
            ?: available.firstOrNull()
    } else {
        // Clearing both leaves no integrated server, so currentServer in MainScreen becomes null
        // in integrated mode.
        servers.value = emptyList()
        activeServer.value = null
    }
}

/**
 * Switches to personal playlist mode: the state changes first so the UI updates, both the mode and
 * the profile are persisted, and a sync is started for the profile converted to a CatalogSource.
 */
fun selectPersonalSource(
    context: Context,
    sourceMode: MutableState<SourceMode>,
    activePersonalSource: MutableState<PlaylistProfile?>,
    servers: MutableState<List<CatalogSource>>,
    personalSources: MutableState<List<PlaylistProfile>>,
    source: PlaylistProfile,
) {
    val mode = SourceMode.PERSONAL_M3U
    sourceMode.value = mode
    activePersonalSource.value = source
    ActiveSourceStore.saveActivePersonalSource(context, source)
    ActiveSourceStore.saveSourceMode(context, mode)
    // The full integrated and personal lists go along with the chosen source so the sync manager
    // sees every known source.
    CatalogSyncManager.syncServer(context, source.toSource(), servers.value, personalSources.value)
}

/**
 * Switches to integrated mode with the given server, persists the mode, records an explicit choice
 * in state and preferences, then starts a sync of that server.
 */
fun selectIntegratedServer(
    context: Context,
    preferences: SharedPreferences,
    sourceMode: MutableState<SourceMode>,
    activeServer: MutableState<CatalogSource?>,
    explicitSelection: MutableState<Boolean>,
    servers: MutableState<List<CatalogSource>>,
    personalSources: MutableState<List<PlaylistProfile>>,
    server: CatalogSource,
) {
    val mode = SourceMode.INTEGRATED
    sourceMode.value = mode
    activeServer.value = server
    ActiveSourceStore.saveSourceMode(context, mode)
    // Changing explicitSelection also changes catalogKey in MainScreen, which restarts the catalog
    // sync effect.
    explicitSelection.value = true
    // apply() writes asynchronously; the url saved here is what restoreActiveServer and the next
    // startup match against.
    preferences.edit()
        .putString(LastActiveServerUrlKey, server.url)
        .putBoolean(HasExplicitServerSelectionKey, true)
        .apply()
    CatalogSyncManager.syncServer(context, server, servers.value, personalSources.value)
}

/**
 * Two equal-width buttons switch between movies and series; the selected one gets an AccentColor
 * fill with dark text, the other SurfaceColor with TextColor.
 */
@Composable
fun MediaTypeTabs(
    selected: CacheStore,
    onSelect: (CacheStore) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Pairs each cache store with its localized label, so adding a store here adds a button.
        listOf(
            CacheStore.MOVIES to localized("movies"),
            CacheStore.SERIES to localized("series"),
        ).forEach { (type, label) ->
            Button(
                onClick = { onSelect(type) },
                modifier = Modifier.weight(1f).heightIn(min = 48.dp),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (selected == type) AccentColor else SurfaceColor,
                    contentColor = if (selected == type) Color(0xFF002724) else TextColor,
                ),
            ) {
                Text(label)
            }
        }
    }
}

// Queued or syncing sources get an animated highlight; everything else is left untouched.
@Composable
fun Modifier.syncingModifier(status: CatalogSyncStatus?): Modifier {
    // A null status or any state other than queued or syncing returns the receiver unchanged, so
    // no transition is created; when the state moves into syncing the animated branch starts
    // fresh.
    if (status?.state != SyncStatus.QUEUED && status?.state != SyncStatus.SYNCING) {
        return this
    }
    // Phase runs linearly from 0 to 1 over 1700 ms, then jumps back to 0.
    val phase = rememberInfiniteTransition("mobileSourceSync").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1700, easing = LinearEasing), RepeatMode.Restart),
        label = "mobileSourceSyncPhase",
    )
    // drawWithContent draws the content first, so the tint lies over it instead of behind it.
    return drawWithContent {
        drawContent()
        // Overlay alpha is 0.18 at phase 0 and fades to 0 at phase 1; e.g. at 850 ms the phase is
        // 0.5 and the alpha 0.09. The reset then makes it flash again.
        drawRect(AccentColor.copy(alpha = 0.18f * (1f - phase.value)))
    }
}

// Pulsing status dot.
@Composable
fun LoadingSpinner(compact: Boolean) {
    // One transition drives both values, and both use 1150 ms with reverse repeat, so growth and
    // fading stay in step.
    val transition = rememberInfiniteTransition()
    // The halo grows from 0.78 to 1.28 times its size and back.
    val pulseScale by transition.animateFloat(
        initialValue = 0.78f,
        targetValue = 1.28f,
        animationSpec = infiniteRepeatable(tween(1150), RepeatMode.Reverse),
    )
    // Alpha falls from 0.34 to 0.08 as the halo grows, so it fades while expanding.
    val pulseAlpha by transition.animateFloat(
        initialValue = 0.34f,
        targetValue = 0.08f,
        animationSpec = infiniteRepeatable(tween(1150), RepeatMode.Reverse),
    )
    // The outer box fixes the dot's layout size at 9 or 11 dp; scale acts while drawing, so the
    // enlarged halo (e.g. 10 dp × 1.28 = 12.8 dp) extends past it without moving anything around
    // it.
    Box(
        modifier = Modifier.size(if (compact) 9.dp else 11.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Pulsing halo behind the solid dot.
        Box(
            modifier = Modifier
                .size(if (compact) 8.dp else 10.dp)
                .scale(pulseScale)
                .alpha(pulseAlpha)
                .clip(CircleShape)
                .background(SelectedColor),
        )
        // Fixed solid centre dot, drawn last so it sits over the halo.
        Box(
            modifier = Modifier
                .size(if (compact) 4.dp else 5.dp)
                .clip(CircleShape)
                .background(SelectedColor),
        )
    }
}

// Featured hero carousel.
@Composable
fun ServerListItem(
    items: List<FeaturedItem>,
    compact: Boolean,
    onPlay: (FeaturedItem) -> Unit,
    onMore: () -> Unit,
) {
    // These states are keyed on items, so a new list resets the index to 0, clears the previous
    // index and restarts progress and fades.
    val currentIndex = remember(items) { mutableIntStateOf(0) }
    val previousIndex = remember(items) { mutableStateOf<Int?>(null) }
    val autoplayProgress = remember(items) { mutableFloatStateOf(0f) }
    val contentAlpha = remember(items) { mutableFloatStateOf(1f) }
    val switchProgress = remember(items) { mutableFloatStateOf(1f) }
    // Easing for the backdrop zoom: progress 0 gives 1.09, progress 1 gives 1.015, and progress
    // outside 0..1 is clamped first.
    val zoomEasing = remember { CubicBezierEasing(0.18f, 0.72f, 0.22f, 1.0f) }
    // The backdrop slowly zooms out while the autoplay timer runs.
    val zoom = lerp(1.09f, 1.015f, zoomEasing.transform(autoplayProgress.floatValue.coerceIn(0f, 1f)))
    // The effect hands the five mutable states to runHeroCarousel and restarts only when items
    // changes; this composable itself only reads them.
    LaunchedEffect(items) {
        runHeroCarousel(items, currentIndex, previousIndex, autoplayProgress, contentAlpha, switchProgress)
    }
    // An empty list, or an index past the end, draws nothing. The effect above has already been
    // launched.
    val item = items.getOrNull(currentIndex.intValue) ?: return
    val title = item.title
    val total = items.size
    // One-based position for the badge and counter; index 0 shows 1.
    val position = currentIndex.intValue + 1
    // Any kind other than SERIES is labelled as a film.
    val kindLabel = if (item.kind == FeaturedKind.SERIES) localized("series_type") else localized("film")
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .height(if (compact) 418.dp else 452.dp)
            .clipToBounds(),
    ) {
        // Uses the poster when the backdrop url is blank. Zoom and contentAlpha both apply to the
        // image, so it fades and scales with the carousel state.
        AsyncImage(
            model = item.backdropUrl.ifBlank { item.posterUrl },
            contentDescription = title,
            modifier = Modifier.fillMaxSize().scale(zoom).alpha(contentAlpha.floatValue),
            contentScale = ContentScale.Crop,
        )
        // Gradient from transparent at the top to BackgroundColor at the bottom keeps the text
        // readable and merges the hero into the page.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, Color(0x5505090D), BackgroundColor),
                    ),
                ),
        )
        // Text and buttons sit at the bottom-left and fade with the same contentAlpha as the
        // image.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(start = 18.dp, end = 18.dp, bottom = 15.dp)
                .alpha(contentAlpha.floatValue),
        ) {
            Surface(
                shape = CircleShape,
                color = AccentColor,
                contentColor = Color(0xFF002724),
            ) {
                // Badge shows the one-based position of the current item.
                Text(text = "$position", modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp))
            }
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = title,
                color = TextColor,
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 34.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            Spacer(modifier = Modifier.height(7.dp))
            // The rating is formatted with one decimal in the default locale, so 8.26 shows as 8.3
            // and the separator may be a comma. The year is appended as is.
            Text(
                text = kindLabel + "  \u2022  " + item.year + "  \u2022  \u2605 " + String.format("%.1f", item.rating),
                color = TextColor,
                fontSize = 13.sp,
            )
            // The overview line and its spacer are skipped when the text is blank.
            if (!item.overview.isBlank()) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = item.overview,
                    color = Color(0xFFD5DEE2),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            Spacer(modifier = Modifier.height(14.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Play passes the item shown at click time to onPlay.
                Button(
                    onClick = { onPlay(item) },
                    modifier = Modifier.weight(1f).heightIn(min = 50.dp),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AccentColor,
                        contentColor = Color(0xFF002724),
                    ),
                ) {
                    Icon(Icons.Filled.PlayArrow, contentDescription = null)
                }
                // The info button calls onMore without an item.
                OutlinedButton(
                    onClick = onMore,
                    modifier = Modifier.weight(1f).heightIn(min = 50.dp),
                    shape = RoundedCornerShape(14.dp),
                    border = BorderStroke(1.dp, Color(0xFF4B8790)),
                ) {
                    Icon(Icons.Outlined.Info, contentDescription = null)
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            // Receives the whole list, so there is one bar per featured item.
            SeasonProgressRow(
                items,
                currentIndex.intValue,
                previousIndex.value,
                switchProgress.floatValue,
                autoplayProgress.floatValue,
                position,
                total,
            )
        }
        // Preloads the next backdrop.
        if (items.size > 1) {
            // The next index wraps around; with 3 items at index 2 the next one is index 0.
            val next = items[(currentIndex.intValue + 1) % items.size]
            // A 1 dp, fully transparent image makes the image loader fetch the next backdrop
            // before it is shown.
            AsyncImage(
                model = next.backdropUrl.ifBlank { next.posterUrl },
                contentDescription = null,
                modifier = Modifier.size(1.dp).alpha(0f),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

// Page counter plus one indicator bar per item; the selected bar widens and fills up.
@Composable
fun SeasonProgressRow(
    seasons: List<FeaturedItem>,
    selectedIndex: Int,
    shiftedIndex: Int?,
    shiftProgress: Float,
    fillProgress: Float,
    seasonNumber: Int,
    totalSeasons: Int,
) {
    // Bar widths and fills are computed from the indexes and progress values passed in, so the row
    // holds no state of its own.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both numbers are zero-padded to two digits, e.g. position 3 of 10 reads "03 / 10";
        // values of 100 or more are shown in full.
        Text(
            text = seasonNumber.toString().padStart(2, '0') + " / " + totalSeasons.toString().padStart(2, '0'),
            color = Color(0xFFD7E4E7),
            fontSize = 9.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(modifier = Modifier.width(2.dp))
        // Each item gets a bar; only the element's index is used.
        seasons.forEachIndexed { j, _ ->
            val selected = j == selectedIndex
            val shifted = shiftedIndex != null && shiftedIndex == j
            // With no switch in progress the selected bar is 24 dp wide and the others 9 dp.
            // During a switch the new bar grows from 9 to 24 while the previous one shrinks from
            // 24 to 9; at shiftProgress 0.4 they are 15 and 18 dp.
            val width = when {
                shiftedIndex == null -> if (selected) 24f else 9f
                selected -> shiftProgress * 15f + 9f
                shifted -> 24f - shiftProgress * 15f
                else -> 9f
            }
            // When idle, the selected bar fills with autoplay progress. During a switch the
            // previous bar drains from full, and the new one stays empty until the switch ends.
            // The result is clamped to 0..1.
            val fill = (
                if (shiftedIndex == null && selected) fillProgress
                else if (shifted) 1f - shiftProgress
                else 0f
            ).coerceIn(0f, 1f)
            // The track is a 4 dp rounded bar, slightly dimmer when selected so the fill stands
            // out.
            Box(
                modifier = Modifier
                    .width(width.dp)
                    .height(4.dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = if (selected) 0.18f else 0.28f)),
            ) {
                // No fill box is drawn at zero; otherwise its width is the bar width times fill,
                // e.g. 24 dp × 0.5 = 12 dp.
                if (fill > 0f) {
                    Box(
                        modifier = Modifier
                            .width((width * fill).dp)
                            .height(4.dp)
                            .background(Brush.horizontalGradient(listOf(AccentColor, SelectedColor))),
                    )
                }
            }
        }
    }
}

// Home tab content.
@Composable
fun ChannelDetailsPanel(
    feed: HomeFeed?,
    isLoading: Boolean,
    footballHighlighted: Boolean,
    isCompact: Boolean,
    onMovies: () -> Unit,
    onSeries: () -> Unit,
    onFootball: () -> Unit,
    favorites: List<FavoriteItem>,
    onReplay: () -> Unit,
    onPlay: (FeaturedItem) -> Unit,
    onSearch: (String) -> Unit,
    onSearchExact: (String) -> Unit,
) {
    // Takes at most 10 featured items; a null feed or null item list gives an empty hero list.
    val featured = feed?.items?.take(10)
    val heroItems = (featured ?: emptyList()).take(10)
    // Fills the screen with the page background and lets the list take all remaining height.
    Column(modifier = Modifier.fillMaxSize().background(BackgroundColor)) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentPadding = PaddingValues(bottom = 20.dp),
        ) {
            // Arguments are positional, so their order must match homeSections' parameter list
            // exactly.
            homeSections(
                feed, favorites, footballHighlighted, isCompact, onMovies, onSeries, onFootball,
                heroItems, onSearch, isLoading, onSearchExact, onReplay, onPlay,
            )
        }
    }
}

@Composable
fun HomeTopBar(
    compact: Boolean,
    syncing: Boolean,
    onSearch: () -> Unit,
    onServers: () -> Unit,
    onSettings: () -> Unit,
) {
    // The sync dot appears at the left only while syncing; the weighted spacer pushes the three
    // buttons to the right edge.
    Box(Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (syncing) {
                LoadingSpinner(compact)
            }
            Spacer(modifier = Modifier.weight(1f))
            TextButton(onClick = onSearch) { Icon(Icons.Filled.Search, contentDescription = null) }
            TextButton(onClick = onServers) { Icon(Icons.Filled.Menu, contentDescription = null) }
            TextButton(onClick = onSettings) { Icon(Icons.Filled.Settings, contentDescription = null) }
        }
    }
}

@Composable
fun ServerActionMenu(
    footballHighlighted: Boolean,
    server: CatalogSource?,
    syncedCount: Int?,
    onFootball: () -> Unit,
    onReplay: () -> Unit,
    onOpenServers: () -> Unit,
    onOpenPersonal: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    // The menu content comes from accountMenuItems. syncedCount is null when MainScreen has not
    // loaded a count yet.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 18.dp, top = 12.dp, end = 18.dp, bottom = 28.dp),
    ) {
        accountMenuItems(
            syncedCount, footballHighlighted, onFootball, onReplay, server,
            onOpenServers, onOpenPersonal, onOpenSettings,
        )
    }
}

@Composable
fun TextChipButton(
    label: String,
    onClick: () -> Unit,
    highlighted: Boolean = false,
    modifier: Modifier,
    selected: Boolean,
) {
    // The chip is at least 48 dp tall. highlighted adds the pulsing dot before the label, and
    // selected only changes the label color.
    Surface(
        onClick = onClick,
        modifier = modifier.heightIn(min = 48.dp),
        shape = RoundedCornerShape(24.dp),
        color = SurfaceColor,
        border = BorderStroke(1.dp, DimColor),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Uses the compact dot size inside chips.
            if (highlighted) {
                LoadingSpinner(compact = true)
            }
            Text(text = label, color = if (selected) AccentColor else TextColor)
        }
    }
}

@Composable
fun GenreChipRow(
    genres: List<FeaturedItem>,
    onGenreClick: (FeaturedItem) -> Unit,
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Each chip uses the item title and is never shown as selected; clicks pass the item back.
        items(genres) { genre ->
            TextChipButton(
                label = genre.title,
                onClick = { onGenreClick(genre) },
                modifier = Modifier,
                selected = false,
            )
        }
    }
}

@Composable
fun PosterRow(
    items: List<FeaturedItem>,
    onItemClick: (FeaturedItem) -> Unit,
) {
    // The state is remembered so that isScrollInProgress can be read for every card.
    val listState = rememberLazyListState()
    LazyRow(
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The cards carry their rank in the row; no new poster download starts while it scrolls.
        itemsIndexed(items) { index, item ->
            RankedPosterCard(LocalContext.current.imageLoader, index + 1, item, listState.isScrollInProgress) { onItemClick(item) }
        }
    }
}

@Composable
fun LabelledIconCard(
    title: String,
    onAction: () -> Unit,
) {
    // The title takes the remaining width, so the add button always sits at the right end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 24.dp, end = 10.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = TextColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
        // A filled Button with text-button colors, so it looks like a text button while keeping a
        // 48 dp minimum height.
        Button(
            onClick = onAction,
            modifier = Modifier.heightIn(min = 48.dp),
            colors = ButtonDefaults.textButtonColors(contentColor = AccentColor),
            contentPadding = PaddingValues(horizontal = 10.dp),
        ) {
            Icon(Icons.Filled.Add, contentDescription = null)
        }
    }
}

@Composable
fun CategoryCard(
    title: String,
    onBack: () -> Unit,
) {
    // Header for the football, search and replay overlays: back button, then title.
    Row(
        modifier = Modifier.fillMaxWidth().padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Button(
            onClick = onBack,
            modifier = Modifier.heightIn(min = 48.dp),
            colors = ButtonDefaults.buttonColors(containerColor = SurfaceColor),
        ) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = title,
            color = TextColor,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

@Composable
fun SectionHeader(title: String) {
    // Large title row; MainScreen uses it above the favorites list.
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            color = TextColor,
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

@Composable
fun ServerRow(
    server: CatalogSource?,
    activeStatus: CatalogSyncStatus?,
    personalStatus: CatalogSyncStatus?,
    mode: SourceMode,
    onOpenServers: () -> Unit,
    onOpenPersonal: () -> Unit,
    onSearch: () -> Unit,
) {
    // statusBarsPadding keeps the row below the system status bar, since this row is the top of
    // the tab screens.
    Box(Modifier.fillMaxWidth().statusBarsPadding()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // In personal mode, tapping opens the personal sources sheet and the sync highlight
            // follows the personal source's status; otherwise both use the integrated server.
            val personal = mode == SourceMode.PERSONAL_M3U
            Surface(
                onClick = if (personal) onOpenPersonal else onOpenServers,
                modifier = Modifier
                    .weight(1f)
                    .syncingModifier(if (personal) personalStatus else activeStatus),
                shape = RoundedCornerShape(14.dp),
                color = SurfaceColor,
            ) {
                // A null server shows an empty label.
                Text(
                    text = server?.name.orEmpty(),
                    modifier = Modifier.padding(12.dp),
                    color = TextColor,
                )
            }
            TextButton(onClick = onSearch) {
                Icon(Icons.Filled.Search, contentDescription = null)
            }
        }
    }
}

@Composable
fun MainScreen() {
    // The application context is also stored in shellAppContext on every recomposition.
    val context = LocalContext.current
    shellAppContext = context.applicationContext
    val scope = rememberCoroutineScope()
    val layoutInfo = rememberLayoutInfo()
    val serverListState = rememberLazyListState()
    val personalListState = rememberLazyListState()
    // The tab is saved as its name, so it survives recreation; an unknown name falls back to HOME.
    val activeTabName = rememberSaveable { mutableStateOf(HomeTabType.HOME.name) }
    val activeTab = runCatching { HomeTabType.valueOf(activeTabName.value) }.getOrDefault(HomeTabType.HOME)
    // Same pattern for the movies/series choice, defaulting to MOVIES.
    val mediaTypeName = rememberSaveable { mutableStateOf(CacheStore.MOVIES.name) }
    val mediaType = runCatching { CacheStore.valueOf(mediaTypeName.value) }.getOrDefault(CacheStore.MOVIES)
    // The overlay and dialog flags below are saveable, so open screens come back after a
    // configuration change.
    val showSearch = rememberSaveable { mutableStateOf(false) }
    val searchScopeIndex = rememberSaveable { mutableIntStateOf(0) }
    val searchQuery = rememberSaveable { mutableStateOf("") }
    val searchFilterName = rememberSaveable { mutableStateOf(SearchFilter.ALL.name) }
    val showServerManager = rememberSaveable { mutableStateOf(false) }
    val showPersonalSources = rememberSaveable { mutableStateOf(false) }
    val showAddPersonalSource = rememberSaveable { mutableStateOf(false) }
    // Kept with plain remember, so the details dialog does not come back after activity
    // recreation.
    val selectedPersonalSource = remember { mutableStateOf<PlaylistProfile?>(null) }
    val showSettingsMenu = rememberSaveable { mutableStateOf(false) }
    val showInfo = rememberSaveable { mutableStateOf(false) }
    val showHelp = rememberSaveable { mutableStateOf(false) }
    val showFeedback = rememberSaveable { mutableStateOf(false) }
    val showCache = rememberSaveable { mutableStateOf(false) }
    val contentRefreshKey = rememberSaveable { mutableIntStateOf(0) }
    val showFootball = rememberSaveable { mutableStateOf(false) }
    val showReplay = rememberSaveable { mutableStateOf(false) }
    val replayQuery = rememberSaveable { mutableStateOf("") }

    // Reading countState here subscribes to it; each change restarts the effect below, which
    // reloads the favorites list.
    val favoritesRevision = FavoritesRepository.countState.value
    val favorites = remember { mutableStateOf<List<FavoriteItem>>(emptyList()) }
    LaunchedEffect(favoritesRevision) {
        favorites.value = FavoritesRepository.INSTANCE.loadItems(context) as List<FavoriteItem>
    }

    // Personal sources, mode and active personal source start from ActiveSourceStore, and the
    // server list from the bundled copy, until the effects below replace them.
    val personalSources = remember { mutableStateOf(ActiveSourceStore.loadPersonalSources(context)) }
    val sourceMode = remember { mutableStateOf(ActiveSourceStore.loadSourceMode(context)) }
    val activePersonalSource = remember { mutableStateOf(ActiveSourceStore.loadActivePersonalSource(context)) }
    val servers = remember { mutableStateOf(loadBundledServers(context)) }
    // Keyed on context so a different context reopens the preferences.
    val preferences = remember(context) {
        context.getSharedPreferences("vegeta_server_preferences", Context.MODE_PRIVATE)
    }
    // Computed once per context. It passes whether the user ever made an explicit server choice or
    // has any personal source.
    val setupCompletedAtStart = remember(context) {
        checkAndMarkSourceChoice(
            context,
            preferences.getBoolean(HasExplicitServerSelectionKey, false) || personalSources.value.isNotEmpty(),
        )
    }
    // Mutable copy of the startup value, passed to openSourceSheet and used for the setup hint.
    val setupCompleted = remember { mutableStateOf(setupCompletedAtStart) }
    val startupHintVisible = remember { mutableStateOf(false) }
    val activeServer = remember {
        val lastUrl = preferences.getString(LastActiveServerUrlKey, null)
        // At first composition the stored value is compared with each bundled server's url. With
        // no match the first bundled server is used, and an empty bundled list gives
        // null.
        mutableStateOf(servers.value.firstOrNull { it.url == lastUrl } ?: servers.value.firstOrNull())
    }
    // Recomputed on every recomposition: the personal profile converted to a source in personal
    // mode, otherwise the integrated server. Either can be null.
    val currentServer = if (sourceMode.value == SourceMode.PERSONAL_M3U) {
        activePersonalSource.value?.toSource()
    } else {
        activeServer.value
    }
    // Starts from the stored flag; selectIntegratedServer sets it to true.
    val explicitSelection = remember {
        mutableStateOf(preferences.getBoolean(HasExplicitServerSelectionKey, false))
    }
    // Auto-sync and the two per-mode intervals are read once per context and then changed through
    // the server and personal sheets.
    val autoSyncEnabled = remember(context) { mutableStateOf(CatalogSyncManager.isAutoSyncEnabled(context)) }
    val integratedSyncInterval = remember(context) {
        mutableIntStateOf(CatalogDatabase.syncIntervalHours(context, SourceMode.INTEGRATED))
    }
    val personalSyncInterval = remember(context) {
        mutableIntStateOf(CatalogDatabase.syncIntervalHours(context, SourceMode.PERSONAL_M3U))
    }
    // Statuses are looked up by CatalogDatabase.sourceKey, for integrated and personal sources
    // alike.
    val syncStatuses = remember { mutableStateOf<Map<String, CatalogSyncStatus>>(emptyMap()) }
    val serverCounts = remember { mutableStateOf<Map<String, Int>>(emptyMap()) }
    val personalCounts = remember { mutableStateOf<Map<String, Int>>(emptyMap()) }
    // hasSyncedCount tells a real count of 0 apart from a count not loaded yet; the menu gets null
    // in the latter case.
    val syncedCount = remember { mutableIntStateOf(0) }
    val hasSyncedCount = remember { mutableStateOf(false) }
    // Update state: info from restoreActiveServer, plus download flag, progress, finished file and
    // error for the update dialog.
    val updateInfo = remember { mutableStateOf<AppUpdateInfo?>(null) }
    val updateDownloading = remember { mutableStateOf(false) }
    val updateProgress = remember { mutableStateOf<Int?>(null) }
    val updateFile = remember { mutableStateOf<Uri?>(null) }
    val updateError = remember { mutableStateOf<String?>(null) }
    // Passed to most effects below and used as a key in many of them, so those run again once it
    // changes.
    val startupReady = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        markStartupReady(startupReady)
    }
    // Runs once per composition of MainScreen, then again only through the server sheet's retry
    // callback.
    LaunchedEffect(Unit) {
        restoreActiveServer(context, updateInfo, servers, activeServer, preferences)
    }
    // Statuses are refreshed when the active server or personal source changes, when either sheet
    // opens or closes, and when startup becomes ready.
    LaunchedEffect(
        activeServer.value?.key,
        activePersonalSource.value?.id,
        activePersonalSource.value?.toSource()?.key,
        showServerManager.value,
        showPersonalSources.value,
        startupReady.value,
    ) {
        refreshSyncStatuses(
            context, startupReady, showServerManager, showPersonalSources,
            activeServer, activePersonalSource, syncStatuses,
        )
    }
    // Joining the ids gives a key that changes only when the set or order of ids changes, not on
    // edits to other fields.
    val personalSourceIds = remember(personalSources.value) {
        personalSources.value.joinToString("|") { it.id }
    }
    LaunchedEffect(personalSourceIds, startupReady.value) {
        syncPersonalSources(context, startupReady, personalSources, activePersonalSource, selectedPersonalSource)
    }
    // Changes whenever any setting or source that affects catalog syncing changes.
    val catalogKey = remember(
        explicitSelection.value,
        autoSyncEnabled.value,
        integratedSyncInterval.intValue,
        personalSyncInterval.intValue,
        sourceMode.value,
        activeServer.value?.key,
        servers.value,
        personalSources.value,
    ) {
        // Example with one integrated server k1 that is also active and one personal source p1:
        // "true|true|6|24|INTEGRATED|k1|k1|p1". An absent active server adds an empty field.
        buildString {
            append(explicitSelection.value)
            append('|')
            append(autoSyncEnabled.value)
            append('|')
            append(integratedSyncInterval.intValue)
            append('|')
            append(personalSyncInterval.intValue)
            append('|')
            append(sourceMode.value.name)
            append('|')
            append(activeServer.value?.key ?: "")
            for (server in servers.value) {
                append('|')
                append(server.key)
            }
            for (source in personalSources.value) {
                append('|')
                append(source.id)
            }
        }
    }
    // LaunchedEffect compares the string, so when remember recomputes it with equal content the
    // sync is not restarted.
    LaunchedEffect(catalogKey, startupReady.value) {
        syncCatalogs(context, startupReady, servers, personalSources, explicitSelection, sourceMode, activeServer)
    }
    // Runs when the current source's key or name, the tab or the search flag changes.
    LaunchedEffect(currentServer?.key, currentServer?.name, activeTabName.value, showSearch.value) {
        onActiveSourceChanged(activeTab, context, currentServer, showSearch, servers, personalSources)
    }
    // Integrated server counts are loaded once startup is ready.
    LaunchedEffect(startupReady.value) {
        loadServerCounts(startupReady, serverCounts)
    }
    // Per-source counts reload when the current source's name or hidden flag changes.
    LaunchedEffect(currentServer?.name, currentServer?.isHidden, startupReady.value) {
        loadSourceCounts(startupReady, currentServer, syncedCount, personalCounts, hasSyncedCount)
    }
    // The feed starts out loading with no data; the effect below fills both values once.
    val homeFeed = remember { mutableStateOf<HomeFeed?>(null) }
    val homeFeedLoading = remember { mutableStateOf(true) }
    LaunchedEffect(Unit) {
        loadHomeFeed(homeFeed, homeFeedLoading)
    }
    // MainTab.valueOf needs a MainTab entry with every HomeTabType name, or it throws. The watcher
    // gets setup, loading, tab, search and football state and runs in this effect's scope.
    LaunchedEffect(
        activeTabName.value,
        homeFeedLoading.value,
        showSearch.value,
        showFootball.value,
        showReplay.value,
        setupCompleted.value,
    ) {
        // The replay overlay is checked where the banner is shown.
        HomeStateWatcher(
            setupCompleted.value, startupHintVisible, homeFeedLoading,
            mutableStateOf(MainTab.valueOf(activeTab.name)), showSearch, showFootball,
        ).invoke(this)
    }
    // Set by the football screen's highlight callback and read by the home panel and menu.
    val footballHighlighted = remember { mutableStateOf(false) }
    LaunchedEffect(servers.value, startupReady.value) {
        prefetchServers(context, startupReady, servers)
    }
    LaunchedEffect(Unit) {
        refreshFootballState(footballHighlighted)
    }
    // Back closes football first. The replay handler also clears its query so the next opening
    // starts empty.
    BackHandler(enabled = showFootball.value) {
        showFootball.value = false
    }
    BackHandler(enabled = showReplay.value) {
        showReplay.value = false
        replayQuery.value = ""
    }

    // The column holds the body and tab bar; the banner, sheets and dialogs follow in the outer
    // Box, so they draw on top.
    Box(modifier = Modifier.fillMaxSize().background(BackgroundColor)) {
        Column(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // Only one body is shown, in this priority: football, then search, then replay,
                // then the tab content.
                if (showFootball.value) {
                    Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
                        CategoryCard(localized("football")) { showFootball.value = false }
                        Box(modifier = Modifier.weight(1f)) {
                            FootballScreen(
                                servers.value,
                                // The first commit's function reference to selectIntegratedServer.
                                onServerSelected = SelectServerFunction(
                                    context, preferences, sourceMode, activeServer,
                                    explicitSelection, servers, personalSources,
                                ) as (CatalogSource) -> Unit,
                                modifier = Modifier.fillMaxSize(),
                                onHighlightChanged = { footballHighlighted.value = it },
                            )
                        }
                    }
                } else if (showSearch.value) {
                    Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
                        CategoryCard(localized("search")) { showSearch.value = false }
                        // In personal mode search covers every personal source converted to a
                        // CatalogSource; otherwise it covers the integrated servers.
                        val searchServers = if (sourceMode.value == SourceMode.PERSONAL_M3U) {
                            personalSources.value.map { it.toSource() }
                        } else {
                            servers.value
                        }
                        // A stored filter name that no longer parses falls back to ALL.
                        val filter = runCatching { SearchFilter.valueOf(searchFilterName.value) }
                            .getOrDefault(SearchFilter.ALL)
                        SearchScreen(
                            searchServers,
                            sourceMode.value,
                            searchQuery.value,
                            filter,
                            searchScopeIndex.intValue,
                            { server ->
                                val personal = personalSources.value.firstOrNull { it.toSource() == server }
                                // A chosen server equal to some personal source's converted form
                                // activates that personal source; any other server is treated as
                                // integrated.
                                if (personal != null) {
                                    selectPersonalSource(
                                        context, sourceMode, activePersonalSource, servers, personalSources, personal,
                                    )
                                } else {
                                    selectIntegratedServer(
                                        context, preferences, sourceMode, activeServer,
                                        explicitSelection, servers, personalSources, server,
                                    )
                                }
                            },
                            Modifier.weight(1f),
                        )
                    }
                } else if (showReplay.value) {
                    // Replay header's back button closes the overlay and clears the query, like
                    // the back handler.
                    Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
                        CategoryCard(localized("replay")) {
                            showReplay.value = false
                            replayQuery.value = ""
                        }
                        // Searching from replay closes replay and opens search with the query and
                        // filter, with the scope reset to the first entry.
                        ReplayScreen(
                            query = replayQuery.value,
                            onClear = { replayQuery.value = "" },
                            onSearch = { query: String, filter: SearchFilter ->
                                replayQuery.value = ""
                                showReplay.value = false
                                searchQuery.value = query
                                searchFilterName.value = filter.name
                                searchScopeIndex.intValue = 0
                                showSearch.value = true
                            },
                            modifier = Modifier.weight(1f),
                        )
                    }
                } else {
                    Column(modifier = Modifier.fillMaxSize()) {
                        // Each status is looked up separately so ServerRow can highlight whichever
                        // one matches the current mode.
                        val activeStatus = activeServer.value?.let {
                            syncStatuses.value[CatalogDatabase.sourceKey(it)]
                        }
                        val personalStatus = activePersonalSource.value?.let {
                            syncStatuses.value[CatalogDatabase.sourceKey(it.toSource())]
                        }
                        // Both open callbacks go through openSourceSheet with setup and hint
                        // state; search always opens empty with filter ALL and the first scope.
                        ServerRow(
                            currentServer,
                            activeStatus,
                            personalStatus,
                            sourceMode.value,
                            onOpenServers = {
                                openSourceSheet(context, setupCompleted, startupHintVisible, sourceMode, showServerManager)
                            },
                            onOpenPersonal = {
                                openSourceSheet(context, setupCompleted, startupHintVisible, sourceMode, showPersonalSources)
                            },
                            onSearch = {
                                searchQuery.value = ""
                                searchFilterName.value = SearchFilter.ALL.name
                                searchScopeIndex.intValue = 0
                                showSearch.value = true
                            },
                        )
                        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                            // Tab content is chosen by ordinal: 0 home, 1 live, 2 movies and
                            // series, 3 favorites, 4 menu.
                            when (activeTab.ordinal) {
                                // The movies and series shortcuts set the media type and switch to
                                // entries[2], the tab whose content shows MediaTypeTabs.
                                0 -> ChannelDetailsPanel(
                                    feed = homeFeed.value,
                                    isLoading = homeFeedLoading.value,
                                    footballHighlighted = footballHighlighted.value,
                                    isCompact = layoutInfo.isCompact,
                                    onMovies = {
                                        mediaTypeName.value = CacheStore.MOVIES.name
                                        activeTabName.value = HomeTabType.entries[2].name
                                    },
                                    onSeries = {
                                        mediaTypeName.value = CacheStore.SERIES.name
                                        activeTabName.value = HomeTabType.entries[2].name
                                    },
                                    onFootball = { showFootball.value = true },
                                    favorites = favorites.value,
                                    onReplay = {
                                        replayQuery.value = ""
                                        showReplay.value = true
                                    },
                                    onPlay = { item -> openReplay(context, item, replayQuery, showReplay) },
                                    onSearch = { query ->
                                        openSearch(
                                            context, query, false, searchQuery, searchFilterName,
                                            searchScopeIndex, showSearch,
                                        )
                                    },
                                    onSearchExact = { query ->
                                        openSearch(
                                            context, query, true, searchQuery, searchFilterName,
                                            searchScopeIndex, showSearch,
                                        )
                                    },
                                )
                                // Live channels for the current source; a bumped refreshKey
                                // reloads them.
                                1 -> CatalogScreen(
                                    currentServer,
                                    CacheStore.LIVE,
                                    refreshKey = contentRefreshKey.intValue,
                                    modifier = Modifier.fillMaxSize(),
                                )
                                // The media type tabs sit above a catalog that takes the remaining
                                // height.
                                2 -> Column(modifier = Modifier.fillMaxSize()) {
                                    MediaTypeTabs(mediaType) { mediaTypeName.value = it.name }
                                    CatalogScreen(
                                        currentServer,
                                        mediaType,
                                        refreshKey = contentRefreshKey.intValue,
                                        modifier = Modifier.weight(1f),
                                    )
                                }
                                // Favorites also reload when contentRefreshKey is bumped from
                                // settings or cache.
                                3 -> Column(modifier = Modifier.fillMaxSize()) {
                                    SectionHeader(localized("favorites"))
                                    FavoritesScreen(contentRefreshKey.intValue, Modifier.weight(1f))
                                }
                                // syncedCount becomes null until a count has loaded, so the menu
                                // can tell unknown apart from zero.
                                4 -> ServerActionMenu(
                                    footballHighlighted = footballHighlighted.value,
                                    server = currentServer,
                                    syncedCount = if (hasSyncedCount.value) syncedCount.intValue else null,
                                    onFootball = { showFootball.value = true },
                                    onReplay = {
                                        replayQuery.value = ""
                                        showReplay.value = true
                                    },
                                    onOpenServers = {
                                        openSourceSheet(context, setupCompleted, startupHintVisible, sourceMode, showServerManager)
                                    },
                                    onOpenPersonal = {
                                        openSourceSheet(context, setupCompleted, startupHintVisible, sourceMode, showPersonalSources)
                                    },
                                    onOpenSettings = { showSettingsMenu.value = true },
                                )
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    }
                }
            }
            // The tab bar is hidden while search is open.
            if (!showSearch.value) {
                // Changing tab closes football and replay and clears the replay query, so the tab
                // content shows at once.
                SectionTab(activeTab) { tab ->
                    showFootball.value = false
                    showReplay.value = false
                    replayQuery.value = ""
                    activeTabName.value = tab.name
                }
            }
        }
        // The hint appears only when it has been flagged, setup is not complete, the home tab is
        // active and no overlay is open; it is pinned to the top-right below the status bar.
        SetupHintBanner(
            startupHintVisible.value && !setupCompleted.value && activeTab == HomeTabType.HOME &&
                !showSearch.value && !showFootball.value && !showReplay.value,
            true,
            Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
                .padding(top = 68.dp, end = 12.dp)
                .fillMaxWidth(0.78f)
                .widthIn(max = 300.dp),
        )
        // Arguments are positional. An empty server list is passed as its own flag, and the synced
        // count is passed as is, even before it loads.
        if (showServerManager.value) {
            ServerManagerSheet(
                servers.value,
                currentServer,
                serverListState,
                servers.value.isEmpty(),
                null,
                serverCounts.value,
                personalCounts.value,
                syncedCount.intValue,
                syncStatuses.value,
                integratedSyncInterval.intValue,
                autoSyncEnabled.value,
                { enabled: Boolean ->
                    autoSyncEnabled.value = enabled
                    // Auto-sync changes go to state first, then to the sync manager together with
                    // the current integrated server.
                    CatalogSyncManager.setAutoSyncEnabled(context, enabled, activeServer.value)
                },
                // The first commit's interval handler: sets the state and stores the hours.
                { hours: Int -> ModeChangeAction(context, integratedSyncInterval, 0).invoke(hours) },
                {
                    // Reload restores the bundled server list from storage, replacing any list
                    // fetched by restoreActiveServer.
                    servers.value = loadBundledServers(context)
                    personalSources.value = ActiveSourceStore.loadPersonalSources(context)
                },
                { showServerManager.value = false },
                {
                    // Retrying runs restoreActiveServer in the composition's scope, so it is
                    // cancelled if MainScreen leaves composition.
                    scope.launch {
                        restoreActiveServer(context, updateInfo, servers, activeServer, preferences)
                    }
                },
                { server: CatalogSource ->
                    selectIntegratedServer(
                        context, preferences, sourceMode, activeServer,
                        explicitSelection, servers, personalSources, server,
                    )
                    // Choosing a server applies it, then closes the sheet.
                    showServerManager.value = false
                },
            )
        }
        // Adding closes this sheet before opening the add dialog; picking a source only opens its
        // details dialog.
        if (showPersonalSources.value) {
            PersonalSourcesSheet(
                personalSources.value,
                activePersonalSource.value?.id,
                personalListState,
                syncStatuses.value,
                personalSyncInterval.intValue,
                // The first commit's interval handler: sets the state and stores the hours.
                { hours: Int -> ModeChangeAction(context, personalSyncInterval, 1).invoke(hours) },
                {
                    servers.value = loadBundledServers(context)
                    personalSources.value = ActiveSourceStore.loadPersonalSources(context)
                },
                { showPersonalSources.value = false },
                {
                    showPersonalSources.value = false
                    showAddPersonalSource.value = true
                },
                { source: PlaylistProfile -> selectedPersonalSource.value = source },
            )
        }
        // Dismissing the add dialog brings back the personal sources sheet.
        if (showAddPersonalSource.value) {
            PlaylistScreens.AddPlaylistDialog(
                {
                    showAddPersonalSource.value = false
                    showPersonalSources.value = true
                },
                { source: PlaylistProfile ->
                    personalSources.value = ActiveSourceStore.loadPersonalSources(context)
                    selectPersonalSource(context, sourceMode, activePersonalSource, servers, personalSources, source)
                    showAddPersonalSource.value = false
                },
                currentComposer, 0,
            )
        }
        // The details dialog is open whenever a selected source is set; each action clears it
        // again.
        val selectedSource = selectedPersonalSource.value
        if (selectedSource != null) {
            PersonalSourceDetailsDialog(
                selectedSource,
                activePersonalSource.value?.id == selectedSource.id,
                { selectedPersonalSource.value = null },
                {
                    // Activating also closes the personal sources sheet and returns to the main
                    // screen.
                    selectPersonalSource(context, sourceMode, activePersonalSource, servers, personalSources, selectedSource)
                    selectedPersonalSource.value = null
                    showPersonalSources.value = false
                },
                {
                    // The list is reloaded after removal. The active profile is cleared only when
                    // it is the removed one.
                    ActiveSourceStore.removePersonalSource(context, selectedSource)
                    personalSources.value = ActiveSourceStore.loadPersonalSources(context)
                    if (activePersonalSource.value?.id == selectedSource.id) {
                        activePersonalSource.value = null
                    }
                    selectedPersonalSource.value = null
                },
            )
        }
        // Each entry closes the menu before opening its own dialog, and those dialogs reopen the
        // menu when closed.
        if (showSettingsMenu.value) {
            SettingsMenuDialog(
                { showSettingsMenu.value = false },
                {
                    showSettingsMenu.value = false
                    showInfo.value = true
                },
                {
                    showSettingsMenu.value = false
                    showHelp.value = true
                },
                {
                    showSettingsMenu.value = false
                    showFeedback.value = true
                },
                {
                    showSettingsMenu.value = false
                    showCache.value = true
                },
                { contentRefreshKey.intValue++ },
            )
        }
        // Closing info returns to the settings menu.
        if (showInfo.value) {
            InfoDialog {
                showInfo.value = false
                showSettingsMenu.value = true
            }
        }
        // Closing help returns to the settings menu.
        if (showHelp.value) {
            HelpDialog {
                showHelp.value = false
                showSettingsMenu.value = true
            }
        }
        // Closing feedback returns to the settings menu.
        if (showFeedback.value) {
            FeedbackDialog {
                showFeedback.value = false
                showSettingsMenu.value = true
            }
        }
        // Closing the cache dialog returns to the menu; its second callback bumps
        // contentRefreshKey like the menu's refresh.
        if (showCache.value) {
            CacheDialog(
                {
                    showCache.value = false
                    showSettingsMenu.value = true
                },
                { contentRefreshKey.intValue++ },
            )
        }
        // Only offered when a newer version than the installed one is available.
        val pendingUpdate = updateInfo.value?.takeIf { it.latestVersion > it.currentVersion }
        // The download runs in the composition scope and reports through the four update states.
        // Install is attempted only after a file has been stored.
        if (pendingUpdate != null) {
            UpdateRequiredDialog(
                pendingUpdate,
                updateProgress.value,
                updateDownloading.value,
                updateFile.value != null,
                updateError.value,
                {
                    scope.launch {
                        downloadUpdate(context, pendingUpdate, updateDownloading, updateError, updateProgress, updateFile)
                    }
                },
                { updateFile.value?.let { installApk(context, it) } },
            )
        }
    }
}

/**
 * Each triple is title, subtitle and click action, shown as a tappable card under a section title.
 */
@Composable
fun SectionTextList(title: String, items: List<Triple<String, String, () -> Unit>>) {
    Text(
        text = title,
        color = Color(0xFFD8E2E6),
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
    )
    Spacer(modifier = Modifier.height(10.dp))
    items.forEachIndexed { index, item ->
        Surface(
            onClick = item.third,
            modifier = Modifier.fillMaxWidth().heightIn(min = 70.dp),
            shape = RoundedCornerShape(14.dp),
            color = SurfaceColor,
            border = BorderStroke(1.dp, DimColor),
        ) {
            Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)) {
                Text(text = item.first, color = TextColor)
                Text(text = item.second, color = MutedColor)
            }
        }
        // The spacer goes only between cards, not after the last one.
        if (index != items.size - 1) {
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
